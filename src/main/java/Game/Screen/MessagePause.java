/*
 * A pause overlay over a GameScreen with Resume and Quit buttons, loaded by Init on a background
 * thread that sets isActive when the layer is ready. It can be built with its parent and loaded at
 * once, or built empty and given a parent through setParent, with Init called separately; restore
 * reactivates it. Resume, or a press on the first item, clears isActive. Quit switches to the
 * existing MainMenuScreen on a new thread, removes and stops the parent, and shows a loading
 * animation meanwhile.
 */
package Game.Screen;

import Game.ExtraClass.GameButton;
import Game.ExtraClass.globalVariable;

import java.io.IOException;

import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.LayerManager;
import javax.microedition.lcdui.game.Sprite;

public class MessagePause extends MessageScreen {
    public MessagePause(GameScreen screenparent) {
        super(screenparent);
        Init();
    }
    /**
     * Leaves parent null and skips Init, so layer and items stay unset until Init runs, and Quit
     * needs a parent given through setParent.
     */
    public MessagePause() {
        super(null);
    }
    /**
     * Only turns isActive back on; the layer and buttons built by Init are kept.
     */
    public void restore(){
        isActive=true;
    }
    public void setParent(AbstractScreen screen){
        this.parent=screen;
    }
    /**
     * layer and items exist only after this thread finishes, which isActive becoming true signals.
     */
    public void Init() {
        final MessageScreen screen = this;
        Thread th = new Thread() {

            public void run() {
                Image imageBackground = null;
                try {
                    imageBackground = Image.createImage("/Resource/blur.png");
                    items = new GameButton[2];//Hai Button : Quit và Resume
                    Image image = Image.createImage("/Resource/Screen_Icon/resume.png");
                    items[0] = new GameButton(image,
                            image.getWidth(), image.getHeight(),
                            "Resume", 1);
                    // Both images are single frames, so subtracting half their size centres them
                    // at one and two thirds of the screen width and at 19/32 of its height, e.g.
                    // 190 on a 320-pixel-high screen.
                    items[0].setPosition(globalVariable.Width / 3 - image.getWidth() / 2,
                            19 * globalVariable.Height / 32 - image.getHeight() / 2);
                    image = Image.createImage("/Resource/Screen_Icon/Quit100x100.png");
                    items[1] = new GameButton(image,
                            image.getWidth(), image.getHeight(),
                            "Quit", 1);
                    items[1].setPosition(2 * globalVariable.Width / 3 - image.getWidth() / 2,
                            19 * globalVariable.Height / 32 - image.getHeight() / 2);

                } catch (IOException ex) {
                    ex.printStackTrace();
                }

                iBackground = new Sprite(imageBackground);
                //Đặt hình ảnh cho Sprite

                layer = new LayerManager();
                layer.append(iBackground);
                //Thêm phần tử vào Layer

                for (int i = 0; i < items.length; i++) {
                    items[i].addButtonListener(screen);

                    // Index 0 is painted on top, so the buttons lie above the blurred background.
                    layer.insert(items[i], 0);
                }
                isActive = true;
            }
        };
        th.start();
    }

    public void advance(long t) {
        // Unlike the other overlays, this also needs a clicked item (itemClicked not -1) before
        // stepping the frames.
        if (isLoading && itemClicked != -1 && spriteLoading != null) {
            spriteLoading.nextFrame();
        }
    }

    public void buttonClick(final String btName) {
        if (btName.compareTo("Quit") == 0) {
            Thread th = new Thread() {
                public void run() {
                    MainMenuScreen mainScreen;
                    for (int i = 0; i < globalVariable.screenManager.getScreens().size(); i++) {

                        if (globalVariable.screenManager.getScreens().elementAt(i) instanceof MainMenuScreen) {
                            mainScreen = (MainMenuScreen) globalVariable.screenManager.getScreens().elementAt(i);
                            mainScreen.start(false);
                            globalVariable.screenManager.setIndex(i);
                            isActive = false;
                            globalVariable.screenManager.getScreens().removeElement(parent);
                            parent.stop(true);
                            // Only the first MainMenuScreen found is used.
                            break;
                        }
                    }
                }
            };
            th.start();
            // The loading sprite is built on the calling thread while the switch runs; loading.png
            // holds four vertical frames, placed 10 pixels from the bottom-left corner.
            isLoading = true;
            Image imageLoading = null;
            try {
                imageLoading = Image.createImage("/Resource/Screen_Icon/loading.png");
            } catch (IOException ex) {
                ex.printStackTrace();
            }
           spriteLoading = new Sprite(imageLoading, imageLoading.getWidth(), imageLoading.getHeight()/4);
            spriteLoading.setRefPixelPosition(10,  globalVariable.Height-imageLoading.getHeight()/4 - 10);
            layer.insert(spriteLoading, 0);
        } else {
            if (btName.compareTo("Resume") == 0) {
                // Resume only clears isActive and keeps the layer, so restore can show the same
                // overlay again.
                isActive = false;
            }
        }
    }
    public void pointerPressed(int x, int y) {
        super.pointerPressed(x, y);
        // Item 0 is the Resume button, so pressing it also deactivates the overlay here.
        if(itemClicked==0){
            isActive=false;
        }
    }
}

/*
 * A failure overlay shown over a GameScreen: it builds its background, score display and Retry and
 * Quit buttons on a background thread and sets isActive only once the layer is ready. A button
 * click is handled on another thread while the calling thread adds an animated loading sprite that
 * advance steps each tick. Retry replaces the parent in globalVariable.screenManager with a fresh
 * GameScreen for the same id; Quit returns to the existing MainMenuScreen, then removes and stops
 * the parent.
 */
package Game.Screen;

import Game.ExtraClass.GameButton;
import Game.ExtraClass.globalVariable;

import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.LayerManager;
import javax.microedition.lcdui.game.Sprite;

public class MessageFail extends MessageScreen {
    /**
     * Level id, reused by Retry to build a new GameScreen.
     */
    int id;
    Score s;
    public MessageFail(GameScreen Screenparent, int id) {
        super(Screenparent);
        this.id = id;
        // The anonymous thread needs this overlay to register it as each button's listener.
        final MessageScreen screen = this;
        Thread th=new Thread(){
            public void run() {
        Image imageBackground = null;
        try {
            imageBackground = Image.createImage("/Resource/Screen_Icon/Loser.png");
            s=new Score();
            // The score is drawn 25 pixels right of the screen's centre and 280 pixels down.
            s.posX=globalVariable.Width/2+25;
            s.posY=280;
            items = new GameButton[2];
            Image image = Image.createImage("/Resource/Screen_Icon/retry.png");
            // retry.png holds three frames side by side, so each frame is a third of the image
            // width; subtracting width/6, half a frame, centres it at one third of the screen
            // width.
            items[0] = new GameButton(image,
                    image.getWidth() / 3, image.getHeight(),
                    "Retry", 3);
            items[0].setPosition(globalVariable.Width / 3 - image.getWidth() / 6,
                    18 * globalVariable.Height / 32 - image.getHeight() / 2);
            image = Image.createImage("/Resource/Screen_Icon/Quit50x50.png");
            // Quit50x50.png holds two frames stacked vertically; subtracting height/4 centres one
            // at 18/32 of the screen height, e.g. 180 on a 320-pixel-high screen.
            items[1] = new GameButton(image,
                    image.getWidth(), image.getHeight() / 2,
                    "Quit", 2);
            items[1].setPosition(2 * globalVariable.Width / 3 - image.getWidth() / 2,
                    18 * globalVariable.Height / 32 - image.getHeight() / 4);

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

            // LayerManager paints index 0 on top, so each button lies above the background.
            layer.insert(items[i], 0);
        }
        // Set last, so the overlay counts as active only after layer and items exist.
        isActive = true;
            }
        };
        th.start();
    }
    public void advance(long t) {
         // Steps the loading animation only once a click has created spriteLoading.
         if (isLoading && spriteLoading!=null) {
            spriteLoading.nextFrame();
        }
    }
     public void buttonClick(final String btName) {
        Thread th=new Thread(){
            public void run() {
             if (btName.compareTo("Retry") == 0) {
            // The new screen is started before the parent is stopped and swapped out; it goes at
            // the end of the list and becomes current through that index.
            GameScreen gameScreen = new GameScreen(id);
            gameScreen.start(true);
            isActive = false;
            parent.stop(false);
            globalVariable.screenManager.getScreens().removeElement(parent);
            globalVariable.screenManager.getScreens().addElement(gameScreen);
            globalVariable.screenManager.setIndex(globalVariable.screenManager.getScreens().size()-1);
        } else {
            if (btName.compareTo("Quit") == 0) {
                MainMenuScreen mainScreen;
                for (int i = 0; i < globalVariable.screenManager.getScreens().size(); i++) {
                    if (globalVariable.screenManager.getScreens().elementAt(i) instanceof MainMenuScreen) {
                        mainScreen = (MainMenuScreen) globalVariable.screenManager.getScreens().elementAt(i);
                        mainScreen.start(false);
                        globalVariable.screenManager.setIndex(i);
                        isActive = false;
                        globalVariable.screenManager.getScreens().removeElement(parent);
                        parent.stop(true);
                        return;

                    }
                }
            }

        }
            }
        };
        th.start();
         // The loading sprite is built on the calling thread while the switch runs, and inserting
         // it at index 0 draws it above the buttons.
         isLoading = true;
        Image imageLoading=null;
        try {
            imageLoading = Image.createImage("/Resource/Screen_Icon/loading.png");
        } catch (IOException ex) {
            ex.printStackTrace();
        }
        // loading.png holds four frames stacked vertically, placed 10 pixels from the left and
        // bottom edges; a 160-pixel-high image gives 40-pixel frames at y = Height - 50.
        spriteLoading = new Sprite(imageLoading, imageLoading.getWidth(), imageLoading.getHeight()/4);
        spriteLoading.setRefPixelPosition(10,  globalVariable.Height-imageLoading.getHeight()/4 - 10);
        layer.insert(spriteLoading, 0);

    }

      public void drawScreen(Graphics g) {
        super.drawScreen(g);
        // The score is read from the parent game screen's manager on every draw.
        s.setScore(((GameScreen)parent).gameManager.getScore(), g);
    }
}

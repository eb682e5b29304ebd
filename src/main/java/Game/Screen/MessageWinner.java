/*
 * A victory overlay over a GameScreen that records the level result and offers Retry, Quit and,
 * for some levels, Next. Its constructor thread turns the parent's score into a state from 1 to 3
 * by comparing it with the level's lv1 and lv2 thresholds. It saves that state through
 * globalVariable.dataProvider, builds the layer and sets isActive last. A click runs the chosen
 * screen switch on a new thread while a loading animation is shown, and drawScreen paints the
 * score over the overlay on every frame.
 */
package Game.Screen;

import Game.ExtraClass.GameButton;
import Game.ExtraClass.InitMapData;
import Game.ExtraClass.MapData;
import Game.ExtraClass.globalVariable;

import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.LayerManager;
import javax.microedition.lcdui.game.Sprite;

public class MessageWinner extends MessageScreen {

    /**
     * Level id: Retry rebuilds this level and Next builds id + 1.
     */
    final int id;
    Score s;
    public MessageWinner(GameScreen Screenparent, int typeid) {

        super(Screenparent);
        id = typeid;

        final MessageScreen screen = this;
        Thread th = new Thread() {

            public void run() {
                // The result is stored only when map data exists for this id; the buttons are
                // built either way.
                MapData mapData = InitMapData.FindData(id);

                if (mapData != null) {

                    // parent is the GameScreen given to the constructor, so the cast reaches its
                    // game manager.
                    GameManager gameManager = ((GameScreen) parent).gameManager;
                    int lv1 = gameManager.getGameData().getLv1();
                    int lv2 = gameManager.getGameData().getLv2();

                    int score = gameManager.getScore();
                    // lv1 is tested first, so a score meeting it gets 3 and one meeting only lv2
                    // gets 2; with lv1 500 and lv2 300, a score of 420 gives 2 and 250 gives 1.
                    if (score >= lv1) {
                        mapData.setState(3);
                    } else {
                        if (score >= lv2) {
                            mapData.setState(2);
                        } else {
                            mapData.setState(1);

                        }
                    }
                    // Saves the state just set together with the raw score for this area.
                    globalVariable.dataProvider.setAreaInfor(id, mapData.getState(), score);
                }

                Image imageBackground = null;
                try {
                    imageBackground = Image.createImage("/Resource/Screen_Icon/winner.png");
                   s=new Score();
                    // The score is drawn 25 pixels right of the screen's centre and 280 pixels
                    // down.
                    s.posX=globalVariable.Width/2+25;
                    s.posY=280;
                    // Levels whose id modulo 100 is 4 or more get no Next button; e.g. 104 shows
                    // only Retry and Quit, while 203 also shows Next.
                    if (id % 100 >= 4) {
                        items = new GameButton[2];
                        Image image = Image.createImage("/Resource/Screen_Icon/retry.png");
                        // retry.png has three frames side by side, so width/6 is half a frame and
                        // centres it at one third of the screen width.
                        items[0] = new GameButton(image,
                                image.getWidth() / 3, image.getHeight(),
                                "Retry", 3);
                        items[0].setPosition(globalVariable.Width / 3 - image.getWidth() / 6,
                                19 * globalVariable.Height / 32 - image.getHeight() / 2);
                        image = Image.createImage("/Resource/Screen_Icon/Quit50x50.png");
                        // Quit50x50.png has two frames stacked vertically, so height/4 centres one
                        // at 19/32 of the screen height, e.g. 190 on a 320-pixel-high screen.
                        items[1] = new GameButton(image,
                                image.getWidth(), image.getHeight() / 2,
                                "Quit", 2);
                        items[1].setPosition(2 * globalVariable.Width / 3 - image.getWidth() / 2,
                                19 * globalVariable.Height / 32 - image.getHeight() / 4);
                    } else {
                        items = new GameButton[3];
                        Image image = Image.createImage("/Resource/Screen_Icon/retry.png");
                        items[0] = new GameButton(image,
                                image.getWidth() / 3, image.getHeight(),
                                "Retry", 3);
                        items[0].setPosition(globalVariable.Width / 3 - image.getWidth() / 6,
                                19 * globalVariable.Height / 32 - image.getHeight() / 2);
                        image = Image.createImage("/Resource/Screen_Icon/Quit50x50.png");
                        items[1] = new GameButton(image,
                                image.getWidth(), image.getHeight() / 2,
                                "Quit", 2);
                        // With three buttons, Quit moves to the screen's centre and Next takes the
                        // two-thirds position.
                        items[1].setPosition(globalVariable.Width / 2 - image.getWidth() / 2,
                                19 * globalVariable.Height / 32 - image.getHeight() / 4);
                        image = Image.createImage("/Resource/Screen_Icon/next50x50.png");
                        items[2] = new GameButton(image,
                                image.getWidth(), image.getHeight() / 2,
                                "Next", 2);
                        items[2].setPosition(2 * globalVariable.Width / 3 - image.getWidth() / 2,
                                19 * globalVariable.Height / 32 - image.getHeight() / 4);
                    }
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

                    // LayerManager paints index 0 on top, so the buttons lie above the background.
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
        if (isLoading && spriteLoading != null) {
            spriteLoading.nextFrame();
        }
    }

    public void buttonClick(final String btName) {
        Thread th = new Thread() {
           

            public void run() {
                if (btName.compareTo("Retry") == 0) {
                    // The new screen for the same id is started and made current as the last list
                    // entry before the old one is stopped with true.
                    GameScreen gameScreen = new GameScreen(id);
                    gameScreen.start(true);
                    isActive = false;
                    globalVariable.screenManager.getScreens().removeElement(parent);
                    globalVariable.screenManager.getScreens().addElement(gameScreen);
                    globalVariable.screenManager.setIndex(globalVariable.screenManager.getScreens().size()-1);
                    parent.stop(true);
                    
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
                                // Only the first MainMenuScreen found is used.
                                return;

                            }
                        }
                    } else {
                        if (btName.compareTo("Next") == 0) {
                            // Next builds the following id and records that area with state 1 and
                            // score 0 before swapping screens the same way Retry does.
                            GameScreen gameScreen = new GameScreen(id + 1);
                            gameScreen.start(true);
                            globalVariable.dataProvider.setAreaInfor(id + 1, 1, 0);
                            isActive = false;
                            globalVariable.screenManager.getScreens().removeElement(parent);
                            globalVariable.screenManager.getScreens().addElement(gameScreen);
                            globalVariable.screenManager.setIndex(globalVariable.screenManager.getScreens().size()-1);
                            parent.stop(true);

                        }
                    }

                }
            }
        };
        th.start();
        // The loading sprite is built on the calling thread while the switch runs, and inserting
        // it at index 0 draws it above the buttons.
        isLoading = true;
        Image imageLoading = null;
        try {
            imageLoading = Image.createImage("/Resource/Screen_Icon/loading.png");
        } catch (IOException ex) {
            ex.printStackTrace();
        }
        // loading.png holds four frames stacked vertically, placed 10 pixels from the left and
        // bottom edges; a 160-pixel-high image gives 40-pixel frames at y = Height - 50.
        spriteLoading = new Sprite(imageLoading, imageLoading.getWidth(), imageLoading.getHeight() / 4);
        spriteLoading.setRefPixelPosition(10, globalVariable.Height - imageLoading.getHeight() / 4 - 10);
        layer.insert(spriteLoading, 0);
    }
    public void drawScreen(Graphics g) {
        super.drawScreen(g);
        // The score is read from the parent game screen's manager on every draw.
        s.setScore(((GameScreen)parent).gameManager.getScore(), g);
    }
}

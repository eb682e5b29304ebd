/*
 * Shows the main menu as a background with five stacked image buttons and sends their clicks to
 * the other screens. init loads the images and builds the layer stack, start resets click state,
 * and stop(true) drops every resource, so start(true) must run again before the next use. Pointer
 * events are passed to each button, which reports back through buttonClick. Most choices switch to
 * a screen already held in the global screen manager's list. About creates a new screen each time,
 * and Quit ends the MIDlet.
 */
package Game.Screen;

import Game.ExtraClass.ButtonListenner;
import Game.ExtraClass.GameButton;
import Game.ExtraClass.SoundPlayer;
import Game.ExtraClass.globalVariable;

import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.LayerManager;
import javax.microedition.lcdui.game.Sprite;
import javax.microedition.media.Player;

public class MainMenuScreen extends AbstractScreen implements ButtonListenner {

    private GameButton[] menuButton;
    /**
     * Reset to -1 by init, start and stop; run draws during loading only when it differs from -1.
     */
    private int itemClicked;
    private LayerManager layer;
    private Sprite background;

    public void init() {
        try {
            int width = globalVariable.Width;
            int height = globalVariable.Height;

            itemClicked = -1;

            iBackground = Image.createImage("/Resource/Screen_Icon/MainMenuScreen.png");
            background = new Sprite(iBackground);
            menuButton = new GameButton[5];

            // Start Button
            Image image = Image.createImage("/Resource/Screen_Icon/Start.png");
            // Each button image holds two frames stacked vertically, so the frame height is half
            // the image height.
            menuButton[0] = new GameButton(image, image.getWidth(), image.getHeight() / 2, "btStart",2);
            // Option Button
            image = Image.createImage("/Resource/Screen_Icon/Option.png");
            menuButton[1] = new GameButton(image, image.getWidth(), image.getHeight() / 2, "btOption",2);
            // Help Button
            image = Image.createImage("/Resource/Screen_Icon/Help.png");
            menuButton[2] = new GameButton(image, image.getWidth(), image.getHeight() / 2, "btHelp",2);
            // About Button
            image = Image.createImage("/Resource/Screen_Icon/About.png");
            menuButton[3] = new GameButton(image, image.getWidth(), image.getHeight() / 2, "btAbout",2);
            // Quit Button
            image = Image.createImage("/Resource/Screen_Icon/Quit.png");
            menuButton[4] = new GameButton(image, image.getWidth(), image.getHeight() / 2, "btQuit",2);

            for (int i = 0; i < menuButton.length; i++) {
                // Buttons are centred horizontally, with button i centred at (i + 3) eighths of
                // the screen height. With a height of 320 the centres fall at y = 120, 160, 200,
                // 240 and 280.
                menuButton[i].setRefPixelPosition(width / 2- menuButton[i].getWidth() /2, (i + 3) * height / 8 - menuButton[i].getHeight() / 2);
                menuButton[i].addButtonListener(this);
            }

            layer = new LayerManager();
            for (int i = 0; i < menuButton.length; i++) {
                layer.append(menuButton[i]);
            }
            // The background is appended last, so the LayerManager paints it beneath all five
            // buttons; index 0 is the topmost layer.
            layer.append(background);
        } catch (IOException ex) {
            ex.printStackTrace();
        }
    }

    public void start(boolean isInit) {
        if (isInit) {
            init();
        }
        itemClicked = -1;
        isLoading = false;
    }

    public void stop(boolean isDestroy) {
        itemClicked = -1;
        isLoading = false;
        // After a destroy, every field that draws and handles input is null, so pointer events or
        // run would fail until start(true) runs init again.
        if (isDestroy) {
            menuButton = null;
            iBackground = null;
            background = null;
            layer = null;
            System.gc();
        }
    }

    public void run(Graphics g, long time) {
        advance(time);
        // Draws whenever no load is in progress; during a load it draws only if an item has been
        // clicked.
        if (isLoading == false) {
            drawScreen(g);
        } else if (itemClicked != -1) {
            drawScreen(g);
        }

    }

    /**
     * Nothing is animated on this screen.
     */
    public void advance(long time) {
    }

    protected void pointerPressed(int x, int y) {
        for (int i = 0; i < menuButton.length; i++) {
            menuButton[i].pointerPressed(x, y);
        }
    }

    /**
     * A drag goes to each button's pointerPressed, the same handler as a press.
     */
    protected void pointerDragged(int x, int y) {
        for (int i = 0; i < menuButton.length; i++) {
            menuButton[i].pointerPressed(x, y);
        }
    }

    protected void pointerReleased(int x, int y) {
        for (int i = 0; i < menuButton.length; i++) {
            menuButton[i].pointerReleased(x, y);
        }
    }

    private void drawScreen(Graphics g) {
        layer.paint(g, 0, 0);
    }

    /**
     * Matches the name given to each GameButton in init; a name that matches nothing, or a target
     * screen missing from the list, leaves the current screen as it is.
     */
    public void buttonClick(String btName) {
        if (btName.compareTo("btStart") == 0) {
            // Start reuses the first MapWorldScreen in the list without reinitialising it, then
            // loops song 0 (count -1) unless that player is already running.
            for (int i = 0; i < globalVariable.screenManager.getScreens().size(); i++) {
                if (globalVariable.screenManager.getScreens().elementAt(i) instanceof MapWorldScreen) {
                    MapWorldScreen mapWorldScreen = (MapWorldScreen) globalVariable.screenManager.getScreens().elementAt(i);
                    mapWorldScreen.start(false);
                    globalVariable.screenManager.setIndex(i);
                    if(SoundPlayer.getPlayer()[0].getState() != Player.STARTED)
                    SoundPlayer.playSong(0, -1);
                    return;
                }
            }
        } else if (btName.compareTo("btOption") == 0) {
            for (int i = 0; i < globalVariable.screenManager.getScreens().size(); i++) {
                if (globalVariable.screenManager.getScreens().elementAt(i) instanceof OptionScreen) {
                    globalVariable.screenManager.setIndex(i);

                    return;
                }
            }
        } else if (btName.compareTo("btHelp") == 0) {
            for (int i = 0; i < globalVariable.screenManager.getScreens().size(); i++) {
                if (globalVariable.screenManager.getScreens().elementAt(i) instanceof HelpScreen) {
                    HelpScreen mainScreen = (HelpScreen) globalVariable.screenManager.getScreens().elementAt(i);
                    // Show is called on the help screen before it becomes current.
                    mainScreen.Show();
                    globalVariable.screenManager.setIndex(i);
                    return;
                }
            }
        } else if (btName.compareTo("btAbout") == 0) {
            // A fresh AboutScreen is appended on every click and made current through the last
            // index, so repeated visits grow the screen list.
            AboutScreen aboutScreen = new AboutScreen();
            globalVariable.screenManager.getScreens().addElement(aboutScreen);
            globalVariable.screenManager.setIndex(globalVariable.screenManager.getScreens().size() - 1);
        } else if (btName.compareTo("btQuit") == 0) {
            globalVariable.midlet.destroyApp(true);
        }

    }
}

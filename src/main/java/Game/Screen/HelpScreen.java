/*
 * Shows a six-page help sequence, with a background image picked per page from constrainHelpBack.
 * A LayerManager holds the nav buttons, the current page sprite and its background, and
 * buttonClick swaps the last two as iSprite changes. On the last page Done replaces Next. Back on
 * the first page, or Done, switches to the main menu screen. modifyTransparency makes pixels
 * matching the top-left pixel take a chosen alpha.
 */
package Game.Screen;

import Game.ExtraClass.ButtonListenner;
import Game.ExtraClass.GameButton;
import Game.ExtraClass.globalVariable;

import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.LayerManager;
import javax.microedition.lcdui.game.Sprite;

public class HelpScreen extends AbstractScreen implements ButtonListenner {

    private LayerManager manager;
    private GameButton btNext;
    private GameButton btBack;
    private GameButton btDone;
    private Sprite[] helpSprite;
    private Sprite[] backSprite;
    private int[] constrainHelpBack;
    private int iSprite;
    /**
     * Colour constants used by modifyTransparency.
     */
    private int FULL_TRANSPARENT = 0xFFAAFF;
    private int FULL_TRANSPARENT_VALUE = 0xFFFFAAFF;
    private int TRANSPARENT_WHITE = 0x00FFFFFF;
    private int OPAQUE = 0xFF000000;
    private int iHelp;
    String[] helper;

    public HelpScreen() {
        manager = new LayerManager();
        helpSprite = new Sprite[6];
        backSprite = new Sprite[3];
        constrainHelpBack = new int[6];
        // background image index for each help page
        constrainHelpBack[0] = constrainHelpBack[1] = constrainHelpBack[3] = 0;
        constrainHelpBack[2] = constrainHelpBack[5] = 1;
        constrainHelpBack[4] = 2;
        iHelp = 0;
        helper = new String[6];
        helper[0] = "0-0-0-0-4-180-140-" + "In this game, your mission-20-190-" + "is to arrange some objects-20-240-"
                + "so that the ball can reach-20-290-" + "the target";
        helper[1] = "45-48-62-62-4-18-115-This is the ball";
        helper[2] = "247-528-60-60-4-107-474-This is target";
        helper[3] = "275-555-85-85-5-8-Toi la a";
        helper[4] = "0-0-0-0-5-8-Toi la a";
        helper[5] = "0-0-0-0-5-8-Toi la a";
        try {

            Image tmpImage = Image.createImage("/Resource/Screen_Icon/next50x50.png");
            btNext = new GameButton(tmpImage, tmpImage.getWidth(),
                    tmpImage.getHeight() / 2, "btNext",
                    2);
            tmpImage = Image.createImage("/Resource/Screen_Icon/Arrow.png");
            btBack = new GameButton(tmpImage, tmpImage.getWidth(),
                    tmpImage.getHeight() / 2, "btBack",
                    2);
            tmpImage = Image.createImage("/Resource/Screen_Icon/done.png");
            btDone = new GameButton(tmpImage, tmpImage.getWidth(),
                    tmpImage.getHeight() / 2, "btDone",
                    2);

            btNext.addButtonListener(this);
            btBack.addButtonListener(this);
            btDone.addButtonListener(this);

            // Next sits 20 pixels from the right edge and is centred vertically. Back and Done
            // take the bottom corners, both placed using Next's size.
            btNext.setRefPixelPosition(globalVariable.Width - 20 - btNext.getWidth(),
                    globalVariable.Height / 2 - btNext.getHeight() / 2);
            btBack.setRefPixelPosition(20, globalVariable.Height
                    - btNext.getHeight() - 20);
            btDone.setRefPixelPosition(globalVariable.Width - btNext.getWidth()
                    - 20, globalVariable.Height - btNext.getHeight() - 20);

            helpSprite[0] = new Sprite(Image.createImage("/Resource/Help/IntroGame.png"));
            helpSprite[1] = new Sprite(Image.createImage("/Resource/Help/BallIs.png"));
            helpSprite[2] = new Sprite(Image.createImage("/Resource/Help/TargetIs.png"));
            helpSprite[3] = new Sprite(Image.createImage("/Resource/Help/box.png"));
            helpSprite[4] = new Sprite(Image.createImage("/Resource/Help/DragDropObject.png"));
            helpSprite[5] = new Sprite(Image.createImage("/Resource/Help/FixedObject.png"));
            for (int i = 0; i < 3; i++) {
                // Loads backgrounds 1-1.png to 1-3.png into indices 0 to 2.
                backSprite[i] = new Sprite(Image.createImage("/Resource/Help/1-" + String.valueOf(i + 1) + ".png"));
                backSprite[i].setRefPixelPosition(0, 0);
            }
            for (int i = 0; i < 6; i++) {
                helpSprite[i].setRefPixelPosition(0, 0);
            }
            // LayerManager draws index 0 on top, so the buttons, appended first, cover the page
            // sprite, and the page sprite covers its background.
            manager.append(btNext);
            manager.append(btBack);
            iSprite = 0;
            manager.append(helpSprite[iSprite]);
            manager.append(backSprite[constrainHelpBack[iSprite]]);
        } catch (IOException ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Done gets presses and drags on every page, but releases only on the last page.
     */
    protected void pointerPressed(int x, int y) {
        if (btNext != null && btBack != null) {
            btNext.pointerPressed(x, y);
            btBack.pointerPressed(x, y);
            btDone.pointerPressed(x, y);
        }
    }

    protected void pointerDragged(int x, int y) {
        if (btNext != null && btBack != null) {
            btNext.pointerDragged(x, y);
            btBack.pointerDragged(x, y);
            btDone.pointerDragged(x, y);
        }
    }

    protected void pointerReleased(int x, int y) {
        if (btNext != null && btBack != null) {
            btNext.pointerReleased(x, y);
            btBack.pointerReleased(x, y);
            // Done is in the layers on the last page alone.
            if (iSprite == 5) btDone.pointerReleased(x, y);
        }
    }

    private void drawScreen(Graphics g) {
        manager.paint(g, 0, 0);
    }

    public void run(Graphics g, long time) {
        drawScreen(g);
    }

    /**
     * Each page change removes the old sprite and background and appends the new ones, keeping
     * them as the last two layers.
     */
    public void buttonClick(String btName) {
        if (btName.compareTo("btNext") == 0) {
            if (iSprite < 5) {
                iSprite++;
                manager.remove(helpSprite[iSprite - 1]);
                manager.remove(backSprite[constrainHelpBack[iSprite - 1]]);
                manager.append(helpSprite[iSprite]);
                manager.append(backSprite[constrainHelpBack[iSprite]]);
            }
            if (iSprite == 5) {
                // last page: replace the next button with the done button
                manager.remove(btNext);
                // After removing Next there are three layers (Back, page, background); inserting
                // at 3 - 2 = 1 puts Done above the two images, beside Back.
                manager.insert(btDone, manager.getSize() - 2);
            }
        } else if (btName.compareTo("btBack") == 0) {
            // Leaving the last page puts Next back in Done's place before the page changes.
            if (iSprite == 5) {
                manager.remove(btDone);
                manager.insert(btNext, manager.getSize() - 2);
            }
            // On the first page Back leaves the help screen instead.
            if (iSprite > 0) {
                iSprite--;
                manager.remove(helpSprite[iSprite + 1]);
                manager.remove(backSprite[constrainHelpBack[iSprite + 1]]);
                manager.append(helpSprite[iSprite]);
                manager.append(backSprite[constrainHelpBack[iSprite]]);
            } else {
                BackToMainMenu();
            }
        } else if (btName.compareTo("btDone") == 0) {
            BackToMainMenu();
        }

    }

    /**
     * Switches to the first MainMenuScreen in the screen list; if there is none, nothing changes.
     */
    private void BackToMainMenu() {
        for (int i = 0; i < globalVariable.screenManager.getScreens().size(); i++) {
            if (globalVariable.screenManager.getScreens().elementAt(i) instanceof MainMenuScreen) {

                MainMenuScreen mainScreen = (MainMenuScreen) globalVariable.screenManager.getScreens().elementAt(i);
                mainScreen.start(false);

                globalVariable.screenManager.setIndex(i);
                break;
            }
        }
    }

    /**
     * Returns a new image. Pixels equal to the top-left pixel keep their RGB but take the alpha of
     * color.
     */
    protected Image modifyTransparency(Image image, int color, boolean flag) {
        int transparency = color & OPAQUE;
        int width = image.getWidth();
        int height = image.getHeight();
        int[] imageData = new int[width * height];

        image.getRGB(imageData, 0, width, 0, 0, width, height);
        // the top-left pixel's colour is treated as the background colour
        int imageDataRoot = imageData[0];
        for (int j = 0; j < imageData.length; j++) {
            if (imageData[j] != imageDataRoot && imageData[j] != 0xFFD6DF21) {

                j = j++;
                j = j--;
            }
            // With flag set, pixels exactly equal to FULL_TRANSPARENT_VALUE keep their RGB and get
            // alpha 0, because TRANSPARENT_WHITE & OPAQUE is 0.
            if (flag && imageData[j] == FULL_TRANSPARENT_VALUE) {
                imageData[j] = (TRANSPARENT_WHITE & OPAQUE) + (imageData[j] & TRANSPARENT_WHITE);
            } else if (imageData[j] == imageDataRoot) {
                imageData[j] = transparency + (imageData[j] & TRANSPARENT_WHITE);
            }
        }

        // The final true tells createRGBImage to use the alpha channel built above.
        return Image.createRGBImage(imageData, width, height, true);
    }

    /**
     * Only a screen left on the last page is reset to page 0 with Next restored; from any other
     * page it reopens where it was.
     */
    public void Show() {
        if (iSprite == 5) {
            manager.remove(btDone);
            manager.remove(btNext);
            iSprite = 0;
            manager.append(btNext);
            manager.remove(helpSprite[5]);
            manager.remove(backSprite[constrainHelpBack[5]]);
            manager.append(helpSprite[iSprite]);
            manager.append(backSprite[constrainHelpBack[iSprite]]);
        }
    }
}

/*
 * Shows the top-level world map, with id 0, as a draggable background carrying a node sprite for
 * each child area, plus a back button. The constructor loads the root MapData and image, init
 * builds the node sprites, and start inserts each node whose state is not 0. A press on a node
 * sets areaClick, and the next run calls that node's transfer, which switches to the matching area
 * or level. Dragging scrolls the background within its bounds and keeps the nodes aligned. Back
 * returns to the MainMenuScreen and stops song 0.
 */
package Game.Screen;

import Game.ExtraClass.ButtonListenner;
import Game.ExtraClass.GameButton;
import Game.ExtraClass.InitMapData;
import Game.ExtraClass.MapData;
import Game.ExtraClass.Point;
import Game.ExtraClass.SoundPlayer;
import Game.ExtraClass.globalVariable;

import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.LayerManager;
import javax.microedition.lcdui.game.Sprite;
import javax.microedition.media.Player;

public class MapWorldScreen extends AbstractScreen implements ButtonListenner {

    int id;
    MapData mapData;
    GameButton btBack;
    Point pImage;
    Point pDragged;
    Point pPressed;
    Point pReleased;
    LocationSprite[] areaSprite;
    /**
     * Created with the field, so the back button can be inserted in the constructor; nodes come
     * and go through start and stop.
     */
    LayerManager manager = new LayerManager();
    int areaClick;
    int areaTotal;
    Sprite spriteLoading;

    public MapWorldScreen() {
        pImage = new Point();
        pPressed = new Point();
        pDragged = new Point();
        pReleased = new Point();
        id = 0;
        // The root entry with id 0 supplies this map's image and its child nodes.
        mapData = InitMapData.FindData(id);
        if (mapData.getChild() == null) {
            areaTotal = 0;
        } else {
            areaTotal = mapData.getChild().length;
        }
        try {
            iBackground = Image.createImage(mapData.getImagePath());
        } catch (IOException ex) {
            ex.printStackTrace();
        }

        // Two half-height frames; placed 20 px from the left and bottom edges.
        btBack = new GameButton(globalVariable.iBack, globalVariable.iBack.getWidth(), globalVariable.iBack.getHeight() / 2, "btBack",2);
        btBack.addButtonListener(this);
        btBack.setRefPixelPosition(20, globalVariable.Height - btBack.getHeight() - 20);
        manager.insert(btBack, 0);
    }

    public void init() {
        areaSprite = new LocationSprite[areaTotal];
        for (int i = 0; i < areaTotal; i++) {
            MapData node = mapData.getChild()[i];
            // The star frame is picked once here by the node's state and is not refreshed in
            // start.
            Image image = globalVariable.iStar[node.getState()];

            //Draw node
            areaSprite[i] = new LocationSprite(this, node, image, image.getHeight(), image.getHeight());
        }
    }

    /**
     * start(false) relies on init having run earlier, because areaSprite is read without a null
     * check.
     */
    public void start(boolean isInit) {
        if (isInit) {
            init();
        }
        for (int i = 0; i < areaSprite.length; i++) {
            if (areaSprite[i].getState() == 0) {
                continue;
            } else {
                // Index 0 puts each node above the back button; stop removes them again before the
                // next start.
                manager.insert(areaSprite[i], 0);
            }
        }
        areaClick = -1;
        spriteLoading = null;
    }

    public void stop(boolean isDestroy) {
        areaClick = -1;
        // Removing the nodes here keeps a later start from inserting them twice.
        for (int i = 0; i < areaSprite.length; i++) {
            manager.remove(areaSprite[i]);
        }
        if (spriteLoading != null) {
            manager.remove(spriteLoading);
            spriteLoading = null;
        }
    }

    public void run(Graphics g, long time) {
        advance(time);
        if (spriteLoading == null) {
            drawScreen(g);
            // The first run after a press calls transfer once. A loading sprite is then created,
            // so later runs take the other branch and do not call transfer again.
            if (areaClick != -1) {
                areaSprite[areaClick].transfer();
                Image imageLoading = null;
                try {
                    imageLoading = Image.createImage("/Resource/Screen_Icon/loading.png");
                } catch (IOException ex) {
                    ex.printStackTrace();
                }
                spriteLoading = new Sprite(imageLoading, imageLoading.getWidth(), imageLoading.getHeight() / 4);
                // The loading sprite is not added to the layer manager, so it is never painted; it
                // only marks that a transfer has started.
                spriteLoading.setRefPixelPosition(10, globalVariable.Height - imageLoading.getHeight() / 4 - 10);
            }
        } else if (areaClick != -1) {
            drawScreen(g);
        }
    }

    protected void pointerPressed(int x, int y) {
        // Once a node is chosen, all pointer input is ignored until start resets areaClick.
        if (areaClick != -1) {
            return;
        }
        pPressed.x = x;
        pPressed.y = y;
        // pDragged and pPressed become the same Point, so the first drag delta is taken from the
        // press position.
        pDragged = pPressed;
        if (areaSprite != null) {
            for (int i = 0; i < areaSprite.length; i++) {
                if (areaSprite[i].check(x, y) == true) {
                    areaClick = i;
                    break;
                }
            }
        }
        btBack.pointerPressed(x, y);
    }

    protected void pointerDragged(int x, int y) {
        if (areaClick != -1) {
            return;
        }
        // Scrolls by the pointer delta and keeps x in [Width - image width, 0] and y likewise: a
        // move past the far edge is undone, and any positive offset becomes 0.
        pImage.x += x - pDragged.x;
        pImage.y += y - pDragged.y;
        if (pImage.x < globalVariable.Width - iBackground.getWidth()) {
            pImage.x -= x - pDragged.x;
        }
        if (pImage.x >= 0) {
            pImage.x = 0;
        }
        if (pImage.y < globalVariable.Height - iBackground.getHeight()) {
            pImage.y -= y - pDragged.y;
        }
        if (pImage.y >= 0) {
            pImage.y = 0;
        }
        pDragged.x = x;
        pDragged.y = y;

        for (int i = 0; i < areaSprite.length; i++) {
            areaSprite[i].SetBackgroundPosition(pImage);
        }
        btBack.pointerDragged(x, y);
    }

    protected void pointerReleased(int x, int y) {
        if (areaClick != -1) {
            return;
        }
        pReleased.x = x;
        pReleased.y = y;
        btBack.pointerReleased(x, y);
    }

    public void advance(long time) {
        // Iterates areaTotal, which equals areaSprite.length once init has run.
        for (int i = 0; i < areaTotal; i++) {
            areaSprite[i].update(time);
        }
    }

    private void drawScreen(Graphics g) {
        // The background is drawn at the scroll offset before the layers, which are painted at the
        // origin.
        g.drawImage(iBackground, pImage.x, pImage.y, Graphics.TOP | Graphics.LEFT);
        manager.paint(g, 0, 0);
    }

    public void buttonClick(String btName) {
        if (btName.compareTo("btBack") == 0) {
            // Back restarts the first MainMenuScreen without reinitialising it and stops song 0 if
            // it is playing.
            for (int i = 0; i < globalVariable.screenManager.getScreens().size(); i++) {
                if (globalVariable.screenManager.getScreens().elementAt(i) instanceof MainMenuScreen) {
                    MainMenuScreen mainScreen = (MainMenuScreen) globalVariable.screenManager.getScreens().elementAt(i);
                    mainScreen.start(false);
                    globalVariable.screenManager.setIndex(i);
                    if(SoundPlayer.getPlayer()[0].getState() == Player.STARTED)
                    SoundPlayer.stopSong(0);
                    return;
                }
            }
        }
    }
}

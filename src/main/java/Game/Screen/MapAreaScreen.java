/*
 * Shows one area of the map as a draggable background carrying one node sprite for each child
 * MapData, plus a back button. The constructor loads the area data and image, init builds the node
 * sprites, and start inserts every node whose state is not 0. A press on a node records areaClick.
 * The next run then calls that node's transfer and shows an animated loading sprite, and input is
 * ignored from then on. Dragging scrolls the background within its bounds and moves all nodes with
 * it. Back returns to the MapWorldScreen.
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

public class MapAreaScreen extends AbstractScreen implements ButtonListenner {

    int id;
    MapData mapData;
    GameButton btBack;                  //Button to exit screen
    Point pImage = new Point();         //Coordinate of map on the screen
    Point pDragged;                     //Last pointer position while dragging
    Point pPressed = new Point();       //Pointer position when pressed
    Point pReleased;                    //Pointer position when released
    LocationSprite[] areaSprite;        //Sprite of nodes which describe areas in next level
    LayerManager manager;               //Layer Manager for this screen
    int areaClick;                      //Index of node being clicked
    int areaTotal;                      //Number of nodes in next level
    Sprite spriteLoading;               //Sprite to display the loading screen

    public MapAreaScreen(int type) {
        pDragged = new Point();
        pReleased = new Point();
        id = type;
        // The area's data is looked up by the id passed in; an area with no child array gets zero
        // nodes.
        mapData = InitMapData.FindData(type);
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

        manager = new LayerManager();
        // The back button uses two half-height frames and sits 20 px from the left and bottom
        // edges; it stays in the manager for the screen's whole life.
        btBack = new GameButton(globalVariable.iBack, globalVariable.iBack.getWidth(), globalVariable.iBack.getHeight() / 2, "btBack",2);
        btBack.addButtonListener(this);
        btBack.setRefPixelPosition(20, globalVariable.Height - btBack.getHeight() - 20);
        manager.insert(btBack, 0);
    }

    public void init() {
        areaSprite = new LocationSprite[areaTotal];
        for (int i = 0; i < areaTotal; i++) {
            MapData node = mapData.getChild()[i];
            // The star image is chosen by the node's state, and each frame is a square whose side
            // is the image height.
            Image image = globalVariable.iStar[node.getState()];

            //Draw node
            areaSprite[i] = new LocationSprite(this, node, image, image.getHeight(), image.getHeight());
        }
    }

    /**
     * start(false) needs init to have run once, since areaSprite is read without a null check.
     */
    public void start(boolean isInit) {
        if (isInit) {
            init();
        }

        for (int i = 0; i < areaSprite.length; i++) {
            if (areaSprite[i].getState() == 0) {
                continue;
            } else {
                // The star image is reloaded from the current state because a node's state can
                // change between visits.
                Image image = globalVariable.iStar[areaSprite[i].getState()];                
                areaSprite[i].setImage(image, image.getHeight(), image.getHeight());
                // Inserting at index 0 puts each node above the back button; stop removes them
                // again, so repeated starts do not stack duplicates.
                manager.insert(areaSprite[i], 0);
            }
        }
        areaClick = -1;
        spriteLoading = null;
    }

    public void stop(boolean isDestroy) {
        areaClick = -1;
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
        // spriteLoading is null until a node is chosen. On the first run after a press, the node's
        // transfer is called and the loading sprite is created, so transfer runs only once per
        // start.
        if (spriteLoading == null) {
            drawScreen(g);
            if (areaClick != -1) {
                areaSprite[areaClick].transfer();
                Image imageLoading = null;
                try {
                    imageLoading = Image.createImage("/Resource/Screen_Icon/loading.png");
                } catch (IOException ex) {
                    ex.printStackTrace();
                }
                // The loading image holds four frames stacked vertically and is placed 10 px from
                // the bottom-left corner.
                spriteLoading = new Sprite(imageLoading, imageLoading.getWidth(), imageLoading.getHeight() / 4);
                spriteLoading.setRefPixelPosition(10, globalVariable.Height - imageLoading.getHeight() / 4 - 10);
                manager.insert(spriteLoading, 0);
            }
        } else if (areaClick != -1) {
            // Once loading has begun, every run redraws and steps the loading animation one frame.
            drawScreen(g);
            if (spriteLoading != null) {                
                spriteLoading.nextFrame();
            }
        }
    }

    protected void pointerPressed(int x, int y) {
        // After a node is chosen, presses, drags and releases are all ignored until start resets
        // areaClick.
        if (areaClick != -1) {
            return;
        }
        pPressed.x = x;
        pPressed.y = y;
        // pDragged now refers to the same Point as pPressed, so the first drag delta is measured
        // from the press position.
        pDragged = pPressed;
        if (areaSprite != null) {
            // Only the first node whose box contains the press is taken.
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
        // Moves the background by the pointer delta. The x offset stays between Width - image
        // width and 0. Example: with a 240 px screen and a 400 px image the minimum is -160, so a
        // move of -30 from -150 would give -180 and is undone. Any positive value is set to 0.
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
            // Every node receives the same pImage object as its scroll offset and is repositioned.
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
        for (int i = 0; i < areaSprite.length; i++) {
            areaSprite[i].update(time);
        }
    }

    private void drawScreen(Graphics g) {
        // The background is drawn first at its scroll offset, then the layers are painted over it
        // at the origin, because the nodes already carry the offset.
        g.drawImage(iBackground, pImage.x, pImage.y, Graphics.TOP | Graphics.LEFT);
        manager.paint(g, 0, 0);
    }

    public void buttonClick(String btName) {
        if (btName.compareTo("btBack") == 0) {
            // Back restarts the first MapWorldScreen without reinitialising it and loops song 0 if
            // it is not already playing.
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
        }
    }
}

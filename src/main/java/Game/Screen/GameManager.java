/*
 * Runs one level of the game: it holds the layers, the ball, the map and the buttons, and turns
 * pointer events, button clicks and frame ticks into game state. Pointer events go to an active
 * message first; otherwise they go to the layers and buttons, and a drag that no layer takes
 * scrolls the background. startGame moves from 0 (setup, Start shown) to 1 (running, Retry shown,
 * timer counting) and to 2 when the ball reaches its target. A timeout either uses up one play and
 * returns to setup or, on the last play, shows a failure message. GameScreen calls paint and
 * advance on each run and forwards button names to buttonClick.
 */
package Game.Screen;

import Game.ExtraClass.AreaData;
import Game.ExtraClass.GameButton;
import Game.ExtraClass.InitAreaData;
import Game.ExtraClass.Point;
import Game.ExtraClass.SoundPlayer;
import Game.ExtraClass.globalVariable;

import java.io.IOException;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.LayerManager;

public class GameManager {

    int id;
    private int screenWidth;
    private int screenHeight;
    /**
     * pDragged holds the previous point of a drag, so each drag event moves things by the
     * difference from it.
     */
    private Point pDragged, pPressed, pReleased;
    /**
     * Index 1 holds the ball and the placeable objects; getItems casts it to ObjectLayer.
     */
    private AbstractLayer layers[];
    /**
     * -1 means no item; it is reset to -1 on every press and release.
     */
    private int itemClicked;
    private GameButton[] gameButtons;
    private Image background;
    /**
     * Scroll offset of the background, kept at or below 0 by pointerDragged and shared with the
     * ball and every layer.
     */
    private Point pBackground;
    /**
     * Timestamp of the last tick counted into coutertime.
     */
    long timeOld;
    /**
     * Indexed [x block][y block], as clearMapBlock walks it; -1 is the cleared value.
     */
    int[][] mapBlock;
    int widthBlock;
    int heightBlock;
    /**
     * Side of one block in pixels, e.g. a 480-pixel-wide background gives 480 / 16 = 30 blocks
     * across.
     */
    public static int sizeBlock = 16;
    int startGame = 0;
    /**
     * Plays left, counting the current one: with 3, Retry or a timeout can restart twice before
     * failure.
     */
    int totalPlay;
    /**
     * Milliseconds spent in the running state, compared against gameData.getTime().
     */
    long coutertime = 0;
    private Ball ball = null;
    Map map;
    private AreaData gameData;
    private Score score, time;
    private GameScreen parentScreen;
    private LayerManager layerInformation;
    /**
     * The active overlay; while it is active it takes all input.
     */
    MessageScreen message;
    MessagePause messagePause;

    /**
     * Init() runs first because the following lines read gameData and background, and layers[1]
     * must exist before the ball is appended. Start and Retry share one position, and only one of
     * them is ever in layerInformation.
     */
    public GameManager(int id, GameScreen parent, long framePerSec) {
        this.id = id;
        parentScreen = parent;
        layers = new AbstractLayer[3];
        pBackground = new Point();
        pPressed = new Point();
        pReleased = new Point();
        pDragged = new Point();
        score = new Score();
        time = new Score(globalVariable.Width, 50);
        coutertime = 0;
        itemClicked = -1;

        Init();
        totalPlay = gameData.getNumberofPlay();
        screenWidth = background.getWidth();
        screenHeight = background.getHeight();
        widthBlock = screenWidth / sizeBlock;
        heightBlock = screenHeight / sizeBlock;
        map = new Map(screenWidth, screenHeight);

        gameButtons = new GameButton[3];
        gameButtons[0] = new GameButton(globalVariable.iStart, globalVariable.iStart.getWidth(),
                globalVariable.iStart.getHeight() / 2, "Start", 2);
        gameButtons[0].setPosition(20 + globalVariable.iBack1.getWidth(), 10);
        gameButtons[1] = new GameButton(globalVariable.iRetry,
                globalVariable.iRetry.getWidth() / 3, globalVariable.iRetry.getHeight(), "Retry", 3);
        gameButtons[1].setPosition(20 + globalVariable.iBack1.getWidth(), 10);
        gameButtons[1].setShow(false);
        gameButtons[2] = new GameButton(globalVariable.iBack1, globalVariable.iBack1.getWidth(),
                globalVariable.iBack1.getHeight() / 2, "Pause", 2);
        gameButtons[2].setPosition(10, 10);

        for (int i = 0; i < gameButtons.length; i++) {
            gameButtons[i].addButtonListener(parent);
        }


        layerInformation = new LayerManager();
        layerInformation.append(gameButtons[0]);
        layerInformation.append(gameButtons[2]);
        try {
            // The ball shares map and pBackground with this class; if loading fails, the trace is
            // printed and ball stays null.
            ball = new Ball(screenWidth, screenHeight, framePerSec, map, gameData.getPositionStart(), pBackground);
            layers[1].append(ball);
        } catch (IOException ex) {
            ex.printStackTrace();
        }
        messagePause = new MessagePause(parent);


    }

    public void Init() {
        gameData = InitAreaData.getAreaData(this);
    }

    /**
     * Used by Retry and by a timeout: it puts the ball back at the start and empties the layers,
     * mapBlock and the map.
     */
    public void restore() {
        setSetPosistionBall(gameData.getPositionStart());
        for (int i = 0; i < layers.length; i++) {
            layers[i].clear();
        }
        // Walks mapBlock's own lengths, whereas clearMapBlock uses widthBlock and heightBlock.
        for (int i = 0; i < mapBlock.length; i++) {
            for (int j = 0; j < mapBlock[i].length; j++) {
                mapBlock[i][j] = -1;
            }
        }
        map.resetMap();
    }

    public void clear() {
        for (int i = 0; i < layers.length; i++) {
            layers[i] = null;
        }
        layers = null;
        gameButtons = null;
        mapBlock = null;
        ball = null;
        map = null;
        gameData = null;
        score = null;
        time = null;
        message = null;
    }

    public AreaData getGameData() {
        return gameData;
    }

    public int getStartGame() {
        return startGame;
    }

    /**
     * The start point is also stored in gameData, so later restores put the ball here.
     */
    public void setSetPosistionBall(Point p) {
        if (ball != null) {
            ball.setRefPixelPosition(p.x, p.y);
        }
        gameData.setPosistionStart(p);
    }

    public int[][] getMapBlock() {
        return mapBlock;
    }

    public void setScore(int score) {
        gameData.setScore(score);
    }

    public int getScore() {
        return gameData.getScore();
    }

    public void setMapBlock(int[][] mapBlock) {
        this.mapBlock = mapBlock;
    }

    /**
     * mapBlock must be at least widthBlock by heightBlock, or this throws.
     */
    public void clearMapBlock() {
        for (int i = 0; i < widthBlock; i++) {
            for (int j = 0; j < heightBlock; j++) {
                mapBlock[i][j] = -1;
            }
        }
    }

    public Image getBackground() {
        return background;
    }

    public Point getPointBackground() {
        return pBackground;
    }

    public void setItemClick(int item) {
        itemClicked = item;
    }

    public int getItemClick() {
        return itemClicked;
    }

    public AbstractLayer getLayer(int index) {
        return layers[index];
    }

    public AbstractLayer[] getLayers() {
        return layers;
    }

    public Point getPointerPressed() {
        return pPressed;
    }

    public Point getPointerDragged() {
        return pDragged;
    }

    public Point getPointerReleased() {
        return pReleased;
    }

    public Vector getItems() {
        return ((ObjectLayer) layers[1]).getItem();
    }

    public int getID() {
        return id;
    }

    public void setImageBackground(Image image) {
        background = image;
    }

    /**
     * pDragged is also set to the press point, so the first drag delta is measured from where the
     * finger went down.
     */
    public void pointerPressed(int x, int y) {
        if (message != null && message.isActive) {
            message.pointerPressed(x, y);
        } else {

            int i;
            itemClicked = -1;

            for (i = 0; i < layers.length; i++) {

                layers[i].pointerPressed(x, y);
            }

            for (i = 0; i < gameButtons.length; i++) {
                gameButtons[i].pointerPressed(x, y);
            }

            pPressed.x = x;
            pPressed.y = y;

            pDragged.x = x;
            pDragged.y = y;
        }
    }

    public void pointerDragged(int x, int y) {
        if (message != null && message.isActive) {
            message.pointerDragged(x, y);
        } else {
            int i;
            // stop at the first layer that handles the drag
            for (i = 0;
                    i < layers.length && !layers[i].pointerDragged(x, y);
                    i++);

            // The loop ran to the end only if no layer returned true.
            if ((i == layers.length)) {
                // no layer took the drag: scroll the background within the screen bounds
                pBackground.x += x - pDragged.x;
                pBackground.y += y - pDragged.y;
                if (pBackground.x > 0) {
                    pBackground.x = 0;
                }
                // If the right edge would come inside the screen, the step is undone: with a
                // 600-pixel background on a 480-pixel screen, going from -110 to -130 gives 470 <
                // 480, so x returns to -110.
                if (pBackground.x + background.getWidth() < globalVariable.Width) {
                    pBackground.x -= x - pDragged.x;
                }
                if (pBackground.y > 0) {
                    pBackground.y = 0;
                }
                if (pBackground.y + background.getHeight() < globalVariable.Height) {
                    pBackground.y -= y - pDragged.y;
                }

                // Layers get the new offset so their contents scroll with the background.
                for (int l = 0; l < layers.length; l++) {
                    layers[l].setPositionBackground(pBackground);
                }
            }
            pDragged.x = x;
            pDragged.y = y;

            for (i = 0; i < gameButtons.length; i++) {
                gameButtons[i].pointerDragged(x, y);
            }
        }
    }

    public void pointerReleased(int x, int y) {
        if (message != null && message.isActive) {
            message.pointerReleased(x, y);
        } else {
            // Buttons get the release before the layers.
            int i;
            pReleased.x = x;
            pReleased.y = y;
            for (i = 0; i < gameButtons.length; i++) {
                gameButtons[i].pointerReleased(x, y);
            }
            // topmost layer first, stop at the first that handles the release
            for (i = layers.length - 1; i >= 0 && !layers[i].pointerReleased(x, y); i--);
            itemClicked = -1;
        }
    }

    /**
     * Names come from the GameButton labels set in the constructor.
     */
    void buttonClick(String btName) {

        if (btName.compareTo("Start") == 0) {
            // Start acts only in setup. Each layer first writes its objects into the map data that
            // the ball moves through.
            if (startGame == 0) {
                for (int i = 0; i < layers.length; i++) {
                    layers[i].DrawtoMap(map.getMapData());
                }

                ball.setPause(false);
                layers[1].append(ball);

                layerInformation.remove(gameButtons[0]);
                layerInformation.append(gameButtons[1]);
                gameButtons[0].setShow(false);
                gameButtons[1].setShow(true);
                // The timer restarts last, so time spent in System.gc() is not counted against the
                // level, and the frame loop counts time only once timeOld is set.
                coutertime = 0;
                System.gc();
                timeOld = System.currentTimeMillis();
                startGame = 1;
            }
        } else if (btName.compareTo("Retry") == 0) {
            // Retry needs a running game and more than one play left; the Retry button is
            // deactivated when the count reaches 1.
            if (totalPlay > 1 && startGame == 1) {
                totalPlay--;
                if (totalPlay == 1) {
                    gameButtons[1].setActive(false);
                }

                layerInformation.remove(gameButtons[1]);
                layerInformation.append(gameButtons[0]);
                gameButtons[0].setShow(true);
                gameButtons[1].setShow(false);
                startGame = 0;
                ball.ReInit(gameData.getPositionStart());
                restore();
                System.gc();
            }
        } else if (btName.compareTo("Pause") == 0) {
            // The shared pause message is reset and made current, and from then on it takes input.
            messagePause.restore();
            message = messagePause;
        }

    }

    /**
     * Called once per frame with the current time in milliseconds.
     */
    public void advance(long timeNow) {
        if (message != null && message.isActive) {
            message.advance(timeNow);
            // A pause message freezes the game: timeOld follows the clock, so paused time is never
            // counted, and nothing else advances. Other messages let the frame continue.
            if (message instanceof MessagePause) {
                timeOld = timeNow;
                return;
            }
        }
        if (startGame == 1) {
            coutertime += timeNow - timeOld;

            timeOld = timeNow;
        }

        // A timeout with plays left does the same reset as Retry; on the last play it shows
        // MessageFail once and stops the timer by leaving the running state.
        if (startGame == 1 && coutertime >= gameData.getTime()) {
            if (totalPlay > 1) {
                totalPlay--;
                if (totalPlay == 1) {
                    gameButtons[1].setActive(false);
                }

                layerInformation.remove(gameButtons[1]);
                layerInformation.append(gameButtons[0]);
                gameButtons[0].setShow(true);
                gameButtons[1].setShow(false);
                startGame = 0;
                ball.ReInit(gameData.getPositionStart());
                restore();
            } else {
                if (startGame == 1 && (message == null || !message.isActive)) {
                    message = new MessageFail(parentScreen, id);
                    SoundPlayer.playSong(5, 1);
                    startGame = 0;
                    return;
                }
            }
        }

        for (int i = 0; i < layers.length; i++) {
            layers[i].Update(timeNow);
        }
        if (ball != null) {
            ball.advance(timeNow);
            // A win counts only while running with no active message. Target objects are removed
            // from screen layers, and startGame = 2 stops the timer and the timeout checks.
            if (ball.isMeetTarget() && startGame == 1 && (message == null || !message.isActive)) {
                for (int i = 0; i < layers.length; i++) {
                    if (layers[i] instanceof ScreenLayer) {
                        ((ScreenLayer) layers[i]).removeTargetObject();
                    }
                }
                startGame = 2;
                message = new MessageWinner(parentScreen, id);
                SoundPlayer.playSong(7, 1);
                return;
            }
        }
    }

    /**
     * Order sets stacking: layers, then score, then buttons, then the countdown, then any active
     * message on top.
     */
    public void paint(Graphics g) {


        for (int i = 0; i < layers.length; i++) {
            // Task bar layers are drawn only during setup.
            if (startGame == 0) {
                layers[i].paint(g, layers[i].getXScreen(), layers[i].getYScreen());
            } else {
                if (!(layers[i] instanceof TaskBarLayer)) {
                    layers[i].paint(g, layers[i].getXScreen(), layers[i].getYScreen());
                }
            }
        }
        score.setScore(getScore(), g);
        layerInformation.paint(g, 0, 0);
        if (startGame == 1) {
            if (time != null) {
                // The remaining time is in whole seconds, e.g. 60000 ms limit and 12500 ms counted
                // gives 47; negative results are not drawn.
                int second = (int) (gameData.getTime() - coutertime) / 1000;
                if (second >= 0) {
                    time.setScore(second, g);
                }

            }
        }
        if (message != null && message.isActive) {
            message.drawScreen(g);
        }
    }
}

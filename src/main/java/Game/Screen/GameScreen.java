/*
 * Hosts a GameManager for one level and passes it the framework's calls. start(true) builds the
 * manager and takes its background image. Each run draws the background at the manager's scroll
 * offset, paints the manager, then advances it. Pointer events and button clicks are recorded and
 * forwarded, and every forward is skipped until init has run.
 */
package Game.Screen;

import Game.ExtraClass.ButtonListenner;
import Game.ExtraClass.Point;

import javax.microedition.lcdui.Graphics;

public class GameScreen extends AbstractScreen implements ButtonListenner {

    int id;
    Point pDragged;
    Point pPressed;
    Point pReleased;
    /**
     * A 40 ms frame delay gives framePerSec = 1000 / 40 = 25, which goes to GameManager and then
     * to the ball.
     */
    private long mDelay = 40;
    private long framePerSec;
    GameManager gameManager;

    public GameScreen(int idScreen) {
        id = idScreen;
        pPressed = new Point();
        pReleased = new Point();
        pDragged = new Point();
        framePerSec = 1000 / mDelay;

    }

    public void init() {
        gameManager = new GameManager(id, this, framePerSec);
        iBackground = gameManager.getBackground();
    }

    /**
     * start(false) keeps the existing manager and its game state.
     */
    public void start(boolean isInit) {
        if (isInit) {
            init();
        }
    }

    public void stop(boolean isDestroy) {
    }

    /**
     * Drawing comes before advance, so each frame shows the state left by the previous tick.
     */
    public void run(Graphics g, long time) {
        drawScreen(g);
        if (gameManager != null) {
            gameManager.advance(time);
        }
    }

    protected void pointerPressed(int x, int y) {
        pPressed.x = x;
        pPressed.y = y;
        if (gameManager != null) {
            gameManager.pointerPressed(x, y);
        }
    }

    protected void pointerDragged(int x, int y) {
        pDragged.x = x;
        pDragged.y = y;
        if (gameManager != null) {
            gameManager.pointerDragged(x, y);
        }
    }

    protected void pointerReleased(int x, int y) {
        pReleased.x = x;

        pReleased.y = y;
        if (gameManager != null) {
            gameManager.pointerReleased(x, y);
        }

    }

    private void drawScreen(Graphics g) {

        if (gameManager != null) {

            g.drawImage(iBackground, gameManager.getPointBackground().x, gameManager.getPointBackground().y, Graphics.TOP | Graphics.LEFT);
            gameManager.paint(g);
        }
    }

    /**
     * Resetting timeOld keeps the time spent suspended out of the level timer. A new pause message
     * is shown unless some message is already active.
     */
    public void resume() {
        if (gameManager != null) {
            gameManager.timeOld = System.currentTimeMillis();
            if (gameManager.message == null
                    || !gameManager.message.isActive) {
                gameManager.message = new MessagePause(this);
            }
        }
    }

    public void buttonClick(String btName) {
        if (gameManager != null) {
            gameManager.buttonClick(btName);
        }
    }
}

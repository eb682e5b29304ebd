package Game.Screen;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * A screen held by ScreenManager. The current one is run every frame and gets the pointer events;
 * the others wait in the list. start and stop do nothing unless a screen needs them.
 */
public abstract class AbstractScreen {

    Image iBackground;
    boolean isLoading;

    public abstract void run(Graphics g, long time);

    /**
     * isInit asks the screen to load its resources before it is shown.
     */
    public void start(boolean isInit) {
    }

    /**
     * isDestroy asks the screen to drop its resources as it is left.
     */
    public void stop(boolean isDestroy) {
    }

    protected void pointerPressed(int x, int y) {
    }

    protected void pointerDragged(int x, int y) {
    }

    protected void pointerReleased(int x, int y) {
    }
}

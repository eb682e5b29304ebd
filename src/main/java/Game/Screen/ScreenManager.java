/*
 * Keeps the list of screens and the index of the current one, and forwards each frame's run call
 * and every pointer event to that screen alone. Switching screens is just a call to setIndex, and
 * the target screen must already be in the list.
 */
package Game.Screen;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public class ScreenManager {

    Vector screens = new Vector();
    int index = 0;

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public Vector getScreens() {
        return screens;
    }

    public void setScreens(Vector screens) {
        this.screens = screens;
    }

    /**
     * The index must be in range for the list; no check is made here.
     */
    public void run(Graphics g, long time) {
        ((AbstractScreen) screens.elementAt(index)).run(g, time);
    }

    public AbstractScreen getScreenbyType(Object object)
    {
        // indexOf matches with equals, so the argument must be an element already in the list.
        // Otherwise it returns -1 and elementAt throws.
        int i = screens.indexOf(object);
        return (AbstractScreen) screens.elementAt(i);
    }   

    public void pointerPressed(int x, int y) {
        ((AbstractScreen) screens.elementAt(index)).pointerPressed(x, y);
    }

    public void pointerDragged(int x, int y) {
        ((AbstractScreen) screens.elementAt(index)).pointerDragged(x, y);
    }

    public void pointerReleased(int x, int y){
        ((AbstractScreen) screens.elementAt(index)).pointerReleased(x, y);
    }
}

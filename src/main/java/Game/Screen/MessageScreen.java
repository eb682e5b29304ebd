package Game.Screen;

import Game.ExtraClass.ButtonListenner;
import Game.ExtraClass.GameButton;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.LayerManager;
import javax.microedition.lcdui.game.Sprite;

/**
 * Overlay drawn over a level by its GameManager while isActive. Subclasses fill items, iBackground
 * and layer, and hear the clicks of their buttons.
 */
public abstract class MessageScreen implements ButtonListenner {

    AbstractScreen parent;
    GameButton[] items;
    Sprite iBackground;
    LayerManager layer;
    Sprite spriteLoading;
    boolean isActive;
    boolean isLoading;
    /**
     * Index in items of the button the last press landed on, -1 for none.
     */
    int itemClicked = -1;

    public MessageScreen(AbstractScreen parent) {
        this.parent = parent;
    }

    public abstract void advance(long time);

    public void drawScreen(Graphics g) {
        layer.paint(g, 0, 0);
    }

    public void pointerPressed(int x, int y) {
        itemClicked = -1;
        for (int i = 0; i < items.length; i++) {
            items[i].pointerPressed(x, y);
            // The same box as GameButton's own test: both edges count as inside.
            if (x >= items[i].getRefPixelX() && x <= items[i].getRefPixelX() + items[i].getWidth()
                    && y >= items[i].getRefPixelY() && y <= items[i].getRefPixelY() + items[i].getHeight()) {
                itemClicked = i;
            }
        }
    }

    public void pointerDragged(int x, int y) {
        for (int i = 0; i < items.length; i++) {
            items[i].pointerDragged(x, y);
        }
    }

    public void pointerReleased(int x, int y) {
        for (int i = 0; i < items.length; i++) {
            items[i].pointerReleased(x, y);
        }
    }
}

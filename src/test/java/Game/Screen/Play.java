package Game.Screen;

import static Game.Phone.press;
import static Game.Phone.screen;
import static Game.Phone.tap;
import static Game.Phone.waitFor;

import Game.Phone;
import Game.ExtraClass.globalVariable;
import Game.Item.Item;

import java.util.Vector;

import javax.microedition.lcdui.game.Sprite;

/**
 * Test helper for the screens: the way from the menu into a level, and the level's own touches.
 */
class Play {

    /** Test setup: the main menu current again, with no level left in the list. */
    static void toMenu() {
        Phone.start();
        Vector screens = globalVariable.screenManager.getScreens();
        for (int i = screens.size() - 1; i >= 0; i--) {
            if (screens.elementAt(i) instanceof GameScreen) screens.removeElementAt(i);
        }
        for (int i = 0; i < screens.size(); i++) {
            if (screens.elementAt(i) instanceof MainMenuScreen) {
                ((MainMenuScreen) screens.elementAt(i)).start(false);
                globalVariable.screenManager.setIndex(i);
            }
        }
    }

    static void tapSprite(Sprite sprite) {
        tap(sprite.getRefPixelX() + sprite.getWidth() / 2, sprite.getRefPixelY() + sprite.getHeight() / 2);
    }

    /**
     * Menu Start, then kingdom 1 on the world map. A map finishes the frame that opened the next
     * screen after that screen is current, so the player's next touch waits for new frames.
     */
    static MapAreaScreen openKingdom() {
        tap(180, 240);
        waitFor(() -> screen() instanceof MapWorldScreen);
        tapSprite(((MapWorldScreen) screen()).areaSprite[0]);
        waitFor(() -> screen() instanceof MapAreaScreen);
        Phone.nextFrames();
        return (MapAreaScreen) screen();
    }

    /** From the menu into level 101 through the maps, once its pause overlay has loaded. */
    static GameManager openLevel() {
        tapSprite(openKingdom().areaSprite[0]);
        waitFor(() -> screen() instanceof GameScreen && level().messagePause.isActive);
        Phone.nextFrames();
        return level();
    }

    static GameManager level() {
        return ((GameScreen) screen()).gameManager;
    }

    /** Opens the taskbar if need be and holds the slot at slotX until its item comes out. */
    static Item take(int slotX) {
        if (((TaskBarLayer) level().getLayer(2)).getState() == 0) tap(320, 600);
        press(slotX, 600);
        waitFor(() -> level().getItemClick() != -1);
        return (Item) level().getItems().elementAt(level().getItemClick());
    }

    /** Holds a placed item until it is picked up. */
    static void pickUp(Item item) {
        press(item.getRefPixelX() + 8, item.getRefPixelY() + 8);
        waitFor(() -> level().getItemClick() != -1);
    }

    static void dropAt(int x, int y) {
        Phone.drag(x, y);
        Phone.release(x, y);
    }

    static MessageScreen overlay(Class type) {
        waitFor(() -> type.isInstance(level().message) && level().message.isActive);
        return level().message;
    }
}

package Game;

import Game.ExtraClass.globalVariable;
import Game.Screen.AbstractScreen;
import Game.Screen.HelpScreen;
import Game.Screen.MainMenuScreen;

import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.microedition.lcdui.Alert;
import javax.microedition.rms.RecordStore;

import org.microemu.app.Headless;

/**
 * Test helper: starts Game.MainMidlet once per test JVM in MicroEmulator's headless mode and acts
 * as the emulator does: touches through MainGame's pointer events, an interruption by making
 * another screen current on the display and then the game's canvas again.
 */
public class Phone {

    /** The screen current when the canvas was made, and how long the start took to the menu. */
    public static String firstScreen;
    public static long millisToMenu;

    /** Starts the MIDlet on a width x height screen and waits for its canvas. */
    public static synchronized MainGame boot(int width, int height) {
        if (globalVariable.midlet == null) {
            Headless.main(new String[] {"--appclassloader", "system", "--resizableDevice", "" + width,
                    "" + height, "Game.MainMidlet"});
            waitFor(() -> globalVariable.midlet.mainGame != null);
            firstScreen = screen().getClass().getSimpleName();
        }
        return game();
    }

    /** Starts the MIDlet on the 360x640 screen and waits for the main menu. */
    public static synchronized MainGame start() {
        if (globalVariable.midlet == null) {
            long begin = System.currentTimeMillis();
            boot(360, 640);
            // The splash builds the menu, then the maps, options and help, last of all.
            waitFor(() -> screen() instanceof MainMenuScreen
                    && globalVariable.screenManager.getScreens().lastElement() instanceof HelpScreen);
            millisToMenu = System.currentTimeMillis() - begin;
        }
        return game();
    }

    public static MainGame game() {
        return globalVariable.midlet.mainGame;
    }

    public static AbstractScreen screen() {
        return (AbstractScreen) globalVariable.screenManager.getScreens()
                .elementAt(globalVariable.screenManager.getIndex());
    }

    public static void press(int x, int y) {
        game().pointerPressed(x, y);
    }

    public static void drag(int x, int y) {
        game().pointerDragged(x, y);
    }

    public static void release(int x, int y) {
        game().pointerReleased(x, y);
    }

    public static void tap(int x, int y) {
        press(x, y);
        release(x, y);
    }

    /** Another screen, here an alert, takes the display; waits for the host's hide event. */
    public static void hide() {
        Alert other = new Alert("Call");
        other.setTimeout(Alert.FOREVER);
        globalVariable.display.setCurrent(other);
        waitForHostEvents();
    }

    /** The game's canvas is made current again; waits for the host's show event. */
    public static void show() {
        globalVariable.display.setCurrent(game());
        waitForHostEvents();
    }

    /** Waits until the host's event queue has handled the events put on it before. */
    private static void waitForHostEvents() {
        AtomicBoolean handled = new AtomicBoolean();
        globalVariable.display.callSerially(() -> handled.set(true));
        waitFor(handled::get);
    }

    /**
     * The text of the record whose first word is id in the named record store, or null. The store
     * is left open: MicroEmulator hands out the game's own instance.
     */
    public static String record(String store, int id) throws Exception {
        RecordStore records = RecordStore.openRecordStore(store, false);
        for (int i = 1; i <= records.getNumRecords(); i++) {
            String text = new String(records.getRecord(i));
            if (text.startsWith(id + " ")) return text;
        }
        return null;
    }

    /** Waits until the render loop has begun two more frames, so the one under way is done. */
    public static void nextFrames() {
        for (int i = 0; i < 2; i++) {
            long frame = game().timeNow;
            waitFor(() -> game().timeNow != frame);
        }
    }

    public static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    /** Polls every 20 ms for up to 10 s; fails the test when the condition never holds. */
    public static void waitFor(Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!holds(condition)) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            sleep(20);
        }
    }

    /** A condition that throws, say on a screen still loading, does not hold yet. */
    private static boolean holds(Callable<Boolean> condition) {
        try {
            return Boolean.TRUE.equals(condition.call());
        } catch (Exception e) {
            return false;
        }
    }
}

/*
 * Tests of the main menu and the screens it opens on the 360x640 screen, each starting from the
 * menu that Play.toMenu makes current. The menu buttons are tapped at x 180: Start at y 240,
 * options at 320, help at 400 and about at 480. The back buttons sit near the bottom left. A
 * screen change is polled for instead of asserted straight after the tap.
 */
package Game.Screen;

import static Game.Phone.drag;
import static Game.Phone.press;
import static Game.Phone.release;
import static Game.Phone.screen;
import static Game.Phone.tap;
import static Game.Phone.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import Game.ExtraClass.Point;
import Game.ExtraClass.SoundPlayer;
import Game.ExtraClass.globalVariable;

import org.junit.Before;
import org.junit.Test;

/** The main menu and the screens it opens: options, help, about and the maps. */
public class MenuTest {

    @Before
    public void atMenu() {
        Play.toMenu();
    }

    private static void waitForScreen(Class type) {
        // Phone.waitFor treats a condition that throws as not yet true, so a screen still being
        // built does not fail the test.
        waitFor(() -> type.isInstance(screen()));
    }

    /** MicroEmulator's players always report state CLOSED; a playing one's media time moves. */
    private static long themeTime() {
        return SoundPlayer.getPlayer()[0].getMediaTime();
    }

    @Test
    public void menuButtonsOpenTheirScreensAndStartPlaysTheTheme() {
        tap(180, 320);
        waitForScreen(OptionScreen.class);
        Play.toMenu();
        tap(180, 400);
        waitForScreen(HelpScreen.class);
        Play.toMenu();
        tap(180, 480);
        waitForScreen(AboutScreen.class);
        Play.toMenu();
        // The theme, sound 0, is stopped first so its media time is frozen, and Start must set it
        // moving again.
        SoundPlayer.stopSong(0);
        long stopped = themeTime();
        tap(180, 240);
        waitForScreen(MapWorldScreen.class);
        waitFor(() -> themeTime() != stopped);
    }

    @Test
    public void optionsStepTheBallAndSwitchSoundAndBackSavesTheBall() throws Exception {
        tap(180, 320);
        waitForScreen(OptionScreen.class);
        // Two taps on the left arrow and one on the right leave ball type 1. (180, 445) switches
        // sound off and back on. Back at (65, 520) must keep type 1, so a newly built Ball shows
        // frame 1.
        tap(70, 300);
        tap(70, 300);
        tap(280, 300);
        tap(180, 445);
        assertFalse(SoundPlayer.getEnable());
        tap(180, 445);
        assertTrue(SoundPlayer.getEnable());
        tap(65, 520);
        waitForScreen(MainMenuScreen.class);
        assertEquals(1, globalVariable.ballType);
        Ball ball = new Ball(480, 800, 25, new Map(480, 800), new Point(0, 0), new Point());
        assertEquals(1, ball.getFrame());
    }

    @Test
    public void helpHasSixPagesAndReopensAtTheFirst() {
        tap(180, 400);
        waitForScreen(HelpScreen.class);
        // (315, 320) goes forward a page and (45, 595) back a page. (45, 595) on page 1 and (315,
        // 595) on page 6 leave for the menu, while (315, 595) on page 1 does not. The last reopen
        // checks that a single back tap leaves, so help opened at page 1 again.
        tap(315, 595);
        assertTrue(screen() instanceof HelpScreen);
        tap(45, 595);
        waitForScreen(MainMenuScreen.class);
        tap(180, 400);
        for (int i = 0; i < 5; i++) tap(315, 320);
        for (int i = 0; i < 5; i++) tap(45, 595);
        assertTrue(screen() instanceof HelpScreen);
        tap(45, 595);
        waitForScreen(MainMenuScreen.class);
        tap(180, 400);
        for (int i = 0; i < 5; i++) tap(315, 320);
        tap(315, 595);
        waitForScreen(MainMenuScreen.class);
        tap(180, 400);
        tap(45, 595);
        waitForScreen(MainMenuScreen.class);
    }

    @Test
    public void aboutIsShownThenRemovedOnBack() {
        // Opening about adds a screen to the list and back removes it, so the list size rises by
        // one and then returns to what it was.
        int screens = globalVariable.screenManager.getScreens().size();
        tap(180, 480);
        waitForScreen(AboutScreen.class);
        assertEquals(screens + 1, globalVariable.screenManager.getScreens().size());
        tap(50, 580);
        waitForScreen(MainMenuScreen.class);
        assertEquals(screens, globalVariable.screenManager.getScreens().size());
    }

    @Test
    public void worldMapScrollsWithinItsImageOpensTheKingdomAndGoesBack() {
        tap(180, 240);
        waitForScreen(MapWorldScreen.class);
        MapWorldScreen world = (MapWorldScreen) screen();
        // Eight 100-pixel drags up and left are clamped at (-300, -600), and the kingdom sprite
        // moves with the image from x 155. Dragging back is clamped at (0, 0), where the sprite is
        // tapped.
        press(300, 500);
        for (int i = 1; i <= 8; i++) drag(300 - 100 * i, 500 - 100 * i);
        release(-500, -300);
        assertEquals(-300, world.pImage.x);
        assertEquals(-600, world.pImage.y);
        LocationSprite kingdom = world.areaSprite[0];
        assertEquals(155 - 300, kingdom.getRefPixelX());
        for (int i = 1; i <= 8; i++) drag(-500 + 100 * i, -300 + 100 * i);
        assertEquals(0, world.pImage.x);
        assertEquals(0, world.pImage.y);
        Play.tapSprite(kingdom);
        waitForScreen(MapAreaScreen.class);
        tap(50, 590);
        waitForScreen(MapWorldScreen.class);
        tap(50, 590);
        waitForScreen(MainMenuScreen.class);
    }

    @Test
    public void kingdomShowsOpenLevelsOnlyAndOpensOneOnTap() {
        MapAreaScreen kingdom = Play.openKingdom();
        // The sprites at indices 1 to 3 must not be in the kingdom's layer manager, so tapping
        // where index 1 would be leaves areaClick at -1. The kingdom is then opened again, and
        // index 0 opens a GameScreen for level 101.
        for (int i = 0; i < kingdom.manager.getSize(); i++) {
            for (int locked = 1; locked < 4; locked++) {
                assertNotSame(kingdom.areaSprite[locked], kingdom.manager.getLayerAt(i));
            }
        }
        Play.tapSprite(kingdom.areaSprite[1]);
        assertEquals(-1, kingdom.areaClick);
        tap(50, 590);
        waitForScreen(MapWorldScreen.class);
        kingdom = Play.openKingdom();
        Play.tapSprite(kingdom.areaSprite[0]);
        waitForScreen(GameScreen.class);
        assertEquals(101, Play.level().getID());
    }
}

/*
 * Plays real levels through simulated taps, from reaching the target to the winner overlay's Retry
 * and Next buttons, across levels 101 to 104. startAndWin taps the start button and waits for the
 * MessageWinner overlay, and next taps the overlay's right button and waits for a new GameScreen.
 * Later levels need a triangle dropped from the taskbar, and level 103 also needs the background
 * scrolled first.
 */
package Game.Screen;

import static Game.Phone.drag;
import static Game.Phone.press;
import static Game.Phone.record;
import static Game.Phone.release;
import static Game.Phone.screen;
import static Game.Phone.tap;
import static Game.Phone.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import Game.ExtraClass.DataProvider;
import Game.ExtraClass.InitMapData;
import Game.Item.StaticItem;

import org.junit.Before;
import org.junit.Test;

/** Reaching the target, the winner overlay and its buttons, through all four levels. */
public class WinTest {

    @Before
    public void atMenu() {
        Play.toMenu();
    }

    private static MessageScreen startAndWin() {
        // Tapping (110, 40) starts the ball. In level 101 it reaches the target with nothing
        // placed.
        tap(110, 40);
        return Play.overlay(MessageWinner.class);
    }

    private static GameManager next() {
        GameScreen won = (GameScreen) screen();
        tap(240, 380);
        // The test waits for a different GameScreen instance, because the old one stays current
        // until the switch finishes.
        waitFor(() -> screen() instanceof GameScreen && screen() != won);
        return Play.level();
    }

    /** Takes the taskbar's first slot, a triangle, and drops it with its corner at (x, y) on screen. */
    private static void placeTriangle(int x, int y) {
        Play.take(122);
        Play.dropAt(x + 32, y + 32);
    }

    @Test
    public void reachingTheTargetWinsAndSavesTheRatingWithTheScore() throws Exception {
        GameManager level = Play.openLevel();
        startAndWin();
        // After the win, getStartGame is 2, and layer 0 holds a single StaticItem.
        assertEquals(2, level.getStartGame());
        assertEquals(1, ((ScreenLayer) level.getLayer(0)).getItems().size());
        assertTrue(((ScreenLayer) level.getLayer(0)).getItems().elementAt(0) instanceof StaticItem);
        waitFor(() -> InitMapData.FindData(101).getState() == 3);
        // Saved records read "id stars score", here 3 stars and a score of 100.
        assertEquals("101 3 100", record(DataProvider.areaData, 101));
    }

    @Test
    public void winnerRetryPlaysTheLevelAgain() {
        Play.openLevel();
        startAndWin();
        GameScreen won = (GameScreen) screen();
        // Tapping (120, 380) is Retry. The won screen leaves the screen manager and a fresh level
        // 101 starts with getStartGame at 0.
        tap(120, 380);
        waitFor(() -> screen() instanceof GameScreen && screen() != won);
        assertTrue(!Game.ExtraClass.globalVariable.screenManager.getScreens().contains(won));
        assertEquals(101, Play.level().getID());
        assertEquals(0, Play.level().getStartGame());
    }

    @Test
    public void everyLevelIsWonAndNextOpensTheFollowingOneAndSavesItOpen() throws Exception {
        Play.openLevel();
        startAndWin();
        GameManager level = next();
        assertEquals(102, level.getID());
        // Opening the next level saves it as "102 1 0", meaning open with 1 as state and a score
        // of 0.
        assertEquals("102 1 0", record(DataProvider.areaData, 102));
        assertEquals(1, InitMapData.FindData(102).getState());
        placeTriangle(64, 400);
        startAndWin();
        level = next();
        assertEquals(103, level.getID());
        press(200, 400);
        for (int i = 1; i <= 5; i++) drag(200, 400 - 40 * i);
        release(200, 200);
        // The upward drag leaves the background at -160. The next drop therefore uses screen y 608
        // - 160 to reach level row 608.
        assertEquals(-160, level.getPointBackground().y);
        placeTriangle(64, 608 - 160);
        startAndWin();
        level = next();
        assertEquals(104, level.getID());
        placeTriangle(32, 304);
        MessageScreen winner = startAndWin();
        // On the last level the overlay has two items, and its right button at (240, 380) leads to
        // the main menu instead of another level.
        assertEquals(2, winner.items.length);
        tap(240, 380);
        waitFor(() -> screen() instanceof MainMenuScreen);
        // Level 104 is saved with 2 stars and a score of 75.
        assertEquals("104 2 75", record(DataProvider.areaData, 104));
    }
}

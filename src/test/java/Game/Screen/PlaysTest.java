/*
 * Tests of the plays of level 101, each from a fresh level with 3 plays. The first tap on (110,
 * 40) starts a play, and a second tap while the level is started retries, which uses a play and
 * leaves the level not started.
 */
package Game.Screen;

import static Game.Phone.screen;
import static Game.Phone.tap;
import static Game.Phone.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import Game.ExtraClass.globalVariable;

import org.junit.Before;
import org.junit.Test;

/** The plays of a level: Retry, the timer running out, and the fail overlay. */
public class PlaysTest {

    private GameManager level;

    @Before
    public void openLevel() {
        Play.toMenu();
        level = Play.openLevel();
    }

    @Test
    public void retryUsesAPlayAndIsDisabledOnTheLast() {
        // Each start and retry pair uses one play, taking the count from 3 to 2 to 1. On the last
        // play, retry changes nothing: the count stays 1 and the level stays started.
        tap(110, 40);
        tap(110, 40);
        assertEquals(2, level.totalPlay);
        assertEquals(0, level.getStartGame());
        tap(110, 40);
        tap(110, 40);
        assertEquals(1, level.totalPlay);
        tap(110, 40);
        tap(110, 40);
        assertEquals(1, level.totalPlay);
        assertEquals(1, level.getStartGame());
    }

    @Test
    public void timeoutWithPlaysLeftResetsTheLevelAndOnTheLastPlayFails() {
        // With time set to 300, the timer runs out soon after start. With plays left, the level
        // resets to not started and uses a play. With totalPlay forced to 1, the next timeout
        // shows MessageFail.
        level.getGameData().setTime(300);
        tap(110, 40);
        waitFor(() -> level.getStartGame() == 0);
        assertEquals(2, level.totalPlay);
        level.totalPlay = 1;
        tap(110, 40);
        Play.overlay(MessageFail.class);
        assertEquals(0, level.getStartGame());
    }

    @Test
    public void failOverlayRetryOpensTheLevelAnewAndQuitGoesToTheMenu() {
        level.getGameData().setTime(300);
        level.totalPlay = 1;
        tap(110, 40);
        Play.overlay(MessageFail.class);
        GameScreen failed = (GameScreen) screen();
        // On the fail overlay, (120, 360) retries by replacing the GameScreen with a new one for
        // level 101 with 3 plays, and (240, 360) quits to the menu.
        tap(120, 360);
        waitFor(() -> screen() instanceof GameScreen && screen() != failed);
        assertTrue(!globalVariable.screenManager.getScreens().contains(failed));
        level = Play.level();
        assertEquals(101, level.getID());
        assertEquals(3, level.totalPlay);
        level.getGameData().setTime(300);
        level.totalPlay = 1;
        tap(110, 40);
        Play.overlay(MessageFail.class);
        tap(240, 360);
        waitFor(() -> screen() instanceof MainMenuScreen);
    }
}

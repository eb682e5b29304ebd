/*
 * Tests of level 101, driven through Phone's touches on the 360x640 screen. Each test starts from
 * the menu and goes through the maps into the level, so the layout and numbers below are those of
 * that level's area file. The GameManager has three layers: 0 holds the scene items, 1 the ball
 * and 2 the taskbar. Its map grid of 16-pixel blocks is read through getMapBlock, indexed first by
 * x block, then by y block, with -1 for an empty block.
 */
package Game.Screen;

import static Game.Phone.drag;
import static Game.Phone.press;
import static Game.Phone.release;
import static Game.Phone.screen;
import static Game.Phone.sleep;
import static Game.Phone.tap;
import static Game.Phone.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import Game.Phone;
import Game.Item.Item;
import Game.Item.Item_Circle;
import Game.Item.Item_Square;
import Game.Item.StaticItem;

import java.util.Vector;

import org.junit.Before;
import org.junit.Test;

/** Level 101 from its start: its build, the taskbar, scrolling, the run, pause and interruption. */
public class LevelTest {

    private GameManager level;

    @Before
    public void openLevel() {
        Play.toMenu();
        level = Play.openLevel();
    }

    /**
     * Searches layer 1 for the ball instead of using a fixed index, so the helper does not depend
     * on the order of the layer's sprites.
     */
    private Ball ball() {
        for (int i = 0; i < level.getLayer(1).getSize(); i++) {
            if (level.getLayer(1).getLayerAt(i) instanceof Ball) return (Ball) level.getLayer(1).getLayerAt(i);
        }
        throw new AssertionError("no ball");
    }

    private int[][] blocks() {
        return level.getMapBlock();
    }

    @Test
    public void levelIsBuiltFromItsAreaFile() {
        assertEquals(480, level.getBackground().getWidth());
        assertEquals(800, level.getBackground().getHeight());
        assertEquals(208, ball().getRefPixelX());
        Vector scene = ((ScreenLayer) level.getLayer(0)).getItems();
        assertEquals(2, scene.size());
        assertEquals(99, ((Item_Circle) scene.elementAt(0)).getid());
        assertTrue(scene.elementAt(1) instanceof StaticItem);
        // Pixels divide by 16 into blocks: (192, 640) is block [12][40] and (255, 703) is
        // [15][43], and both hold the circle's id 99.
        assertEquals(99, blocks()[192 / 16][640 / 16]);
        assertEquals(99, blocks()[255 / 16][703 / 16]);
        assertEquals(-1, blocks()[0][0]);
        // Tapping (320, 600) opens the taskbar, whose layer then holds 1 + 4 + 4 sprites. The
        // level starts with score 100, time 20000 and 3 plays.
        tap(320, 600);
        assertEquals(1 + 4 + 4, level.getLayer(2).getSize());
        assertEquals(100, level.getScore());
        assertEquals(20000, level.getGameData().getTime());
        assertEquals(3, level.getGameData().getNumberofPlay());
    }

    @Test
    public void itemIsTakenPlacedOnTheGridPickedUpAndReturned() {
        // Taking an item from the taskbar costs 10 points, so the score goes from 100 to 90.
        Item square = Play.take(270);
        assertTrue(square instanceof Item_Square);
        assertEquals(90, level.getScore());
        // Dropped at (125, 300), the square snaps to (96, 272), the corner of block [6][17]. It
        // fills blocks [6][17] to [9][20] with its id 3, while [10][17], just past its right edge,
        // stays -1.
        Play.dropAt(125, 300);
        assertEquals(-1, level.getItemClick());
        assertEquals(96, square.pReal.x);
        assertEquals(272, square.pReal.y);
        assertEquals(3, blocks()[6][17]);
        assertEquals(3, blocks()[9][20]);
        assertEquals(-1, blocks()[10][17]);
        // Picking the square up clears its blocks. Dropping it at the taskbar height of 600
        // removes it from the level's items and brings the score back to 100.
        Play.pickUp(square);
        assertEquals(-1, blocks()[6][17]);
        Play.dropAt(270, 600);
        assertEquals(0, level.getItems().size());
        assertEquals(100, level.getScore());
    }

    @Test
    public void itemDroppedOnATakenSpotGoesBackToTheTaskbar() {
        Item placed = Play.take(270);
        Play.dropAt(125, 300);
        // A second square dropped at (140, 310) would overlap the first one's blocks, so it is
        // refused. Only the first square stays in the list, its blocks keep id 3, and the score
        // stays at 90.
        Play.take(270);
        Play.dropAt(140, 310);
        assertEquals(-1, level.getItemClick());
        assertEquals(1, level.getItems().size());
        assertSame(placed, level.getItems().elementAt(0));
        assertEquals(90, level.getScore());
        assertEquals(3, blocks()[6][17]);
    }

    @Test
    public void dragOnNoItemScrollsEveryLayerWithinTheBackground() {
        Item square = Play.take(270);
        Play.dropAt(125, 300);
        // The press at (200, 400) lands on no item, so the six 50-pixel drags up and left scroll
        // the view instead of moving an item.
        press(200, 400);
        for (int i = 1; i <= 6; i++) drag(200 - 50 * i, 400 - 50 * i);
        release(-100, 100);
        // A step that would pass an edge is undone: 480 - 150 < 360 and 800 - 200 < 640.
        assertEquals(-100, level.getPointBackground().x);
        assertEquals(-150, level.getPointBackground().y);
        // The square's screen position follows the background to 96 - 100, while its pReal map
        // position stays 96. The ball moves on its own frames, hence the wait.
        assertEquals(96 - 100, square.getRefPixelX());
        waitFor(() -> ball().getRefPixelX() == 208 - 100);
        assertEquals(-150, level.getLayer(0).getYScreen());
        assertEquals(96, square.pReal.x);
    }

    @Test
    public void startDrawsTheItemsIntoTheMapAndRunsTheBallAndTheTimer() {
        int top = ball().getRefPixelY();
        // (110, 40) is the start button. Starting sets getStartGame to 1 and draws the scene into
        // map, so (224, 641) is no longer 0 and (100, 784) holds 98. The ball then falls more than
        // 50 pixels while coutertime runs.
        tap(110, 40);
        assertEquals(1, level.getStartGame());
        assertNotEquals(0, level.map.getPoint(224, 641));
        assertEquals(98, level.map.getPoint(100, 784));
        waitFor(() -> ball().getRefPixelY() > top + 50);
        assertTrue(level.coutertime > 0);
    }

    @Test
    public void ballComesToRestOnAPlacedSquare() {
        Play.take(270);
        // The square dropped at (224, 432) sits in the ball's path, so the ball lands on it.
        Play.dropAt(224, 432);
        tap(110, 40);
        waitFor(() -> ball().getRefPixelY() > 300);
        int[] rest = new int[1];
        // The ball counts as at rest when two reads 300 ms apart agree. It must settle at 368,
        // within 2 pixels, and the level stays started.
        waitFor(() -> {
            int y = ball().getRefPixelY();
            sleep(300);
            rest[0] = y;
            return y == ball().getRefPixelY();
        });
        assertEquals(400 - 32, rest[0], 2);
        assertEquals(1, level.getStartGame());
    }

    @Test
    public void pauseStopsTimeAndTheBallUntilResumeAndQuitDropsTheLevel() {
        GameScreen game = (GameScreen) screen();
        tap(110, 40);
        // (40, 40) opens the pause overlay, and while it shows, neither the timer nor the ball
        // moves. (120, 380) resumes. After the overlay is reopened, (240, 380) quits to the menu
        // and drops this GameScreen from the list.
        tap(40, 40);
        MessageScreen pause = Play.overlay(MessagePause.class);
        long time = level.coutertime;
        int y = ball().getRefPixelY();
        sleep(300);
        assertEquals(time, level.coutertime);
        assertEquals(y, ball().getRefPixelY());
        tap(120, 380);
        assertFalse(pause.isActive);
        waitFor(() -> ball().getRefPixelY() != y);
        tap(40, 40);
        Play.overlay(MessagePause.class);
        tap(240, 380);
        waitFor(() -> screen() instanceof MainMenuScreen);
        assertFalse(Game.ExtraClass.globalVariable.screenManager.getScreens().contains(game));
    }

    @Test
    public void interruptionStopsTheLoopAndTheReturnShowsThePause() {
        tap(110, 40);
        // Hiding the canvas clears isActive. After 100 ms for the frame under way to finish,
        // timeNow and the ball must stay still for 300 ms. Showing the canvas again sets isActive
        // and brings up the pause overlay.
        Phone.hide();
        assertFalse(Phone.game().isActive);
        sleep(100);
        long frame = Phone.game().timeNow;
        int y = ball().getRefPixelY();
        sleep(300);
        assertEquals(frame, Phone.game().timeNow);
        assertEquals(y, ball().getRefPixelY());
        Phone.show();
        assertTrue(Phone.game().isActive);
        assertSame(MessagePause.class, Play.overlay(MessagePause.class).getClass());
    }
}

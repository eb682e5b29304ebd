/*
 * Checks game rules directly, without playing a level: the Brenenham line drawing, item blocks on
 * the grid, button clicks, static outlines, ball falling, map bounds and the star rating. The
 * @Before step boots the game so the images and map data that the constructors read are loaded.
 * Small helpers build grids and turn them into "x,y " strings, so one assertEquals can compare a
 * whole set of cells.
 */
package Game.Screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import Game.Phone;
import Game.ExtraClass.ButtonListenner;
import Game.ExtraClass.GameButton;
import Game.ExtraClass.InitMapData;
import Game.ExtraClass.Point;
import Game.ExtraClass.globalVariable;
import Game.Item.Item;
import Game.Item.Item_Square;
import Game.Item.StaticItem;

import org.junit.Before;
import org.junit.Test;

/** The rules the jobs rest on: lines and blocks of the grid, buttons, walls and the rating. */
public class RulesTest {

    @Before
    public void started() {
        // Runs before every test because Item_Square, GameButton and the rating test read images
        // and the map tree from globalVariable and InitMapData, which only exist after the game
        // has started.
        Phone.start();
    }

    /** The cells of a 10x10 grid that hold value, as "x,y " in x-then-y order. */
    private static String cells(int[][] grid, int value) {
        // Scans x in the outer loop, so the string lists cells column by column: a grid with the
        // value at [1][0] and [0][2] gives "0,2 1,0 ". If no cell matches, the result is "".
        String marked = "";
        for (int x = 0; x < grid.length; x++) {
            for (int y = 0; y < grid[x].length; y++) {
                if (grid[x][y] == value) marked += x + "," + y + " ";
            }
        }
        return marked;
    }

    private static String line(int x1, int y1, int x2, int y2) {
        int[][] grid = new int[10][10];
        // Draws with value 7 into a fresh grid, so any 7 found afterwards came from this call.
        // Both end points must lie within 0..9.
        globalVariable.Brenenham(grid, new Point(x1, y1), new Point(x2, y2), 7);
        return cells(grid, 7);
    }

    private static int[][] emptyBlocks(int columns, int rows) {
        // Every cell starts at -1 instead of Java's default 0, and the item test's asserts depend
        // on that starting value.
        int[][] blocks = new int[columns][rows];
        for (int x = 0; x < columns; x++) {
            for (int y = 0; y < rows; y++) blocks[x][y] = -1;
        }
        return blocks;
    }

    @Test
    public void brenenhamMarksEveryCellOfShallowSteepAndReversedLines() {
        // Swapping the end points gives the same cells. The steep line advances one column every
        // two rows, and the anti-diagonal drops one row per column.
        assertEquals("0,0 1,0 2,1 3,1 4,2 ", line(0, 0, 4, 2));
        assertEquals("0,0 1,0 2,1 3,1 4,2 ", line(4, 2, 0, 0));
        assertEquals("0,0 0,1 1,2 1,3 2,4 ", line(0, 0, 2, 4));
        assertEquals("0,0 0,1 1,2 1,3 2,4 ", line(2, 4, 0, 0));
        assertEquals("0,4 1,3 2,2 3,1 4,0 ", line(0, 4, 4, 0));
    }

    @Test
    public void itemBlocksAreSetClearedAndCheckedAndAnItemPastTheLastColumnShiftsBack() {
        int[][] blocks = emptyBlocks(30, 50);
        // The asserts show pixel (32, 48) mapping to column 2, row 3, which is 16 px per block.
        // The square covers a 4x4 block of cells.
        Item square = new Item_Square(globalVariable.iTaskbar[2], 32, 48, 0);
        square.setPosinMapBlock(blocks);
        // Sixteen cells, columns 2 to 5 and rows 3 to 6, each holding 3.
        assertEquals("2,3 2,4 2,5 2,6 3,3 3,4 3,5 3,6 4,3 4,4 4,5 4,6 5,3 5,4 5,5 5,6 ", cells(blocks, 3));
        assertTrue(square.checkFreeLocation(blocks));
        square.removePosinMapBlock(blocks);
        assertEquals("", cells(blocks, 3));
        assertFalse(square.checkFreeLocation(blocks));
        Item pastTheEdge = new Item_Square(globalVariable.iTaskbar[2], 464, 48, 0);
        blocks[25][3] = 1;
        assertFalse(pastTheEdge.checkFreeLocation(blocks));
        // At x 464 (column 29) a four-wide square would run past the 30th column.
        // checkFreeLocation moves it back 48 px to 416, so it covers columns 26 to 29.
        assertEquals(416, pastTheEdge.pReal.x);
        blocks[29][6] = 1;
        assertTrue(pastTheEdge.checkFreeLocation(blocks));
    }

    /** A listener that counts its clicks in clicks[slot]. */
    private static ButtonListenner counting(final int[] clicks, final int slot) {
        // The counter lives in an array slot because the anonymous class can only capture final
        // locals.
        return new ButtonListenner() {
            public void buttonClick(String name) {
                clicks[slot]++;
            }
        };
    }

    @Test
    public void gameButtonFiresOnceForAPressAndReleaseInsideOnlyToTheListenersLeft() {
        final int[] clicks = new int[2];
        // With the button at ref position (10, 10), the asserts show that (70, 70) counts as
        // inside while x 71 and x 5 do not. Both the press and the release must land in the box
        // for a click to fire.
        GameButton button = new GameButton(globalVariable.iBack, 60, 60, "bt", 2);
        button.setRefPixelPosition(10, 10);
        ButtonListenner first = counting(clicks, 0);
        button.addButtonListener(first);
        button.pointerPressed(40, 40);
        button.pointerReleased(70, 70);
        assertEquals(1, clicks[0]);
        button.pointerPressed(40, 40);
        button.pointerReleased(71, 40);
        button.pointerPressed(5, 40);
        button.pointerReleased(40, 40);
        assertEquals(1, clicks[0]);
        button.addButtonListener(counting(clicks, 1));
        // After the swap only clicks[1] grows, so a removed listener is no longer called.
        button.removeButtonListener(first);
        button.pointerPressed(40, 40);
        button.pointerReleased(40, 40);
        assertEquals(1, clicks[0]);
        assertEquals(1, clicks[1]);
        // A hidden button and an inactive button both ignore a full press and release, so
        // clicks[1] stays at 1.
        button.setShow(false);
        button.pointerPressed(40, 40);
        button.pointerReleased(40, 40);
        button.setShow(true);
        button.setActive(false);
        button.pointerPressed(40, 40);
        button.pointerReleased(40, 40);
        assertEquals(1, clicks[1]);
    }

    @Test
    public void staticItemDrawsAnOpenOrAClosedOutlineWithTheAnglesOfItsEdges() {
        Point[] square = {new Point(1, 1), new Point(8, 1), new Point(8, 8), new Point(1, 8)};
        int[][] open = new int[10][10];
        new StaticItem(98, 500, square, false).DrawtoMap(open);
        int[][] closed = new int[10][10];
        new StaticItem(98, 500, square, true).DrawtoMap(closed);
        // Cells on horizontal edges hold the plain value 98, and the vertical edge holds 90 * 1000
        // + 98. The open outline skips the edge from the last point back to the first, so (1, 4)
        // stays 0 until closed is true.
        assertEquals(98, open[4][1]);
        assertEquals(90098, open[8][4]);
        assertEquals(98, open[4][8]);
        assertEquals(0, open[1][4]);
        assertEquals(90098, closed[1][4]);
        int[][] slopes = new int[10][10];
        Point[] roof = {new Point(1, 5), new Point(5, 1), new Point(9, 5)};
        new StaticItem(98, 500, roof, false).DrawtoMap(slopes);
        // The rising edge of the roof gives 45 * 1000 + 98 and the falling edge gives 135 * 1000 +
        // 98.
        assertEquals(45098, slopes[3][3]);
        assertEquals(135098, slopes[7][3]);
    }

    @Test
    public void ballGainsSpeedEveryFrameItFallsAlsoAfterStartingToRollOnAFlatSurface() throws Exception {
        Ball ball = new Ball(480, 800, 25, new Map(480, 800), new Point(0, 100), new Point());
        ball.setPause(false);
        // 25 frames of 1/25 s under g = 200: the steps 2 * v / f + g / f^2 add up to 200 px.
        for (int i = 0; i < 25; i++) ball.advance(0);
        // Starting from y 100 and falling 200 px gives 300. A tolerance of 1 allows for rounding
        // in the per-frame steps.
        assertEquals(300, ball.getRefPixelY(), 1);
        ball.setRoll(0, 90, 98);
        for (int i = 0; i < 25; i++) ball.advance(0);
        // After setRoll the ball still moves more than 100 px in the next 25 frames, so rolling
        // does not stop it from speeding up.
        assertTrue(ball.getRefPixelY() > 400);
    }

    @Test
    public void mapReadsZeroAndIgnoresWritesOutsideTheGrid() {
        Map map = new Map(10, 10);
        // Writes at x -1, x 10 and y 10 fall outside the 10x10 grid and are dropped. Only the
        // write at (3, 3) is stored.
        map.setPoint(-1, 3, 5);
        map.setPoint(10, 3, 5);
        map.setPoint(3, 10, 5);
        map.setPoint(3, 3, 7);
        assertEquals(0, map.getPoint(-1, 3));
        assertEquals(0, map.getPoint(3, 10));
        assertEquals(7, map.getPoint(3, 3));
        map.resetMap();
        assertEquals(0, map.getPoint(3, 3));
    }

    @Test
    public void winnerRatesTheLevelByLv1AndLv2() {
        GameScreen level = new GameScreen(101);
        level.start(true);
        // Score-to-star pairs: 100 gives 3 stars, 99 and 80 give 2, and 79 gives 1. So the
        // cut-offs lie between 99 and 100 and between 79 and 80.
        int[][] scoreAndStars = {{100, 3}, {99, 2}, {80, 2}, {79, 1}};
        for (int i = 0; i < scoreAndStars.length; i++) {
            level.gameManager.setScore(scoreAndStars[i][0]);
            MessageScreen winner = new MessageWinner(level, 101);
            // Each score gets a fresh winner overlay. The test waits for it to become active
            // before reading the saved state for level 101.
            Phone.waitFor(() -> winner.isActive);
            assertEquals(scoreAndStars[i][1], InitMapData.FindData(101).getState());
        }
    }
}

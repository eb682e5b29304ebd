/*
 * Checks grid tools and helpers that no screen calls: line drawing with angles, printing the map,
 * VatThe clamping and drawing, the fixed map tree, and MenuItem hit tests and screen switching.
 * Each test starts from the main menu through Play.toMenu.
 */
package Game.Screen;

import static Game.Phone.screen;
import static Game.Phone.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import Game.ExtraClass.InitMapData;
import Game.ExtraClass.MapData;
import Game.ExtraClass.globalVariable;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Before;
import org.junit.Test;

/** The grid tools and helpers that no screen calls: each as its code says. */
public class ToolsTest {

    @Before
    public void atMenu() {
        Play.toMenu();
    }

    @Test
    public void drawLineForObjectMarksTheLineWithItsAngleAndPrintMapPrintsEveryRow() {
        Map map = new Map(20, 12);
        map.DrawLineForObject(12, 10, 2, 10, 3);
        map.DrawLineForObject(5, 2, 5, 8, 4);
        map.DrawLineForObject(12, 4, 12, 10, 4);
        // Between the end points the horizontal line leaves the plain value 3. The end cell (2,
        // 10) and the cell (12, 10) it shares with the vertical line hold larger coded values, and
        // the vertical line's middle holds 90 * 1000 + 4.
        assertEquals(3, map.getPoint(7, 10));
        assertEquals(3, map.getPoint(11, 10));
        assertEquals(45003, map.getPoint(2, 10));
        assertEquals(112504, map.getPoint(12, 10));
        assertEquals(90004, map.getPoint(5, 5));
        assertEquals(0, map.getPoint(6, 5));
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        // Stdout is captured and restored in finally, so a failing printMap does not leave later
        // tests writing into the buffer.
        System.setOut(new PrintStream(printed));
        try {
            map.printMap();
        } finally {
            System.setOut(out);
        }
        String[] rows = printed.toString().split("\n");
        // printMap prints one line per row: 12 for a grid 12 high. Row 10 starts with the two
        // empty cells, then the coded end cell, then the 3s.
        assertEquals(12, rows.length);
        assertTrue(rows[10].startsWith("0 0 45003 3 3 "));
    }

    @Test
    public void vatTheStaysInsideTheScreenAndDrawsItsLines() throws Exception {
        Map map = new Map(240, 320);
        VatThe vatThe = new VatThe(map, 240, 320);
        vatThe.setPosition(100, 300);
        // Here y 300 is pulled back to 270, and x ends at 0 after both calls, as the asserts
        // require.
        assertEquals(0, vatThe.getRefPixelX());
        assertEquals(270, vatThe.getRefPixelY());
        vatThe.setPosition(10, 100);
        assertEquals(0, vatThe.getRefPixelX());
        assertEquals(100, vatThe.getRefPixelY());
        // After the second placement, the cells (120, 125) and (85, 200) are non-zero, which shows
        // VatThe drew its lines into the map.
        assertTrue(map.getPoint(120, 125) != 0);
        assertTrue(map.getPoint(85, 200) != 0);
    }

    @Test
    public void staticInitBuildsTheFixedMapTree() {
        // StaticInit replaces InitMapData.root, so the loaded tree is saved here and put back in
        // finally for later tests.
        MapData loaded = InitMapData.root;
        InitMapData.StaticInit();
        try {
            assertEquals(1, InitMapData.root.getChild().length);
            MapData kingdom = InitMapData.FindData(1);
            assertEquals("Kingdom 1", kingdom.getName());
            assertEquals(2, kingdom.getChild().length);
            assertEquals(98, InitMapData.FindData(2).getCoordinate().x);
        } finally {
            InitMapData.root = loaded;
        }
    }

    @Test
    public void menuItemIsHitInsideItsBoxAndSwitchesScreenOnAThread() {
        AbstractScreen menu = screen();
        MenuItem item = new MenuItem(menu, 3, globalVariable.iBack, 60, 60, false, false, 10, 10);
        // This is the same box as GameButton: x 71 misses and (70, 70) hits. A hit sets state to
        // 1.
        assertFalse(item.check(71, 40));
        assertTrue(item.check(70, 70));
        assertEquals(1, item.getState());
        item.start();
        // start switches the screen on another thread, so the test waits and then sees state reset
        // to 0. A MenuItem with code 1 then returns to the menu.
        waitFor(() -> screen() instanceof MapWorldScreen);
        assertEquals(0, item.getState());
        new MenuItem(screen(), 1, globalVariable.iBack, 60, 60, false, false, 10, 10).start();
        waitFor(() -> screen() == menu);
    }
}

/*
 * Writes the outline of the sprite box into a pixel map: horizontal edges as id, vertical ones as
 * 90000 + id, and the corners as 45° or 135° values in the same angle-times-1000 encoding.
 */
package Game.Item;

import Game.ExtraClass.Point;

import javax.microedition.lcdui.Image;

public class Item_Square extends Item {

    public Item_Square(Image image, int x, int y, int rotate) {
        super(image, x, y, rotate);
        id = 3;
        cost = 10;
    }

    public Item_Square(int id, Image image, int x, int y, int rotate) {
        super(image, x, y, rotate);
        this.id = id;
        cost = 10;
    }

    @Override
    public void advance(long timenow) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public boolean pointerPressed(int x, int y) {
        return false;
    }

    @Override
    public boolean pointerDragged(int x, int y) {
        return false;
    }

    @Override
    public boolean pointerReleased(int[][] mapBlock, int x, int y) {
        // Same test as Item_Circle: any cell but -1 at (x, y) counts as taken.
        if (mapBlock[x][y] != -1) {
            return true;
        }
        return false;
    }

    @Override
    public void DrawtoMap(int[][] map) {
        Point pStart = new Point(pReal.x, pReal.y);
        
        // Undoes the shift UpdateState adds to pReal.x for TRANS_ROT90, so the outline starts at
        // the sprite's left edge again.
        if (rotate == TRANS_ROT90)
            pStart.x -= getWidth();
        
        // width and height are the last pixel column and row, and both loops include them.
        int width = pStart.x + getWidth()-1, height = pStart.y + getHeight()-1;            
        for (int i = pStart.x; i <= width; i++) {
            map[i][pStart.y] = id;
            map[i][height] = id;
        }
        int value = 90000 + id;
        for (int i = pStart.y; i <= height; i++) {
            map[pStart.x][i] = value;
            map[width][i] = value;
        }
        // Corners are written last, so they override the edges: 45000 at top-left and
        // bottom-right, 135000 at the other two.
        map[pStart.x][pStart.y] = 45000 + id;
        map[width][height] = 45000 + id;
        map[width][pStart.y] = 135000 + id;
        map[pStart.x][height] = 135000 + id;

    }
}

/*
 * Writes a right-triangle outline into a pixel map. The bottom edge gets id and the left edge
 * 90000 + id. The hypotenuse runs from the top-left to the bottom-right pixel and is drawn through
 * globalVariable.Brenenham.
 */
package Game.Item;

import Game.ExtraClass.Point;
import Game.ExtraClass.globalVariable;

import javax.microedition.lcdui.Image;

public class Item_Triangle extends Item{

    public Item_Triangle(Image image, int x, int y, int rotate) {
        super(image, x, y,rotate);
        id = 2;
        cost = 25;
    }
    public Item_Triangle(int id,Image image, int x, int y,int rotate) {
        super(image, x, y,rotate);
        this.id = id;
        cost = 25;        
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
        return false;
    }

    @Override
    public void DrawtoMap(int[][] map) {
        Point pNew = new Point(pReal.x, pReal.y);
        int width = pNew.x + getWidth() - 1, height = pNew.y + getHeight() - 1;
        for (int i = pNew.x; i <= width; i++) {
            map[i][height] = id;
        }
        int value = 90000 + id;
        for (int i = pNew.y; i <= height; i++) {
            map[pNew.x][i] = value;
        }        
        // The hypotenuse value stays 150000 + id whatever the sprite's width and height.
        globalVariable.Brenenham(map, new Point(pNew.x, pNew.y), new Point(width, height), 150000 + id);
        // Corners are set last and override the edges: 30000 at the top, 135000 at the
        // bottom-left, 75000 at the bottom-right.
        map[pNew.x][pNew.y] = 30000 + id;
        map[pNew.x][height] = 135000 + id;
        map[width][height] = 75000 + id;
    }
    
}

/*
 * Writes a circular outline into a pixel map with the midpoint circle algorithm, centred on the
 * sprite with radius half its width minus one. circle walks one octant, and plot8points and
 * plot4points mirror each step into the other seven. Every pixel gets anglePoint's value: the
 * tangent's angle in tenths of a degree times 100, plus id, so 90° becomes 90000 + id.
 */
package Game.Item;

import Game.ExtraClass.mMath;

import javax.microedition.lcdui.Image;

public class Item_Circle extends Item {

    public Item_Circle(Image image, int x, int y, int rotate) {
        super(image, x, y, rotate);
        id = 1;
        cost = 15;
    }

    public Item_Circle(int id, Image image, int x, int y, int rotate) {
        super(image, x, y, rotate);
        this.id = id;
        cost = 15;
    }

    public void advance(long timenow) {
    }

    public boolean pointerPressed(int x, int y) {
        return false;
    }

    public boolean pointerDragged(int x, int y) {
        return false;
    }

    public boolean pointerReleased(int map[][], int x, int y) {
        // x and y index the map directly; any value but -1 counts as taken.
        if (map[x][y] != -1) {
            return true;
        }
        return false;
    }

    void plot4points(int[][] map, int cx, int cy, int x, int y, int id) {
        map[cx + x][cy + y] = anglePoint(cx + x, cy + y, id);            // x + y
        // Skipping the mirror when x or y is 0 keeps the same pixel from being written twice.
        if (x != 0) {
            map[cx - x][cy + y] = anglePoint(cx - x, cy + y, id);        // -x + y
        }
        if (y != 0) {
            map[cx + x][cy - y] = anglePoint(cx + x, cy - y, id);        // x - y
        }
        if (x != 0 && y != 0) {
            map[cx - x][cy - y] = anglePoint(cx - x, cy - y, id);        // -x -y
        }

    }

    void plot8points(int[][] map, int cx, int cy, int x, int y, int id) {
        plot4points(map, cx, cy, x, y, id);
        if (x != y) {
            plot4points(map, cx, cy, y, x, id);
        }
    }

    /**
     * With radius 1 the loop plots (1, 0) once, error reaches 0, x drops to 0 and the loop stops,
     * leaving the four points at distance 1.
     */
    void circle(int[][] map, int cx, int cy, int radius, int id) {
        int error = -radius;
        int x = radius;
        int y = 0;
        while (x >= y) {

            plot8points(map, cx, cy, x, y, id);

            error += y;
            ++y;
            error += y;

            if (error >= 0) {
                --x;
                error -= x;
                error -= x;
            }
        }
    }

    int anglePoint(int x, int y, int id) {
        int xcenter = pReal.x + getWidth() / 2;
        int ycenter = pReal.y + getHeight() / 2;
        // An id of 0 writes 0 on every outline pixel, which is how cleartoMap erases.
        if (id == 0) {
            return 0;
        }
        // cung phan tu 2,4 du dung ve
        if (xcenter == x) {
            return id;
        }

        // cung phan tu 1,3 du dung ve
        if (ycenter == y) {
            return 90000 + id;
        }

        // The angle is taken with y pointing up, and a negative result is raised by 180°.
        int angle = mMath.getInt(Math.toDegrees(mMath.atan((1.0f * (x - xcenter) / (y - ycenter)))) * 10) * 100 + id;
        if (angle < 0) {
            angle += 180000;
        }
        return angle;
    }

    @Override
    public void DrawtoMap(int[][] map) {
        // A sprite 40 wide gives radius 19, which keeps the outline inside the image.
        circle(map, pReal.x + getWidth() / 2, pReal.y + getHeight() / 2, getWidth() / 2 - 1, id);
    }

    @Override
    public void cleartoMap(int[][] map) {
        circle(map, pReal.x + getWidth() / 2, pReal.y + getHeight() / 2, getWidth() / 2 - 1, 0);
    }
}

/*
 * Writes into a pixel map an arc of a radius-260 circle centred at pReal - (56, 193), cut by
 * inSepment to the sprite's box, plus straight edges along that box. circle, plot8points and
 * plot4points follow the same midpoint scheme as Item_Circle, but without an id argument.
 * anglePoint encodes each arc pixel's tangent angle relative to that fixed centre.
 */
package Game.Item;

import Game.ExtraClass.Point;
import Game.ExtraClass.mMath;

import javax.microedition.lcdui.Image;

public class Item_SemiCircle extends Item{

    public Item_SemiCircle(Image image, int x, int y, int rotate) {
        super(image, x, y, rotate);
        id = 4;
        cost =20;
    }
     public Item_SemiCircle(int id,Image image, int x, int y,int rotate) {
        super(image, x, y, rotate);
        this.id = id;
        cost = 20;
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
        
        Point pNew = new Point(pReal.x,pReal.y);        
        // width and height are pNew plus the full size, so the bottom row and right column written
        // below lie at pReal + size, the same limit inSepment allows.
        int width = pNew.x + getWidth(), height = pNew.y + getHeight();
        circle(map, pNew.x - 56, pNew.y - 193, 260);
        
        // The bottom edge spans the whole width; the top edge is drawn only right of column pNew.x
        // + 117.
        for (int i = pNew.x; i<width; i++){
            map[i][height]= id;
            if (i > pNew.x + 117)
                map[i][pNew.y] = id;
        }        
        // Vertical edges carry 90000 + id; the left one is drawn only below row pNew.y + 61.
        for (int i = pNew.y; i<height; i++){
            map[width][i]= 90000+id;
            if (i > pNew.y + 61)
                map[pNew.x][i] = 90000+id;
        }  
        // Corner values come after the edges and override them.
        map[width][height] = 45000 + id;
        map[pNew.x][height] = 135000 +id;
        map[width][pNew.y] = 135000 + id;
        // The ends of the partial top and left edges get 45000 plus half the arc value computed at
        // that point.
        map[pNew.x +117][pNew.y] = 45000 + anglePoint(pNew.x +117, pNew.y)/2;
        
        map[pNew.x][pNew.y +61] = 45000 + anglePoint(pNew.x, pNew.y+61)/2;
          
    }
    
    /**
     * Same encoding as Item_Circle.anglePoint, but measured from the arc's centre, and with no id
     * 0 case.
     */
    int anglePoint(int x, int y){
        int xcenter = pReal.x-56;
        int ycenter = pReal.y-193; 
        // cung phan tu 2,4 du dung ve
        if (xcenter == x)
            return id; 
        
        // cung phan tu 1,3 du dung ve
        if (ycenter == y)
            return 90000+id;
        
        int angle = mMath.getInt(Math.toDegrees(mMath.atan((1.0f*(x - xcenter) / (y - ycenter)))) * 10) * 100 +id;
        if (angle < 0 )
            angle += 180000;
        return angle;
    }
    
    boolean inSepment(int x, int y){
        // Inclusive bounds, matching the edges drawn at pReal + size.
        if (x >= pReal.x && x <= pReal.x + getWidth() && y >= pReal.y && y <= pReal.y + getHeight())
            return true;
        return false;
    }
    void plot4points(int[][] map, int cx, int cy, int x, int y) {
        // Only points inside the box are written, which cuts the full circle down to the part
        // within the sprite.
        if (inSepment(cx + x , cy + y ))
            map[cx + x][cy + y] = anglePoint(cx + x, cy + y);            // x + y
        if (x != 0 && inSepment(cx - x , cy + y ))
            map[cx - x][cy + y] = anglePoint(cx - x, cy + y);        // -x + y
        if (y != 0 && inSepment(cx + x , cy - y ))
            map[cx + x][cy - y] = anglePoint(cx + x, cy - y);        // x - y
        if (x != 0 && y != 0 && inSepment(cx - x , cy - y ))
            map[cx - x][cy - y] = anglePoint(cx - x, cy - y);        // -x -y
    }

    void plot8points(int[][] map, int cx, int cy, int x, int y) {
        plot4points(map, cx, cy, x, y);
        if (x != y) plot4points(map, cx, cy, y, x);
    }

    /**
     * Visits every octant point of the circle, including those inSepment then rejects.
     */
    void circle(int[][] map, int cx, int cy, int radius) {
        int error = -radius;
        int x = radius;
        int y = 0;
        while (x >= y) {       
            plot8points(map, cx, cy, x, y);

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
    
}

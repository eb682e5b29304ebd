/*
 * Holds a fixed shape given as a list of vertices and draws it into a pixel map as straight edges
 * between consecutive vertices. type true closes the shape with an edge from the last vertex back
 * to the first; false leaves it open. DrawtoMap computes each edge's value and passes it with the
 * edge's endpoints to globalVariable.Brenenham.
 */
package Game.Item;

import Game.ExtraClass.Point;
import Game.ExtraClass.globalVariable;
import Game.ExtraClass.mMath;

public class StaticItem {

    int id;
    Point pVertex[];
    int donay;
    boolean type;

    public StaticItem(int id, int donay, Point pvertex[], boolean type) {
        this.id = id;
        this.donay = donay;
        // The caller's array itself is stored, so later changes to it show up in DrawtoMap.
        this.pVertex = pvertex;
        this.type = type;
    }

    public void setDoNay(int donay) {
        this.donay = donay;
    }

    public void setVertex(Point pvertex[]) {
        this.pVertex = pvertex;
    }

    public void setType(boolean type) {
        this.type = type;
    }

    public int getDoNay() {
        return donay;
    }

    public Point[] getVertex() {
        return pVertex;
    }

    public boolean getType() {
        return type;
    }
    
    public void DrawtoMap(int[][] map) {
        for (int i=0; i < pVertex.length; i++)
        {
            // With three vertices the edges are 0-1, 1-2 and, only when type is true, 2-0; an
            // empty array draws nothing.
            int v1 = i, v2 = i + 1;
            if (v2 >= pVertex.length)
                v2 = 0;
            if ( (type == false) && (v2 == 0) )
                    break;
            int value = id;
            // Vertical edges get 90000 + id and horizontal edges id; any other edge gets its angle
            // with y pointing up, as the ball and Map.DrawLineForObject take it, wrapped to 0..180.
            // From (0,10) to (10,0) gives 45000 + id, from (0,0) to (10,10) 135000 + id.
            if (pVertex[v1].x == pVertex[v2].x){
                value = 90000 + id;
            }
            else 
                if (pVertex[v1].y == pVertex[v2].y){
                    value = id;
                }else
                   value = mMath.getInt(Math.toDegrees(mMath.atan(1.0 * (pVertex[v1].y - pVertex[v2].y) / (pVertex[v2].x - pVertex[v1].x))) * 10) * 100 + id;
            if (value < 0) value += 180000;
            globalVariable.Brenenham(map, pVertex[v1], pVertex[v2], value);
        }        
    }
}

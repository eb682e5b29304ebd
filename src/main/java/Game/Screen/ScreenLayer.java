/*
 * Holds the level's fixed objects. Some are painted by this layer and some are only written into
 * the collision map. The items vector collects the game data's static objects, placed items and
 * hidden objects, and DrawtoMap copies all of them into a map array. The removeTargetObject method
 * takes the target circle out of the map, the layer and the vector at once.
 */
package Game.Screen;

import Game.ExtraClass.Point;
import Game.Item.Item;
import Game.Item.Item_Circle;
import Game.Item.StaticItem;

import java.util.Vector;

public class ScreenLayer extends AbstractLayer
{
    int width,height;
    Vector items;

    public ScreenLayer(GameManager manager,int width,int height)
    {
        super(manager,new Point(0,0));
        this.width=width;
        this.height=height;               
        items = new Vector();
        pReal = new Point(0, 0);
        pBackground = manager.getPointBackground();
        pScreen = new Point(0, 0);
    }

    /**
     * Adds the game data's static objects to whatever items already holds. pScreen then refers to
     * the very same Point object the manager returned, so changes to that object move this layer
     * too.
     */
    public void clear()
    {
        for(int i=0;i<manager.getGameData().getStaticObject().length;i++)
        {            
            items.addElement(manager.getGameData().getStaticObject()[i]);
        }
        pReal = new Point(0, 0);
        pBackground = manager.getPointBackground();
        pScreen = pBackground;
    }

    public void setPositionBackground(Point pBackground)
    {
        // The argument is copied before being assigned, so the layer no longer shares the caller's
        // object.
        pBackground = new Point(pBackground.x, pBackground.y);
        this.pScreen = pBackground;        
    }

    public void setItems(Item[] static_items)
    {
        for ( int i=0;i<static_items.length;i++ )
        {
            items.addElement (static_items[i]);
            // Each item marks its cells in the manager's grid and is appended to the layer for
            // painting.
            static_items[i].setPosinMapBlock(manager.mapBlock);
            append(static_items[i]);
        }
    }

    /**
     * These items are only added to the vector, not appended to the layer, so they reach DrawtoMap
     * but are not painted by this layer.
     */
    public void setHideObject(StaticItem []item)
    {
        for ( int i=0;i<item.length;i++ )
        {
            items.addElement(item[i]);
        }
    }

    // removes the first circle item with id 99 (the target)
    public void removeTargetObject(){
        // Stops after the first match, so only one target is removed per call. Its cells are
        // cleared from the live map data before it leaves the layer and the vector.
        for ( int i=0;i<items.size();i++ )
        {
            if((items.elementAt(i) instanceof Item_Circle) && ((Item_Circle)items.elementAt(i)).getid()==99)
            {                
                ((Item_Circle)items.elementAt(i)).cleartoMap(manager.map.getMapData());
                this.remove((Item_Circle)items.elementAt(i));
                items.removeElement(items.elementAt(i));
                break;
            }
        }
    }

    public Vector getItems()
    {
        return items;
    }

    public void setItems(Vector items)
    {
        this.items = items;
    }

    /**
     * Dispatches by type; elements that are neither Item nor StaticItem are skipped.
     */
    public void DrawtoMap(int[][] map)
    {
        for(int i=0;i<items.size();i++)
        {
                if (items.elementAt (i) instanceof Item)
                         ((Item) items.elementAt (i)).DrawtoMap (map);
                else if (items.elementAt (i) instanceof StaticItem)
                         ((StaticItem) items.elementAt (i)).DrawtoMap (map);
        }
    }
}

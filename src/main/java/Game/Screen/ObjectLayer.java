/*
 * Holds the movable items placed on the play field and turns touch input into a long-press
 * pick-up, a drag and a drop. pointerPressed only records which item is under the finger; Update
 * turns a one-second hold into a pick-up by storing that index in the manager, freeing the item's
 * cells in the shared mapBlock grid and swapping its image. pointerDragged and pointerReleased
 * then act on the manager's index, so the manager's selected-item index is the state all handlers
 * share. Every handler does nothing while manager.startGame is non-zero.
 */
package Game.Screen;

import Game.ExtraClass.Point;
import Game.ExtraClass.SoundPlayer;
import Game.ExtraClass.globalVariable;
import Game.ExtraClass.mMath;
import Game.Item.Item;

import java.util.Vector;

import javax.microedition.lcdui.Image;

public class ObjectLayer extends AbstractLayer 
{
    /**
     * Index positions in this vector are what itemClicking and the manager's selected index refer
     * to, so removing an element shifts the items after it.
     */
    private Vector items;
    /**
     * Index of the item under the pointer since the last press, or -1; it is only a candidate
     * until Update promotes it to the manager's selection.
     */
    int itemClicking;
    int width,height;

    /**
     * Grid shared with the manager, taken once at construction; items clear and write their cells
     * in it when picked up or dropped back.
     */
    int [][] mapBlock;
    public ObjectLayer(GameManager manager,int width,int height)
    {
        super(manager,new Point(0,0));
        items = new Vector();
        itemClicking = -1;
        this.width=width;
        this.height=height;
        mapBlock = manager.getMapBlock();        
    }

    public Vector getItem(){
        return items;
    }    

     public void clear(){
        itemClicking = -1;
    }

    /**
     * The loop does not stop at the first hit, so when items overlap the one with the highest
     * index wins. Always returns false.
     */
    public boolean pointerPressed(int x, int y) 
    {
        if(manager.startGame !=0) {
            return false;
        }
        itemClicking=-1;
        for(int i =0;i<items.size();i++)
            {
               if(((Item)(items.elementAt(i))).CheckPoint(x, y)){
                   itemClicking = i;
               }
           }
        return false;
    }

    /**
     * A value of 0 means no hold is being timed; the first Update tick after a press stores its
     * time here.
     */
    long timerstart = 0;
    long timeend=0;
    /**
     * Example: a press seen at tick 5000 sets timerstart to 5000, and the tick at 6000 gives 6000
     * - 5000 = 1000, so the item is picked up. After that the manager's index is no longer -1, so
     * the else branch resets timerstart to 0.
     */
    public void Update(long miliscond){

        if(manager.startGame !=0) {
            return;
        }
        
        timeend = miliscond;        

        // an item held for one second gets picked up
        if (itemClicking != -1 && manager.getItemClick()==-1)
        {
                if (timerstart == 0)
                    timerstart = miliscond;                
                if (timeend - timerstart >= 1000) {                      
                        manager.setItemClick(itemClicking);
                        // Reads the item back through the manager's index, which was just set to
                        // itemClicking.
                        Item item = (Item) items.elementAt(manager.getItemClick());                        
                        // Frees the item's grid cells before it moves, so a later drop check does
                        // not see its own old cells as taken.
                        item.removePosinMapBlock(mapBlock);
                        changeSizeItem(item, Taskbar);
                    }
       }
        else timerstart = 0;
    }

    public boolean pointerDragged(int x, int y)
    {
        if (manager.startGame != 0) {
            return false;
        }

        if (manager.getItemClick() != -1 )
         {
            Item item = ((Item) items.elementAt(manager.getItemClick()));
            
            // Subtracting half the size keeps the item centred on the pointer instead of hanging
            // from its top-left corner.
            item.SetPositionScreen(x - item.getWidth()/2, y - item.getHeight()/2);            
            return true;
       }
        return false;
    }

    public boolean pointerReleased(int x, int y)
    {
        if (manager.startGame != 0) {
            return false;
        }
        if(manager.getItemClick()!=-1 )
            {
               Item item;
               item = ((Item)(items.elementAt(manager.getItemClick())));
               item.SetPositionScreen(x - item.getWidth()/2, y - item.getHeight()/2);
               // The position is snapped and clamped here before the grid check, so the check uses
               // the final resting place.
               changeSizeItem(item, AppearUp);
                
                if(item.checkFreeLocation(mapBlock))
                {
                    // Layer 2 of the manager is cast to the taskbar layer; the item's id goes back
                    // to the taskbar count, and its cost is added to the score.
                    TaskBarLayer tbLayer = (TaskBarLayer) manager.getLayer(2);
                    tbLayer.IncreaseItem(item.getid());                                     
                    remove(item);
                    // Done after remove(item) so the object is taken out of the layer before its
                    // index entry is dropped.
                    items.removeElementAt(manager.getItemClick());                    
                    tbLayer.Refresh();
                    manager.setScore(manager.getScore()+item.getCost());
                    
                }
                else
                {
                    // In the other branch the item stays on the field, and its cells are written
                    // back into the grid.
                    SoundPlayer.playSong(1,1);
                    item.setPosinMapBlock(mapBlock);
                }
            }
        // Reset after any removal because the stored index may now point at a different item.
        itemClicking=-1;               
        return false;
    }

    static final int AppearUp=0;
    static final int Taskbar=1;

    /*
     changeTypeItem =1 : dang item o tasbar thi to
     changeTypeItem =0 : dang item o music thi nho
     */
    private void changeSizeItem(Item item,int changeTypeItem)
    {                
        remove(item);
        int x =0,y=0;
        Image image=null;
        if(changeTypeItem==AppearUp){//o taskbar              
              // Ids start at 1, so id - 1 is the array slot.
              image=globalVariable.iTaskbar[item.getid()-1];
              x=(mMath.round(item.getRefPixelX()+item.getWidth()/2-image.getWidth()/2,GameManager.sizeBlock));
              y=(mMath.round(item.getRefPixelY()+item.getHeight()/2-image.getHeight()/2,GameManager.sizeBlock));              

              if(x<0) {x=0;  }
              if(x+image.getWidth()>width)x=width-image.getWidth();

              if(y<0) {y=0;  }
              if(y+image.getHeight()>height)y=height-image.getHeight();
        }
        else // o tren music
        {        
              image=globalVariable.iItem[item.getid() - 1];
              x=item.getRefPixelX()+item.getWidth()/2-image.getWidth()/2;
              y=item.getRefPixelY()+item.getHeight()/2-image.getHeight()/2;
        }
        item.SetPositionScreen(x,y);
        item.setImage(image,image.getWidth(),image.getHeight());

        append(item);
    }

     // re-appends the item to the layer, removing it first if already present
      public void updateLayer(int itemIndex)  {   
            // A failed removal is ignored, so this also works for an item that is not yet in the
            // layer.
            try
            {
                remove((Item)items.elementAt(itemIndex));
            }catch(Exception e){
            };
            append((Item) items.elementAt(itemIndex));
                      
     }

     public void removeLayer(int itemIndex){                                
            remove((Item)items.elementAt(itemIndex));   
     }
    
     public void setPositionBackground(Point pBackground){        
        // Copying the point means later changes to the caller's object do not move this layer.
        pBackground = new Point(pBackground.x,pBackground.y);
        // Stores the layer's real position as the screen position minus the background offset,
        // then gives the same offset to every item.
        this.pReal.x = this.pScreen.x - pBackground.x;
        this.pReal.y = this.pScreen.y - pBackground.y;        
        for(int j=0;j<items.size();j++)
        {
            ((Item)(items.elementAt(j))).SetPositionBackground(pBackground.x, pBackground.y);
        }
    }

     /**
      * Each item writes its own cells into the given map, in vector order.
      */
     public void DrawtoMap(int[][] map)
    {
        for(int i = 0;i<items.size();i++)
        {
            ((Item)items.elementAt(i)).DrawtoMap(map);
        }
    }
}

/*
 * Implements a tray along the bottom of the screen that holds stock counts of placeable shapes and
 * lets the player move shapes between the tray and the play field. A two-frame icon switches the
 * tray between closed (state 0, icon at the right edge, slots removed) and open (state 1, icon at
 * the left edge, slots and count digits appended). Pressing a slot that has stock records
 * itemClicking, and Update spawns a matching Item after a 300 ms hold, charges its cost and
 * selects it. Releasing a selected item near its slot refunds it. Dragging inside the open tray
 * scrolls it sideways by shifting the layer's screen offset.
 */
package Game.Screen;

import Game.ExtraClass.DynamicItem;
import Game.ExtraClass.Point;
import Game.ExtraClass.SoundPlayer;
import Game.ExtraClass.globalVariable;
import Game.Item.Item;
import Game.Item.Item_Circle;
import Game.Item.Item_SemiCircle;
import Game.Item.Item_Square;
import Game.Item.Item_Triangle;

import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public class TaskBarLayer extends AbstractLayer{
    
    GameManager manager;
    /**
     * 0 while closed and 1 while open; every pointer handler and pushAll check it before showing
     * or using the slots.
     */
    int state;
    int height;
    /**
     * Both icon points are screen positions: the code subtracts getXScreen() when placing the
     * icon, so the icon stays at that screen spot after the tray has scrolled.
     */
    Point pImage_hide;
    Point pImage_show;
    Point pPosition;
    int frameWidth;
    int frameHeight;
    /**
     * Index into items of the slot pressed with stock, or -1. pointerPressed sets it, drag and
     * release clear it, and Update reads it to time the hold.
     */
    int itemClicking;
    
    Sprite iconTaskBar;
    TaskbarItem[] items;
    
    boolean clickinTaskbar;
    
    public TaskBarLayer(GameManager manager,Image taskbaricon,DynamicItem[] listitem){
        
        // The layer's top sits icon height + 10 above the screen bottom; for example, a
        // 30-pixel-high icon on a 320-pixel screen puts it at y 290.
        super(manager,new Point(0,globalVariable.Height-  (taskbaricon.getHeight() + 10)));
        // The icon image holds two frames side by side: frame 0 is shown while closed and frame 1
        // while open.
        this.frameWidth = taskbaricon.getWidth()/2;
        this.frameHeight = taskbaricon.getHeight();
        // This height is the touch band for every pointer handler: only a y greater than Height -
        // height counts as a touch on the tray.
        this.height = frameHeight+20;
        this.state =0;
        this.pImage_hide = new Point(0,10);
        this.pImage_show = new Point(globalVariable.Width-frameWidth,10);
        this.manager = manager;
        
        this.iconTaskBar = new Sprite(taskbaricon,frameWidth,frameHeight);
        this.iconTaskBar.setPosition(pImage_show.x,pImage_show.y);
       
        
        items = new TaskbarItem[listitem.length];
        // Slots start just right of the icon and are 10 pixels apart; with frameWidth 40 and
        // 24-pixel slot images they sit at x 50, 84, 118 and so on, each centred vertically in the
        // band.
        int separe = frameWidth+10;
        for (int i =0;i<items.length;i++){
            // Slot images are indexed by id - 1, so ids start at 1.
            items[i] = new TaskbarItem(this,listitem[i].id,globalVariable.iTaskbar[listitem[i].id-1],listitem[i].counter);
            items[i].setPosition(separe,(height/2)-(globalVariable.iTaskbar[listitem[i].id-1].getHeight()/2));
            separe += (globalVariable.iTaskbar[listitem[i].id-1].getWidth()+10);
        }
        
        this.itemClicking = -1;
        // Only the icon is appended here; the slots are appended by pushAll once the tray opens.
        this.append(iconTaskBar);
    }
    
    public void clear()
    {
        this.state =0;
        this.iconTaskBar.setFrame(0);
        // Subtracting getXScreen() puts the icon back at pImage_show on screen even if the tray
        // had been scrolled.
        this.iconTaskBar.setPosition(pImage_show.x-this.getXScreen(),pImage_show.y);
        clearAll();
    }
    
    public int getState(){
        return this.state;
    }
    
    public int getTaskBarHeight(){
        return this.height;
    }
    
    public TaskbarItem[] getItem(){
        return this.items;
    }
    
     
    public void IncreaseItem(int id)
    {
        for(int i = 0; i < items.length; i++)
        {
            // There is no break, so every slot with this id is incremented.
            if(items[i].id == id)
            {
                items[i].counter ++;
                
            }
        }
    }
    
    public boolean pointerPressed(int x,int y){
        
        // Input is ignored while startGame is nonzero.
        if (manager.startGame !=0)
            return false;
        
        // Reset on each press so a slot or drag flag from an earlier gesture does not carry over.
        this.itemClicking = -1;
        this.clickinTaskbar = false;
        if (y> globalVariable.Height - this.height){
            if (state==1){
                this.clickinTaskbar = true;
                // Slot positions are layer-relative, so the touch point is converted before hit
                // testing.
                int xTaskbar = x-this.getXScreen();
                int yTaskbar= y-this.getYScreen();
            
                for (int i =0;i<items.length;i++){
                    // The first slot that is hit and has a counter above 0 wins, so an empty slot
                    // cannot be picked.
                    if (items[i].checkState(xTaskbar, yTaskbar)){
                        this.itemClicking = i;
                        return false;
                    }
                }
                return false;
            }
            
        }
        return false;
    }
    
    public void clearAll(){
        for (int i=0;i<items.length;i++){
            // A digit sprite is removed only if one exists; number stays null until the first
            // pushAll.
            this.remove(items[i]);
            if (items[i].number !=null)
                this.remove(items[i].number);
        }
    }
    
    public void pushAll(){
        if (this.state == 1){
            // Clearing first keeps the slot and digit sprites from being appended twice. The digit
            // is rebuilt on each call so it shows the current counter.
            this.clearAll();
            for (int i=0;i<items.length;i++){
                
                items[i].addNumber(this);
                
                this.append(items[i]);
                
            }
        }
    }
   
    
    public boolean pointerDragged(int x,int y){
        
        if (manager.startGame !=0)
            return false;
        
        if (y> globalVariable.Height - this.height && state ==1){
           
            int xTaskbar = x-this.getXScreen();
            int yTaskbar= y-this.getYScreen();
            
            
            if (clickinTaskbar){
                // delta is measured against the manager's previous drag point.
                int delta = x-manager.getPointerDragged().x;
                
                if (x>manager.getPointerDragged().x){ // keo sang phai
                    // A move that would push the tray's left edge past 0 is dropped whole, not
                    // clamped; for example, pScreen.x -30 with delta 50 gives 20, so the move is
                    // ignored.
                    if (this.pScreen.x+delta <=0){
                        this.pScreen.x+=delta;
                        this.pReal.x+=delta;
                        // The icon shifts by -delta so it stays fixed on screen while the slots
                        // scroll.
                        this.iconTaskBar.setPosition(iconTaskBar.getRefPixelX()-delta, iconTaskBar.getRefPixelY());
                    }
                    
                }else { //trai
                    // Scrolling left is allowed only while the last slot's right edge, plus a
                    // 10-pixel margin, stays at or beyond the right edge of the screen.
                    if (items[items.length-1].getRefPixelX()+items[items.length-1].getWidth()+10+this.getXScreen()+delta >= globalVariable.Width){
                        this.pScreen.x+=(x-manager.getPointerDragged().x);
                        this.pReal.x+=(x-manager.getPointerDragged().x);
                        this.iconTaskBar.setPosition(iconTaskBar.getRefPixelX()-delta, iconTaskBar.getRefPixelY());
                    }
                    
                }
                // A drag cancels any pending hold so no item spawns.
                this.itemClicking = -1;
                return true;
            }
        }
        this.itemClicking = -1;
        return false;
    }
    
    public boolean pointerReleased(int x,int y){
        
        if (manager.startGame !=0)
            return false;
        
        if (y> globalVariable.Height - this.height){
            // Identical press and release points count as a tap; any other release in the band is
            // treated as a drop.
            if (manager.getPointerReleased().equals(manager.getPointerPressed())){
                if (state==1){
                    // The hit test on the icon uses screen coordinates and includes both ends.
                    if (x>=this.getXScreen()+iconTaskBar.getRefPixelX() && x<=this.getXScreen()+iconTaskBar.getRefPixelX() + frameWidth &&
                            y>=this.getYScreen()+iconTaskBar.getRefPixelY() && y<=this.getYScreen()+  iconTaskBar.getRefPixelY() +frameHeight){
                        
                        this.state =0;
                        this.clearAll();
                        this.iconTaskBar.setFrame(0);
                        this.iconTaskBar.setPosition(pImage_show.x-this.getXScreen(),pImage_show.y);
                        SoundPlayer.playSong(3,1);
                    }
                }
                else //state == 0
                {
                    if (x>=this.getXScreen()+iconTaskBar.getRefPixelX() && x<=this.getXScreen()+iconTaskBar.getRefPixelX() + frameWidth &&
                            y>=this.getYScreen()+iconTaskBar.getRefPixelY() && y<=this.getYScreen()+  iconTaskBar.getRefPixelY()+frameHeight){
                        
                        state =1;
                        this.iconTaskBar.setFrame(1);
                        // While open, the icon moves to the left edge and the slots begin
                        // frameWidth + 10 to its right.
                        this.iconTaskBar.setPosition(pImage_hide.x-this.getXScreen(),pImage_hide.y);
                        this.pushAll();
                        
                        SoundPlayer.playSong(3,1);
                    }
                }
            } 
            else {  //pressed and release khac nhau
                // A drop only matters while the tray is open and an item on the field is selected.
                if (state == 1 && manager.getItemClick() !=-1){
                    Item itemTemp = (Item) manager.getItems().elementAt(manager.getItemClick());
                    int sameType = -1;
                    // The first slot with the same id receives the item.
                    for (int i =0;i<items.length;i++){
                        if (items[i].id == itemTemp.getid()){
                            sameType = i;
                            break;
                        }
                    }
                    if (sameType!=-1){
                        // Compares the centre of the slot, in screen coordinates, with the centre
                        // of the item. The object-layer entry is removed before the vector entry
                        // because both use the same index.
                        if (Point.distance((items[sameType].getX()+this.getXScreen() + (items[sameType].getWidth()/2)),
                                (items[sameType].getY()+this.getYScreen() + (items[sameType].getHeight()/2)), 
                                itemTemp.getX()+itemTemp.getWidth()/2, 
                                itemTemp.getY()+itemTemp.getHeight()/2) <=1000){
                            ((ObjectLayer)manager.getLayer(1)).removeLayer(manager.getItemClick());
                            manager.getItems().removeElementAt(manager.getItemClick());
                            // After the removal the selected index no longer names this item, so
                            // the selection is cleared.
                            manager.setItemClick(-1);
                            // The refund mirrors Update: the stock goes back up and the cost is
                            // added back to the score.
                            items[sameType].counter++;
                            manager.setScore(manager.getScore()+itemTemp.getCost());
                            this.pushAll();
                        }
                    }
                }
            }
        }
        this.itemClicking = -1;
        return false;
    }
    
    public void Refresh() {
        pushAll();
    }
    
    /**
     * timerstart 0 means no hold is being timed.
     */
    long timerstart = 0; 
    long timeend =0;
    public void Update(long milisecond) {
        if (manager.startGame !=0)
            return;
        
        timeend = milisecond;
        // This runs only while a slot is held and nothing on the field is selected. Once an item
        // spawns it becomes selected, so the next frame takes the else branch and resets the
        // timer, and one hold spawns one item.
        if(itemClicking!= -1 && manager.getItemClick() == -1){  //nhan vao 1 item va pShow
            
            if (timerstart==0){
                timerstart = milisecond;
            }
            
            // For example, a hold first seen at 1000 ms spawns on the first update at 1300 ms or
            // later.
            if ((timeend-timerstart >=300))
            {
                // The id picks the shape: 1 circle, 2 triangle, 3 square, 4 semicircle. iItem is
                // indexed by id - 1, and each item's image is centred on its slot.
                if(items[itemClicking].id == 1)
                {
                    manager.getItems().addElement(new Item_Circle(globalVariable.iItem[items[itemClicking].id - 1],
                    items[itemClicking].getRefPixelX() + this.getX() + items[itemClicking].getWidth()/2 - globalVariable.iItem[items[itemClicking].id - 1].getWidth()/2, 
                    items[itemClicking].getRefPixelY() + this.getY() + items[itemClicking].getHeight()/2 - globalVariable.iItem[items[itemClicking].id - 1].getHeight()/2, 0));
                }
                else if(items[itemClicking].id  == 3)
                    manager.getItems().addElement(new Item_Square(globalVariable.iItem[items[itemClicking].id - 1],
                    items[itemClicking].getRefPixelX() + this.getX() + items[itemClicking].getWidth()/2 - globalVariable.iItem[items[itemClicking].id - 1].getWidth()/2, 
                    items[itemClicking].getRefPixelY() + this.getY() + items[itemClicking].getHeight()/2 - globalVariable.iItem[items[itemClicking].id - 1].getHeight()/2, 0));
                
                else if (items[itemClicking].id  == 4)
                    manager.getItems().addElement(new Item_SemiCircle(globalVariable.iItem[items[itemClicking].id - 1],
                    items[itemClicking].getRefPixelX() + this.getX() + items[itemClicking].getWidth()/2 - globalVariable.iItem[items[itemClicking].id - 1].getWidth()/2, 
                    items[itemClicking].getRefPixelY() + this.getY() + items[itemClicking].getHeight()/2 - globalVariable.iItem[items[itemClicking].id - 1].getHeight()/2, 0));
                
                else if (items[itemClicking].id  == 2)
                    manager.getItems().addElement(new Item_Triangle(globalVariable.iItem[items[itemClicking].id - 1],
                    items[itemClicking].getRefPixelX() + this.getX() + items[itemClicking].getWidth()/2 - globalVariable.iItem[items[itemClicking].id - 1].getWidth()/2, 
                    items[itemClicking].getRefPixelY() + this.getY() + items[itemClicking].getHeight()/2 - globalVariable.iItem[items[itemClicking].id - 1].getHeight()/2, 0));
                
                
                // The newly added item is the last element of the vector.
                Item itemtemp = ((Item)manager.getItems().elementAt(manager.getItems().size()-1));
                // The cost is charged on spawn and refunded if the item is dropped back on its
                // slot in pointerReleased.
                manager.setScore(manager.getScore()-itemtemp.getCost());
                itemtemp.SetPositionBackground(manager.getPointBackground().x, manager.getPointBackground().y);
                itemtemp.SetPositionScreen(itemtemp.getRefPixelX(), itemtemp.getRefPixelY());
                
                // Selecting the new item lets the player drag it at once, and it also stops Update
                // from spawning again.
                manager.setItemClick(manager.getItems().size()-1);
                ((ObjectLayer)manager.getLayer(1)).updateLayer(manager.getItemClick());
                
                // checkState required a counter above 0 at press time, so the stock does not go
                // below 0 from this hold.
                items[itemClicking].counter--;
                this.pushAll();
            }
            
        }else {
            timerstart =0;
        }
    }
    
    /**
     * One tray slot: a single-frame sprite of its image, plus its shape id, its stock count and
     * the digit sprite drawn over it.
     */
    private static class TaskbarItem extends Sprite{

        int id;
        public int counter;
        public Sprite number;
        private final TaskBarLayer taskBarLayer;
        
        public TaskbarItem(TaskBarLayer layer,int id,Image image,int count){
            super(image,image.getWidth(),image.getHeight());
            taskBarLayer = layer;
            this.id = id;
            this.counter = count;
            
        }
        
        public boolean checkState(int x,int y){
            // The bounds are in layer coordinates and include both ends.
            if (x>=getRefPixelX() && x<=getRefPixelX()+getWidth() && y>=getRefPixelY() && y<=getRefPixelY()+getHeight()){
                if (counter >0){
                    return true;
                }
            }
            return false;
        }
        
        
        private void addNumber(TaskBarLayer taskBarLayer) {
            // The digit image is iNumbers[counter], so counter must be a valid index into that
            // array.
            number = new Sprite(globalVariable.iNumbers[counter],globalVariable.iNumbers[counter].getWidth(),globalVariable.iNumbers[counter].getHeight());
            // Centres the digit over the slot.
            number.setPosition(getRefPixelX() + (this.getWidth()/2) - globalVariable.iNumbers[counter].getWidth()/2, getRefPixelY() + (this.getHeight()/2) - globalVariable.iNumbers[counter].getHeight()/2);
            taskBarLayer.append(number);
        }
       
    }
    
}

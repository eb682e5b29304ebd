/*
 * Draws one node of a map screen as an animated sprite. The sprite sits at the node's map
 * coordinate shifted by the screen's current scroll offset. The owning screen calls update each
 * frame to step the animation and check to hit-test a pointer press. When a node is chosen,
 * transfer moves control on a background thread through the global screen manager. Ids of 100 and
 * above open a new GameScreen; lower ids switch to the already registered MapAreaScreen with the
 * same id.
 */
package Game.Screen;

import Game.ExtraClass.MapData;
import Game.ExtraClass.Point;
import Game.ExtraClass.SoundPlayer;
import Game.ExtraClass.globalVariable;

import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;
import javax.microedition.media.Player;

public class LocationSprite extends Sprite{
    int id;
    /**
     * Node coordinate on the unscrolled map; pBackground holds the scroll offset, and the sprite's
     * reference pixel is always their sum.
     */
    Point pReal;
    Point pBackground;
    int width;
    int height;
    AbstractScreen parent;
    MapData mapData;
    long previousTime;
    public LocationSprite(AbstractScreen parent,MapData mapData,Image image,int width, int height){
        super(image,width,height);
        this.id = mapData.getId();
        this.width = width;
        this.height = height;
        this.mapData = mapData;
        pReal = new Point(mapData.getCoordinate());
        pBackground = new Point(0, 0);
        // Example: a node at (40, 60) with offset (0, 0) is placed at (40, 60); after scrolling to
        // (-20, 0) it moves to (20, 60).
        setRefPixelPosition(pReal.x + pBackground.x, pReal.y + pBackground.y);
        this.parent = parent;
        
    }
    public int getid() {
        return id;
    }
    public int getState(){
        return mapData.getState();
    }
    /**
     * The Point object itself is stored, so a screen passing its own scroll point shares it, but
     * the position is only recomputed here on each call.
     */
    public void SetBackgroundPosition(Point p) {
        pBackground = p;
        setRefPixelPosition(pReal.x + pBackground.x, pReal.y + pBackground.y);
    }
    /**
     * Nodes in state 0 are never hit; the box starts at the reference pixel and includes both
     * edges, so a 32 px node at x=20 matches x from 20 to 52.
     */
    public boolean check(int x, int y) {
        if(mapData.getState()==0)
            return false;
        if (x >= this.getRefPixelX() && x <= this.getRefPixelX() + width
            && y >= this.getRefPixelY() && y <= this.getRefPixelY() + height) {
            return true;
        }
        return false;
    }

    public void update(long time){
        // Steps the animation at most once per 100 ms of the supplied time; previousTime starts at
        // 0, so the first call normally advances at once.
        if(time - previousTime >= 100){
            nextFrame();
            previousTime = time;
        }
    }
    public void transfer(){
        Thread th;
        synchronized(this){
            // The screen switch runs on its own thread and transfer returns right away to the
            // calling screen's run.
            th = new Thread()
            {
                public void run()
                {
                    // Ids from 100 upwards are playable levels, lower ids are areas
                    if(id >= 100){
                        GameScreen gameScreen = new GameScreen(id);
                        gameScreen.start(true);
                        globalVariable.screenManager.getScreens().addElement(gameScreen);
                        // The new screen was just appended, so the last index makes it current;
                        // the map screen is then stopped without being destroyed.
                        globalVariable.screenManager.setIndex(globalVariable.screenManager.getScreens().size()-1);
                        parent.stop(false);
                        if(SoundPlayer.getPlayer()[0].getState() == Player.STARTED)
                        {
                            SoundPlayer.stopSong(0);
                        }
                    }
                    else{
                        // Reuses the first registered MapAreaScreen whose id matches; if none
                        // matches, the thread ends without switching screens.
                        for (int i = 0; i < globalVariable.screenManager.getScreens().size(); i++) {
                            if (globalVariable.screenManager.getScreens().elementAt(i) instanceof MapAreaScreen) {
                                MapAreaScreen mapAreaScreen = (MapAreaScreen) globalVariable.screenManager.getScreens().elementAt(i);
                                if(id == mapAreaScreen.id ){
                                    mapAreaScreen.start(false);
                                    globalVariable.screenManager.setIndex(i);
                                    parent.stop(false);
                                    return;
                                }
                            }
                        }
                    }
                }
            };
        }
        th.start();
    }
}

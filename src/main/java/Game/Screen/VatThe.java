/*
 * Shows a 240x50 image sprite and, on each position change, clamps it onto the screen and draws
 * line segments into the shared Map: one diagonal across the sprite and one fixed horizontal
 * segment.
 */
package Game.Screen;

import java.io.IOException;

import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public class VatThe extends Sprite{
    private static int DoNay=850;
    private int DoMaSat;
    private int type = 1;
    private Map map;
    private int posX;
    private int posY;
    private int screenWidth ;
    private int screenHeight ;
    public VatThe(Map map,int screenWidth, int screenHeith) throws IOException 
    {   
        super(Image.createImage("/images/line240-50.png"), 240, 50);
        this.screenWidth=screenWidth;
        this.screenHeight=screenHeith;
        this.map=map;
    }
    
    public void setPosition(int x,int y ){
        // MicroEmulator's Layer constructor calls this before the map is set; the layer stays at 0,0.
        if (map == null) return;
        
        // Clamps only the right and bottom edges; for example, on a 240-wide screen, x 30 becomes
        // 0.
        if ((x+getWidth())>screenWidth) x=screenWidth-getWidth();
        if ((y+getHeight())>screenHeight) y=screenHeight-getHeight();
        
        // Layer's own setPosition: Sprite.setRefPixelPosition calls back into this method.
        super.setPosition(x, y);
        posX=x;
        posY=y;
        drawToMap();
    }
    
    public void drawToMap() {
        
        // Runs from the sprite's bottom-left corner to its top-right corner.
        map.DrawLineForObject(posX, posY+50, posX+240, posY, type);
        
        map.DrawLineForObject(0, 200, 170, 200, type);
    }
    
    
    
    public static int getDoNay(){
        return DoNay;
    }
    
    
}

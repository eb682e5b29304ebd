/*
 * Holds the game's shared static state: the display, midlet, screen manager, data provider, timing
 * values and preloaded images, along with a line-drawing helper and an item factory. Init must run
 * once before any of these fields is read. It stores the midlet before InitMapData.DynamicInit,
 * which loads its XML through that midlet, and it builds the map tree before the data provider is
 * renewed from it.
 */
package Game.ExtraClass;

import Game.Item.Item;
import Game.Item.Item_Circle;
import Game.Item.Item_SemiCircle;
import Game.Item.Item_Square;
import Game.Item.Item_Triangle;
import Game.MainMidlet;
import Game.Screen.Score;
import Game.Screen.ScreenManager;

import java.io.IOException;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class globalVariable {
    public static Display display; //display screen
    public static MainMidlet midlet; //main game midlet
    public static Image[] iMap;
    public static Image iClick;
    public static Image iBack;
    public static Image iStart;
    public static Image iLoading;
    public static Image iRetry;
    public static Image iBack1;
    public static Image[] iStar;
    public static Image[] iNumbers;
    public static Image[] iItem;
    public static Image[] iTaskbar;
    public static int Width;
    public static int Height;
    public static ScreenManager screenManager;
    public static int framePerSec;
    public static int mDelay;
    public static DataProvider dataProvider;
    public static Graphics graphics;
    public static int ballType;
    /*set up game state, map data and images*/
    public static void Init(MainMidlet m) {
        try {
            ballType=0;
            dataProvider = new DataProvider();
            // Frame delay in milliseconds: 1000 / 40 gives 25 frames per second.
            mDelay = 40;
            framePerSec = 1000 / mDelay;
            midlet = m;
            display = Display.getDisplay(m);
            screenManager = new ScreenManager();

            InitMapData.DynamicInit();
            Score.Init();
            if (dataProvider.isfirstTime()) {
                dataProvider.reNew(InitMapData.root);
            } else {
                dataProvider.init();
            }

            // One try covers every load, so a failed image stops all later loads and leaves those
            // fields null. Only slots 0 and 1 of iMap are filled here.
            iMap = new Image[14];
            iMap[0] = Image.createImage("/Resource/Map/map_world.png");
            iMap[1] = Image.createImage("/Resource/Map/kingdom1.png");
            iNumbers = new Image[10];
            for (int i = 0; i < 10; i++)
                iNumbers[i] = Image.createImage("/Resource/Screen_Icon/" + i + ".png");
            iStar = new Image[5];
            for (int i = 0; i < iStar.length; i++)
                iStar[i] = Image.createImage("/Resource/Screen_Icon/Star_" + i + ".png");
            iStart = Image.createImage("/Resource/Screen_Icon/Play.png");
            iBack = Image.createImage("/Resource/Screen_Icon/Arrow.png");
            iLoading = Image.createImage("/Resource/Screen_Icon/loading.png");
            iRetry = Image.createImage("/Resource/Screen_Icon/retry.png");
            iBack1 = Image.createImage("/Resource/Screen_Icon/Back_1.png");

            // Both arrays run circle, triangle, square, semicircle, which is the order of ids 1 to
            // 4 in generationItembyID.
            iItem=new Image[4];
            iItem[0]=Image.createImage("/Resource/Item/circle.png");
            iItem[1]=Image.createImage("/Resource/Item/triangle.png");
            iItem[2]=Image.createImage("/Resource/Item/square.png");
            iItem[3]=Image.createImage("/Resource/Item/semicircle.png");
            iTaskbar=new Image[4];
            iTaskbar[0]=Image.createImage("/Resource/Item/circle_taskbar.png");
            iTaskbar[1]=Image.createImage("/Resource/Item/triangle_taskbar.png");
            iTaskbar[2]=Image.createImage("/Resource/Item/square_taskbar.png");
            iTaskbar[3]=Image.createImage("/Resource/Item/semicircle_taskbar.png");
            
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Bresenham line drawing: sets mapData[x][y] to value on every cell from p1 to p2, with both
     * ends included, so both points must lie inside the grid. The axis with the larger distance is
     * stepped one cell at a time. When the distances are equal, including the case of a single
     * point, the y branch is used.
     */
    public static void Brenenham(int[][] mapData, Point p1, Point p2 ,int value)
	{
		int distancex=Math.abs(p1.x-p2.x);
		int distancey=Math.abs(p1.y-p2.y);
		int dx  =p2.x-p1.x;
		int dy  =p2.y-p1.y;

		if(distancex>distancey)
		{
			if(p1.x>p2.x)
			{ Brenenham(mapData,p2,p1,value); return;}
			int slope=0;
			if(dy<0)
				slope=-1;
			else
				slope=1;
			dy=Math.abs(dy);
			int incE =2*dy;
			int incNE=2*dy-2*dx;
			// Example, from (0,0) to (4,2): dx=4 and dy=2, so d=0, incE=4 and incNE=-4. d then
			// runs 0,4,0,4,0 and marks (0,0),(1,0),(2,1),(3,1),(4,2).
			int d    =2*dy-dx;
			int y=p1.y;
			for(int x=p1.x;x<=p2.x;x++)
			{
				mapData[x][y]=value;
				if( d <=0)
					d+=incE ;
				else
				{
					d+=incNE;
					y+=slope;
				}
			}
		}
		else
		{
			if(p1.y>p2.y)
			{ Brenenham(mapData,p2,p1,value); return;}
			int slope=0;
			if(dx<0)
				slope=-1;
			else
				slope=1;
			dx=Math.abs(dx);
			int incE=2*dx;
			int incNE=2*dx-2*dy;
			int d=2*dx-dy;
			int x=p1.x;
			for(int y=p1.y;y<=p2.y;y++)
			{
				mapData[x][y]=value;
				if(d<=0)
					d+=incE;
				else
				{
					d+=incNE;
					x+=slope;
				}
			}
		}
	}


    
    public static Item generationItembyID(int id, int type,int x, int y) {
        Item item = null;
        Image image;
        try {
            // The path combines id and type: id 2 with type 1 loads /Resource/Item/2_1.png.
            image = Image.createImage("/Resource/Item/" + id+"_"+type + ".png");
            // Ids other than 1 to 4 and 99 leave item null, and so does a failed image load.
            switch (id) {
                case 1:
                    item = new Item_Circle(image, x, y, 0);
                    break;
                case 2:
                    item = new Item_Triangle(image, x, y, 0);
                    break;
                case 3:
                    item = new Item_Square(image, x, y, 0);
                    break;
                case 4:
                    item = new Item_SemiCircle(image, x, y, 0);
                    break;
                case 99:
                    item = new Item_Circle(99,image, x, y, 0);
                    break;
            }
        } catch (IOException ex) {
            ex.printStackTrace();
        }
        return item;
    }

}

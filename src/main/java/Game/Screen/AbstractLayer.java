/*
 * Base for layer groups that keep a position in two frames: pScreen as last set, and pReal, which
 * is pScreen minus the background offset pBackground. setPosition and setPositionBackground each
 * rebuild pReal from the other two values, so they may be called in either order and pReal stays
 * consistent. The pointer, Update, clear and DrawtoMap methods do nothing, and the pointer ones
 * report the event as unhandled by returning false.
 */
package Game.Screen;

import Game.ExtraClass.Point;

import javax.microedition.lcdui.game.LayerManager;
import javax.microedition.lcdui.game.Sprite;

public class AbstractLayer extends LayerManager
{
	Point			pReal;
	Point			pScreen;
	Point			pBackground;
	Sprite[]		element;
	GameManager manager;

	public AbstractLayer(GameManager manager,Point p)
	{
		super();
		this.manager=manager;
		// Separate copies are needed because pReal is changed in place later, which must not move
		// pScreen or the caller's p.
		pReal=new Point(p.x,p.y);
		pScreen=new Point(p.x,p.y);
		pBackground=new Point(0,0);
	
	}
	public void clear(){	
	}
	public void clearAll()
	{
		try
		{
			for(;;)
			{
				remove(getLayerAt(0));
			}
		}catch(Exception e)
		{
			// getLayerAt throws once no layer is left
		}
	}
	public Point getPosition()
	{
		return pReal;
	}

	public int getX()
	{
		return pReal.x;
	}

	public int getY()
	{
		return pReal.y;
	}

	public int getXScreen()
	{
		return pScreen.x;
	}

	public int getYScreen()
	{
		return pScreen.y;
	}

	public void setPosition(int x, int y)
	{
		pScreen=new Point(x,y);
		pReal.x=x-pBackground.x;
		pReal.y=y-pBackground.y;
	}

	public void Update(long milisecond)
	{
	}

	public Sprite[] getElement()
	{
		return element;
	}

	public boolean pointerPressed(int x, int y)
	{
		return false;
	}

	public boolean pointerDragged(int x, int y)
	{
		return false;
	}

	public boolean pointerReleased(int x, int y)
	{
		return false;
	}

	public void setPositionBackground(Point pBackground)
	{
		this.pBackground=new Point(pBackground.x,pBackground.y);
		pReal.x=pScreen.x-this.pBackground.x;
		pReal.y=pScreen.y-this.pBackground.y;
	}
	public void DrawtoMap(int[][] map)
	{
		
	}

}

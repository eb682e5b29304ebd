/*
 * Shows a static about image and returns to the main menu. The constructor loads a back-arrow
 * button and two sprites into a LayerManager, which run repaints at the origin each frame. Pointer
 * events go to the button, which reports clicks through buttonClick. The name "btBack" triggers
 * BackToMainMenu, which drops this screen from the shared screen list and activates the first
 * MainMenuScreen left in it.
 */
package Game.Screen;

import Game.ExtraClass.ButtonListenner;
import Game.ExtraClass.GameButton;
import Game.ExtraClass.globalVariable;

import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.LayerManager;
import javax.microedition.lcdui.game.Sprite;

public class AboutScreen extends AbstractScreen implements ButtonListenner
{
	private LayerManager	manager;
	private GameButton		btBack;
	private Sprite			aboutSprite[]	= new Sprite[2];

	public AboutScreen()
	{
		manager = new LayerManager();

		try
		{
			Image tmpImage = Image.createImage("/Resource/Screen_Icon/Arrow.png");
			btBack = new GameButton(tmpImage, tmpImage.getWidth(), tmpImage.getHeight() / 2,
							"btBack", 2);
			btBack.addButtonListener(this);
			btBack.setRefPixelPosition(20, globalVariable.Height - btBack.getHeight() - 30);

			aboutSprite[0] = new Sprite(Image.createImage("/Resource/Help/About.png"));
			aboutSprite[1] = new Sprite(Image.createImage("/Resource/Screen_Icon/MainMenuScreen.png"));
			aboutSprite[0].setRefPixelPosition(3,
							globalVariable.Height - aboutSprite[0].getHeight() - 10);
			aboutSprite[1].setRefPixelPosition(0, 0);

			// LayerManager paints index 0 on top, so this order draws the button over the about
			// image, and both over the full-screen image placed at 0,0.
			manager.append(btBack);
			manager.append( aboutSprite[0]);
			manager.append( aboutSprite[1]);

		}
		catch (IOException ex)
		{
			// A failed image load leaves the later layers unset and possibly btBack null, which
			// the pointer handlers check before forwarding.
			ex.printStackTrace();
		}
	}

	protected void pointerPressed(int x, int y)
	{
		if (btBack != null)
			btBack.pointerPressed(x, y);
	}

	protected void pointerDragged(int x, int y)
	{
		if (btBack != null)
			btBack.pointerDragged(x, y);
	}

	protected void pointerReleased(int x, int y)
	{
		if (btBack != null)
			btBack.pointerReleased(x, y);
	}

	private void drawScreen(Graphics g)
	{
		manager.paint(g, 0, 0);
	}
	
	public void run(Graphics g, long time)
	{
		drawScreen(g);
	}

	public void buttonClick(String btName)
	{
		if(btName.compareTo("btBack")==0)
			BackToMainMenu();
	}
	private void BackToMainMenu()
	{
		// Removing this screen first means the index found below already refers to the shortened
		// list, which is the index setIndex receives.
		globalVariable.screenManager.getScreens().removeElement(this);
		
		for (int i = 0; i < globalVariable.screenManager.getScreens().size(); i++)
		{
			if (globalVariable.screenManager.getScreens().elementAt(i) instanceof MainMenuScreen)
			{
				MainMenuScreen mainScreen = (MainMenuScreen) globalVariable.screenManager
								.getScreens().elementAt(i);
				mainScreen.start(false);
				globalVariable.screenManager.setIndex(i);
				break;
			}
		}

	}

}

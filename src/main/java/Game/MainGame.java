/*
 * Full-screen GameCanvas that runs the game loop on its own thread: each pass lets
 * globalVariable.screenManager draw into an off-screen image, copies that image to the canvas,
 * flushes, and sleeps for the rest of globalVariable.mDelay. Pointer events go straight to the
 * screen manager. hideNotify stops the inner loop by clearing isActive; showNotify goes through
 * isShown to set it again, resume the current GameScreen and resume sound, while clearing isFinish
 * ends the outer loop.
 */
package Game;

import Game.ExtraClass.SoundPlayer;
import Game.ExtraClass.globalVariable;
import Game.Screen.GameScreen;
import Game.Screen.SplashScreen;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.GameCanvas;

public class MainGame extends GameCanvas implements Runnable{

	public Thread th;
	public volatile boolean isActive;
	public volatile boolean isFinish;
	
	public long timeOld , timeNow;
	public MainGame() {
		super(true);
		setFullScreenMode(true);
		globalVariable.Width = getWidth();
		globalVariable.Height = getHeight();
		
		globalVariable.display.setCurrent(this);
		// Other sizes only trigger an alert; startup continues.
		if(globalVariable.Width != 360 || globalVariable.Height != 640) displayErrorAlert();
		
		// The splash screen is added as screen 0 and made current before the thread starts, so the
		// first frame has a screen to run.
		SplashScreen sp = new SplashScreen(1);
		sp.start(true);
		
		globalVariable.screenManager.getScreens().addElement(sp);
		globalVariable.screenManager.setIndex(0);
		
		isFinish = true;
		isActive = true;
		th = new Thread(this);
		th.start();
	}
	public void run() {
		long differ = 0;
		Graphics g = getGraphics();
		Image imageBuffer = Image.createImage(getWidth(), getHeight());
		// While isActive is false, this outer loop keeps cycling without sleeping until isActive
		// or isFinish changes.
		while(isFinish){
			while(isActive){
				timeNow = System.currentTimeMillis();
				
				globalVariable.screenManager.run(imageBuffer.getGraphics(), timeNow);
				
				g.drawImage(imageBuffer, 0, 0, 0);
				
				flushGraphics();
				
				timeOld = timeNow;
				
				timeNow = System.currentTimeMillis();
				// differ covers the screen manager's work plus the draw and flush.
				differ = timeNow - timeOld;
				
				synchronized (this) {
					try {
						long delay = 0;
						// Pads each frame up to mDelay: with mDelay 40 and a 15 ms frame it sleeps
						// 25 ms, and a frame over 40 ms sleeps 0.
						if(differ < globalVariable.mDelay) delay = globalVariable.mDelay - differ; 
						Thread.sleep(delay );
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
			}
		}
	}
	protected void pointerPressed(int x, int y) {
		globalVariable.screenManager.pointerPressed(x, y);
	}
	protected void pointerDragged(int x, int y) {
		globalVariable.screenManager.pointerDragged(x, y);
	}
	protected void pointerReleased(int x, int y) {
		globalVariable.screenManager.pointerReleased(x, y);
	}
	protected void hideNotify() {
		super.hideNotify();
		isActive = false;
		SoundPlayer.pauseAll();
	}
	protected void showNotify() {
		super.showNotify();
		isShown();
	}
	public boolean isShown() {
		if(th != null){
			if(isActive == false){
				isActive = true;
				timeOld = System.currentTimeMillis();
				for (int i = 0; i < globalVariable.screenManager.getScreens().size(); i++) {
					if(globalVariable.screenManager.getScreens().elementAt(i) instanceof GameScreen){
						// Only the GameScreen at the current index is resumed.
						if(globalVariable.screenManager.getIndex() == i)
							((GameScreen)globalVariable.screenManager.getScreens().elementAt(i)).resume();
					}
				}
				SoundPlayer.resumeAll();
			}
		}
		return super.isShown();
	}
	public void displayErrorAlert(){
		Alert mess = new Alert("Display Error");
		mess.setString("This game can only run on the phone with 360x640 pixel display screen.");
		mess.setTimeout(10000);
		mess.setType(AlertType.ERROR);
		globalVariable.display.setCurrent(mess);
	}
}

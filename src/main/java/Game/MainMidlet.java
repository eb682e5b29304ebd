/*
 * MIDlet entry point: the first startApp initialises globalVariable with this MIDlet and creates
 * MainGame, and later calls do nothing. destroyApp clears both loop flags before notifyDestroyed.
 */
package Game;

import Game.ExtraClass.globalVariable;

import javax.microedition.midlet.MIDlet;

public class MainMidlet extends MIDlet {
	
	MainGame mainGame;
	boolean isFirst = true;
	
	public void startApp() {
		if(isFirst){
			globalVariable.Init(this);
			mainGame = new MainGame();
			isFirst = false;
		}
	}
	public void pauseApp() {
	}
	
	public void destroyApp(boolean unconditional) {
		if(mainGame != null){
			mainGame.isActive = false;
			mainGame.isFinish = false;
		}
		System.gc();
		notifyDestroyed();
	}
	public void mainMenuScreenQuit() {
		destroyApp(true);
	}
}

/*
 * Sprite-based touch button that sends its name to registered listeners when a press and the
 * following release both land inside its bounds. Frame 0 is idle, frame 1 pressed (only with more
 * than one frame) and frame 2 inactive (only with more than two). Presses must be forwarded before
 * releases, because a release counts only if the press set isPressed.
 */
package Game.ExtraClass;

import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public class GameButton extends Sprite { 
	private int numObserver;
	/**
	 * Fixed at ten slots; an eleventh addButtonListener call throws
	 * ArrayIndexOutOfBoundsException.
	 */
	private final ButtonListenner listeners[];
	private String name;
	private boolean isPressed;
	private boolean isShow;
	private boolean isActive;
	
	private int numSprite;
	public GameButton(Image image, int width, int height, String btName, int numSprite) {
		super(image, width, height);
		listeners = new ButtonListenner[10]; numObserver = 0;
		name = btName;
		isPressed = false;
		isShow = true;
		isActive = true;
		this.numSprite = numSprite;
	}
	public void pointerPressed(int x, int y){
			isPressed = false;
			// The hit box is inclusive from the reference pixel: at reference (10,20) with a 40x30
			// frame, x 10..50 and y 20..50 count.
			if(isShow && isActive){
				if(x >= getRefPixelX() && x <= getRefPixelX() + getWidth() && 
						y >= getRefPixelY() && y <= getRefPixelY() + getHeight() ) {
					isPressed = true;
					if(numSprite > 1)this.setFrame(1);
				}else {
					this.setFrame(0); 
				}
			}
	}
	public void pointerDragged(int x, int y){
		
	}
	public void pointerReleased(int x, int y){
		// isActive is not checked here; it acts through isPressed, which a press sets only while
		// the button is active.
		if(isShow)
			if(x >= getRefPixelX() && x <= getRefPixelX() + getWidth() && 
					y >= getRefPixelY() && y <= getRefPixelY() + getHeight() && isPressed ) {
				buttonClick(name);
			}
		if(!isActive && numSprite>2) this.setFrame(2);
		else	this.setFrame(0);
	}
	public void addButtonListener(ButtonListenner listener){
		listeners[numObserver++] = listener;
	}
	public void removeButtonListener(ButtonListenner listener){
		for (int i = 0; i < numObserver; i++)
			if (listeners[i] == listener) {
				// Shifts later listeners down one slot to keep the array packed, then clears the
				// freed last slot.
				System.arraycopy(listeners, i + 1, listeners, i, --numObserver - i);
				listeners[numObserver] = null;
				break;
			}
	}
	public void buttonClick(String name){
		for (int i = 0; i < numObserver; i++)
			listeners[i].buttonClick(name);
	}
	public void setShow(boolean isShow){
		this.isShow = isShow;
	}
	public void setActive(boolean isActive){
		if(!isActive && numSprite > 2) this.setFrame(2);
		else	this.setFrame(0);
		this.isActive = isActive;
	}
}

/*
 * Callback that GameButton invokes with its name after a click.
 */
package Game.ExtraClass;

public interface ButtonListenner {
	public void buttonClick(String buttonName);
}

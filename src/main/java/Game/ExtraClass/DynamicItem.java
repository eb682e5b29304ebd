/*
 * Pairs an item id with a count read from area XML.
 */
package Game.ExtraClass;

public class DynamicItem {

	public int id;
	public int counter;
	
	public DynamicItem(int id, int counter) {
		this.id = id;
		this.counter = counter;
	}
}

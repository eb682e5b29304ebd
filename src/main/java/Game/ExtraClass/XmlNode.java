package Game.ExtraClass;

import java.util.Hashtable;
import java.util.Vector;

/**
 * One XML element: its attributes and its child elements in document order.
 */
public class XmlNode {

	public Vector children = new Vector();
	Hashtable attributes = new Hashtable();

	/**
	 * The attribute's value, or null when the element has none of that name.
	 */
	public String getAttribute(String name) {
		return (String) attributes.get(name);
	}
}

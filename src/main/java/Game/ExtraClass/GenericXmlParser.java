package Game.ExtraClass;

import org.kxml2.io.KXmlParser;
import org.xmlpull.v1.XmlPullParser;

/**
 * Reads a whole document from a kXML pull parser into a tree of XmlNode.
 */
public class GenericXmlParser {

	/**
	 * Returns the root element. XmlNode keeps no text, so whitespace between tags is always
	 * skipped, whatever ignoreWhitespace says, and children hold the tags alone.
	 */
	public XmlNode parseXML(KXmlParser parser, boolean ignoreWhitespace) throws Exception {
		parser.nextTag();
		return parseElement(parser);
	}

	private XmlNode parseElement(KXmlParser parser) throws Exception {
		XmlNode node = new XmlNode();
		for (int i = 0; i < parser.getAttributeCount(); i++)
			node.attributes.put(parser.getAttributeName(i), parser.getAttributeValue(i));
		int event = parser.next();
		while (event != XmlPullParser.END_TAG) {
			if (event == XmlPullParser.START_TAG)
				node.children.addElement(parseElement(parser));
			event = parser.next();
		}
		return node;
	}
}

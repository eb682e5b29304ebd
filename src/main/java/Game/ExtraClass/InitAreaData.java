/*
 * Builds a level from XML. getAreaDatabyID reads "/Resource/Data/area<ID>.xml" through kXML and
 * GenericXmlParser and fills an AreaData from the root tag's children, taken by position in the
 * order size, ball, static items, dynamic items, polygon shapes, background, area scores.
 * getAreaData then loads the background image, sizes a block grid from it and installs the screen,
 * object and task bar layers into GameManager's layer slots 0 to 2.
 */
package Game.ExtraClass;

import Game.Item.Item;
import Game.Item.StaticItem;
import Game.Screen.GameManager;
import Game.Screen.ObjectLayer;
import Game.Screen.ScreenLayer;
import Game.Screen.TaskBarLayer;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

import org.kxml2.io.KXmlParser;
import org.xmlpull.v1.XmlPullParserException;

public class InitAreaData {
	
	public static AreaData getAreaData(GameManager gamemanager){
		// The id comes from gamemanager.getID(), so it must be set before this call.
		AreaData azData = getAreaDatabyID(gamemanager.getID());
		try {
			Image imgBackground = Image.createImage(azData.getImagePath());
			gamemanager.setImageBackground(imgBackground);
			// Screen size is taken from the background image, not from the XML width and height.
			int screen_width = imgBackground.getWidth();
			int screen_height = imgBackground.getHeight();
			// Block counts round down, so partial blocks at the right and bottom edges are
			// dropped: a 360-pixel width with a block size of 40 gives 9 columns, with 50 it gives
			// 7.
			int index_i = (int)Math.floor(1.0 * screen_width / GameManager.sizeBlock);
			int index_j = (int)Math.floor(1.0 * screen_height / GameManager.sizeBlock);

			int [][] item = new int[index_i][];
			for (int i = 0; i < index_i; i++) 
				item[i] = new int[index_j];
			
			for (int i = 0; i < index_i; i++) {
				for (int j = 0; j < index_j; j++) {
					item[i][j] = -1;
				}
			}
			
			gamemanager.setMapBlock(item);
			
			// Slot 0 gets the static scene with items and polygon shapes, slot 1 the object layer,
			// slot 2 the task bar fed with the dynamic item counts.
			gamemanager.getLayers()[0] = new ScreenLayer(gamemanager,screen_width, screen_height);
			((ScreenLayer)gamemanager.getLayers()[0]).setItems(azData.getStaticObject());
			((ScreenLayer)gamemanager.getLayers()[0]).setHideObject(azData.getNoShapeObject());
			
			gamemanager.getLayers()[1] = new ObjectLayer(gamemanager,screen_width, screen_height);
			
			gamemanager.getLayers()[2] = new TaskBarLayer(gamemanager, Image.createImage("/Resource/Screen_Icon/taskbar.png"), azData.getDynamic_Object());
			
		} catch (IOException e1) {
			e1.printStackTrace();
		}
		
		System.gc();
		return azData;
	}
	
	private static AreaData getAreaDatabyID(int ID) {
		AreaData azData = new AreaData();
 		try {
 			// The resource is looked up through the MIDlet's class: ID 101 reads
 			// "/Resource/Data/area101.xml".
 			InputStream is = globalVariable.midlet.getClass().getResourceAsStream("/Resource/Data/area"+ID+".xml");
 			InputStreamReader isr = new InputStreamReader(is);
	        KXmlParser parser = new KXmlParser();
			parser.setInput(isr);
	        GenericXmlParser gPar = new GenericXmlParser();
	        XmlNode resultTag = null;
				// If parsing throws, the exception is printed and resultTag stays null, so the
				// getAttribute call below raises a NullPointerException to the caller.
				try {
					resultTag = gPar.parseXML(parser, true);
				} catch (Exception e) {
					e.printStackTrace();
				}
			
			azData.setId( Integer.parseInt(resultTag.getAttribute("id")) );
			azData.setNumberofPlayer( Integer.parseInt(resultTag.getAttribute("numberofPlay")) );
			azData.setTime( Long.parseLong(resultTag.getAttribute("time")) );

			// Children are read by index, so tag order in the file matters; child 0 holds the map
			// width and height.
			XmlNode sizeTag = (XmlNode) resultTag.children.elementAt(0);
			azData.setWidth(Integer.parseInt( sizeTag.getAttribute("width")));
			azData.setHeight( Integer.parseInt( sizeTag.getAttribute("height") ) );
			
			XmlNode ballTag = (XmlNode) resultTag.children.elementAt(1);
			azData.setBallSize( Integer.parseInt(ballTag.getAttribute("size")) );
			azData.setBallType( Integer.parseInt(ballTag.getAttribute("type")) );
			int x = Integer.parseInt(ballTag.getAttribute("posX"));
			int y = Integer.parseInt(ballTag.getAttribute("posY"));
			azData.setPosistionStart(new Point(x, y));
			
			// For each item, id and type choose it through generationItembyID and x, y place it;
			// rotation 90 maps to TRANS_ROT90, any other value leaves it unrotated, and
			// UpdateState runs after the rotation is set.
			XmlNode static_object= (XmlNode) resultTag.children.elementAt(2);
			int length = static_object.children.size();
			Item object[] = new Item[length];
			
			for (int i = 0; i < length; i++) {
				XmlNode child = (XmlNode) static_object.children.elementAt(i);
				int id = Integer.parseInt(child.getAttribute("id"));
				int type = Integer.parseInt(child.getAttribute("type"));
				// parsed only to validate the attribute; the value is not used
				Integer.parseInt(child.getAttribute("doNay"));
				int rotate = Integer.parseInt(child.getAttribute("rotation"));
				x = Integer.parseInt( child.getAttribute("x"));
				y = Integer.parseInt( child.getAttribute("y"));
				object[i] =  globalVariable.generationItembyID(id, type, x, y);
				if(rotate == 90) object[i].setRotate(Sprite.TRANS_ROT90);
				object[i].UpdateState();
				
			}
			azData.setStaticObject(object);
			
			// Each child gives an item id and its total count.
			XmlNode dynamic_object= (XmlNode) resultTag.children.elementAt(3);
			length = dynamic_object.children.size();
			DynamicItem dObject[] = new DynamicItem[length];
			
			for (int i = 0; i < length; i++) {
				XmlNode child = (XmlNode) dynamic_object.children.elementAt(i);
				int child_id = Integer.parseInt(child.getAttribute("id"));
				int child_total = Integer.parseInt(child.getAttribute("total"));
				dObject[i] = new DynamicItem(child_id, child_total);
			}
			azData.setDynamicObject(dObject);
			
			XmlNode noShape= (XmlNode) resultTag.children.elementAt(4);
			length = noShape.children.size();
			StaticItem no_shape[] = new StaticItem[length];

			// Each shape lists its vertices as child tags in order; all shapes use id 98, and type
			// 0 passes false as the last StaticItem argument while any other type passes true.
			for (int i = 0; i < length; i++) {
				XmlNode noShapeChildTag = (XmlNode) noShape.children.elementAt(i);
				int childlength = noShapeChildTag.children.size();
				int type = Integer.parseInt(noShapeChildTag.getAttribute("type"));
				int doNay = Integer.parseInt( noShapeChildTag.getAttribute("doNay"));
				Point pVertex[] = new Point[childlength];
				for (int j = 0; j < childlength; j++) {
					XmlNode noShapeChildPoint = (XmlNode) noShapeChildTag.children.elementAt(j);
					x = Integer.parseInt(noShapeChildPoint.getAttribute("x"));
					y = Integer.parseInt(noShapeChildPoint.getAttribute("y"));
					pVertex[j] = new Point(x, y);
				}
				if(type == 0 )	no_shape[i] = new StaticItem(98, doNay, pVertex, false);
				else	no_shape[i] = new StaticItem(98, doNay, pVertex, true);
			}
			azData.setNoShapeObject(no_shape);

			// This path is what getAreaData later loads as the background image.
			XmlNode bg = (XmlNode) resultTag.children.elementAt(5);
			String imgPath = bg.getAttribute("path").toString();
			azData.setImagePath(imgPath);

			// The start attribute becomes the initial score; lv1 and lv2 are stored as given.
			XmlNode area = (XmlNode) resultTag.children.elementAt(6);
			int start = Integer.parseInt(area.getAttribute("start"));
			int lv1 = Integer.parseInt(area.getAttribute("lv1"));
			int lv2 = Integer.parseInt(area.getAttribute("lv2"));
			azData.setScore(start);
			azData.setLv1(lv1);
			azData.setlv2(lv2);
			isr.close();
			is.close();
			// Clearing these references before System.gc() leaves the parsed tree unreachable, so
			// it can be collected.
			sizeTag = null;
			bg = null;
			dynamic_object = null;
			ballTag = null;
			noShape = null;
			parser = null;
			resultTag =null;
			System.gc();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (XmlPullParserException e) {
			e.printStackTrace();
		}
		
		return azData;
	}
}

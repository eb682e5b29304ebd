/*
 * Builds the tree of MapData nodes for the world, its kingdoms and their areas, and keeps it in
 * the static root. StaticInit fills the tree with fixed values. DynamicInit reads world.xml for
 * the root and its children, then reads one kingdom file per child for that child's image path and
 * areas. FindData searches whichever tree root holds, so an init method must run first.
 */
package Game.ExtraClass;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.kxml2.io.KXmlParser;
import org.xmlpull.v1.XmlPullParserException;

public class InitMapData 
{
    public static MapData   root;
    /**
     * Fixed tree: the world has id 0, one kingdom with id 1 sits under it, and two areas with ids
     * 1 and 2 sit under the kingdom. idParent keeps its default 0 on every node.
     */
    public static void StaticInit()
    {

        root = new MapData(0,"Ball World",2,new Point(0,0),"/Resource/Map/map_world.png");
        MapData [] childlv1=new MapData [1];
		   childlv1[0]=new MapData(1,"Kingdom 1",2,new Point(155,512),"/Resource/Map/kingdom1.png");
		   root.setChild(childlv1);
        MapData [] childlv2=new MapData [2];
		   childlv2[0]=new MapData(1,"Area 1",2,new Point(178,458),"/Resource/Map/area.png");
		   childlv2[1]=new MapData(2,"Area 1",2,new Point(98,360),"/Resource/Map/area.png");
		   childlv1[0].setChild(childlv2);
    }
    
	/**
	 * Searches depth-first, parent before children, and returns the first node whose id matches,
	 * or null. In the StaticInit tree the kingdom and the first area both have id 1, so
	 * FindData(1) returns the kingdom.
	 */
	private static MapData FindArea(MapData root,int id)
	{
		if(root.getId()==id) return root;
		if(root.getChild()!=null)
		{
			for(int i=0;i<root.getChild().length;i++)
			{
				MapData area=FindArea(root.getChild()[i],id);
				if(area!=null) return area;
			}
		}
		return null;
	}
	public static MapData FindData(int id)
	{	return FindArea(InitMapData.root,id);}
       
        
         /**
          * getKingdomByID fills in the node passed to it, so its return value is not needed here.
          * Areas get no children, so the tree has three levels.
          */
         public static void DynamicInit()
    {
        root=getWorld();
        for(int i=0;i<root.child.length;i++)
        getKingdomByID(root.child[i]);
    }

    public static MapData getKingdomByID(MapData mapData)
    {
        try {
            // Each kingdom has its own file, named by its id: a kingdom with id 1 reads
            // /Resource/Data/kingdom1.xml.
            InputStream in = globalVariable.midlet.getClass().getResourceAsStream("/Resource/Data/kingdom"+mapData.getId()+".xml");
            InputStreamReader reader = new InputStreamReader(in);
            KXmlParser parser = new KXmlParser();
            parser.setInput(reader);
            GenericXmlParser gParser = new GenericXmlParser();
            XmlNode root = null;
            try {
                root = gParser.parseXML(parser, true);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            reader.close();
            // Only the image path comes from this file. The kingdom's other fields stay as
            // world.xml set them.
            mapData.setImagePath(root.getAttribute("imagePath").toString());
            int length=root.children.size();
            MapData [] child=new MapData[length];
            for(int i=0;i<length;i++) {
                XmlNode nodeChild = (XmlNode) root.children.elementAt(i);
                // Child elements are read by position. The first holds the name in value, the
                // second holds x and y, and the third holds the state in value. A non-numeric id,
                // x, y or state makes parseInt throw NumberFormatException, which none of the
                // catches here handles.
                int childid=Integer.parseInt(nodeChild.getAttribute("id"));
                String name=((XmlNode) nodeChild.children.elementAt(0)).getAttribute("value").toString();
                XmlNode cooridinateTag=((XmlNode) nodeChild.children.elementAt(1));
                int x=Integer.parseInt(cooridinateTag.getAttribute("x"));
                int y=Integer.parseInt(cooridinateTag.getAttribute("y"));
                int state=Integer.parseInt(((XmlNode) nodeChild.children.elementAt(2)).getAttribute("value").toString());
                // Areas get an empty image path and this kingdom's id as idParent.
                child[i]=new MapData(childid,name,state,new Point(x,y),"");
                child[i].setIdParent(mapData.getId());
            }
            mapData.setChild(child);
        } catch (XmlPullParserException ex) {
            ex.printStackTrace();
        } catch (IOException ex) {
            ex.printStackTrace();
        }
        return mapData;
    }

    public static MapData getWorld()
    {
         MapData mapData=null;
        try {
            InputStream in = globalVariable.midlet.getClass().getResourceAsStream("/Resource/Data/world.xml");
            InputStreamReader reader = new InputStreamReader(in);
            KXmlParser parser = new KXmlParser();
            parser.setInput(reader);
            GenericXmlParser gParser = new GenericXmlParser();
            XmlNode root = null;
            try {
                root = gParser.parseXML(parser, true);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            reader.close();
            // The world node's id, name, state and coordinate are fixed here. The XML gives only
            // its image path and its children, whose idParent of 0 matches this id.
            mapData =new MapData(0,"Ball World",2,new Point(0,0),"");
            mapData.setImagePath(root.getAttribute("imagePath").toString());
            int length=root.children.size();
            MapData [] child=new MapData[length];
            for(int i=0;i<length;i++) {
                XmlNode nodeChild = (XmlNode) root.children.elementAt(i);
                int childid=Integer.parseInt(nodeChild.getAttribute("id"));
                String name=((XmlNode) nodeChild.children.elementAt(0)).getAttribute("value").toString();
                XmlNode cooridinateTag=((XmlNode) nodeChild.children.elementAt(1));
                int x=Integer.parseInt(cooridinateTag.getAttribute("x"));
                int y=Integer.parseInt(cooridinateTag.getAttribute("y"));
                int state=Integer.parseInt(((XmlNode) nodeChild.children.elementAt(2)).getAttribute("value").toString());
                child[i]=new MapData(childid,name,state,new Point(x,y),"");
                child[i].setIdParent(0);
            }
            mapData.setChild(child);
        } catch (XmlPullParserException ex) {
            ex.printStackTrace();
        } catch (IOException ex) {
            ex.printStackTrace();
        }
        return mapData;
    }

}

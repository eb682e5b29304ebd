package Game.ExtraClass;

/**
 * One node of the map tree: world, kingdom or area. child is null for a node with no children.
 */
public class MapData 
{
	int     id;//Map ID
            // Ex World : 0
            //Kingdom 1 : 1
	int     state;
	/**
	 * Holds 0, the world's id, until setIdParent is called.
	 */
	int     idParent;//Map ID Parent
            //Ex : Kingdom 1 Idparent = 0
            //Area 1 Idparent =1
	String  name;// Map 's Name
	
	Point   coordinate ;//Coordinate when 1 little point appear in the map	
	MapData [] child;
	String  imagePath;
	public MapData()
	{}
	
	public MapData(int id, String name, int state, Point p,String imagePath)
	{
		this.id=id;
		this.name=name;
        this.child=null;
        
		this.state=state;
		// Keeps its own Point instead of the caller's instance; setCoordinate does the same.
		coordinate=new Point(p.x,p.y);
		this.imagePath=imagePath;
	}

	/**
	 * @return the iDparent
	 */
	public int getIdParent() {
		return idParent;
	}

	/**
	 * @return the id
	 */
	public int getId() {
		return id;
	}
	/**
	 * @return the state
	 */
	public int getState() {
		return state;
	}

	/**
	 * @return the name
	 */
	public String getName() {
		return name;
	}

	/**
	 * @return the coordinate
	 */
	public Point getCoordinate() {
		return coordinate;
	}

	/**
	 * @return the child maps
	 */
	public MapData[] getChild() {
		// Returns the stored array itself, so changing its elements changes this node.
		return child;
	}
    public String getImagePath() {
        return imagePath;
    }

	/**
	 * @param id the id to set
	 */
	public void setId(int id) {
		this.id = id;
	}

    public void setName(String name) {
        this.name = name;
    }

    /**
	 * @param state the state to set
	 */
	public void setState(int state) {
		this.state = state;
	}

	/**
	 * @param child the child maps to set
	 */
	public void setChild(MapData [] child) {
		this.child = child;
	}
	
	/**
	 * @param p the coordinate to set
	 */
	public void setCoordinate(Point p) {
		this.coordinate = new Point(p.x,p.y);
	}

	/**
	 * @param path the imagePath to set
	 */
	public void setImagePath(String path) {
		this.imagePath=path;
	}
	public void setIdParent(int id)
	{this.idParent=id;}
}

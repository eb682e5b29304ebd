/*
 * Holds one level's settings as InitAreaData parses them from an area XML resource: map size, ball
 * type, size and start point, the placed items, polygon shapes, background image path, score
 * values and time. It stores only what it is given; the getters return the same arrays that were
 * passed to the setters.
 */
package Game.ExtraClass;

import Game.Item.Item;
import Game.Item.StaticItem;

public class AreaData {

	int id;
	int numberofPlayer;
	int width;
	int height;
	int balltype;
	int ballsize;
	Point pStart;
	/**
	 * Pairs of item id and count, read from the fourth child tag of the area XML and handed on to
	 * the task bar layer.
	 */
	DynamicItem dynamic_object[];
	Item static_object[];
	/**
	 * Polygon shapes built from the fifth child tag; they carry no sprite and are passed to
	 * ScreenLayer as hidden objects.
	 */
	StaticItem no_shape[];
	String imagePath;
	/**
	 * Filled from the area tag's start attribute when the level is loaded.
	 */
	int score;
	int lv1,lv2;
	int bestscore;
	/**
	 * Parsed as a long from the root tag's time attribute.
	 */
	long time;
	
	public void setId(int id) { this.id = id; }
	public void setWidth(int w) { width = w; }
	public void setHeight(int h) { height = h; }
	public void setBallType(int Bt) { balltype = Bt; }
	public void setBallSize(int BS) { ballsize = BS; }
	public void setPosistionStart(Point point) { pStart = point; }
	public void setDynamicObject(DynamicItem [] dy) { this.dynamic_object = dy; }
	public void setImagePath(String path) { this.imagePath = path; }
	public void setStaticObject(Item [] items) { this.static_object = items; }
	public void setNoShapeObject(StaticItem [] items) { this.no_shape = items; }
	public void setScore(int score) { this.score = score; }
	public void setLv1(int lv1) { this.lv1 = lv1; }
	public void setlv2(int lv2) { this.lv2 = lv2; }
	public void setNumberofPlayer(int play) { this.numberofPlayer = play; }
	public void setBestScore(int score) { this.bestscore = score; }
	public void setTime(long time) { this.time = time; }

	public int getId() { return id; }
	public int getWidth() { return width; }
	public int getHeight() { return height; }
	public Point getPositionStart() { return pStart; }
	public DynamicItem [] getDynamic_Object() { return dynamic_object; }
	public String getImagePath(){ return imagePath; }
	public Item [] getStaticObject(){ return static_object; }
	public StaticItem [] getNoShapeObject(){ return no_shape; }
	public int getScore() { return score; }
	public int getLv1() { return lv1; }
	public int getLv2() { return lv2; }
	public int getNumberofPlay() { return numberofPlayer; }
	public int getBestScore() { return bestscore; }
	public long getTime() { return time; }
}

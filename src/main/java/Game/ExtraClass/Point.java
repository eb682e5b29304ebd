package Game.ExtraClass;

/**
 * A position in pixels or blocks. Two points are equal when both coordinates are.
 */
public class Point {

	public int x;
	public int y;

	public Point() {
		this(0, 0);
	}

	public Point(int x, int y) {
		this.x = x;
		this.y = y;
	}

	public Point(Point p) {
		this(p.x, p.y);
	}

	public boolean equals(Object obj) {
		if (!(obj instanceof Point)) return false;
		Point p = (Point) obj;
		return p.x == x && p.y == y;
	}

	/**
	 * Straight-line distance between (x1, y1) and (x2, y2).
	 */
	public static double distance(int x1, int y1, int x2, int y2) {
		int dx = x2 - x1;
		int dy = y2 - y1;
		return Math.sqrt(dx * dx + dy * dy);
	}
}

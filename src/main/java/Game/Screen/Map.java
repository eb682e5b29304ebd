/*
 * Holds a grid of ints indexed [x][y], with reads returning 0 and writes ignored outside the
 * bounds. DrawLineForObject rasterises a segment into the grid. Each cell it writes holds angle *
 * 100 + Type, where angle is the line's direction in tenths of a degree and Type occupies the last
 * two digits. printMap dumps the grid row by row for inspection.
 */
package Game.Screen;

import Game.ExtraClass.mMath;

public class Map{
	private int [][] screen;
	private int screenWidth;
	private int screenHeight;
	public Map(int screenWidth, int screenHeight){
		this.screenWidth=screenWidth;
		this.screenHeight=screenHeight;
		screen = new int [screenWidth][];
		for(int i=0; i<screenWidth; i++){
			screen[i] = new int [screenHeight];
		}
		for(int i=0; i<screenWidth; i++){
			for(int j=0; j<screenHeight; j++){
				screen[i][j]=0;
			}
		}
		resetMap();
	}

	public int [][] getMapData(){
		return screen;
	}

	public void resetMap(){
		for(int i=0; i<this.screenWidth; i++){
			for(int j=0; j<this.screenHeight; j++){
				screen[i][j]=0;
			}
		}
	}

	/**
	 * Cells outside the grid read as 0, the same as an empty cell.
	 */
	public int getPoint(int x, int y){
		if(x>= 0 && x<this.screenWidth &&y>=0&&y<this.screenHeight)
			return screen[x][y];
		else
			return 0;
	}
	public void setPoint(int x, int y, int value){
		if(x<0 || y<0 || x>=this.screenWidth || y>=this.screenHeight)
			return;
		screen[x][y] = value;
	}
	public void DrawLineForObject(int x1, int y1, int x2, int y2,int Type){
		// Endpoints are swapped so the walk always runs left to right.
		if(x1>x2){
			int tmp=x1;
			x1=x2;
			x2=tmp;
			tmp=y1;
			y1=y2;
			y2=tmp;
		}
		int angle;
		int tmp;
		if(x1==x2){
			angle=900;
		}
		else
		{
			// Angle of the line in tenths of a degree
			angle = mMath.getInt((Math.toDegrees(mMath.atan(((float) (y1 - y2)) / ((float) (x2 - x1)))) * 10));
		}
		// Folds the direction into 0..1800; for example -450 becomes 1350.
		if(angle<0)	angle=1800+angle;
		float remainder=0;
		int x=x1;
		int y=y1;
		if(angle>900) tmp=angle-900;
		else tmp= 900+ angle;
		// Endpoints store the average of this line's rotated angle and any angle already there.
		// Example: angle 450 gives tmp 1350; on an empty cell, (1350 + 0) / 2 * 100 = 67500, plus
		// Type.
		setPoint(x1,y1,(tmp + getPoint(x1, y1)/100)/2*100+Type);
		setPoint(x2,y2,(tmp + getPoint(x2, y2)/100)/2*100+Type);
		// A steep line steps one row at a time and a shallow one steps one column at a time. Only
		// interior points i = 1..n-1 are written, with the offset on the other axis truncated. For
		// (0,0)-(2,6), the x offset at i = 3 is 1.
		if(Math.abs(y2-y1)>(x2-x1)){
			int n=Math.abs(y2-y1);
			int k=(y2-y1)/n;
			for(int i=1; i<n; i++){
				remainder=((float)i)/n*(x2-x1);
				y+=k;
				if(x>=0 && x + mMath.getInt(remainder)<this.screenWidth &&
				y>=0 && y < this.screenHeight){
					screen[x+ mMath.getInt(remainder)][y]=angle*100+Type;
				}
			}
		}
		else {
			int n=Math.abs(x2-x1);
			int k=(x2-x1)/n;
			for(int i=1; i<n; i++){
				remainder=((float)(i))/n*(y2-y1);
				x+=k;
				if(x>=0 && x<this.screenWidth&&
				y>=0 && y <= this.screenHeight+mMath.getInt(remainder) ){
					setPoint(x, y + mMath.getInt(remainder), angle * 100 + Type);
				}
			}
		}
	}
	public void printMap(){
			for(int i=0; i<this.screenHeight; i++){
				for(int j=0; j<this.screenWidth; j++){
					System.out.print(screen[j][i] +" ");
				}
				System.out.println(" ");
			}

	}

}

/*
 * Simulates a ball sprite moving over a pixel map. Each step integrates velocity and acceleration
 * into whole-pixel moves, then walks the move pixel by pixel against the ball's outline to find
 * the first contact with a nonzero map cell. On contact the ball bounces, starts rolling along the
 * slope, or flags the target. A map cell encodes a slope angle in tenths of a degree above the
 * last two digits and an object type in those digits, with 99 marking the target. Positions are
 * map-relative and shifted by pMap only when the sprite is placed; nothing moves until
 * setPause(false), because ReInit pauses the ball.
 */
package Game.Screen;

import Game.ExtraClass.Point;
import Game.ExtraClass.globalVariable;
import Game.ExtraClass.mMath;

import java.io.IOException;

import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public class Ball extends Sprite
{

	private int				type;
	private float			sYDelay;								// fractional part of the last step, carried to the next one
	private float			sXDelay;
	/**
	 * Steps per second; moveX and moveY divide by it, so it must not be zero.
	 */
	private long			f;
	private float			vY;
	private float			vX;
	private int				maxAngleToRoll	= 30;									// goc toi da ma bong
	// co the lan'
	// theo goc nghieng
	private float			aX;
	private float			aY;
	private int				g				= 200;									// gia
	// toc
	// trong
	// truong
	private boolean			flagRoll;
	// quay theo goc nghieng

	private static String	ballImageResource	= "/Resource/ballArray32.png";
	private static int		ballWidth			= 32;
	private static int		ballHeight			= 32;
	private int				posX;
	private int				posY;
	private int				screenWidth;
	private int				screenHeight;
	private Map				map;
	private Point			pMap;
	private boolean			isMeetTarget		= false;
	private boolean			paused				= true;

	// Elastic coefficient per-mille
	private int				arrayElastic[]		=
														{ 700, 650, 600, 500, 620 };
	/**
	 * Per-mille factor applied to both speeds on each rolling step, so 995 keeps 99.5%.
	 */
	private int				tmpMaSat			= 995;
	/**
	 * Outline pixels relative to the sprite's top-left corner, filled by loadBallPoints; only the
	 * first numPoints rows are used.
	 */
	private int				objectPoints[][];
	private int				numPoints;

	public Ball(int screenWidth, int screenHeight, long framePerSecond, Map map, Point pStart,
					Point pMap) throws IOException
	{
		super(Image.createImage(ballImageResource), ballWidth, ballHeight);
		type = globalVariable.ballType;
		sXDelay = sYDelay = 0.0f;
		f = framePerSecond;
		ReInit(pStart);
		this.screenHeight = screenHeight;
		this.screenWidth = screenWidth;
		setRefPixelPosition(posX, posY);
		setVisible(true);
		// This call needs getWidth, so it must come after super.
		loadBallPoints();
		this.pMap = pMap;
		this.map = map;
	}

	public void ReInit(Point pStart)
	{
		type = globalVariable.ballType;
		setFrame(type);
		posX = pStart.x;
		posY = pStart.y;
		vY = 0;
		vX = 0;
		aX = 0;
		aY = g;
		flagRoll = false;
		setPause(true);
	}

	/**
	 * Returns this step's vertical move in whole pixels: 2·vY/f + aY/f², plus the fraction left
	 * over from the previous call. The new fraction is kept in sYDelay so rounding does not drift.
	 * Example with f = 20, vY = 0 and aY = 200: the move is 200/400 = 0.5, and vY grows by 10.
	 */
	public int moveY()
	{
		float deltaSY;
		if (mMath.abs(aY) < 0.001)
		{// aY=0
			deltaSY = 2 * vY / f;
		}
		else
		{// aY<>0
			deltaSY = 2 * vY / f + aY / ((float) f * f);
			vY += aY / f;
		}

		if (mMath.abs(sYDelay) > 0.001)
		{
			deltaSY += sYDelay;
		}
		int sInt = mMath.getInt(deltaSY);
		sYDelay = deltaSY - sInt;

		return sInt;
	}

	/**
	 * Same scheme as moveY on the horizontal axis, with sXDelay carrying the fraction.
	 */
	public int moveX()
	{
		float deltaSX;
		if (mMath.abs(aX) < 0.001)
		{// aX=0
			deltaSX = 2 * vX / f;
		}
		else
		{
			deltaSX = 2 * vX / f + aX / ((float) f * f);
			vX += aX / f;
		}

		if (mMath.abs(sXDelay) > 0.001)
		{
			deltaSX += sXDelay;
		}

		int sInt = mMath.getInt(deltaSX);
		sXDelay = deltaSX - sInt;

		return sInt;
	}

	/**
	 * Ignores timeNow: each call is one fixed step, with no carried contact data.
	 */
	public void advance(long timeNow)
	{
		ballMove(1, 0, 0, 0, 0);
	}

	int		specialMoveCount	= 0;

	int		oldComeAngle		= 0;

	boolean	cacFlag				= false;

	/**
	 * One physics step. rateMove scales the move so that the part of a step cut short by a contact
	 * can be replayed with the new velocity; count bounds that recursion.
	 */
	public void ballMove(float rateMove, float special, float angle1, float angle2, int count)
	{
		if (!paused)
		{
			boolean flagMove = false; // xac dinh bong co chuyen dong hay khong
			int x;
			int y;

			x = mMath.getInt(moveX() * rateMove);
			y = mMath.getInt(moveY() * rateMove);

			float rate[] = new float[7];
			// checkMeetObject fills rate with the last free offset before contact (0 and 1), the
			// free fraction of the step (2), and the mean contact angle in degrees (3).
			int objectType = checkMeetObject(x, y, rate, special);

			if (objectType == 99 && !isMeetTarget)
			{
				isMeetTarget = true;
			}

			// Type 0 is empty space and 99 is the target, which is recorded but passed through;
			// any other type is a surface to bounce or roll on.
			if (objectType != 0 && objectType != 99)
			{
				// va cham voi vat can
				double angle = rate[3];
				int gocToi = tinhGocToi();

				if (mMath.abs(rate[4] - 0) >= 0.001
								&& (mMath.abs(rate[5] - 0) >= 0.001 || mMath
												.abs(rate[6] - 0) >= 0.001))
				{
					angle = rate[4];
				}

				if (mMath.abs(rate[4] - special) < 0.001
								&& mMath.abs(rate[4] - 0) > 0.001)
				{
					if (mMath.abs(angle - angle1) < 0.001
									|| mMath.abs(angle - angle2) < 0.001)
					{
						gocToi = oldComeAngle;
					}
				}
				float vReturn[] = new float[2];

				oldComeAngle = gocToi;

				int gocPhanXa = tinhGocPhanXa(gocToi, mMath.getInt(angle));

				// When checkNay judges the bounce too weak, the ball starts rolling along the
				// surface instead of taking vReturn.
				boolean flagNay = checkNay(gocToi, gocPhanXa, mMath.getInt(angle), vReturn);
				if (flagNay && !flagRoll)
				{
					vX = vReturn[0];
					vY = vReturn[1];
				}
				else
				{
					if (!flagRoll)
						setRoll(angle, gocPhanXa, objectType);
				}

				// If the free fraction is at least 0.95, the ball moves up to the contact point
				// and continues below. Otherwise it moves there and replays the remaining 1 -
				// rate[2] of the step.
				if (rate[2] >= 0.95)
				{
					x = (int) rate[0];
					y = (int) rate[1];
				}
				else
				{
					posX += (int) rate[0];
					posY += (int) rate[1];
					count++;
					if (count <= 500)
						ballMove(1 - rate[2], rate[4], rate[5], rate[6], ++count);
					return;
				}
			}

			if (flagRoll)
			{
				Roll(objectType);
			}
			posX += x;
			posY += y;

			// Screen edges act as walls. The floor keeps 93% of the vertical speed and, since the
			// reflected vY is then below 0.001, adds 0.984 friction to vX. Side walls reverse vX
			// fully.
			if (posY >= screenHeight - getHeight())
			{
				posY = screenHeight - getHeight();
				vY = -vY * 0.93f;
				if (vY < 0.001)
					flagMove = true;
			}
			if (posX <= 0)
			{
				posX = 0;
				vX = -vX;
			}
			if (posX >= screenWidth - getWidth())
			{
				posX = screenWidth - getWidth();
				vX = -vX;
			}
			if (posY < 10)
				vY = 0;

			if (flagMove)
				vX *= 0.984f;
		}
		// This runs even while paused, placing the sprite at its map position shifted by pMap.
		setRefPixelPosition(posX + pMap.x, posY + pMap.y);
	}

	/**
	 * Walks the move along its longer axis, swapping x and y when |y| > |x|, and tests every
	 * outline point at each pixel against the map. It stops at the first pixel where any point
	 * hits a nonzero cell, backs off one pixel, fills rate, and returns the last hit's type. A
	 * zero move, or a move with no hit, returns 0.
	 */
	public int checkMeetObject(int x, int y, float[] rate, float special)
	{
		int objectType = 0;
		boolean flagSwap = false;
		if (Math.abs(x) < Math.abs(y))
		{
			int swap = y;
			y = x;
			x = swap;
			flagSwap = true;
		}
		int unit = 1;
		if (x < 0)
			unit = -1;
		for (int i = unit; (mMath.abs(i) <= mMath.abs(x)); i += unit)
		{
			int j = mMath.getInt((float) (y * i) / x);
			int sumAngle = 0;
			int num = 0;

			boolean flagConflict = false;
			boolean flagMeetSpecial = false;
			int angleSpecial = 0;

			for (int k = 0; k < numPoints; k++)
			{
				int a = objectPoints[k][0];
				int b = objectPoints[k][1];
				// i and j are swapped only around the lookup, so the map is read in the original
				// axes while the loop counts on the longer one.
				if (flagSwap)
				{
					int swap = j;
					j = i;
					i = swap;
				}
				int pointOnMap = map.getPoint(posX + i + a, posY + j + b);

				if (pointOnMap != 0)
				{
					int specialPoints[] = new int[2];
					int shockAngle = pointOnMap / 100;
					// A hit cell with no neighbour of the same value takes its angle from the
					// outline point's direction from the centre. That angle replaces any sum
					// gathered so far.
					if (isSpecial(posX + i + a, posY + j + b, specialPoints))
					{
						shockAngle = angleOnBallFromCenter(a, b);
						flagMeetSpecial = true;
						angleSpecial = shockAngle;
						num = 1;
						sumAngle = shockAngle;
					}

					if (!flagMeetSpecial)
					{
						if (angleSpecial > 90 && shockAngle == 0)
							shockAngle = 180;
						sumAngle += shockAngle;
						num++;
					}
					objectType = pointOnMap % 100;
					flagConflict = true;
				}

				if (flagSwap)
				{
					int swap = j;
					j = i;
					i = swap;
				}
			}
			if (flagConflict)
			{
				i -= unit;
				j = mMath.getInt((float) (y * i) / x);

				if (flagSwap)
				{
					int swap = j;
					j = i;
					i = swap;

					swap = y;
					y = x;
					x = swap;
				}

				rate[0] = i;
				rate[1] = j;
				// Example: a move of (10, 4) that first hits at i = 6 backs off to i = 5, j = 2,
				// giving rate[2] = (2/4 + 5/10) / 2 = 0.5.
				if (i == 0 && y != 0)
				{
					rate[2] = (float) j / y;
				}
				else
				{
					if (j == 0 && x != 0)
					{
						rate[2] = (float) i / x;
					}
					else
					{
						rate[2] = (((float) j / y + (float) i / x) / 2);
					}
				}
				if (rate[2] > 0.95)
					rate[2] = 1;
				// sumAngle is in tenths of a degree. num is at least 1 here, because every hit
				// either increments it or sets it.
				rate[3] = sumAngle / (num * 10f);
				return objectType;
			}
		}
		return objectType;
	}
	
	public int fixRoll(double angle, int type, int x, int y)
	{
		boolean flagFixed = false;
		int result = 0;
		while (!flagFixed)
		{
			int k;
			for (k = 0; k < numPoints; k++)
			{
				int a = objectPoints[k][0];
				int b = objectPoints[k][1];

				if (map.getPoint(x + a, y + b - result) == (angle * 10 + type))
				{
					result++;
					break;
				}
			}
			if (k == numPoints)
				flagFixed = true;
		}
		return result;
	}

	/**
	 * Starts rolling on a surface at angle degrees. Acceleration is gravity projected on the
	 * slope, and vY is derived from vX so the motion follows the slope, pointing up when gocPhanXa
	 * is within 0..180. Example: at 45°, aY = 100 and aX = -100, so d = -1 and |vY| = |vX|.
	 */
	public void setRoll(double angle, int gocPhanXa, int type)
	{
		float sinB = (float) Math.sin(Math.toRadians(angle));
		float cosB = (float) Math.cos(Math.toRadians(angle));
		aY = g * sinB * sinB;
		aX = -g * sinB * cosB;
		// On a flat surface both are 0, and the ball rolls with no vertical speed.
		float d = aX == 0 ? 0 : aY / aX;
		if (gocPhanXa >= 0 && gocPhanXa <= 180)
			vY = -mMath.abs(vX * d);
		else
			vY = mMath.abs(vX * d);
		flagRoll = true;
	}

	/**
	 * Each rolling step either ends the roll and restores free fall when checkFallDown finds no
	 * ground, or scales both speeds by tmpMaSat per mille.
	 */
	public void Roll(int type)
	{
		if (checkFallDown(type))
		{
			flagRoll = false;
			aX = 0;
			aY = g;
		}
		else
		{
			// Giam do lon Vx, Vy
			vX *= tmpMaSat / 1000.0f;
			vY *= tmpMaSat / 1000.0f;
		}
	}

	/**
	 * Checks from one pixel above to three below each lower outline point, so a gap of that size
	 * still counts as ground. % 100 drops the angle, so only the type counts.
	 */
	public boolean checkFallDown(int type)
	{
		boolean flagFallDown = true;
		for (int i = 0; i < numPoints; i++)
		{
			// only the lower half of the ball outline is checked for ground below it
			if (objectPoints[i][1] >= (getHeight() - 1) / 2 + 1
							&& (map.getPoint(posX + objectPoints[i][0], posY + objectPoints[i][1] - 1) % 100 != 0
											|| map.getPoint(posX + objectPoints[i][0], posY + objectPoints[i][1]) % 100 != 0
											|| map.getPoint(posX + objectPoints[i][0], posY + objectPoints[i][1] + 1) % 100 != 0
											|| map.getPoint(posX + objectPoints[i][0], posY + objectPoints[i][1] + 2) % 100 != 0
											|| map.getPoint(posX + objectPoints[i][0], posY + objectPoints[i][1] + 3) % 100 != 0))
			{
				flagFallDown = false;
			}
		}
		return flagFallDown;
	}

	/**
	 * Returns the velocity direction in degrees with y pointing up: vY is negated for the
	 * computation and restored before returning, so 90 means moving up the screen. Near-zero
	 * components give 0, 90, 180 or 270 directly; otherwise 180 is added to the atan result
	 * whenever vX is negative.
	 */
	public int tinhGocToi()
	{
		vY = -vY;
		int gocToi = 0;
		if (Math.abs(vX) < 0.01)
		{
			gocToi = vY > 0 ? 90 : 270;
		}
		else if (Math.abs(vY) < 0.01)
		{
			gocToi = vX > 0 ? 0 : 180;
		}
		else
		{
			gocToi = (int) Math.toDegrees(mMath.atan(vY / vX));
			if ((vX < 0 && vY < 0) || (vY > 0 && vX < 0))
				gocToi += 180;
		}
		vY = -vY;
		return gocToi;
	}

	/**
	 * Mirror of the incoming direction about the surface angle. Example: on a flat surface, 315
	 * (down-right) becomes -315, which is 45 (up-right).
	 */
	public int tinhGocPhanXa(int gocToi, int matNghieng)
	{
		return 2 * matNghieng - gocToi;
	}

	/**
	 * The ball type's per-mille elasticity is pulled toward 1000 as the slope steepens, since only
	 * (1000 - e)·cos of the loss is kept. The speed, scaled by that factor, is split along
	 * gocPhanXa with y flipped back to screen direction. Example: type 0 (700) on flat ground
	 * keeps 70% of its speed; on a vertical wall cos is 0 and the full speed is kept.
	 */
	public boolean checkNay(int gocToi, int gocPhanXa, int gocNghieng, float[] vReturn)
	{
		boolean flagNay = true;
		float huyen = (float) Math.sqrt(vY * vY + vX * vX);
		int doNay = arrayElastic[type];
		if (gocNghieng > 90)
			gocNghieng = 180 - gocNghieng;
		float gocNay = maxAngleToRoll * (1 - gocNghieng / 90.0f);
		float cos = (float) mMath.abs(Math.cos(Math.toRadians(gocNghieng)));
		doNay = 1000 - mMath.getInt((1000 - doNay) * cos);
		vReturn[0] = (float) (Math.cos(Math.toRadians(gocPhanXa)) * huyen * doNay / 1000.0);
		vReturn[1] = -(float) (Math.sin(Math.toRadians(gocPhanXa)) * huyen * doNay / 1000.0);
		if (gocNghieng != 90)
		{
			if (gocToi < 0)
				gocToi += 360;
			if (gocPhanXa < 0)
				gocPhanXa += 360;
			// An upward result whose squared speed is under 2000·cos counts as too weak to bounce.
			// A 90° wall skips this test and always bounces.
			if (vReturn[1] < 0 && vReturn[1] * vReturn[1] + vReturn[0] * vReturn[0] < 2000 * cos)
				flagNay = false;
		}
		return flagNay;
	}

	/**
	 * Rasterises the circular outline in a D = width - 1 box. The first loop steps y from r down
	 * to r/2 - 1 and the second carries x on to the centre. Each point is mirrored into all four
	 * quadrants. For the 32-pixel ball (D = 31, r = 15) the loops run 10 and 12 times, filling 88
	 * of the 124 slots.
	 */
	public void loadBallPoints()
	{
		int D = getWidth() - 1;
		objectPoints = new int[D * 4][2];
		numPoints = 0;
		int r = D / 2;
		float r1 = D / 2.0f;
		int x = 0;
		int y = 0;
		// points of the outline, mirrored into all four quadrants
		for (y = r; y >= r / 2 - 1; y--)
		{
			double tmp = r1 - Math.sqrt(r1 * r1 - (y - r1) * (y - r1));
			x = (int) tmp;
			if (tmp - x >= 0.5)
				x++;
			objectPoints[numPoints][0] = x;
			objectPoints[numPoints][1] = y;
			numPoints++;
			objectPoints[numPoints][0] = D - x;
			objectPoints[numPoints][1] = y;
			numPoints++;
			objectPoints[numPoints][0] = D - x;
			objectPoints[numPoints][1] = D - y;
			numPoints++;
			objectPoints[numPoints][0] = x;
			objectPoints[numPoints][1] = D - y;
			numPoints++;
		}
		x++;
		for (; x <= r + (D + 1) % 2; x++)
		{
			double tmp = r1 - Math.sqrt(r1 * r1 - (x - r1) * (x - r1));
			y = (int) tmp;
			if (tmp - y >= 0.5)
				y++;
			objectPoints[numPoints][0] = x;
			objectPoints[numPoints][1] = y;
			numPoints++;
			objectPoints[numPoints][0] = D - x;
			objectPoints[numPoints][1] = y;
			numPoints++;
			objectPoints[numPoints][0] = D - x;
			objectPoints[numPoints][1] = D - y;
			numPoints++;
			objectPoints[numPoints][0] = x;
			objectPoints[numPoints][1] = D - y;
			numPoints++;
		}
	}

	public void setPause(boolean isPaused)
	{
		paused = isPaused;
	}

	/**
	 * True when none of the eight neighbours holds exactly this cell's value, with empty
	 * neighbours ignored. Up to two differing nonzero neighbours are stored in specialPoints.
	 */
	public boolean isSpecial(int x, int y, int[] specialPoints)
	{
		boolean flag = true;
		int point = map.getPoint(x, y);
		int a[] = new int[8];
		a[0] = map.getPoint(x - 1, y - 1);
		a[1] = map.getPoint(x, y - 1);
		a[2] = map.getPoint(x + 1, y - 1);
		a[3] = map.getPoint(x - 1, y);
		a[4] = map.getPoint(x + 1, y);
		a[5] = map.getPoint(x - 1, y + 1);
		a[6] = map.getPoint(x, y + 1);
		a[7] = map.getPoint(x + 1, y + 1);
		int j = 0;
		for (int i = 0; i < 8; i++)
		{
			if (a[i] != 0)
			{
				if (a[i] == point)
					flag = false;
				else if (j < 2)
					specialPoints[j++] = a[i];
			}
		}
		return flag;
	}

	/**
	 * Returns the angle, in tenths of a degree, of outline point (a, b) from the ball's centre. A
	 * point in the centre column gives 0 and one on the centre row gives 900; otherwise the angle
	 * comes from dx/dy, with negative results raised by 1800.
	 */
	public int angleOnBallFromCenter(int a, int b)
	{
		int xcenter = getWidth() / 2;
		int ycenter = getHeight() / 2;
		if (a == xcenter)
			return 0;
		if (b == ycenter)
			return 900;
		int angle = mMath.getInt(Math.toDegrees(mMath.atan((float) (a - xcenter) / (b - ycenter))) * 10);
		if (angle < 0)
			angle += 1800;
		return angle;
	}

	public boolean isMeetTarget()
	{
		return isMeetTarget;
	}
}

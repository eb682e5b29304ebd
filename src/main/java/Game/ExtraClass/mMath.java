package Game.ExtraClass;

/**
 * Maths that CLDC 1.1's Math lacks: atan, grid rounding and the whole part of a real number.
 */
public class mMath {

	private static final double SQRT3 = Math.sqrt(3.0);

	/**
	 * Rounds value to the nearest multiple of step, halves going up: with step 16, 40 gives 48 and
	 * 39 gives 32.
	 */
	public static int round(int value, int step) {
		int rest = value % step;
		if (rest < 0) rest += step;
		int base = value - rest;
		return 2 * rest >= step ? base + step : base;
	}

	/**
	 * The whole part, dropping the fraction toward zero: 2.7 gives 2 and -2.7 gives -2.
	 */
	public static int getInt(double value) {
		return (int) value;
	}

	public static int abs(int value) {
		return Math.abs(value);
	}

	public static float abs(float value) {
		return Math.abs(value);
	}

	public static double abs(double value) {
		return Math.abs(value);
	}

	/**
	 * Arc tangent in radians, from -PI/2 to PI/2. The argument is brought below tan(PI/12) by
	 * atan(x) = PI/2 - atan(1/x) and atan(x) = PI/6 + atan((x*sqrt3 - 1)/(x + sqrt3)), where a
	 * short series is exact to double precision.
	 */
	public static double atan(double x) {
		if (x < 0) return -atan(-x);
		if (x > 1) return Math.PI / 2 - atan(1 / x);
		if (x > 2 - SQRT3) return Math.PI / 6 + atan((x * SQRT3 - 1) / (x + SQRT3));
		double x2 = x * x;
		double term = x;
		double sum = 0;
		for (int n = 1; n < 30; n += 2) {
			sum += term / n;
			term = -term * x2;
		}
		return sum;
	}
}

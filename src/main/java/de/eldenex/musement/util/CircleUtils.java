package de.eldenex.musement.util;

/*
 * Utility class to handle conversions regarding circles
 */
public class CircleUtils {

    /**
     * 180 / pi: 1.0 radian becomes round(57.29578) = 57.
     */
    private static final float CONV_CONST = (float) (180 / Math.PI);

    /**
     * Normalize an angle in degrees to a range of 0-360
     *
     * @param angle the angle in degrees
     * @return {@code angle} normalized to the range of 0-360
     */
    public static int normalize(int angle) {
        // If the angle is in a negative quadrant than answer will be
        // 360 - what the calculation returns. Else, answer will be
        // what the calculation returns.
        int calculated = Math.abs(angle) % 360;
        // Example: -90 gives abs 90, so 360 - 90 = 270. 450 gives 90. -360 gives 0.
        return angle < 0 ? (360 - Math.abs(calculated)) % 360 : calculated;
    }

    /**
     * Same as {@link #normalize(int)} but takes in an int array and mutates it.
     *
     * @param angles the angles to normalize in place
     */
    public static void normalize(int[] angles) {
        // Changes the caller's array in place. An empty array is left as is.
        for (int i = 0; i < angles.length; i++) {
            angles[i] = normalize(angles[i]);
        }
    }


    /**
     * Get the number of degrees to rotate to reach an angle.
     *
     * @param from the angle to start from
     * @param to   the angle to find
     * @return integer the number of degrees to rotate. Negative
     * result means counter-clockwise, positive means
     * clockwise.
     */
    public static int getRotationRequiredForNormalized(
            int from, int to) {
        int toNormalized = normalize(to);
        int fromNormalized = normalize(from);

        // Positive means clockwise. Both inputs are in 0..359, so this lies in -359..359.
        int diffCandidate = toNormalized - fromNormalized;

        // Remember that a positive diffCandidate means clockwise diff.
        // The absolute value mostly signifies the degrees of rotation.
        // Otherwise, 360 - absol should be the degrees of rotation
        // in the opposite direction of diffCandidate.
        int other = 360 - Math.abs(diffCandidate);
        // Going the other way round gives the opposite sign. Example: from 350 to 10 gives
        // diffCandidate -340 and other 20, so otherWithSign is +20 and 20 is returned. At exactly
        // 180 the strict comparison below picks otherWithSign, so 0 to 180 returns -180.
        int otherWithSign = diffCandidate < 0
                ? Math.abs(other) : -Math.abs(other);

        // Pick the smaller rotation.
        return Math.abs(diffCandidate) < Math.abs(otherWithSign)
                ? diffCandidate : otherWithSign;
    }

    /**
     * Call {@link #getRotationRequiredForNormalized(int, int)} for each angle pair
     * in an int array and put them in a destination int array.
     *
     * @param from     source angle array
     * @param to       destination angle array
     * @param rotation destination for rotation conversion, should be of the same length
     */
    public static void getRotationRequiredForNormalized(int[] from, int[] to, int[] rotation) {
        // The loop runs to rotation.length, so from and to must be at least that long or indexing
        // throws.
        for (int i = 0; i < rotation.length; i++) {
            rotation[i] = getRotationRequiredForNormalized(from[i], to[i]);
        }
    }

    /**
     * Converts radians to degrees.
     */
    public static int convertRadToDegrees(float rad) {
        return Math.round(CONV_CONST * rad);
    }

    /**
     * Converts floating points rads to integer degrees for use in
     * array context. Arrays should be of the same length.
     *
     * @param rads    source
     * @param degrees destination
     */
    public static void convertRadToDegrees(float[] rads, int[] degrees) {
        // The loop runs to degrees.length, so rads must be at least that long.
        for (int i = 0; i < degrees.length; i++) {
            degrees[i] = convertRadToDegrees(rads[i]);
        }
    }

}

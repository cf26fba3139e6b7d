/*
 * Holds a float clamp helper; the class cannot be instantiated.
 */
package quaridor.connectlybase.util;

public class MathUtils {

    private MathUtils()
    {
        throw new AssertionError("No Instances.");
    }

    public static float clamp(float value, float min, float max) {
        return Math.min(Math.max(value, min), max);
    }
}

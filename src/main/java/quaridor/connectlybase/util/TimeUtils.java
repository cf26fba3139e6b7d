/*
 * Static helper that returns the current wall-clock time in epoch milliseconds.
 */
package quaridor.connectlybase.util;

public class TimeUtils {

  private TimeUtils() {
    throw new AssertionError("No Instances");
  }

  public static long now() {
    return System.currentTimeMillis();
  }

}

package atg.search.routing.utils;

/**
 * Do fast timings using System.nanoTime.
 */
public class NanoTimer {
  /**
   * Version string for this Java Source File.
   */
  public static String CLASS_VERSION = "$Id: //product/DAF/version/11.2/Search/Base/src/classes/atg/search/routing/utils/NanoTimer.java#3 $$Change: 1174377 $";//$NON-NLS-1$

  /**
   * Dividing by this turns nanoseconds into fractional milliseconds. For example, 2,500,000 ns
   * gives 2.5 ms.
   */
  final static double NinMS = 1000000.0; //nanos in a ms

  /**
   * Convenience to use NanoTimers is to write the code as
   * 
   * long then = NanoTimer.start();
   * //Do some stuff
   * double elaps = NanoTimer.elapsed(then);
   * In the elapsed method time is normalized to milliseconds. The 
   * start method starts the interval. 
   */
  public static double elapsed(long pn) {
    // The result is only meaningful for a value from start() in the same JVM, because nanoTime has
    // no fixed origin.
    return (System.nanoTime() - pn) / NinMS;

  }

  /**
   * Starts an interval; pass the returned value to elapsed.
   */
  public static long start() {
    return System.nanoTime();
  }

}

/*
 * Stand-in for the host framework's atg.versionmanager.WorkingContext: the
 * development lines that the current thread works on, as a stack. Only the
 * members that the project calls are here.
 */
package atg.versionmanager;

import java.util.ArrayDeque;
import java.util.Deque;

/**
 * The development lines that the current thread works on.
 */
public class WorkingContext {

  /** The stack of each thread. */
  private static final ThreadLocal<Deque<DevelopmentLine>> sLines = new ThreadLocal<Deque<DevelopmentLine>>() {
    @Override
    protected Deque<DevelopmentLine> initialValue() {
      return new ArrayDeque<DevelopmentLine>();
    }
  };

  /**
   * Makes a line the current one of this thread.
   */
  public static void pushDevelopmentLine(DevelopmentLine pLine) {
    sLines.get().push(pLine);
  }

  /**
   * Return the current line of this thread, or null.
   */
  public static DevelopmentLine getCurrentDevelopmentLine() {
    return sLines.get().peek();
  }

  /**
   * Returns this thread to the line it worked on before the current one.
   * @return the line that was current
   */
  public static DevelopmentLine popDevelopmentLine() {
    return sLines.get().pop();
  }
}

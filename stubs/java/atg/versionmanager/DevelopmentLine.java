/*
 * Stand-in for the host framework's atg.versionmanager.DevelopmentLine: a line
 * of development of versioned assets, such as the main branch.
 */
package atg.versionmanager;

/**
 * A line of development of versioned assets.
 */
public class DevelopmentLine {

  /** The line's name. */
  private final String mName;

  /**
   * Creates a line.
   * @param pName the line's name
   */
  public DevelopmentLine(String pName) {
    mName = pName;
  }

  @Override
  public String toString() {
    return mName;
  }
}

/*
 * Stand-in for the host framework's atg.nucleus.naming.ParameterName, the
 * interned name of a page parameter. Only the members that the project calls
 * are here.
 */
package atg.nucleus.naming;

import java.util.HashMap;
import java.util.Map;

/**
 * The name of a page parameter, one instance per name.
 */
public class ParameterName {

  /** The names made so far. */
  private static final Map<String, ParameterName> sNames = new HashMap<String, ParameterName>();

  /** The name. */
  private final String mName;

  private ParameterName(String pName) {
    mName = pName;
  }

  /**
   * Return the parameter name for a string.
   * @param pName the name
   */
  public static synchronized ParameterName getParameterName(String pName) {
    ParameterName name = sNames.get(pName);
    if (name == null) {
      name = new ParameterName(pName);
      sNames.put(pName, name);
    }
    return name;
  }

  /**
   * Return the name.
   */
  @Override
  public String toString() {
    return mName;
  }
}

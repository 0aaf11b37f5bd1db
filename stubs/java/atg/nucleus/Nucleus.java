/*
 * Stand-in for the host framework's atg.nucleus.Nucleus, the registry of the
 * application's components. Here the host's part (the example or a test) adds
 * each component under its path. Only the members that the project calls are here.
 */
package atg.nucleus;

import java.util.HashMap;
import java.util.Map;

/**
 * A registry of components by path.
 */
public class Nucleus {

  /** The global registry. */
  private static final Nucleus sGlobalNucleus = new Nucleus();

  /** The components by path. */
  private final Map<String, Object> mComponents = new HashMap<String, Object>();

  /**
   * Return the global registry.
   */
  public static Nucleus getGlobalNucleus() {
    return sGlobalNucleus;
  }

  /**
   * Adds a component under a path, replacing any component there.
   * @param pPath the path, such as /atg/search/routing/SearchClient
   * @param pComponent the component
   */
  public synchronized void addComponent(String pPath, Object pComponent) {
    mComponents.put(pPath, pComponent);
  }

  /**
   * Return the component at a path.
   * @param pPath the path
   * @return the component, or null when there is none
   */
  public synchronized Object resolveName(String pPath) {
    return mComponents.get(pPath);
  }
}

/*
 * Stand-in for the host framework's atg.nucleus.Nucleus, the registry of the
 * application's components. Here the host's part (the example or a test) adds
 * each configured component under its path, and the registry starts it. Only
 * the members that the project calls are here.
 */
package atg.nucleus;

import atg.nucleus.logging.ApplicationLoggingImpl;

import java.util.HashMap;
import java.util.Map;

/**
 * A registry of components by path.
 */
public class Nucleus extends ApplicationLoggingImpl {

  /** The global registry. */
  private static final Nucleus sGlobalNucleus = new Nucleus();

  /** The components by path. */
  private final Map<String, Object> mComponents = new HashMap<String, Object>();

  /**
   * Creates a registry.
   */
  public Nucleus() {
    super("/");
  }

  /**
   * Return the global registry.
   */
  public static Nucleus getGlobalNucleus() {
    return sGlobalNucleus;
  }

  /**
   * Adds a configured component under a path, replacing any component there, and
   * starts it when it is a service.
   * @param pPath the path, such as /atg/search/routing/SearchClient
   * @param pComponent the component
   * @throws ServiceException when the component can't start
   */
  public void addComponent(String pPath, Object pComponent) throws ServiceException {
    synchronized (mComponents) {
      mComponents.put(pPath, pComponent);
    }
    if (pComponent instanceof GenericService) {
      GenericService service = (GenericService) pComponent;
      service.setNucleus(this);
      service.setLoggingIdentifier(pPath);
      service.doStartService();
    }
  }

  /**
   * Return the component at a path.
   * @param pPath the path
   * @return the component, or null when there is none
   */
  public Object resolveName(String pPath) {
    synchronized (mComponents) {
      return mComponents.get(pPath);
    }
  }

  /**
   * Return the component at a path. The host would create a configured component
   * that does not exist yet; here every component is added by the host's part.
   * @param pPath the path
   * @param pCreate whether a configured component may be created
   * @return the component, or null when there is none
   */
  public Object resolveName(String pPath, boolean pCreate) {
    return resolveName(pPath);
  }
}

/*
 * Stand-in for the host framework's atg.nucleus.Nucleus, the registry of the
 * application's components. Here the host's part (the example or a test) adds
 * each configured component under its path, and the registry starts it; a
 * session-scoped component is registered by its class, and each HTTP session
 * that resolves it (through its requests) gets its own instance. Only the
 * members that the project calls are here.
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

  /** The classes of the session-scoped components by path. */
  private final Map<String, Class> mSessionComponents = new HashMap<String, Class>();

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
   * Registers a session-scoped component: each HTTP session gets its own
   * instance of the class, which the session's requests resolve.
   * @param pPath the path
   * @param pClass the component's class, with a public no-argument constructor
   */
  public synchronized void addSessionComponent(String pPath, Class pClass) {
    mSessionComponents.put(pPath, pClass);
  }

  /**
   * Return whether a path names a session-scoped component.
   */
  public synchronized boolean isSessionScoped(String pPath) {
    return mSessionComponents.containsKey(pPath);
  }

  /**
   * Creates and starts a new instance of a session-scoped component, for a session.
   * @param pPath the path
   * @return the component, or null when it can't be created
   */
  public Object createSessionComponent(String pPath) {
    Class componentClass;
    synchronized (this) {
      componentClass = mSessionComponents.get(pPath);
    }
    try {
      Object component = componentClass.getDeclaredConstructor().newInstance();
      if (component instanceof GenericService) {
        GenericService service = (GenericService) component;
        service.setNucleus(this);
        service.setLoggingIdentifier(pPath);
        service.doStartService();
      }
      return component;
    }
    catch (Exception e) {
      logError("Unable to create the session component " + pPath, e);
      return null;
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

/*
 * Stand-in for the host framework's atg.nucleus.GenericService, the base of the
 * application's components: logging, the registry that holds the component,
 * start and stop, and the component's admin page. Only the members that the
 * project calls are here.
 */
package atg.nucleus;

import atg.nucleus.logging.ApplicationLoggingImpl;

import javax.servlet.Servlet;

/**
 * A component of the registry.
 */
public class GenericService extends ApplicationLoggingImpl {

  /** The registry that holds this component. */
  private Nucleus mNucleus;

  /** The admin page, once created. */
  private Servlet mAdminServlet;

  /**
   * Return the registry that holds this component, or the global one.
   */
  public Nucleus getNucleus() {
    return mNucleus != null ? mNucleus : Nucleus.getGlobalNucleus();
  }

  /**
   * Sets the registry that holds this component.
   */
  public void setNucleus(Nucleus pNucleus) {
    mNucleus = pNucleus;
  }

  /**
   * Called when the component starts, once it is configured.
   * @throws ServiceException when the component can't start
   */
  public void doStartService() throws ServiceException {
  }

  /**
   * Called when the component stops.
   * @throws ServiceException when the component can't stop cleanly
   */
  public void doStopService() throws ServiceException {
  }

  /**
   * Creates the component's admin page.
   */
  protected Servlet createAdminServlet() {
    return new ServiceAdminServlet(this, getNucleus());
  }

  /**
   * Return the component's admin page, created on first use.
   */
  public synchronized Servlet getAdminServlet() {
    if (mAdminServlet == null) {
      mAdminServlet = createAdminServlet();
    }
    return mAdminServlet;
  }
}

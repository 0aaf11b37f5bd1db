/*
 * Stand-in for the host framework's atg.nucleus.ServiceAdminServlet, the admin
 * page of a component: it frames the page that printAdmin prints. Only the
 * members that the project calls are here.
 */
package atg.nucleus;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.ServletOutputStream;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * The admin page of a component.
 */
public class ServiceAdminServlet extends HttpServlet {

  /** The component. */
  protected Object mService;

  /** The registry that holds it. */
  protected Nucleus mNucleus;

  /**
   * Creates the page of a component.
   * @param pService the component
   * @param pNucleus the registry that holds it
   */
  public ServiceAdminServlet(Object pService, Nucleus pNucleus) {
    mService = pService;
    mNucleus = pNucleus;
  }

  /**
   * Serves the page: a frame around what printAdmin prints.
   */
  @Override
  protected void service(HttpServletRequest pReq, HttpServletResponse pRes)
    throws ServletException, IOException {
    pRes.setContentType("text/html; charset=UTF-8");
    ServletOutputStream out = pRes.getOutputStream();
    out.println("<html><head><title>" + formatServiceName(pReq.getPathInfo(), pReq)
                + "</title></head><body>");
    printAdmin(pReq, pRes, out);
    out.println("</body></html>");
  }

  /**
   * Prints the component's own part of the page.
   */
  protected void printAdmin(HttpServletRequest pReq, HttpServletResponse pRes,
                            ServletOutputStream pOut)
    throws ServletException, IOException {
  }

  /**
   * Return the URL of the page of the component at a path.
   * @param pPathInfo the component's path below the admin servlet
   * @param pRequest the request
   */
  protected String formatServiceName(String pPathInfo, HttpServletRequest pRequest) {
    return pRequest.getContextPath() + pRequest.getServletPath() + (pPathInfo == null ? "" : pPathInfo);
  }
}

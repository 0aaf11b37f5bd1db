/*
 * Stand-in for the host framework's atg.servlet.DynamoServlet, the base of the
 * droplets that a page renders. Only the members that the project calls are here.
 */
package atg.servlet;

import atg.nucleus.GenericService;

import java.io.IOException;

import javax.servlet.ServletException;

/**
 * A component that a page renders.
 */
public class DynamoServlet extends GenericService {

  /**
   * Renders this component for a page.
   */
  public void service(DynamoHttpServletRequest pRequest, DynamoHttpServletResponse pResponse)
    throws ServletException, IOException {
  }
}

/*
 * Stand-in for the host framework's atg.servlet.pipeline.InsertableServletImpl,
 * a servlet of the host's request pipeline that hands each request on to the
 * next one. Only the members that the project calls are here, and the next
 * servlet that the pipeline's configuration sets.
 */
package atg.servlet.pipeline;

import atg.nucleus.GenericService;
import atg.servlet.DynamoHttpServletRequest;
import atg.servlet.DynamoHttpServletResponse;

import java.io.IOException;

import javax.servlet.Servlet;
import javax.servlet.ServletException;

/**
 * A servlet of the request pipeline.
 */
public class InsertableServletImpl extends GenericService {

  /** The next servlet of the pipeline. */
  private Servlet mNextServlet;

  public void setNextServlet(Servlet pNextServlet) {
    mNextServlet = pNextServlet;
  }

  /**
   * Serves a request; by default hands it on.
   */
  public void service(DynamoHttpServletRequest pRequest, DynamoHttpServletResponse pResponse)
    throws IOException, ServletException {
    passRequest(pRequest, pResponse);
  }

  /**
   * Hands a request on to the next servlet of the pipeline.
   */
  public void passRequest(DynamoHttpServletRequest pRequest, DynamoHttpServletResponse pResponse)
    throws IOException, ServletException {
    if (mNextServlet != null) {
      mNextServlet.service(pRequest, pResponse);
    }
  }
}

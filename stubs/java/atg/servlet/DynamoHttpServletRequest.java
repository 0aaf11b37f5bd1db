/*
 * Stand-in for the host framework's atg.servlet.DynamoHttpServletRequest, the
 * request of a page. It is a servlet request (spring-test's mock request, whose
 * request parameters are the page's query parameters) with the page's own
 * parameters, open parameters that render (a javax.servlet.Servlet given as the
 * parameter's value), component lookup through the registry and the response.
 * Only the members that the project calls are here.
 */
package atg.servlet;

import atg.nucleus.Nucleus;
import atg.nucleus.naming.ParameterName;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import javax.servlet.Servlet;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpSession;

import org.springframework.mock.web.MockHttpServletRequest;

/**
 * The request of a page.
 */
public class DynamoHttpServletRequest extends MockHttpServletRequest {

  /** The page's parameters. */
  private final Map<String, Object> mParameters = new HashMap<String, Object>();

  /** The response. */
  private DynamoHttpServletResponse mResponse;

  /**
   * Return a page parameter as text, or else a request parameter.
   */
  @Override
  public String getParameter(String pName) {
    if (mParameters.containsKey(pName)) {
      Object value = mParameters.get(pName);
      return value == null ? null : value.toString();
    }
    return super.getParameter(pName);
  }

  /**
   * Return a page parameter, or else a request parameter.
   */
  public Object getObjectParameter(String pName) {
    return mParameters.containsKey(pName) ? mParameters.get(pName) : super.getParameter(pName);
  }

  /**
   * Return a page parameter, or else a request parameter.
   */
  public Object getObjectParameter(ParameterName pName) {
    return getObjectParameter(pName.toString());
  }

  /**
   * Sets a page parameter.
   */
  public void setParameter(String pName, Object pValue) {
    mParameters.put(pName, pValue);
  }

  /**
   * Sets a page parameter.
   */
  @Override
  public void setParameter(String pName, String pValue) {
    setParameter(pName, (Object) pValue);
  }

  /**
   * Return a parameter of the request's query string.
   */
  public String getQueryParameter(String pName) {
    return super.getParameter(pName);
  }

  /**
   * Renders an open parameter.
   * @return false when the page has no such open parameter
   */
  public boolean serviceParameter(String pName, ServletRequest pRequest, ServletResponse pResponse)
    throws ServletException, IOException {
    Object value = mParameters.get(pName);
    if (value instanceof Servlet) {
      ((Servlet) value).service(pRequest, pResponse);
      return true;
    }
    return false;
  }

  /**
   * Renders an open parameter of the page itself.
   * @return false when the page has no such open parameter
   */
  public boolean serviceLocalParameter(ParameterName pName, ServletRequest pRequest,
                                       ServletResponse pResponse)
    throws ServletException, IOException {
    return serviceParameter(pName.toString(), pRequest, pResponse);
  }

  /**
   * Return the component at a path.
   */
  public Object resolveName(String pPath) {
    return resolveName(pPath, true);
  }

  /**
   * Return the component at a path; a session-scoped one is this request's
   * session's own instance.
   * @param pCreate whether a configured component may be created
   */
  public Object resolveName(String pPath, boolean pCreate) {
    Nucleus nucleus = Nucleus.getGlobalNucleus();
    if (!nucleus.isSessionScoped(pPath)) {
      return nucleus.resolveName(pPath, pCreate);
    }
    HttpSession session = getSession(true);
    synchronized (session) {
      Object component = session.getAttribute(pPath);
      if (component == null && pCreate) {
        component = nucleus.createSessionComponent(pPath);
        session.setAttribute(pPath, component);
      }
      return component;
    }
  }

  /**
   * Return the response.
   */
  public DynamoHttpServletResponse getResponse() {
    return mResponse;
  }

  /**
   * Sets the response.
   */
  public void setResponse(DynamoHttpServletResponse pResponse) {
    mResponse = pResponse;
  }
}

/*
 * Stand-in for the host framework's atg.droplet.GenericFormHandler, the base of
 * the components that a page's form submits to: it records the form's
 * exceptions and redirects after a submit. Only the members that the project
 * calls are here.
 */
package atg.droplet;

import atg.nucleus.GenericService;
import atg.servlet.DynamoHttpServletRequest;
import atg.servlet.DynamoHttpServletResponse;

import java.io.IOException;
import java.util.Vector;

import javax.servlet.ServletException;

/**
 * A component that a page's form submits to.
 */
public class GenericFormHandler extends GenericService {

  /** The exceptions of the last submit. */
  private final Vector<DropletException> mFormExceptions = new Vector<DropletException>();

  /**
   * Records an exception of the form.
   */
  public void addFormException(DropletException pException) {
    mFormExceptions.add(pException);
  }

  /**
   * Return the exceptions of the form.
   */
  public Vector<DropletException> getFormExceptions() {
    return mFormExceptions;
  }

  /**
   * Return whether the form has an exception.
   */
  public boolean getFormError() {
    return !mFormExceptions.isEmpty();
  }

  /**
   * Called after the form's values are set and before its handle method runs.
   * @return true when the page goes on
   */
  public boolean afterSet(DynamoHttpServletRequest pRequest, DynamoHttpServletResponse pResponse)
    throws DropletFormException {
    return true;
  }

  /**
   * Redirects to the success URL when the form has no exception, or to the
   * failure URL when it has.
   * @return false when it redirected, true when the page goes on
   */
  public boolean checkFormRedirect(String pSuccessURL, String pFailureURL,
                                   DynamoHttpServletRequest pRequest,
                                   DynamoHttpServletResponse pResponse)
    throws ServletException, IOException {
    String url = getFormError() ? pFailureURL : pSuccessURL;
    if (url == null || url.length() == 0) {
      return true;
    }
    redirectOrForward(pRequest, pResponse, url);
    return false;
  }

  /**
   * Redirects to a URL of this application.
   */
  public void redirectOrForward(DynamoHttpServletRequest pRequest,
                                DynamoHttpServletResponse pResponse, String pUrl)
    throws ServletException, IOException {
    pResponse.sendLocalRedirect(pUrl, pRequest);
  }
}

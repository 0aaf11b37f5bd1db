/*
 * Stand-in for the host framework's atg.servlet.ServletUtil: the request that
 * the current thread serves, which the host's pipeline sets, and what it
 * tells. Only the members that the project calls are here, and the setter
 * the pipeline uses.
 */
package atg.servlet;

import atg.repository.RepositoryItem;

import java.io.PrintWriter;
import java.io.StringWriter;

import javax.servlet.http.HttpSession;

/**
 * Helpers for the request of the current thread.
 */
public class ServletUtil {

  /** The path of the current user's profile. */
  public static final String PROFILE_PATH = "/atg/userprofiling/Profile";

  /** The request that each thread serves. */
  private static final ThreadLocal<DynamoHttpServletRequest> sCurrentRequest =
    new ThreadLocal<DynamoHttpServletRequest>();

  /**
   * Return the request that the current thread serves, or null.
   */
  public static DynamoHttpServletRequest getCurrentRequest() {
    return sCurrentRequest.get();
  }

  /**
   * Sets the request that the current thread serves, as the host's pipeline does.
   * @param pRequest the request, or null when the thread serves none
   */
  public static void setCurrentRequest(DynamoHttpServletRequest pRequest) {
    sCurrentRequest.set(pRequest);
  }

  /**
   * Return the profile of the current request's user, or null.
   */
  public static RepositoryItem getCurrentUserProfile() {
    DynamoHttpServletRequest request = getCurrentRequest();
    return request == null ? null : (RepositoryItem) request.resolveName(PROFILE_PATH);
  }

  /**
   * Return the id of the HTTP session of a request, or null when it has none.
   */
  public static String getParentSessionId(DynamoHttpServletRequest pRequest) {
    HttpSession session = pRequest.getSession(false);
    return session == null ? null : session.getId();
  }

  /**
   * Return the stack trace of a throwable as text.
   */
  public static String getStackTrace(Throwable pThrowable) {
    StringWriter text = new StringWriter();
    pThrowable.printStackTrace(new PrintWriter(text));
    return text.toString();
  }
}

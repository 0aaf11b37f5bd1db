/*
 * Stand-in for the host framework's atg.servlet.DynamoHttpServletResponse, the
 * response of a page (spring-test's mock response, which records where it
 * redirected). Only the members that the project calls are here.
 */
package atg.servlet;

import java.io.IOException;

import org.springframework.mock.web.MockHttpServletResponse;

/**
 * The response of a page.
 */
public class DynamoHttpServletResponse extends MockHttpServletResponse {

  /**
   * Redirects to a URL of this application.
   */
  public void sendLocalRedirect(String pUrl, DynamoHttpServletRequest pRequest) throws IOException {
    sendRedirect(pUrl);
  }

  /**
   * Redirects to a URL.
   * @param pBypassUrlValidation whether the URL is taken without checking it
   */
  public void sendRedirect(String pUrl, boolean pBypassUrlValidation) throws IOException {
    sendRedirect(pUrl);
  }
}

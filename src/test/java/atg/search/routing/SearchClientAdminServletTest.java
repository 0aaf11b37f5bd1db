package atg.search.routing;

import static org.junit.Assert.assertTrue;

import atg.nucleus.Nucleus;
import atg.search.client.RoutingServerSupport;
import atg.search.client.SearchClientService;

import javax.servlet.Servlet;

import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;

/**
 * Tests the admin page of SearchClientService.
 */
public class SearchClientAdminServletTest
{
  @ClassRule
  public static RoutingServerSupport sServer = new RoutingServerSupport();

  private static Servlet sAdmin;

  @BeforeClass
  public static void start() throws Exception
  {
    SearchClientService client = new SearchClientService();
    client.setPrimaryConnection(sServer.getUrl());
    Nucleus.getGlobalNucleus().addComponent("/atg/search/routing/SearchClient", client);
    sAdmin = client.getAdminServlet();
  }


  private static String page(String... pParameters) throws Exception
  {
    MockHttpServletRequest request = new MockHttpServletRequest("GET", "/nucleus/atg/search/routing/SearchClient");
    request.setServletPath("/nucleus");
    request.setPathInfo("/atg/search/routing/SearchClient");
    for (int i = 0; i < pParameters.length; i += 2) {
      request.addParameter(pParameters[i], pParameters[i + 1]);
    }
    MockHttpServletResponse response = new MockHttpServletResponse();
    sAdmin.service(request, response);
    return response.getContentAsString().replace("\r\n", "\n");
  }

  /**
   * A query prints the first page of results and the raw response, and the
   * environments; a view document link prints the document's text.
   */
  @Test
  public void testQueryAndViewDocument() throws Exception
  {
    String page = page("envName", "products", "query", "hose", "action", "Search");
    assertTrue(page, page.contains("First page of results:<br>\nA thirty metre rubber hose"));
    assertTrue(page, page.contains("Raw Response:\n<pre>\n&lt;answer"));
    assertTrue(page, page.contains("Environment outlet</a>"));
    String link = "contextId=0%3Ahose&contentId=guid-garden";
    assertTrue(page, page.contains(link));

    page = page("envName", "products", "vicInput", "hose", "contextId", "0:hose", "contentId", "guid-garden");
    assertTrue(page, page.contains("<hr>document:<br>"));
    assertTrue(page, page.contains("&lt;p&gt;A thirty metre rubber hose with a spray nozzle"));
  }
}

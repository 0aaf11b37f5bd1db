package atg.search.client;

import static org.junit.Assert.assertEquals;

import atg.nucleus.Nucleus;
import atg.search.routing.command.search.QueryRequest;
import atg.search.routing.command.search.Result;

import org.junit.Rule;
import org.junit.Test;

/**
 * Tests that a search fails over from a primary connection that nothing answers.
 */
public class FailoverTest
{
  @Rule
  public RoutingServerSupport mServer = new RoutingServerSupport();


  /**
   * With the connection pool configured as the host does, a primary URL that
   * nothing is bound to fails over to the failover URL, which answers.
   */
  @Test
  public void testFailover() throws Exception
  {
    String url = mServer.getUrl();
    Nucleus nucleus = Nucleus.getGlobalNucleus();
    nucleus.addComponent("/atg/search/routing/ServerConnectionPool", new ServerConnectionPool());
    ServerConnectionFactory factory = new ServerConnectionFactory();
    factory.setConnectionPool("/atg/search/routing/ServerConnectionPool");
    nucleus.addComponent("/atg/search/routing/ServerConnectionFactory", factory);
    SearchClientService client = new SearchClientService();
    client.setPrimaryConnection(mServer.url("nothing/bound/here"));
    client.setFailoverConnections(new String[] { url });
    nucleus.addComponent("/atg/search/routing/SearchClient", client);

    QueryRequest request = new QueryRequest();
    request.setSearchEnvironmentName("outlet");
    request.setQuestion("spade");
    QueryRequest.Response response = client.search(request, client.beginSession());
    assertEquals("Steel spade", ((Result) response.getResults().get(0)).getDocument().getTitle());
  }
}

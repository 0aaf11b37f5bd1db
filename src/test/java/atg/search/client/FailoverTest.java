package atg.search.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import atg.nucleus.Nucleus;
import atg.search.routing.command.search.QueryRequest;
import atg.search.routing.command.search.Result;
import atg.service.resourcepool.ResourcePoolException;

import java.util.ArrayList;
import java.util.List;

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
   * Configures the connection pool as the host does, and a search client whose
   * primary URL nothing is bound to, with the failover URLs given.
   */
  private SearchClientService client(ServerConnectionPool pPool, String[] pFailoverConnections)
    throws Exception
  {
    Nucleus nucleus = Nucleus.getGlobalNucleus();
    // The factory finds the pool by this Nucleus path, so the two paths must match.
    nucleus.addComponent("/atg/search/routing/ServerConnectionPool", pPool);
    ServerConnectionFactory factory = new ServerConnectionFactory();
    factory.setConnectionPool("/atg/search/routing/ServerConnectionPool");
    nucleus.addComponent("/atg/search/routing/ServerConnectionFactory", factory);
    SearchClientService client = new SearchClientService();
    // This name is not bound in the server's registry, so every search on the primary connection
    // fails.
    client.setPrimaryConnection(mServer.url("nothing/bound/here"));
    client.setFailoverConnections(pFailoverConnections);
    nucleus.addComponent("/atg/search/routing/SearchClient", client);
    return client;
  }


  /**
   * With the connection pool configured as the host does, a primary URL that
   * nothing is bound to fails over to the failover URL, which answers.
   */
  @Test
  public void testFailover() throws Exception
  {
    // The failover URL names the bound service on the same server.
    SearchClientService client = client(new ServerConnectionPool(), new String[] { mServer.getUrl() });

    QueryRequest request = new QueryRequest();
    request.setSearchEnvironmentName("outlet");
    request.setQuestion("spade");
    QueryRequest.Response response = client.search(request, client.beginSession());
    assertEquals("Steel spade", ((Result) response.getResults().get(0)).getDocument().getTitle());
  }


  /**
   * With no failover URL left, each search fails, and the pool's one
   * connection resource comes back for the next.
   */
  @Test
  public void testNoFailoverLeft() throws Exception
  {
    final List<Object> created = new ArrayList<Object>();
    // Counts the resources the pool creates, to show whether a failed search gives its connection
    // back.
    SearchClientService client = client(new ServerConnectionPool() {
      @Override
      public Object createResource() throws ResourcePoolException {
        Object resource = super.createResource();
        created.add(resource);
        return resource;
      }
    }, null);
    QueryRequest request = new QueryRequest();
    request.setQuestion("spade");
    // Several rounds, so a resource that was not returned would force a second one to be created.
    for (int i = 0; i < 3; i++) {
      try {
        client.search(request, client.beginSession());
        // fail throws AssertionError, not SearchClientException, so a search that succeeds is not
        // swallowed by the catch.
        fail();
      }
      catch (SearchClientException e) {
        // Still one resource: each failed search returned it to the pool.
        assertEquals(1, created.size());
      }
    }
  }
}

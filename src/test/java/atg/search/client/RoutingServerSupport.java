package atg.search.client;

import atg.search.routing.RoutingServer;

import java.net.ServerSocket;

import org.junit.rules.ExternalResource;

/**
 * Runs the stand-in routing server on a free loopback port around a test.
 */
public class RoutingServerSupport extends ExternalResource
{
  /** The name the server is bound under. */
  public static final String NAME = "atg/search/routing/SearchService";

  private RoutingServer mServer;

  private int mPort;

  @Override
  protected void before() throws Exception
  {
    // Port 0 lets the system choose a free port; the socket is closed so the server can bind that
    // port.
    try (ServerSocket socket = new ServerSocket(0)) {
      mPort = socket.getLocalPort();
    }
    mServer = new RoutingServer();
    mServer.start(mPort, NAME);
  }

  @Override
  protected void after()
  {
    try {
      mServer.stop();
    }
    catch (Exception e) {
      // after cannot throw checked exceptions, so a stop failure is rethrown unchecked.
      throw new IllegalStateException(e);
    }
  }

  /**
   * Return the RMI URL of the server.
   */
  public String getUrl()
  {
    return url(NAME);
  }

  /**
   * Return the RMI URL of a name in the server's registry.
   */
  public String url(String pName)
  {
    return "rmi://localhost:" + mPort + "/" + pName;
  }
}

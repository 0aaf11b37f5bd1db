package atg.search.client;

import atg.search.routing.RoutingServer;

import java.net.ServerSocket;

/**
 * Starts the stand-in routing server on a free loopback port for a test.
 */
public class RoutingServerSupport
{
  /** The name the server is bound under. */
  public static final String NAME = "atg/search/routing/SearchService";

  private RoutingServer mServer;

  private int mPort;

  /**
   * Starts the server.
   * @return the RMI URL of the server
   */
  public String start() throws Exception
  {
    try (ServerSocket socket = new ServerSocket(0)) {
      mPort = socket.getLocalPort();
    }
    mServer = new RoutingServer();
    mServer.start(mPort, NAME);
    return url(NAME);
  }

  /**
   * Return the RMI URL of a name in the server's registry.
   */
  public String url(String pName)
  {
    return "rmi://localhost:" + mPort + "/" + pName;
  }

  /**
   * Stops the server.
   */
  public void stop() throws Exception
  {
    if (mServer != null) {
      mServer.stop();
    }
  }
}

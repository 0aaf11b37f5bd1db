/*
 * A RemoteException subtype for connection failures, built from a message, a cause, or both.
 */
package atg.search.client;

import java.rmi.RemoteException;

  public class RemoteConnectionException
  extends RemoteException
  {
    /**
     * Class version string
     */
    public static String CLASS_VERSION =
      "$Id: //product/DAF/version/11.2/Search/Base/src/classes/atg/search/client/RemoteConnectionException.java#3 $$Change: 1174377 $";

    //---------------------------------------------------------------------
    public RemoteConnectionException(String pError) {
      super(pError);
    }
    
    //---------------------------------------------------------------------
    public RemoteConnectionException(Throwable pCause) {
      // An empty message is passed, but RemoteException.getMessage still appends the cause's
      // description, so the text is not blank.
      super("", pCause);
    }

    //---------------------------------------------------------------------
    public RemoteConnectionException(String pError, Throwable pCause) {
      super(pError, pCause);
    }
  }

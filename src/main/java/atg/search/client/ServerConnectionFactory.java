/*
 * Builds the ServerConnection a search client uses, choosing the kind from the primary connection
 * string. The two Nucleus paths are static: instance setters write them and the static create
 * reads them, so they must be set before create runs.
 */
package atg.search.client;

import atg.nucleus.Nucleus;

public class ServerConnectionFactory {

	public static String CLASS_VERSION =
		"$Id: //product/DAF/version/11.2/Search/Base/src/classes/atg/search/client/ServerConnectionFactory.java#3 $$Change: 1174377 $";

	private static String sLocalAppServerPath;

	private static String sConnectionPool;
        
        /** @return Returns the localAppServerPath. */
        public String getLocalAppServerPath() {
            return sLocalAppServerPath;
        }
        
        
        /** @param pLocalAppServerPath The localAppServerPath to set. */
        public void setLocalAppServerPath(String pLocalAppServerPath) {
            // Writes a static field, so the most recent value set by any instance applies to every
            // create call.
            ServerConnectionFactory.sLocalAppServerPath = pLocalAppServerPath;
        }
    
        
        /** @return Returns the connectionPool. */
        public String getConnectionPool() {
            return sConnectionPool;
        }
        
        
        /** @param pConnectionPool The connectionPool to set. */
        public void setConnectionPool(String pConnectionPool) {
            ServerConnectionFactory.sConnectionPool = pConnectionPool;
        }


	public static ServerConnection create(
		String pPrimaryConnection,
		String[] pFailoverConnections,
		int pMaxFailures,
		Nucleus pNucleus)
		throws SearchClientException {
		// pPrimaryConnection must be non-null. "LOCAL" also matches here. If no local path is set
		// but a Nucleus is given, "local" falls to the third branch and throws, since it does not
		// start with "rmi".
		if (pPrimaryConnection.equalsIgnoreCase("local") && sLocalAppServerPath != null && pNucleus != null) {
			ServerConnection conn = (ServerConnection)pNucleus.resolveName(sLocalAppServerPath, false);
			if (conn == null)
				throw new SearchClientException("Unable to resolve: " + sLocalAppServerPath);
			return conn;
		} else if (pPrimaryConnection.startsWith("rmi") && sConnectionPool != null && pNucleus != null) {
			RMIRoutingSearchService rmi = new RMIRoutingSearchService(pPrimaryConnection, pFailoverConnections);
			// Only this pooled path sets the failure count. The last branch leaves
			// RMIRoutingSearchService at its own default.
			rmi.setMaximumFailureCount(pMaxFailures);
			ServerConnectionPool pool = (ServerConnectionPool)pNucleus.resolveName(sConnectionPool, true);
			if (pool == null) {
				throw new SearchClientException("Unable to resolve: " + sConnectionPool);
			} else {
				rmi.setResourcePool(pool);
			}
			return rmi;
		} else if (!pPrimaryConnection.startsWith("rmi") && pNucleus != null) {
			throw new SearchClientException("Unknown Search connection specification: " + pPrimaryConnection);
		} else {
			// Reached only when the Nucleus is null, or when the string starts with "rmi" but no
			// pool path is set. No pool is attached.
			return new RMIRoutingSearchService(pPrimaryConnection, pFailoverConnections);
		}
	}

}

package atg.search.client;

import atg.service.resourcepool.ResourcePool;
import atg.service.resourcepool.ResourcePoolException;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public class ServerConnectionPool
		extends
			ResourcePool
{
	public static final String CLASS_VERSION = "$Id: //product/DAF/version/11.2/Search/Base/src/classes/atg/search/client/ServerConnectionPool.java#3 $$Change: 1174377 $";
	/**
	 * Shared across threads; the synchronized wrapper makes single add, remove and contains calls
	 * thread-safe.
	 */
	Set mBadServerSet = Collections.synchronizedSet(new HashSet());

	public Object createResource()
		throws ResourcePoolException {
		// Each pooled resource starts as an empty service map, filled on demand by
		// SearchConnectionResource.
		PooledSearchService mPooledService = new PooledSearchService();
		return mPooledService;
	}

	/**
	 * Method to clean the bad server from the pool of bad servers.
	 *
	 * @param pGoodServer
	 */
	public void removeBadServer(String pGoodServer) {
		// Removing a server marks it as usable again; removing a name that is absent does nothing.
		mBadServerSet.remove(pGoodServer);
	}

	/**
	 * Is the specified server in our list of bad servers.
	 *
	 * @param pServer
	 * @return true is the server is in the list of bad servers
	 */
	public boolean isServerBad(String pServer) {
		return mBadServerSet.contains(pServer);
	}

	/**
	 * Add a bad server to the set of bad servers
	 *
	 * @param pBadServer
	 */
	public void addBadServer(String pBadServer) {
		mBadServerSet.add(pBadServer);
	}
}

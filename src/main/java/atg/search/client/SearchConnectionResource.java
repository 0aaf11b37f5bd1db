/*
 * Looks up a remote SearchService for one primary connection string and caches it. If a
 * ResourceObject is set, lookups go through the PooledSearchService it holds, so they can be
 * shared. getSearchService keeps its result until removeBadServer clears it, and the next call
 * then looks the service up again.
 */
package atg.search.client;

import atg.search.routing.rmi.SearchService;
import atg.service.resourcepool.ResourceObject;

import java.net.MalformedURLException;
import java.rmi.Naming;
import java.rmi.NotBoundException;
import java.rmi.RemoteException;

public class SearchConnectionResource {

	public static String CLASS_VERSION =
		"$Id: //product/DAF/version/11.2/Search/Base/src/classes/atg/search/client/SearchConnectionResource.java#3 $$Change: 1174377 $";
	private ResourceObject mResource;
	private SearchService mSearchService;
	private String mPrimaryConnection;

	public ResourceObject getResource() {
		return mResource;
	}

	public void setResource(ResourceObject pResource) {
		mResource = pResource;
	}

	/**
	 * Remove the bad server from the ResourcePool to prevent if from being
	 * selected again.
	 *
	 * @param pBadServer the name of a bad server to remove
	 */
	public void removeBadServer(String pBadServer) {
		// Clearing the cached service makes the next getSearchService call look it up again
		// instead of reusing the dropped one.
		mSearchService = null;
		if (mResource != null) {
			PooledSearchService pooledService =
				(PooledSearchService)mResource.getResource();

			pooledService.removeService(pBadServer);
		}
	}

	public SearchService getSearchService() throws RemoteConnectionException {
		if (mSearchService == null) {
			try {
				SearchService ss = null;
				if (mResource != null) {
					PooledSearchService pooledService =
						(PooledSearchService)mResource.getResource();
					// The pool is keyed by connection string. On a miss, the service is looked up
					// through RMI naming and stored under that key for later callers.
					ss = pooledService.getService(getPrimaryConnection());
					if (ss == null) {
						ss =
								(SearchService)Naming.lookup(
								getPrimaryConnection());
						pooledService.putService(getPrimaryConnection(), ss);
					}
				}
				else
					ss = (SearchService)Naming.lookup(getPrimaryConnection());
				setSearchService(ss);
			}
			catch(RemoteException e) {
				// A failed lookup never reaches setSearchService, so the cache stays null and the
				// next call retries. Each checked lookup error is wrapped the same way.
				throw new RemoteConnectionException(e);
			}
			catch(MalformedURLException e) {
				throw new RemoteConnectionException(e);
			}
			catch(NotBoundException e) {
				throw new RemoteConnectionException(e);
			}
		}
		return mSearchService;
	}

	public void setSearchService(SearchService pSearchService) {
		mSearchService = pSearchService;
	}

	public void setPrimaryConnection(String pPrimaryConnection) {
		mPrimaryConnection = pPrimaryConnection;
	}

	public String getPrimaryConnection() {
		return mPrimaryConnection;
	}

}

package atg.search.client;

import atg.search.routing.command.inspect.InspectRequest;
import atg.search.routing.command.search.BrowseRequest;
import atg.search.routing.command.search.CategorizeRequest;
import atg.search.routing.command.search.QueryRequest;
import atg.search.routing.command.search.SearchResponse;
import atg.search.routing.command.search.SimilarDocsRequest;
import atg.search.routing.command.search.StructuredQueryRequest;
import atg.search.routing.command.search.TreeQueryRequest;
import atg.search.routing.command.search.TypeAheadRequest;
import atg.search.routing.command.search.ViewDocumentRequest;

import java.util.Collection;

/**
 * 
 * The ServerConnection interface defines the methods that a connectio to the
 * data tier back end servlet is required to implement

 */
public interface ServerConnection {

	/**
	 * Version identifier string; the interface does not use it.
	 */
	public static String CLASS_VERSION =
		"$Id: //product/DAF/version/11.2/Search/Base/src/classes/atg/search/client/ServerConnection.java#3 $$Change: 1174377 $";

	/**
	 * get the type of the connection - typica a RMI Connection type
	 * @return the type
	 */
	public String getAppServerType();
	
    /**
     * Perform a QueryRequest search
     *
     * @param pRequest the SearchRequest
     * @return the SearchResponse
     * @throws SearchClientException the SearchException
     */
    public QueryRequest.Response search(QueryRequest pRequest)
        throws SearchClientException;

     /**
      * Perform a TreeQueryRequest search
      *
      * @param pRequest the SearchRequest
      * @return the SearchResponse
      * @throws SearchClientException the SearchException
      */
     public TreeQueryRequest.Response search(TreeQueryRequest pRequest)
         throws SearchClientException;
    
    /**
     * Perform a TypeAheadRequest search
     *
     * @param pRequest the SearchRequest
     * @return the SearchResponse
     * @throws SearchClientException the SearchException
     */
    public TypeAheadRequest.Response search(TypeAheadRequest pRequest)
        throws SearchClientException;
    
    /**
     * Perform a BrowseRequest search
     *
     * @param pRequest the SearchRequest
     * @return the SearchResponse
	 * @throws SearchClientException the SearchException
     */
    public BrowseRequest.Response search(BrowseRequest pRequest)
        throws SearchClientException;

    /**
     * Perform a CategorizeRequest search
     *
     * @param pRequest the CategorizeRequest
     * @return the SearchResponse
     * @throws SearchClientException the SearchException
     */
    public CategorizeRequest.Response search(CategorizeRequest pRequest)
        throws SearchClientException;

    /**
     * Perform a SimilarDocsRequest search
     *
     * @param pRequest the SimilarDocsRequest
     * @return the Response collection
     * @throws SearchClientException the SearchException
     */
    public SimilarDocsRequest.Response search(SimilarDocsRequest pRequest)
        throws SearchClientException;

    /**
     * Perform a StructuredQueryRequest search
     *
     * @param pRequest the request
     * @return the Response
     * @throws SearchClientException the SearchException
     */
    public StructuredQueryRequest.Response search(StructuredQueryRequest pRequest)
        throws SearchClientException;

    /**
     * Perform a ViewDocumentRequest search
     *
     * @param pRequest the request
     * @return the Response
     * @throws SearchClientException the SearchException
     */
    public ViewDocumentRequest.Response search(ViewDocumentRequest pRequest)
        throws SearchClientException;
        
    /**
     * Perform a InspectRequest request
     *
     * @param pRequest the SearchRequest
     * @return the SearchResponse
     * @throws SearchClientException the SearchException
     */
    public SearchResponse search(InspectRequest pRequest)
        throws SearchClientException;
    
	/**
	 * Get a list of SearchEnvironmentTarget names
	 * @return a list of targets assigned to this SearchEnvironment
	 * @throws SearchClientException the SearchClientException
	 */
	public Collection getSearchEnvironmentTargets() 
		throws SearchClientException;
	
	/**
	* Return true if the specified pEnvironmentName supports live indexing.
	* @param pEnvironmentName Name SearchEnvironment of interest
	* @return true/false value indicating if its possible to make live
	*	& incremental index file modifications on this SearchEnvironment
	* @throws SearchClientException
	*/
	public boolean isLiveIndexingSupported(String pEnvironmentName)
	throws SearchClientException ;
	
	/**
	* Set true/false value indicating if the Search Client is able to
	* make live & incremental index file modifications on the pEnvironmentName's
	* artifact set without reloading all of SearchComponent's artifacts.
	* @param pEnvironmentName Name SearchEnvironment of interest
	* @param pIsLiveIndexingSupported indicates if live & incremental index files 
	*  can be made on this SearchEnviroment's partitions
	* @throws SearchClientException
	*/
	public void setLiveIndexingSupported(
		String pEnvironmentName, 
		boolean pIsLiveIndexingSupported)
		throws SearchClientException ;
		
	
	/**
	* Return true if the specified pEnvironmentName supports live searching.
	* @param pEnvironmentName Name SearchEnvironment of interest
	* @return true/false value indicating if its possible to make live
	*	& incremental searches on this SearchEnvironment
	* @throws SearchClientException
	*/
	public boolean isLiveSearchingSupported(String pEnvironmentName)
	throws SearchClientException ;
	
	/**
	* Set true/false value indicating if the Search Client is able to
	* make live & incremental searches on the pEnvironmentName's artifact set
	* without reloading all of SearchComponent's artifacts.
	* @param pEnvironmentName Name SearchEnvironment of interest
	* @param pIsLiveSearchingSupported indicates if live & incremental searches 
	*  can be done on this SearchEnviroment
	* @throws SearchClientException
	*/
	public void setLiveSearchingSupported(
		String pEnvironmentName, 
		boolean pIsLiveSearchingSupported)
		throws SearchClientException ; 
}

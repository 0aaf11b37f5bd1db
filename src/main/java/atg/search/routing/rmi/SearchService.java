package atg.search.routing.rmi;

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

import java.rmi.Remote;
import java.rmi.RemoteException;
import java.util.Collection;

/**
 * Defines the SearchService's remote interface used to access the search routing engines.
 */
public interface SearchService extends Remote {
    /** Class version string */
    public static final String CLASS_VERSION =
     "$Id: //product/DAF/version/11.2/Search/Base/src/classes/atg/search/routing/rmi/SearchService.java#3 $$Change: 1174377 $";

    /**
     * Apply a QueryRequest command to the appropriate engine.
     *
     * @param pIn  <code>QueryRequest</code> command
     * @return     <code>QueryRequest.Response</code> response to the <code>QueryRequest</code>
     *
     * @throws RemoteException may be thrown if a network or transport error occurs
     */
    public QueryRequest.Response search(QueryRequest pIn)
        throws RemoteException;

    /**
     * Apply a TreeQueryRequest command to the appropriate engine.
     *
     * @param pIn  <code>TreeQueryRequest</code> command
     * @return     <code>TreeQueryRequest.Response</code> response to the <code>TreeQueryRequest</code>
     *
     * @throws RemoteException may be thrown if a network or transport error occurs
     */
    public TreeQueryRequest.Response search(TreeQueryRequest pIn)
        throws RemoteException;

    /**
     * Apply a TypeAheadRequest command to the appropriate engine.
     *
     * @param pIn  <code>TypeAheadRequest</code> command
     * @return     <code>TypeAheadRequest.Response</code> response to the <code>TypeAheadRequest</code>
     *
     * @throws RemoteException may be thrown if a network or transport error occurs
     */
    public TypeAheadRequest.Response search(TypeAheadRequest pIn)
        throws RemoteException;

    /**
     * Apply a BrowseRequest command to the appropriate engine.
     *
     * @param pIn  <code>BrowseRequest</code> command
     * @return     <code>BrowseRequest.Response</code> response to the <code>BrowseRequest</code>
     *
     * @throws RemoteException may be thrown if a network or transport error occurs
     */
    public BrowseRequest.Response search(BrowseRequest pIn)
        throws RemoteException;

    /**
     * Apply a CategorizeRequest command to the appropriate engine.
     *
     * @param pIn  <code>CategorizeRequest</code> command
     * @return     <code>CategorizeRequest.Response</code> response to the <code>CategorizeRequest</code>
     *
     * @throws RemoteException may be thrown if a network or transport error occurs
     */
    public CategorizeRequest.Response search(CategorizeRequest pIn)
        throws RemoteException;

    /**
     * Apply a SimilarDocsRequest command to the appropriate engine.
     *
     * @param pIn  <code>SimilarDocsRequest</code> command
     * @return     <code>SimilarDocsRequest.Response</code> response to the <code>SimilarDocsRequest</code>
     *
     * @throws RemoteException may be thrown if a network or transport error occurs
     */
    public SimilarDocsRequest.Response search(SimilarDocsRequest pIn)
        throws RemoteException;

    /**
     * Apply a StructuredQueryRequest command to the appropriate engine.
     *
     * @param pIn  <code>StructuredQueryRequest</code> command
     * @return     <code>StructuredQueryRequest.Response</code> response to the <code>StructuredQueryRequest</code>
     *
     * @throws RemoteException may be thrown if a network or transport error occurs
     */
    public StructuredQueryRequest.Response search(StructuredQueryRequest pIn)
        throws RemoteException;

    /**
     * Apply a ViewDocumentRequest command to the appropriate engine.
     *
     * @param pIn  <code>ViewDocumentRequest</code> command
     * @return     <code>ViewDocumentRequest.Response</code> response to the <code>ViewDocumentRequest</code>
     *
     * @throws RemoteException may be thrown if a network or transport error occurs
     */
    public ViewDocumentRequest.Response search(ViewDocumentRequest pIn)
        throws RemoteException;

    /**
     * Returns a collection of available search targets.
     */
    public Collection getSearchEnvironmentTargets()
            throws RemoteException;

    /**
     * Check if live indexing is supported on a given target.
     *
     * @param pTarget name of the target
     * @return returns true if target supports live indexing false otherwise
     *
     * @throws RemoteException may be thrown if a network or transport error occurs
     */
    public boolean isLiveIndexingSupported(String pTarget) throws RemoteException;

    /**
     * Specify if indexing should be performed live on a given target.
     *
     * @param pTarget name of the target
     * @param pFlag flag specifying if live indexing should be enabled
     *
     * @throws RemoteException may be thrown if a network or transport error occurs
     */
    public void setLiveIndexingSupported(String pTarget, boolean pFlag) throws RemoteException;
    
    /**
     * Check if live searching is supported on a given target.
     *
     * @param pTarget name of the target
     * @return returns true if target supports live searching false otherwise
     *
     * @throws RemoteException may be thrown if a network or transport error occurs
     */
    public boolean isLiveSearchingSupported(String pTarget) throws RemoteException;

    /**
     * Specify if searching should be performed live on a given target.
     *
     * @param pTarget name of the target
     * @param pFlag flag specifying if live searching should be enabled
     *
     * @throws RemoteException may be thrown if a network or transport error occurs
     */
    public void setLiveSearchingSupported(String pTarget, boolean pFlag) throws RemoteException;

    /**
     * Apply an InspectRequest command to the appropriate engine.
     *
     * @param pIn  <code>InspectRequest</code> command
     * @return     <code>SearchResponse</code> response to the <code>InspectRequest</code>
     *
     * @throws RemoteException may be thrown if a network or transport error occurs
     */
    public SearchResponse search(InspectRequest pIn)
        throws RemoteException;

}

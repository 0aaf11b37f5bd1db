/*
 * Builds the DeleteDocset request. A required docset path and an optional Tentative flag become
 * DocsetPath and Tentative elements in getBodyXML, and processResponse wraps the engine's reply
 * without reading it. The request reports the LOGICAL layer and the CONTENT type, the same pair as
 * AddDocset.
 */
package atg.search.routing.command.indexing;

import atg.search.routing.command.IncompleteCommandException;
import atg.search.routing.command.RoutingCommandException;
import atg.search.routing.command.SearchEngineResponse;

/**
 * Represents the command DeleteDocset, which deletes a natural folder (docset) 
 * from the content database.
 */
public class DeleteDocset extends IndexingRequest
{
    public static String CLASS_VERSION =
        "$Id: //product/DAF/version/11.2/Search/Base/src/classes/atg/search/routing/command/indexing/DeleteDocset.java#3 $$Change: 1174377 $";

    private String mDocsetPath;
    /**
     * Boxed, so the flag can stay null when the caller never sets it.
     */
    private Boolean mTentative;

    private static final String DOCSET_PATH = "DocsetPath";
    private static final String TENTATIVE = "Tentative";

    @Override
    public RequestTagType getRequestEnum( )
    {
        return RequestTagType.DELETE_DOCSET;
    }
    
    @Override
    public IndexingLayer getIndexingLayer( ) {
        // Sharing LOGICAL and CONTENT with AddDocset is not enough to batch the two, because
        // createBatchIndexingRequest first requires one request type for every entry.
        return IndexingLayer.LOGICAL;
    }

    @Override
    public IndexingType getIndexingType( ) {
        return IndexingType.CONTENT;
    }

    @Override
    protected void getBodyXML( StringBuilder cmd ) throws IncompleteCommandException
    {
        // DocsetPath is written before Tentative. The path goes through appendRequiredElem and the
        // flag through appendOptionalElem.
        appendRequiredElem(cmd, DOCSET_PATH, this.getDocsetPath());
        appendOptionalElem(cmd, TENTATIVE, this.getTentative());
    }

    public void setDocsetPath( String docsetPath ) {
        this.mDocsetPath = docsetPath;
    }

    public void setTentative( Boolean tentative ) {
        this.mTentative = tentative;
    }

    public String getDocsetPath( ) {
        return mDocsetPath;
    }

    public Boolean getTentative( ) {
        return mTentative;
    }

    /**
     * Should query the DeleteDocset response XML and check for errors.  Currently empty response.
     */
    public static class Response extends IndexingResponse
    {
        public static final String CLASS_VERSION = "$Id: //product/DAF/version/11.2/Search/Base/src/classes/atg/search/routing/command/indexing/DeleteDocset.java#3 $$Change: 1174377 $";
        
        public Response( SearchEngineResponse response ) {
            super( response );
        }
    }

    @Override
    public IndexingResponse processResponse( SearchEngineResponse response ) throws RoutingCommandException 
    {
        return new Response( response );
    }
}

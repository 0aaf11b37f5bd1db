/*
 * Builds the AddDocset indexing request. The caller sets a docset path and an optional label,
 * getBodyXML writes them as DocsetPath and DocsetLabel elements, and processResponse wraps the
 * engine's reply in a Response that does no parsing. The request reports the LOGICAL layer and the
 * CONTENT type, which createBatchIndexingRequest compares when it groups requests into one batch.
 */
package atg.search.routing.command.indexing;

import atg.search.routing.command.IncompleteCommandException;
import atg.search.routing.command.RoutingCommandException;
import atg.search.routing.command.SearchEngineResponse;

/**
 * Represents the AddDocset command, which adds a natural folder
 * (docset) with the given path and optional label to the content database.
 */
public class AddDocset extends IndexingRequest
{
    public static String CLASS_VERSION =
        "$Id: //product/DAF/version/11.2/Search/Base/src/classes/atg/search/routing/command/indexing/AddDocset.java#3 $$Change: 1174377 $";

    private String mDocsetPath;
    private String mDocsetLabel;

    private static final String DOCSET_PATH = "DocsetPath";
    private static final String DOCSET_LABEL = "DocsetLabel";

    @Override
    public RequestTagType getRequestEnum( )
    {
        return RequestTagType.ADD_DOCSET;
    }

    @Override
    public IndexingLayer getIndexingLayer( ) {
        // DeleteDocset reports the same LOGICAL and CONTENT pair, so both pass the batch layer and
        // type checks. Their request types differ, though, so createBatchIndexingRequest still
        // rejects a list that mixes them.
        return IndexingLayer.LOGICAL;
    }

    @Override
    public IndexingType getIndexingType( ) {
        return IndexingType.CONTENT;
    }

    @Override
    protected void getBodyXML( StringBuilder sb ) throws IncompleteCommandException {
        // The path is appended first through appendRequiredElem and the label after it through
        // appendOptionalElem, so the element order in the body follows this call order.
        appendRequiredElem( sb, DOCSET_PATH, this.getDocsetPath() );
        appendOptionalElem( sb, DOCSET_LABEL, this.getDocsetLabel() );
    }

    public void setDocsetPath( String docsetPath ) {
        mDocsetPath = docsetPath;
    }

    public void setDocsetLabel( String docsetLabel ) {
        mDocsetLabel = docsetLabel;
    }

    public String getDocsetPath( ) {
        return mDocsetPath;
    }

    public String getDocsetLabel( ) {
        return mDocsetLabel;
    }

    /**
     * Should query the AddDocset response XML and check for errors.  Currently empty response.
     */
    public static class Response extends IndexingResponse
    {
        public static final String CLASS_VERSION = "$Id: //product/DAF/version/11.2/Search/Base/src/classes/atg/search/routing/command/indexing/AddDocset.java#3 $$Change: 1174377 $";
        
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

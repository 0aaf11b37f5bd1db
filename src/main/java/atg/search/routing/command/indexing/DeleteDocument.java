/*
 * Builds the DeleteDocument request, which targets a document by its website URL and may carry a
 * Tentative flag. getBodyXML writes WebsiteUrl and then Tentative, and processResponse wraps the
 * reply without parsing it. getStringForHash supplies the URL as the hash key when the inherited
 * key is blank. The request reports the PHYSICAL layer and the CONTENT type.
 */
package atg.search.routing.command.indexing;

import atg.core.util.StringUtils;
import atg.search.routing.command.IncompleteCommandException;
import atg.search.routing.command.RoutingCommandException;
import atg.search.routing.command.SearchEngineResponse;

/**
 * Represents the DeleteDocument indexing command, which deletes a document from 
 * the content database referenced by the WebsiteUrl.
 */
public class DeleteDocument extends IndexingRequest
{
    public static String CLASS_VERSION =
        "$Id: //product/DAF/version/11.2/Search/Base/src/classes/atg/search/routing/command/indexing/DeleteDocument.java#3 $$Change: 1174377 $";

    private String mWebsiteUrl;
    private Boolean mTentative;

    private static final String WEBSITE_URL = "WebsiteUrl";
    private static final String TENTATIVE = "Tentative";

    @Override
    public RequestTagType getRequestEnum( )
    {
        return RequestTagType.DELETE_DOCUMENT;
    }
    
    @Override
    public String getStringForHash( )
    {
        // The inherited hash string is preferred, and the URL takes over only when
        // StringUtils.isBlank reports it blank. For example, an inherited empty string with a URL
        // set returns the URL, while a non-blank inherited value is returned unchanged even if the
        // URL differs.
        String sfh = super.getStringForHash();
        if( ! StringUtils.isBlank( sfh ) )
            return sfh;
        return getWebsiteUrl();
    }
    
    @Override
    public IndexingLayer getIndexingLayer( )
    {
        // PHYSICAL, unlike the LOGICAL layer of the docset commands, so this is the layer
        // createBatchIndexingRequest stores on a batch of DeleteDocument requests.
        return IndexingLayer.PHYSICAL;
    }
    
    @Override
    public IndexingType getIndexingType( )
    {
        return IndexingType.CONTENT;
    }
    
    @Override
    protected void getBodyXML( StringBuilder cmd ) throws IncompleteCommandException
    {
        appendRequiredElem( cmd, WEBSITE_URL, this.getWebsiteUrl() );
        appendOptionalElem( cmd, TENTATIVE, this.getTentative() );
    }

    public void setWebsiteUrl( String websiteUrl ) {
        this.mWebsiteUrl = websiteUrl;
    }

    public void setTentative( Boolean tentative ) {
        this.mTentative = tentative;
    }

    public String getWebsiteUrl( ) {
        return mWebsiteUrl;
    }

    public Boolean getTentative( ) {
        return mTentative;
    }

    /**
     * Should query the DeleteDocument response XML and check for errors.  Currently empty response.
     */
    public static class Response extends IndexingResponse
    {
        public static final String CLASS_VERSION = "$Id: //product/DAF/version/11.2/Search/Base/src/classes/atg/search/routing/command/indexing/DeleteDocument.java#3 $$Change: 1174377 $";
        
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

package atg.search.routing.command.indexing;

import atg.core.i18n.LayeredResourceBundle;
import atg.core.util.ResourceUtils;
import atg.search.routing.command.RoutingCommandException;
import atg.search.routing.command.SearchEngineResponse;
import atg.service.dynamo.LangLicense;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.ResourceBundle;

import javax.xml.parsers.ParserConfigurationException;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Represents a set of indexing commands or deleting commands, which are executed together as a single batch.
 */
public class BatchIndexingRequest {
    public static String CLASS_VERSION =
        "$Id: //product/DAF/version/11.2/Search/Base/src/classes/atg/search/routing/command/indexing/BatchIndexingRequest.java#3 $$Change: 1174377 $";


    static final String MY_RESOURCE_NAME = "atg.search.Resources";
    static ResourceBundle sResourceBundle = LayeredResourceBundle.getBundle(MY_RESOURCE_NAME, LangLicense.getLicensedDefault());

    private List<IndexingRequest> mIndexingRequests;
    protected IndexingLayer mIndexingLayer;
    protected RequestTagType mRequestEnum;
    protected IndexingType mIndexingType;

    /**
     * @return the list of indexing commands to execute in the batch.
     */
    public List<IndexingRequest> getIndexingRequests() {
        return mIndexingRequests;
    }

    /**
     * @return the layer in which the indexing commands operate.
     */
    public IndexingLayer getIndexingLayer() {
        return mIndexingLayer;
    }

    public RequestTagType getRequestEnum( )
    {
        return mRequestEnum;
    }

    public void setRequestEnum( RequestTagType pRequestEnum )
    {
        mRequestEnum = pRequestEnum;
    }

    /**
     * Gets the integer value of the request enum, for use in the value of an XML request tag.
     */
    public int getRequestCode()
    {
        // Throws NullPointerException on a batch built from an empty list, since its enum is null
        // then.
        return mRequestEnum.getCode();
    }

    /**
     * @return the type of operation of the batch of indexing commands
     */
    public IndexingType getIndexingType() {
        return mIndexingType;
    }

    /**
     * Defaults to 1 unless createBatchIndexingRequest or the setter supplies another value.
     */
    protected int mMaxWriteLockSize = 1;

    /**
     * Defines the lock granularity used when the batch is performed; defaults to 1.
     */
    public int getMaxWriteLockSize() {
        return mMaxWriteLockSize;
    }

    /**
     * Allows external specification of the lock granularity for the batch.
     */
    public void setMaxWriteLockSize(int maxWriteLockSize) {
        this.mMaxWriteLockSize = maxWriteLockSize;
    }

    protected long mContentBytes = 0;
    public long getContentBytes( )
    {
        return mContentBytes;
    }

    protected BatchIndexingRequest( List<IndexingRequest> pIndexingRequests )
    {
        mIndexingRequests = pIndexingRequests;
    }

    /**
     * Used to create a batch indexing command out of a set of indexing commands.  The type of BatchIndexingRequest
     * depends on the type of indexing commands:  If the indexing commands are of type InsertItem, use BatchInsertItem;
     * if DeleteItem, use BatchDeleteItem, otherwise a plain BatchIndexingRequest.  Note that all commands in the batch
     * must be of the same request type, indexing layer and indexing type.
     */
    public static BatchIndexingRequest createBatchIndexingRequest( List<IndexingRequest> pIndexingRequests, int pMaxWriteLockSize ) throws RoutingCommandException
    {
        BatchIndexingRequest batchRequest;

        RequestTagType requestEnum = null;
        // First pass: every command must share one request code; the first command sets the code
        // the rest are checked against.
        for (IndexingRequest req : pIndexingRequests)
        {
            if ( requestEnum == null )
                requestEnum = req.getRequestEnum();
            else if ( requestEnum.getCode() != req.getRequestCode() )
            {
                String msg = ResourceUtils.getMsgResource( "errorBatchIndexRequestsMustBeSameType", MY_RESOURCE_NAME, sResourceBundle, new Object[]{ requestEnum, req.getRequestEnum() } );
                throw new RoutingCommandException( msg );
            }
        }

        // An empty list leaves requestEnum null, so a plain BatchIndexingRequest is built with
        // null enum, layer and type, and zero content bytes.
        if ( requestEnum != null && RequestTagType.INSERT_ITEM.getCode() == requestEnum.getCode() )
            batchRequest = new BatchInsertItem( pIndexingRequests );
        else if ( requestEnum != null && RequestTagType.DELETE_ITEM.getCode() == requestEnum.getCode() )
            batchRequest = new BatchDeleteItem( pIndexingRequests );
        else
            batchRequest = new BatchIndexingRequest( pIndexingRequests );

        // Set after the subclass is chosen, so every kind of batch carries the shared request tag.
        batchRequest.setRequestEnum( requestEnum );
        batchRequest.setMaxWriteLockSize( pMaxWriteLockSize );

        IndexingLayer layer = null;
        // Second pass: all commands must be in the same indexing layer, otherwise the batch is
        // refused.
        for (IndexingRequest req : pIndexingRequests)
        {
            if ( layer == null )
                layer = req.getIndexingLayer();
            else if ( !layer.equals( req.getIndexingLayer() ) )
            {
                String msg = ResourceUtils.getMsgResource( "errorAllBatchIndexRequestsMustBeInSameLayer", MY_RESOURCE_NAME, sResourceBundle, new Object[]{ layer, req.getIndexingLayer() } );
                throw new RoutingCommandException( msg );
            }
        }
        batchRequest.mIndexingLayer = layer;

        IndexingType indexingType = null;
        // Third pass: indexing types are compared by code, so any two values with equal codes
        // count as the same type.
        for (IndexingRequest req : pIndexingRequests)
        {
            if ( indexingType == null )
                indexingType = req.getIndexingType();
            else if ( indexingType.getCode() != req.getIndexingType().getCode() )
                throw new RoutingCommandException( "All index requests in batch command must be the same indexing type.  "
                + "Indexing type " + indexingType+ " does not match indexing type " + req.getIndexingType() );
        }
        batchRequest.mIndexingType = indexingType;

        // Total size of the batch, summed from each command; for example, commands of 100 and 250
        // bytes give 350.
        for ( IndexingRequest req : pIndexingRequests ) 
            batchRequest.mContentBytes += req.getContentBytes();
        
        return batchRequest;
    }

    /**
     * Creates the IndexingResponse for a batch, parsing the hdoc values from the response XML.
     */
    public static IndexingResponse processResponse( SearchEngineResponse response ) throws RoutingCommandException
    {
        // Each checked parsing failure is wrapped so callers handle only RoutingCommandException.
        try
        {
            return new Response( response );
        }
        catch (IOException ioex)
        {
            throw new RoutingCommandException( ioex );
        }
        catch (ParserConfigurationException pcex)
        {
            throw new RoutingCommandException( pcex );
        }
        catch (SAXException e)
        {
            throw new RoutingCommandException( e );
        }
    }

    @Override
    public String toString() { 
        StringBuilder b = new StringBuilder();
        for (IndexingRequest req : mIndexingRequests) {
            b.append( "\n" ).append( req );
        }
        return b.toString();
    }

    public static class Response extends IndexingResponse
    {
        private List<Integer> mHdocs;

        public List<Integer> getHdocs() { return mHdocs; }
        public void setHdocs( List<Integer> pHdocs ) { mHdocs = pHdocs; }

        public static String CLASS_VERSION =
            "$Id: //product/DAF/version/11.2/Search/Base/src/classes/atg/search/routing/command/indexing/BatchIndexingRequest.java#3 $$Change: 1174377 $";
        
        public Response( SearchEngineResponse response ) throws IOException, ParserConfigurationException, SAXException
        {
            super( response );

            // A null or empty response body skips parsing, which leaves getHdocs returning null
            // rather than an empty list.
            if ( response != null && response.getXmlResponseDecoded() != null
                 && response.getXmlResponseDecoded().length()>0 )
            {
                BatchIndexingHandler handler = (BatchIndexingHandler) parseResponse( new BatchIndexingHandler(), response );
                setHdocs( handler.getHdocs() );
            }
        }
    }
    
    private static class BatchIndexingHandler extends DefaultHandler {
        public static final String CLASS_VERSION =
            "$Id: //product/DAF/version/11.2/Search/Base/src/classes/atg/search/routing/command/indexing/BatchIndexingRequest.java#3 $$Change: 1174377 $";

        String mCurrentElementVal = "";
        List<Integer> mHdocs = new ArrayList<Integer>();

        public List<Integer> getHdocs() { return mHdocs; }
        public void addHdoc( int hdoc ) {
            mHdocs.add( new Integer( hdoc ) );
        }

        @Override
        public void startElement(String uri, String localName, String qName, Attributes attrs) throws SAXException {
            // Text is reset at every start tag, so an hdoc value holds only the text since its own
            // start tag.
            mCurrentElementVal = "";
        }
        @Override
        public void endElement(String uri, String localName, String qName) throws SAXException {
            // Only hdoc elements are kept, in document order; a non-numeric value throws
            // NumberFormatException.
            if ( qName.equals( "hdoc" ) )
                addHdoc( Integer.parseInt( mCurrentElementVal ) );
        }
        @Override
        public void characters(char[] chars, int start, int len) throws SAXException {
            // Text is appended because SAX may deliver one element's text over several calls.
            mCurrentElementVal += new String( chars, start, len );
        }
    }
}

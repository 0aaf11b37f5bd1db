/*
 * Builds the AuxiliaryDataLoad request, whose body carries required Options, a file given by path,
 * by inline content or by both, and an optional PreIndex flag. The file fields come from
 * IndexingRequestWithFileContent. getBodyXML checks that one of them is set before writing any of
 * them, and processResponse wraps the reply without parsing it. The request reports the LOGICAL
 * layer and the POST type.
 */
package atg.search.routing.command.indexing;

import atg.search.routing.command.IncompleteCommandException;
import atg.search.routing.command.RoutingCommandException;
import atg.search.routing.command.SearchEngineResponse;

/**
 * Represents the AuxiliaryDataLoad command, which uploads auxiliary data into the content database and 
 * does a pre-index if asked.
 */
public class AuxiliaryDataLoad extends IndexingRequestWithFileContent implements Optionable
{
    public static String CLASS_VERSION =
        "$Id: //product/DAF/version/11.2/Search/Base/src/classes/atg/search/routing/command/indexing/AuxiliaryDataLoad.java#3 $$Change: 1174377 $";

    private Options mOptions;
    /**
     * Boxed, so it can stay null when no PreIndex value has been set.
     */
    private Boolean mPreIndex;

    private static final String OPTIONS = "Options";
    private static final String FILE_PATH = "FilePath";
    private static final String PRE_INDEX = "PreIndex";

    @Override
    public IndexingLayer getIndexingLayer() {
        return IndexingLayer.LOGICAL;
    }

    @Override
    public IndexingType getIndexingType() {
        return IndexingType.POST;
    }

    @Override
    public RequestTagType getRequestEnum() {
        return RequestTagType.AUXILIARY_DATA_LOAD;
    }

    @Override
    protected void getBodyXML( StringBuilder cmd ) throws IncompleteCommandException {
        appendRequiredElem( cmd, OPTIONS, getOptions() );
        // The body needs at least one file source. With neither content nor path set, this throws
        // and names this request's tag. With both set, both elements are written, with FilePath
        // first.
        if ( getFileContent() == null && getFilePath() == null ) {
            throw new IncompleteCommandException( getRequestTag(), "Missing one of FileContent or FilePath" );
        }
        appendOptionalElem( cmd, FILE_PATH, getFilePath() );
        // The content is appended directly between literal FileContent tags instead of going
        // through appendOptionalElem, so it reaches the body exactly as getFileContent returns it.
        if ( getFileContent() != null )
            cmd.append( "<FileContent>" ).append( getFileContent() ).append( "</FileContent>" );
        appendOptionalElem( cmd, PRE_INDEX, getPreIndex() );
    }

    public Options getOptions( ) {
        return mOptions;
    }

    public void setOptions( Options options ) {
        mOptions = options;
    }

    public Boolean getPreIndex( ) {
        return mPreIndex;
    }

    public void setPreIndex( Boolean preIndex ) {
        mPreIndex = preIndex;
    }

    /**
     * Should query the AuxiliaryDataLoad response XML and check for errors.  Currently empty response.
     */
    public static class Response extends IndexingResponse
    {
        public static final String CLASS_VERSION = "$Id: //product/DAF/version/11.2/Search/Base/src/classes/atg/search/routing/command/indexing/AuxiliaryDataLoad.java#3 $$Change: 1174377 $";
        
        public Response( SearchEngineResponse response ) {
            super( response );
        }
    }

    @Override
    public IndexingResponse processResponse( SearchEngineResponse response ) 
        throws RoutingCommandException 
        {
        return new Response( response );
        }
}

/*
 * Builds the ConvertText request, which names a file and can add inline text, a document type, a
 * charset and a size-only flag, plus required Options. The setters only store values. getBodyXML
 * turns them into elements in a fixed order, and processResponse wraps the engine's reply without
 * parsing it. The request reports the PHYSICAL layer and the UTIL type.
 */
package atg.search.routing.command.indexing;

import atg.search.routing.command.IncompleteCommandException;
import atg.search.routing.command.RoutingCommandException;
import atg.search.routing.command.SearchEngineResponse;

/**
 * Represents the ConvertText command, which converts a proprietary document format into HTML/XML/plain text.
 */
public class ConvertText extends IndexingRequest implements Optionable
{
    public static String CLASS_VERSION =
        "$Id: //product/DAF/version/11.2/Search/Base/src/classes/atg/search/routing/command/indexing/ConvertText.java#3 $$Change: 1174377 $";

    private String mFile;
    /**
     * A boxed Boolean, so an unset flag stays null and is passed to appendOptionalElem as null.
     */
    private Boolean mSizeonly;
    private String mText;
    /**
     * Held as a DocType value rather than a string, and passed to appendOptionalElem as that
     * object.
     */
    private DocType mFiletype;
    private String mCharset;
    private Options mOptions;

    private static final String FILE = "file";
    private static final String TEXT = "text";
    private static final String FILETYPE = "filetype";
    private static final String CHARSET = "charset";
    private static final String SIZEONLY = "sizeonly";
    private static final String OPTIONS = "Options";
    
    @Override
    public RequestTagType getRequestEnum( )
    {
        return RequestTagType.CONVERT_TEXT;
    }

    @Override
    protected void getBodyXML( StringBuilder cmd ) throws IncompleteCommandException
    {
        // The elements are written in this order: file, text, filetype, charset, sizeonly, then
        // Options. The file and the Options go through appendRequiredElem, and the rest go through
        // appendOptionalElem.
        appendRequiredElem(cmd, FILE, getFile());
        appendOptionalElem(cmd, TEXT, getText());
        appendOptionalElem(cmd, FILETYPE, getFiletype());
        appendOptionalElem(cmd, CHARSET, getCharset());
        appendOptionalElem(cmd, SIZEONLY, getSizeonly());
        appendRequiredElem(cmd, OPTIONS, getOptions());
    }

    public void setFile( String file ) {
        mFile = file;
    }

    public void setSizeonly( Boolean sizeonly ) {
        mSizeonly = sizeonly;
    }

    public void setText( String text ) {
        mText = text;
    }

    public void setFiletype( DocType filetype ) {
        mFiletype = filetype;
    }

    public void setCharset( String charset ) {
        mCharset = charset;
    }

    public void setOptions( Options options ) {
        mOptions = options;
    }

    public String getFile( ) {
        return mFile;
    }

    public Boolean getSizeonly( ) {
        return mSizeonly;
    }

    public String getText( ) {
        return mText;
    }

    public DocType getFiletype( ) {
        return mFiletype;
    }

    public String getCharset( ) {
        return mCharset;
    }

    public Options getOptions( ) {
        return mOptions;
    }

    @Override
    public IndexingLayer getIndexingLayer() {
        // PHYSICAL with UTIL keeps ConvertText out of any batch with LOGICAL or CONTENT requests
        // such as AddDocset, because createBatchIndexingRequest throws on a mismatch of layer or
        // type.
        return IndexingLayer.PHYSICAL;
    }

    @Override
    public IndexingType getIndexingType() {
        return IndexingType.UTIL;
    }

    /**
     * Should query the ConvertText response XML and check for errors.  Currently empty response.
     */
    public static class Response extends IndexingResponse
    {
        public static final String CLASS_VERSION = "$Id: //product/DAF/version/11.2/Search/Base/src/classes/atg/search/routing/command/indexing/ConvertText.java#3 $$Change: 1174377 $";
        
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

/*
 * A batch of InsertItem requests. createBatchIndexingRequest picks this class when every request
 * in the list carries the INSERT_ITEM code, and the constructor just keeps the list it is given.
 */
package atg.search.routing.command.indexing;

import atg.search.routing.command.SearchEngineResponse;

import java.io.IOException;
import java.util.List;

import javax.xml.parsers.ParserConfigurationException;

import org.xml.sax.SAXException;

public class BatchInsertItem extends BatchIndexingRequest
{
    public static String CLASS_VERSION =
        "$Id: //product/DAF/version/11.2/Search/Base/src/classes/atg/search/routing/command/indexing/BatchInsertItem.java#3 $$Change: 1174377 $";

    protected BatchInsertItem( List<IndexingRequest> pIndexingRequests )
    {
        super( pIndexingRequests );
    }

    /**
     * Should query the BatchInsertItem response XML and check for errors.  Currently empty response.
     */
    public static class Response extends BatchIndexingRequest.Response
    {
        public static String CLASS_VERSION =
            "$Id: //product/DAF/version/11.2/Search/Base/src/classes/atg/search/routing/command/indexing/BatchInsertItem.java#3 $$Change: 1174377 $";

        /**
         * All parsing happens in the base Response: hdoc values are read into a list of integers
         * only if the decoded XML has content, and otherwise getHdocs returns null.
         */
        public Response( SearchEngineResponse pResponse ) throws IOException, ParserConfigurationException, SAXException
        {
            super( pResponse );
        }
    }
}

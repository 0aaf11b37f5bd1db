/*
 * Builds the request that loads query rules from a file, marked as a logical-layer post-indexing
 * request. The body names the options first, then the rule file, given either by path or by inline
 * content inherited from IndexingRequestWithFileContent, and then an optional Clear flag.
 * processResponse wraps the engine reply in the nested Response type.
 */
package atg.search.routing.command.indexing;

import atg.search.routing.command.IncompleteCommandException;
import atg.search.routing.command.RoutingCommandException;
import atg.search.routing.command.SearchEngineResponse;

/**
 * Defines a request for server to load one or more query rules.
 */
public class QueryRuleLoad extends IndexingRequestWithFileContent implements Optionable {

	public static String CLASS_VERSION = 
		"$Id: //product/DAF/version/11.2/Search/Base/src/classes/atg/search/routing/command/indexing/QueryRuleLoad.java#3 $$Change: 1174377 $";

	private Options mOptions; 
	private Boolean mClear;
	
	// XML path elements
	private static final String OPTIONS	= "Options";
	private static final String FILE_PATH = "FilePath";
	private static final String CLEAR = "Clear";

	public IndexingLayer getIndexingLayer() {
		return IndexingLayer.LOGICAL;
	}

	public IndexingType getIndexingType() {
		return IndexingType.POST;
	}

	public RequestTagType getRequestEnum() {
		return RequestTagType.QUERY_RULE_LOAD;
	}

	/**
	 * At least one of file content and file path must be set. Otherwise IncompleteCommandException
	 * is thrown after the options have already been appended. When both are set, both FilePath and
	 * FileContent are written.
	 */
	protected void getBodyXML(StringBuilder cmd) 
	throws IncompleteCommandException {
		appendRequiredElem(cmd, OPTIONS, getOptions());

		// determine if file content or file path was specified
		if ((getFileContent() == null) && (getFilePath() == null))
			throw new IncompleteCommandException(getRequestTag(), 
					"Missing one of FileContent or FilePath");

		// send file path ...
		appendOptionalElem(cmd, FILE_PATH, getFilePath());

		// ... or content
		if (getFileContent() != null) {
			// The content is appended as-is with no escaping, so it must already be text that is
			// valid inside the FileContent element.
			cmd.append("<FileContent>").append(getFileContent());	  
			cmd.append("</FileContent>");
		}
		
		// Clear comes last, after whichever file elements were written.
		appendOptionalElem(cmd, CLEAR, getClear());
	}

	public void setOptions(Options options) {
		mOptions = options;
	}

	public void setClear(Boolean clear) {
		mClear = clear;
	}
	
	public Options getOptions() {
		return mOptions;
	} 
	
	public Boolean getClear() {
		return mClear;
	}

	/**
	 * Response wrapper object
	 */
	public static class Response extends IndexingResponse {
		public static final String CLASS_VERSION = 
			"$Id: //product/DAF/version/11.2/Search/Base/src/classes/atg/search/routing/command/indexing/QueryRuleLoad.java#3 $$Change: 1174377 $";

		public Response(SearchEngineResponse response) {
			super(response);
		}
	}

	public IndexingResponse processResponse(SearchEngineResponse response) 
	throws RoutingCommandException {
		return new Response(response); 
	}

}

/*
 * Builds the request that loads a single preferred answer into the search engine, marked as a
 * physical-layer content indexing request. Its body carries the options, the group, an optional
 * base URL, and an Answers block that holds the answer inside a prefAnswerList wrapper. The
 * answer's URL serves as the hash string, and the answer's text lengths give the content size.
 * processResponse wraps the engine reply in the nested Response type.
 */
package atg.search.routing.command.indexing;

import atg.search.routing.command.IncompleteCommandException;
import atg.search.routing.command.RoutingCommandException;
import atg.search.routing.command.SearchEngineResponse;

/**
 * Used to load a <code>PrefAnswer</code> into
 * the search engine.
 */
public class PrefAnswerLoad extends IndexingRequest implements Optionable {

	public static String CLASS_VERSION = 
		"$Id: //product/DAF/version/11.2/Search/Base/src/classes/atg/search/routing/command/indexing/PrefAnswerLoad.java#3 $$Change: 1174377 $";

	private Options mOptions; 
	private String mGroup;
	private String mBaseURL;
	private PrefAnswer mPrefAnswer;

	// XML path elements
	private static final String OPTIONS = "Options";
	private static final String GROUP = "Group";
	private static final String BASE_URL = "BaseURL";
	private static final String PREF_ANSWER_LIST_OPEN = "<prefAnswerList>";
	private static final String PREF_ANSWER_LIST_CLOSE = "</prefAnswerList>";
	private static final String PREF_ANSWER = "prefAnswer";
	private static final String ANSWERS = "Answers";

	public RequestTagType getRequestEnum() {
		return RequestTagType.PREF_ANSWER_LOAD;
	}

	public IndexingLayer getIndexingLayer() {
		return IndexingLayer.PHYSICAL;
	}

	public IndexingType getIndexingType() {
		return IndexingType.CONTENT;
	}

	/**
	 * Uses the inherited content size when it is nonzero. Otherwise it sums the answer's text
	 * lengths (for example 10 + 4 = 14) and passes the result to setContentBytes. When there is no
	 * answer, or both its texts are empty, the sum stays zero and the calculation runs again on
	 * the next call.
	 */
	public long getContentBytes() {
		long contentBytes = super.getContentBytes();
		if (contentBytes == 0) {
			if (getPrefAnswer() != null)
				contentBytes +=  getPrefAnswer().getContentBytes();
			setContentBytes(contentBytes);
		}
		return contentBytes;
	}

	/**
	 * Returns null when no answer is set.
	 */
	protected String getStringForHash() {	
		return getPrefAnswer() != null ? getPrefAnswer().getURL() : null;
	}

	protected void getBodyXML(StringBuilder cmd) 
	throws IncompleteCommandException {
		appendRequiredElem(cmd, OPTIONS, getOptions());
		appendRequiredElem(cmd, GROUP, getGroup());
		appendOptionalElem(cmd, BASE_URL, getBaseURL());

		// The wrapper tags are always written, so the Answers element receives at least an empty
		// prefAnswerList even when no answer is set.
		StringBuilder answerList = new StringBuilder();
		answerList.append(PREF_ANSWER_LIST_OPEN); 
		appendOptionalElem(answerList, PREF_ANSWER, getPrefAnswer());
		answerList.append(PREF_ANSWER_LIST_CLOSE); 
		
		appendRequiredElem(cmd, ANSWERS, answerList);
	}

	public Options getOptions() {
		return mOptions;
	} 

	public String getGroup() {
		return mGroup;
	}

	public String getBaseURL() {
		return mBaseURL;
	}

	public PrefAnswer getPrefAnswer() {
		return mPrefAnswer;
	}

	public void setOptions(Options options) {
		mOptions = options;
	}

	public void setGroup(String group) {
		mGroup = group;
	}

	public void setBaseURL(String baseURL) {
		mBaseURL = baseURL;
	}

	/**
	 * This is the only setter for the answer that getPrefAnswer, getContentBytes and getBodyXML
	 * read.
	 */
	public void setPrefnswer(PrefAnswer prefAnswer) {
		mPrefAnswer = prefAnswer;
	}

	/**
	 * Response wrapper object
	 */
	public static class Response extends IndexingResponse {
		public static final String CLASS_VERSION = 
			"$Id: //product/DAF/version/11.2/Search/Base/src/classes/atg/search/routing/command/indexing/PrefAnswerLoad.java#3 $$Change: 1174377 $";

		public Response(SearchEngineResponse response) {
			super(response);
		}
	}

	public IndexingResponse processResponse(SearchEngineResponse response) 
	throws RoutingCommandException {
		return new Response(response); 
	}
}

package atg.search.routing.command.search;

import atg.search.routing.MergeException;
import atg.search.routing.SearchTargetNames;
import atg.search.routing.command.IncompleteCommandException;
import atg.search.routing.command.SearchEngineCommandResponse;
import atg.search.routing.command.SearchEngineError;
import atg.search.routing.command.SearchEngineResponse;
import atg.search.routing.utils.NanoTimer;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Base response class for all types of searches.
 */
public abstract class SearchResponse extends SearchEngineCommandResponse {
    public static String CLASS_VERSION =
        "$Id: //product/DAF/version/11.2/Search/Base/src/classes/atg/search/routing/command/search/SearchResponse.java#3 $$Change: 1174377 $";

    /**
     * This indicates whether the search was one big search or a collection of the same search on each partition.
     */
    protected boolean mMultiPartitionSearch = false;

    /**
     * The partitionResponses property holds the SearchResponse objects received back from a search on each partition.
     */
    Collection mPartitionResponses;

    /**
     * List of errors that are contained in the response
     */
    Collection<SearchEngineError> mErrors;

    /**
     * Time in milliseconds that this response took to be parsed.
     */
    double mParseTimeMs;

    /**
     * Time in milliseconds that this response took to build.
     */
    double mBuildTimeMs;

    /**
     * Time in milliseconds that this response took to merge multiple search partition responses into the final response.
     */
    double mMergeTimeMs;

    /**
     * Total time in milliseconds of this response.
     */
    double mTotalResponseTimeMs;

    /**
     * The request identifier.
     */
    String mRequestIdentifier = null;

    String mRequestChainToken = null;
    long mRequestTime;
    private SearchTargetNames mSearchTargetNames;
    private boolean mAllowListProperties = false;
    private List<String> mListableProperties;

    /**
     * Whether local merge of search responses is enabled or not.
     */
    private boolean mLocalMergeEnabled = true;

    /**
     * Default constructor
     */
    protected SearchResponse() {
        super();
    }

    public String getContentId() {
        return null;
    }

    public boolean isLocalMergeEnabled() {
        return mLocalMergeEnabled;
    }

    public void setLocalMergeEnabled(boolean pLocalMergeEnabled) {
        mLocalMergeEnabled = pLocalMergeEnabled;
    }

    /**
     * merge all the search responses.
     * 
     * @throws MergeException If the call to merge fails.
     */
    protected abstract void merge(SearchRequest pRequest, List<SearchResponse> pParsedResponses) throws MergeException;

    /**
     * Merges the parsed responses and replaces the search engine response with the merged result.
     * 
     * @throws MergeException if the underlying merge method fails.
     */
    protected void handleMerge(SearchRequest pRequest, List<SearchResponse> pParsedResponses) throws MergeException {
        // Null or empty input leaves this response untouched: no merge runs, the search engine
        // response is not replaced and no response time is recorded.
        if ((pParsedResponses != null) && (pParsedResponses.size() > 0)) {
            long start = System.nanoTime();

            // Merge must run before finishMerge, because finishMerge serializes the merged state
            // through toXML; in the other order the new engine response would hold the unmerged
            // content.
            merge(pRequest, pParsedResponses);
            finishMerge();

            // The timer is read from the engine response that finishMerge just installed, so the
            // elapsed time covers both merging and serializing, and any time held on the previous
            // engine response is discarded.
            getSearchEngineResponse().setResponseTimeMs(NanoTimer.elapsed(start));
        }
    }

    /**
     * Replaces the engine response with a fresh one whose decoded XML is this object's own
     * serialization, so toString and getXmlString return the merged result from then on.
     */
    private void finishMerge() {
        SearchEngineResponse ser = new SearchEngineResponse();
        ser.setActivityType(0);
        try {
            // An incomplete command does not abort the merge; its message is wrapped in an error
            // element instead, so the installed response always has non-empty decoded XML.
            ser.setXmlResponseDecoded(toXML());
        } catch (IncompleteCommandException e) {
            ser.setXmlResponseDecoded("<error>" + e.getMessage() + "</error>");
        }
        setSearchEngineResponse(ser);
    }

    protected SearchResponse(SearchEngineResponse response) {
        super(response);

        // A null engine response gives an object with no errors, no listable properties and zero
        // parse time.
        if (response != null) {
            setAllowListProperties(response.isListPropertyAllowed());
            setListableProperties(response.getListableProperties());
            // Duplicate the error content from the passed in response.
            if (response.getError() != null) {
                // The engine error is appended to the collection rather than replacing it, and
                // addError creates the collection on first use.
                addError(response.getError());
            }
            setParseTimeMs(response.getParseTimeMs());
        }
    }

    /**
     * Add an error to the error collection.
     */
    public void addError(SearchEngineError error) {
        // The collection is created lazily, so getErrors returns null until the first error is
        // added or setErrors is called.
        if (mErrors == null) {
            mErrors = new ArrayList<SearchEngineError>();
        }
        mErrors.add(error);
    }

    /**
     * @return the time that the request was sent.
     */
    public long getRequestTime() {
        return mRequestTime;
    }

    /**
     * @param pRequestTime the time that the request was sent.
     */
    public void setRequestTime(long pRequestTime) {
        mRequestTime = pRequestTime;
    }

    /**
     * Returns the total response time.
     * 
     * @return the time in milliseconds.
     */
    public double getTotalResponseTimeMs() {
        return mTotalResponseTimeMs;
    }

    /**
     * Sets the total response time.
     * 
     * @param pTotalResponseTimeMs the time in milliseconds.
     */
    public void setTotalResponseTimeMs(double pTotalResponseTimeMs) {
        mTotalResponseTimeMs = pTotalResponseTimeMs;
    }

    public boolean isTimedOut() {
        // Null-safe: a response with no engine response reports neither timed out nor overloaded.
        return (getSearchEngineResponse() != null) && getSearchEngineResponse().isTimedOut();
    }

    public boolean isOverloaded() {
        return (getSearchEngineResponse() != null) && getSearchEngineResponse().isOverloaded();
    }

    public boolean isAllowListProperties() {
        return mAllowListProperties;
    }

    public void setAllowListProperties(boolean allowListProperties) {
        mAllowListProperties = allowListProperties;
    }

    public List<String> getListableProperties() {
        return mListableProperties;
    }

    public void setListableProperties(List<String> pListableProperties) {
        mListableProperties = pListableProperties;
    }

    public String getRequestIdentifier() {
        return mRequestIdentifier;
    }

    public void setRequestIdentifier(String requestIdentifier) {
        mRequestIdentifier = requestIdentifier;
    }

    public String getRequestChainToken() {
        return mRequestChainToken;
    }

    public void setRequestChainToken(String pRequestChainToken) {
        this.mRequestChainToken = pRequestChainToken;
    }

    /**
     * @return the errors
     */
    public Collection<SearchEngineError> getErrors() {
        return mErrors;
    }

    /**
     * @param errors the errors to set
     */
    public void setErrors(Collection<SearchEngineError> errors) {
        mErrors = errors;
    }

    public boolean isMultiPartitionSearch() {
        return mMultiPartitionSearch;
    }

    public void setMultiPartitionSearch(boolean multiPartitionSearch) {
        mMultiPartitionSearch = multiPartitionSearch;
    }

    /**
     * @return the time in milliseconds that this response took to build.
     */
    public double getBuildTimeMs() {
        return mBuildTimeMs;
    }

    /**
     * @param pBuildTimeMs the build time in milliseconds.
     */
    public void setBuildTimeMs(double pBuildTimeMs) {
        mBuildTimeMs = pBuildTimeMs;
    }

    /**
     * @return the time in milliseconds that this response took to be parsed.
     */
    public double getParseTimeMs() {
        return mParseTimeMs;
    }

    /**
     * @param pParseTimeMs the parse time in milliseconds.
     */
    public void setParseTimeMs(double pParseTimeMs) {
        mParseTimeMs = pParseTimeMs;
    }

    /**
     * @return the time in milliseconds that this response took to merge.
     */
    public double getMergeTimeMs() {
        return mMergeTimeMs;
    }

    /**
     * @param pMergeTimeMs the merge time in milliseconds.
     */
    public void setMergeTimeMs(double pMergeTimeMs) {
        mMergeTimeMs = pMergeTimeMs;
    }

    /**
     * @return Returns the SearchResponse objects from searches on the individual search partitions.
     */
    public Collection getPartitionResponses() {
        return mPartitionResponses;
    }

    /**
     * @param partitionResponses The collection of SearchResponse objects from searches on the individual search
     *            partitions.
     */
    public void setPartitionResponses(Collection partitionResponses) {
        mPartitionResponses = partitionResponses;
    }

    /**
     * Returns the String representation of this SearchResponse. Will return the decoded xml response if the xml
     * response is set. Otherwise, it returns the superclass String representation.
     */
    @Override
    public String toString() {
        // Falls back to the superclass text when the engine response is absent or its decoded XML
        // is empty.
        if ((getSearchEngineResponse() != null) && (getSearchEngineResponse().getXmlResponseDecoded().length() > 0)) {
            return getSearchEngineResponse().getXmlResponseDecoded();
        } else {
            return super.toString();
        }
    }

    public String getXmlString() throws IncompleteCommandException {
        // Prefers the stored decoded XML, which after a merge is the merged serialization, and
        // only serializes afresh through the superclass when none is stored.
        if ((getSearchEngineResponse() != null) && (getSearchEngineResponse().getXmlResponseDecoded().length() > 0)) {
            return getSearchEngineResponse().getXmlResponseDecoded();
        } else {
            return super.toXML();
        }
    }

    public void setSearchTargetNames(SearchTargetNames pSearchTargetNames) {
        this.mSearchTargetNames = pSearchTargetNames;
    }

    public SearchTargetNames getSearchTargetNames() {
        return mSearchTargetNames;
    }
}

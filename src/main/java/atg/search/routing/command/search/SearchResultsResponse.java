package atg.search.routing.command.search;

import atg.search.routing.command.SearchEngineResponse;
import atg.search.routing.utils.Diff;
import atg.search.routing.utils.HashUtil;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Base class for responses to searches which return results.
 */
public abstract class SearchResultsResponse extends SearchResponse implements PagedResponse {
    /**
     * Result, spelling and category lists start empty rather than null, so the add methods work on
     * a new instance; the setters can still replace them with null.
     */
    public static String CLASS_VERSION =
        "$Id: //product/DAF/version/11.2/Search/Base/src/classes/atg/search/routing/command/search/SearchResultsResponse.java#3 $$Change: 1174377 $";

    // Member Variables

    /**
     * The list of Result objects returned by the query.
     */
    private List<Result> mResults = new ArrayList<Result>();

    /**
     * The minimum score for a result in order to be returned.
     */
    private int mMinScore;

    /**
     * The page number of results to be returned.
     */
    private int mPageNum;

    /**
     * The maximum number of results to be returned. Also referred to as "page size".
     */
    private int mPageSize;

    /**
     * Offset information for Paged Responses.
     */
    private PageOffsetInfo mPageOffsetInfo;

    /**
     * Information about the spelling terms
     */
    private List<SpellingTerm> mSpellingTerms = new ArrayList<SpellingTerm>();

    private List<SuggestedCategory> mSuggestedCategories = new ArrayList<SuggestedCategory>();

    // Constructors

    /**
     * Default constructor
     */
    protected SearchResultsResponse() {
        super();
    }

    /**
     * Constructor to create instance of the object from a search engine response.
     * 
     * @param response the SearchEngineResponse
     */
    protected SearchResultsResponse(SearchEngineResponse response) {
        super(response);
    }

    // Public Methods

    /**
     * Returns true if object specified belong's to the same class and has same member variable values and false
     * otherwise.
     * 
     * @param pObject the object to compare
     */
    public boolean equals(final Object pObject) {
        boolean isEqual = false;

        // Equality ignores the inherited state such as errors, timings and the engine response,
        // and compares only the paging and result fields listed here.
        if ((pObject != null) && (pObject instanceof SearchResultsResponse)) {
            SearchResultsResponse r = (SearchResultsResponse) pObject;

            isEqual = Diff.compare(getResults(), r.getResults()) &&
                Diff.compare(getMinScore(), r.getMinScore()) && Diff.compare(getPageNum(), r.getPageNum()) &&
                Diff.compare(getPageSize(), r.getPageSize()) && Diff.compare(getPageOffsetInfo(), r.getPageOffsetInfo()) &&
                Diff.compare(getSpellingTerms(), r.getSpellingTerms()) &&
                Diff.compare(getSuggestedCategories(), r.getSuggestedCategories());
        }

        return (isEqual);
    }

    /**
     * hashCode method returning total of hashCode() value returned by all member variables.
     * 
     * @return hashCode used for sorting and search purpose
     */
    public int hashCode() {
        // The sum uses the same fields as equals, so equal objects hash equally; int overflow
        // simply wraps around.
        return (HashUtil.hashCode(getResults()) + getMinScore() + getPageNum() + getPageSize() +
            HashUtil.hashCode(getPageOffsetInfo()) + HashUtil.hashCode(getSpellingTerms()) + HashUtil.hashCode(getSuggestedCategories()));
    }

    /**
     * Get the total count of all groups in the service response.
     * 
     * @return total count of all groups
     */
    public abstract int getGroupCount();

    /**
     * @return Returns the list of Result objects.
     */
    public List<Result> getResults() {
        return mResults;
    }

    /**
     * @return Returns a list of AnswerGroups made up of a sub-set of the result objects. The sub-set is defined by each
     *         AnswerGroup.
     */
    public List<AnswerGroup> getGroups() {
        List<AnswerGroup> answerGroup = AnswerGroup.group(mResults);
        return answerGroup;
    }

    /**
     * @return Returns the Results with Answer grouping identified
     */
    public List<List<Result>> getResultsWithGrouping() {
        // Splits results into runs of consecutive entries that share an answer group number.
        // Grouping relies on that order: results 1,1,2,1 yield three groups, [1,1], [2] and [1],
        // not two.
        List<List<Result>> results = new ArrayList(mResults.size());
        List<Result> currentGroup = new ArrayList<Result>();
        // Starts at group 1, so a leading result from group 1 joins the first run without a group
        // change.
        int currentGroupId = 1;
        for (Result result : mResults) {
            // Check to see if this result belongs to a new answer group
            if (result.getAnswerGroup() != currentGroupId) {
                currentGroupId = result.getAnswerGroup();

                // Add the current group to the results and create a new one
                if (!currentGroup.isEmpty()) {
                    results.add(currentGroup);
                }
                currentGroup = new ArrayList<Result>();
            }

            currentGroup.add(result);
        }

        // Add the final answer group
        if (!currentGroup.isEmpty()) {
            results.add(currentGroup);
        }

        return results;
    }

    /**
     * @return Returns true if there are more results that have not been returned.
     */
    public boolean getHasMoreResults() {
        // Without a positive group count or any offsets, this always reports no more results.
        if ((getGroupCount() > 0) && (mPageOffsetInfo != null) && (mPageOffsetInfo.getOffsets() != null)) {
            int seen = 0;
            for (PageOffsetInfo.Offset off : mPageOffsetInfo.getOffsets()) {
                // Offsets from every entry are summed; for example, offsets 10 and 5 against 20
                // groups give 15 seen, which is fewer than 20, so more results remain.
                seen += off.getOffset();
            }

            return (seen < getGroupCount());
        }
        return false;
    }

    /**
     * Sets the list of results.
     * 
     * @param pResults A list of results.
     */
    public void setResults(List<Result> pResults) {
        // The list is stored as given, so addResult and addResults will fail if it is null or
        // unmodifiable.
        mResults = pResults;
    }

    /**
     * Adds the given result to the list of results.
     * 
     * @param pResult The Result that the query returns.
     */
    public void addResult(Result pResult) {
        mResults.add(pResult);
    }

    /**
     * Adds the given results to the list of results.
     * 
     * @param pResults A collection of resulted returned by the query.
     */
    public void addResults(Collection<Result> pResults) {
        mResults.addAll(pResults);
    }

    /**
     * Returns the minScore
     * 
     * @return the minimum score for a result in order to be returned.
     */
    public int getMinScore() {
        return mMinScore;
    }

    /**
     * Sets the minScore
     * 
     * @param pMinScore the minimum score for a result in order to be returned.
     */
    public void setMinScore(int pMinScore) {
        mMinScore = pMinScore;
    }

    /**
     * @return Returns the page number of results to be returned.
     */
    public int getPageNum() {
        return mPageNum;
    }

    /**
     * @param pPageNum The page number of results to be returned.
     */
    public void setPageNum(int pPageNum) {
        this.mPageNum = pPageNum;
    }

    /**
     * @return Returns The maximum number of results to be returned. Also referred to as "page size".
     */
    public int getPageSize() {
        return mPageSize;
    }

    /**
     * @param pPageSize The maximum number of results to be returned. Also referred to as "page size".
     */
    public void setPageSize(int pPageSize) {
        this.mPageSize = pPageSize;
    }

    /**
     * Get the offset information for a paged request
     * 
     * @return The offset information
     */
    public PageOffsetInfo getPageOffsetInfo() {
        return mPageOffsetInfo;
    }

    /**
     * Set the offset information for a paged request
     * 
     * @param pageOffsetInfo The offset information
     */
    public void setPageOffsetInfo(PageOffsetInfo pageOffsetInfo) {
        mPageOffsetInfo = pageOffsetInfo;
    }

    /**
     * Returns the mSpellingTerms
     * 
     * @return the List of spelling terms
     */
    public List<SpellingTerm> getSpellingTerms() {
        return mSpellingTerms;
    }

    /**
     * Sets the SpellingTerms.
     * 
     * @param pTerms the List of spelling terms.
     */
    public void setSpellingTerms(List<SpellingTerm> pTerms) {
        mSpellingTerms = pTerms;
    }

    /**
     * Add single spelling term to the list
     * 
     * @param pTerm - spelling term to add to the list.
     */
    void addSpellingTerm(SpellingTerm pTerm) {
        mSpellingTerms.add(pTerm);
    }

    /**
     * Returns the collection of suggested categories
     * 
     * @return the suggestedCategories
     */
    public List<SuggestedCategory> getSuggestedCategories() {
        return mSuggestedCategories;
    }

    /**
     * Sets the collection of suggested categories
     * 
     * @param suggestedCategories the suggestedCategories to set
     */
    public void setSuggestedCategories(List<SuggestedCategory> suggestedCategories) {
        mSuggestedCategories = suggestedCategories;
    }
}

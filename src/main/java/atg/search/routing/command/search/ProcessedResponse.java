package atg.search.routing.command.search;

import atg.search.routing.command.SearchEngineResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * Records, for each result of the original response, where it ended up after merging and whether
 * it was trimmed from a group.
 */
public class ProcessedResponse {

  public static String CLASS_VERSION = "$Id: //product/DAF/version/11.2/Search/Base/src/classes/atg/search/routing/command/search/ProcessedResponse.java#3 $$Change: 1174377 $";
  /**
   * Starts empty and processResponse only appends, so calling it twice on one object lists every
   * original result twice.
   */
  private List<ProcessedSearchResult> mProcessedResults = new ArrayList<ProcessedSearchResult>();
  private String mContentId;
  private SearchEngineResponse mSearchEngineResponse;
  private int mGroupCount;
  
  public ProcessedResponse() {}

  /**
   * A unique identifier for this bucket of content.
   *
   * @return String the unique identifier for this bucket
   */
  public String getContentId() {
    return mContentId;
  }

  /**
   * Set the unique identifier for this bucket of content.
   *
   * @param pContentId - the unique identifier for this bucket
   */
  public void setContentId(String pContentId) {
    this.mContentId = pContentId;
  }

  /**
   * Get the search engine response this object was built from.
   *
   * @return SearchEngineResponse the response from the search engine
   */
  public SearchEngineResponse getSearchEngineResponse() {
    return mSearchEngineResponse;
  }

  /**
   * Set the search engine response this object was built from.
   *
   * @param pSearchEngineResponse - the response from the search engine
   */
  public void setSearchEngineResponse(SearchEngineResponse pSearchEngineResponse) {
    this.mSearchEngineResponse = pSearchEngineResponse;
  }

  /**
   * Get the number of groups used to render the response.
   *  
   * @return int the number of groups
   */
  public int getGroupCount() {
    return mGroupCount;
  }

  /**
   * Set the number of groups used to render the response.
   *
   * @param pGroupCount - the number of groups
   */
  public void setGroupCount(int pGroupCount) {
    this.mGroupCount = pGroupCount;
  }

  /**
   * The list of results we're interested in information about, where the order will be important and based on the default results ordering.
   * @return the processed results
   */
  public List<ProcessedSearchResult> getProcessedResults() {
    return mProcessedResults;
  }

  /**
   * The list of results we're interested in information about, where the order will be important and based on the default results ordering.
   * @param pProcessedResults the processed results
   */
  public void setProcessedResults(List<ProcessedSearchResult> pProcessedResults) {
    this.mProcessedResults = pProcessedResults;
  }

  /**
   * Sets the properties in this object.
   *
   * @param pMergedResults - the results after the group merge, demote, promote etc. has been applied, but before the group trimming gets applied.
   * @param pOriginalResults - the order specific list of result ids from the current response
   * @param pGroupCount - the number of groups
   * @param pSearchEngineResponse - the response from the search engine
   * @param pTrimmedGroupElements - any elements that we had to remove from the response because of a group count/result count mismatch
   */
  void processResponse(List pMergedResults, List pOriginalResults, int pGroupCount, SearchEngineResponse pSearchEngineResponse, List<TrimmedGroupElement> pTrimmedGroupElements) {
    // pSearchEngineResponse must not be null; it is dereferenced before any property is set.
    this.setContentId(pSearchEngineResponse.getPhysicalPartitionGUID());
    this.setSearchEngineResponse(pSearchEngineResponse);
    this.setGroupCount(pGroupCount);

    // Output order follows pOriginalResults, not the merged order; every original result gets an
    // entry, with null index and group when it has no match.
    for (Groupable origResult : (List<Groupable>)pOriginalResults) {
      ProcessedSearchResult psr = new ProcessedSearchResult();
      psr.setResult(origResult);
      Integer finalResultIndex = null;
      Integer finalGroup = null;
      int idx = 0;
      for (Groupable mergedResult : (List<Groupable>)pMergedResults) {
        // Matching is by document URL; a result lacking a document or URL on either side never
        // matches, so its final index and group stay null.
        if (origResult.getDocument() != null && mergedResult.getDocument() != null && origResult.getDocument().getUrl() != null && mergedResult.getDocument().getUrl() != null) {
          if (origResult.getDocument().getUrl().equals(mergedResult.getDocument().getUrl())) {
            // idx counts every merged entry, including ones skipped for missing URLs, so it is the
            // 0-based position in pMergedResults; the first URL match wins.
            finalResultIndex = idx;
            finalGroup = mergedResult.getAnswerGroup();
            break;
          }
        }
        idx++;
      }
      Integer trimmedFromGroup = null;
      // Trimmed elements are matched by document equality rather than by URL;
      // pTrimmedGroupElements must be non-null even when nothing was trimmed.
      for (TrimmedGroupElement trimmedResult : pTrimmedGroupElements) {
        if (origResult.getDocument() != null && trimmedResult.mDocument != null) {
          if (origResult.getDocument().equals(trimmedResult.mDocument)) {
            trimmedFromGroup = trimmedResult.mGroupTrimmedFrom;
            break;
          }
        }
      }
      
      psr.setFinalResultIndex(finalResultIndex);
      psr.setFinalGroup(finalGroup);
      psr.setTrimmedFromGroup(trimmedFromGroup);
      mProcessedResults.add(psr);
    }
  }
}

package atg.search.routing.command.search;

/**
 * Outcome for one result, filled by ProcessedResponse.processResponse; the Integer fields are null
 * when no match was found, so unboxing them needs a null check.
 */
public class ProcessedSearchResult {

  public static String CLASS_VERSION = "$Id: //product/DAF/version/11.2/Search/Base/src/classes/atg/search/routing/command/search/ProcessedSearchResult.java#3 $$Change: 1174377 $";
  Groupable mResult;
  /**
   * 0-based position in the merged result list.
   */
  Integer mFinalResultIndex;
  /**
   * Set independently of mFinalGroup: a result that was trimmed and then refilled has both values
   * set.
   */
  private Integer mTrimmedFromGroup;
  private Integer mFinalGroup;

  public ProcessedSearchResult() {}
  
  /**
   * If a result isn't included in the final response we will return a null value.
   * 
   * @return the group the result ended up in
   */
  public Integer getFinalGroup() {
    return mFinalGroup;
  }

  /**
   * If a result isn't included in the final response we will return a null value.
   * 
   * @param pFinalGroup - the group the result ended up in
   */
  public void setFinalGroup(Integer pFinalGroup) {
    this.mFinalGroup = pFinalGroup;
  }

  public Groupable getResult() {
    return mResult;
  }

  public void setResult(Groupable pResult) {
    this.mResult = pResult;
  }

  /**
   * Gets the index within the final response the result ended up in. If a result isn't included in the final response we will return a null value.
   * @return the index of the result
   */
  public Integer getFinalResultIndex() {
    return mFinalResultIndex;
  }

  /**
   * Sets the index the final response the result ended up in. If a result isn't included in the final response we will return a null value.
   * @param pFinalResultIndex the index of the result
   */
  public void setFinalResultIndex(Integer pFinalResultIndex) {
    this.mFinalResultIndex = pFinalResultIndex; 
  }
  
  /**
   * Indicates if the result was trimmed from the URLs group.  If a result is trimmed and refilled the group reported here is the group the result was originally trimmed from.
   * 
   * @param pTrimmedFromGroup the group this element was trimmed from, or null if it was not trimmed
   */
  public void setTrimmedFromGroup(Integer pTrimmedFromGroup) {
    this.mTrimmedFromGroup = pTrimmedFromGroup;
  }

  /**
   * Indicates if the result was trimmed from the URLs group.  If a result is trimmed and refilled the group reported here is the group the result was originally trimmed from.
   * 
   * @return Integer the group this element was trimmed from, or null
   */
  public Integer getTrimmedFromGroup() {
    return mTrimmedFromGroup;
  }
}

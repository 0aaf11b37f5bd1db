package atg.reporting.datacollection.search;

import atg.search.events.bean.Question;

import java.util.List;

/**
 * This class represents an entry in base search log. LogEntry will be stored into data warehouse. QueryLogEntry
 * contains information that will be needed to create reports for SearchReporting module.
 */
public class QueryLogEntry 
  extends BaseSearchLogEntry
{
  /**
   * Kept as public static so the version string can be read by reflection; it plays no part in
   * logging.
   */
  public static String CLASS_VERSION = "$Id: //product/DAF/version/11.2/Search/Base/src/classes/atg/reporting/datacollection/search/QueryLogEntry.java#3 $$Change: 1174377 $";
  
  //-------------------------------------
  // property: queryType
  String mQueryType;

  /**
   * @return query type property
   */
  public String getQueryType() { return mQueryType; }
  /**
   * Sets query type property
   *
   * @param pQueryType query type
   */
  public void setQueryType(String pQueryType) { mQueryType = pQueryType; }

  //-------------------------------------
  // property: queryId
  String mQueryId;

  /**
   * Sets query id property
   *
   * @param pQueryId query id
   */
  public void setQueryId(String pQueryId){ mQueryId = pQueryId; }

  /**
   * @return query id property
   */
  public String getQueryId(){ return mQueryId; }

  //-------------------------------------
  // property: responseTime
  int mResponseTime;

  /**
   * @return response time in milliseconds
   */
  public int getResponseTime() { return mResponseTime; }
  /**
   * Sets response time in ms.
   *
   * @param pResponseTime response time in ms.
   */
  public void setResponseTime(int pResponseTime) { mResponseTime = pResponseTime; }

  //-------------------------------------
  float mTopScore;

  /**
   * Sets top score property.
   * Top score property stores information about result relevance.
   *
   * @param pTopScore query relevance
   */
  public void setTopScore(float pTopScore){
    // A browse entry always gets 0.0 here, so a zero score does not by itself mean a poor match.
    mTopScore = pTopScore;
  }

  /**
   * @return top score property.
   */
  public float getTopScore(){
    // Defaults to 0.0 when no setter has run, as for messages with no search request.
    return mTopScore;
  }

  //-------------------------------------
  int mResultsCount;

  /**
   * Sets results count property.
   *
   * @param pResultsCount  amount of results received by search engine
   */
  public void setResultsCount(int pResultsCount){
    // For simple search and category navigation this is the response's group count; for browse it
    // is the category's total groups.
    mResultsCount = pResultsCount;
  }

  /**
   * @return results count property
   */
  public int getResultsCount(){
    // Defaults to 0 when no setter has run, so 0 can also mean the count was never filled in.
    return mResultsCount;
  }
  
  //-------------------------------------
  // property: question
  Question mQuestion;
  
  /**
   * @return the question
   */
  public Question getQuestion() { return mQuestion; }

  /**
   * Sets the question
   *
   * @param pQuestion the question
   */
  public void setQuestion(Question pQuestion) { mQuestion = pQuestion; }
  
    //-------------------------------------
    // property: topics

    List mTopics;

    /**
     * Returns a list of topic ids for this request.
     * @return the list of topics
     */
    public List getTopics() { return mTopics; }

    /**
     * Sets the topics for this query.
     * @param pTopics the list of topic ids
     */
    public void setTopics(List pTopics) { mTopics = pTopics; }

    //-------------------------------------
    // property: selectedTopics

    List mSelectedTopics;

    /**
     * Returns a list of selected topic ids for this request.
     * @return the list of selected topics
     */
    public List getSelectedTopics() { return mSelectedTopics; }

    /**
     * Sets the selected topics for this query.
     * @param pSelectedTopics the list of selected topic ids
     */
    public void setSelectedTopics(List pSelectedTopics) { mSelectedTopics = pSelectedTopics; }

    //-------------------------------------
    // property: unknownTerms

    List mUnknownTerms;

    /**
     * Returns the list of unrecognized terms (String) for this request.
     * @return the list of unrecognized terms
     */
    public List getUnknownTerms() { return mUnknownTerms; }

    /**
     * Sets the unrecognized terms for this query.
     * @param pUnknownTerms the list of unrecognized terms (String)
     */
    public void setUnknownTerms(List pUnknownTerms) { mUnknownTerms = pUnknownTerms; }

    //-------------------------------------
    // property: customTerms

    List mCustomTerms;

    /**
     * Returns a list of custom terms (of type String) for this request. 
     * @return the list of custom terms
     */
    public List getCustomTerms() { return mCustomTerms; }

    /**
     * Sets the custom terms for this query.
     * @param pCustomTerms the list of custom terms (String)
     */
    public void setCustomTerms(List pCustomTerms) { mCustomTerms = pCustomTerms; }

    //-------------------------------------
    // property: dictionaryAdapter

    List mDictionaryAdapters;

    /**
     *
     * Returns the dictionary adapters
     * @see atg.search.routing.command.search.CustomReportData
     * @return the list of dictionary adapter names
     */
    public List getDictionaryAdapters() { return mDictionaryAdapters; }

    /**
     * Sets the dictionary adapters for this query.
     * 
     * @param pDictionaryAdapters the list of dictionary adapter names
     */
    public void setDictionaryAdapters(List pDictionaryAdapters) { mDictionaryAdapters = pDictionaryAdapters; }

    //-------------------------------------
    // property: finderTerms

    List mFinderTerms;

    /**
     * Returns the list of finder terms (String) in this query.
     * @return the list of finder terms
     */
    public List getFinderTerms() { return mFinderTerms; }

    /**
     * Sets the list of finder terms in this query
     * @param pFinderTerms a list of finder terms (String)
     */
    public void setFinderTerms(List pFinderTerms) { mFinderTerms = pFinderTerms; }

    //-------------------------------------
    // property: nullTerms

    List mNullTerms;

    /**
     * Returns the list of null terms (String) in this query
     * @return the list of null terms
     */
    public List getNullTerms() { return mNullTerms; }

    /**
     * Sets the list of null terms in this query
     *
     * @param pNullTerms the list of null terms
     */
    public void setNullTerms(List pNullTerms) { mNullTerms = pNullTerms; }

    //-------------------------------------
    // property: nulxTerms

    List mNulxTerms;

    /**
     * Returns the list of NULX terms (String) in this query
     * @return the list of nulx terms
     */
    public List getNulxTerms() { return mNulxTerms; }

    /**
     * Sets the list of NULX terms in this query
     *
     * @param pNulxTerms the list of nulx terms
     */
    public void setNulxTerms(List pNulxTerms) { mNulxTerms = pNulxTerms; }
    
    //-------------------------------------
    String mSearchConfigId;
    
    /**
     * Returns the id of the search config (rank config) used by the query.
     * Can return null if none was set.
     * 
     * @return id of the search config for the query
     */
    public String getSearchConfigId() { return mSearchConfigId; }
    
    /**
     * Sets the id of the search config for the query.
     * 
     * @param pSearchConfigId id of the search config for the query.
     */
    public void setSearchConfigId(String pSearchConfigId) { mSearchConfigId = pSearchConfigId; }
    
    //-------------------------------------
    List<String> mSearchRules;

    /**
     * @return list of IDs of rules applied during the search. Can be null if rules were not applied during the search.
     */
    public List<String> getSearchRules() { return mSearchRules; }

    /**
     * Sets list of search rule ids.
     *
     * @param pSearchRules list of search rule ids
     */
    public void setSearchRules(List<String> pSearchRules) { mSearchRules = pSearchRules; }

    //-------------------------------------
    List<String> mSiteConstraints;

    /**
     * @return site constraints for this query
     */
    public List<String> getSiteConstraints() { return mSiteConstraints; }

    /**
     * Sets site constraints for the query.
     *
     * @param pSiteConstraints IDs of sites to which the search is constrained
     */
    public void setSiteConstraints(List<String> pSiteConstraints) {
    	// QueryLogEntryGenerator hands in its own ArrayList copy, so later changes to the
    	// message's site id list do not reach the entry.
    	mSiteConstraints = pSiteConstraints;
    }

    //-------------------------------------
  /**
   * Constructor for creating this entry.
   *
   * @param pId  entry id
   */
  public QueryLogEntry(Long pId) {
    // The id may be null; QueryLogEntryGenerator always passes null here.
    super(pId);
  }    
}

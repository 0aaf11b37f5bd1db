package atg.reporting.datacollection.search;

import atg.core.util.StringUtils;
import atg.reporting.datacollection.GroupListLogEntryGenerator;
import atg.repository.RepositoryItem;
import atg.search.events.BrowseMessage;
import atg.search.events.CategorizeMessage;
import atg.search.events.CategoryNavigationMessage;
import atg.search.events.QueryMessage;
import atg.search.events.SimilarDocsMessage;
import atg.search.events.SimpleSearchMessage;
import atg.search.events.StructuredSearchMessage;
import atg.search.events.bean.Question;
import atg.search.routing.command.search.AppendixRule;
import atg.search.routing.command.search.BrowseRequest;
import atg.search.routing.command.search.CategorizeRequest;
import atg.search.routing.command.search.Category;
import atg.search.routing.command.search.CustomReportData;
import atg.search.routing.command.search.ParserOptions;
import atg.search.routing.command.search.QueryRequest;
import atg.search.routing.command.search.ReportDataResults;
import atg.search.routing.command.search.RuleAppendix;
import atg.search.routing.command.search.SimilarDocsRequest;
import atg.search.routing.command.search.Source;
import atg.search.routing.command.search.StructuredQueryRequest;
import atg.search.routing.command.search.Topic;
import atg.search.routing.utils.Language;
import atg.search.routing.utils.SearchMessageNode;
import atg.search.routing.utils.SearchMessageParser;
import atg.servlet.ServletUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * This class generates entries in base search log. LogEntry will be stored into data warehouse. QueryLogEntry
 * contains information that will be needed to create reports for SearchReporting module.
 */
public class QueryLogEntryGenerator 
  extends GroupListLogEntryGenerator
{
  /**
   * Kept as public static so the version string can be read by reflection; it plays no part in
   * logging.
   */
  public static String CLASS_VERSION = "$Id: //product/DAF/version/11.2/Search/Base/src/classes/atg/reporting/datacollection/search/QueryLogEntryGenerator.java#3 $$Change: 1174377 $";

  //-------------------------------------
  // Properties
  //-------------------------------------

  //-------------------------------------
  // property: ruleApplication
  
  /**
   * The name of the application that search rules must come from in
   * order to be added to the query log entry.
   */
  String mRuleApplication = "Merchandising";
  
  /**
   * Null turns off search rule logging: no appendix rule can match, so the rule list stays empty.
   */
  public String getRuleApplication() {
    return mRuleApplication;
  }
  
  /**
   * Compared with equals, so the match is exact and case sensitive.
   */
  public void setRuleApplication(String pRuleApplication) {
    mRuleApplication = pRuleApplication;
  }

  //-------------------------------------
  // Methods
  //-------------------------------------

  /**
   * Adds QueryMessage to logging process.
   *
   * @param pDataItem a QueryMessage for logging.
   */
  public void addDataItem(Object pDataItem) {
    // If we are disabled, skip everything
    if (!isEnabled())
      return;

    // Anything that is not a QueryMessage, null included, is logged and dropped rather than passed
    // on.
    if (!(pDataItem instanceof QueryMessage)) {
      if (isLoggingError())
        logError("dataItem: " + pDataItem + " is not a PropertiesChangedEvent object");
      return;
    }

    // A null return means the message was skipped or failed, so nothing is sent.
    QueryLogEntry logEntry = generateQueryLogEntry((QueryMessage) pDataItem);
    if (logEntry != null)
      sendDataItem(logEntry);
  }

  /**
   * This method generates QueryLogEntry based on the received QueryMessage. It is protected because classes that extend QueryLogEntryGenerator
   * might want to modify it.
   *
   * @param pQueryMessage base search message for logging
   * @return returns generated QueryLogEntry
   */
  protected QueryLogEntry generateQueryLogEntry(QueryMessage pQueryMessage) {
    if (isLoggingDebug())
      logDebug("Generating QueryLogEntry for " + pQueryMessage);

    // We don't have a message to log. Return null.
    if (pQueryMessage == null) {
      if (isLoggingWarning())
        logWarning("QueryMessage is null. We will skip this entry for logging");
      return null;
    }

    // Create a log entry
    QueryLogEntry logEntry = new QueryLogEntry(null);

    // Any exception in building the entry, such as a null results or event date, drops the whole
    // entry instead of stopping the listener.
    try {
      // 1. Add fields from BaseSearchMessage
      RepositoryItem profile = pQueryMessage.getProfile();
      if (profile != null) {
        logEntry.setProfileId(profile.getRepositoryId());
        logEntry.setRepositoryName(profile.getRepository().getRepositoryName());
      } // end-if
      // The segment list is built even when profile is null, so generateGroupsString must cope
      // with a missing profile.
      if (getRepositoryGroupListManager() != null)
        logEntry.setSegmentList(getRepositoryGroupListManager().generateGroupsString(getRepositoryGroupLists(), profile));

      logEntry.setSessionId(pQueryMessage.getSessionId());
      logEntry.setParentSessionId(pQueryMessage.getParentSessionId());
      logEntry.setEnvironmentId(pQueryMessage.getSearchEnvironmentId());
      logEntry.setSiteId(pQueryMessage.getSite());
      if (pQueryMessage.getSiteIds() != null)
        logEntry.setSiteConstraints(new ArrayList<>(pQueryMessage.getSiteIds()));
      // A null event date throws here and the entry is skipped through the catch below.
      logEntry.setTimestamp(pQueryMessage.getEventDate().getTime());
      // 2. Add fields from QueryMessage

      // Common stuff
      logEntry.setQueryType(pQueryMessage.getActivityType());
      
      // Without a search request only the common fields are logged
      if (pQueryMessage.getSearchRequest() == null)
        return logEntry;

      // Rounds the response time from milliseconds to the nearest int; for example 12.6 ms is
      // stored as 13.
      logEntry.setResponseTime((int)Math.round(pQueryMessage.getResults().getSearchEngineResponse().getResponseTimeMs()));
      logEntry.setQueryId(pQueryMessage.getResults().getRequestIdentifier());
      
      // Process different messages
      if (processMessage(logEntry, pQueryMessage))
        return logEntry;
    } // end try
    catch (Exception e) {
      if (isLoggingError())
        logError("There was an exception while processing QueryMessage. QueryMessage = " +
                 pQueryMessage + " exception = " + ServletUtil.getStackTrace(e) + "\n We will skip this entry for logging.");
    } // end catch

    // Reached after an exception or when processMessage returns false.
    return null;
  } // end of method generateQueryLogEntry(...)
  
  /**
   * This method decides what attributes are specific for this particular message and tries to add them to the log entry instance
   * assuming it is possible.
   * 
   * @param logEntry - QueryLogEntry that needs to be enhanced with message - specific attributes
   * @param pQueryMessage - message to be processed
   * @return false if the entry should be skipped for logging, true otherwise
   */
  protected boolean processMessage(QueryLogEntry logEntry, QueryMessage pQueryMessage)
  {
    // 1. Process SimpleSearchMessage and its subclasses
    if (pQueryMessage instanceof SimpleSearchMessage){
      SimpleSearchMessage sMessage = (SimpleSearchMessage) pQueryMessage;
      processSimpleSearchMessage(logEntry, sMessage);
      
    } // end if
    // 2. Process BrowseMessage
    else if (pQueryMessage instanceof BrowseMessage){
      BrowseMessage bMessage = (BrowseMessage) pQueryMessage;
      return processBrowseMessage(logEntry, bMessage);
    } // end else if
    // 3. Process CategoryNavigationMessage
    else if (pQueryMessage instanceof CategoryNavigationMessage){
      CategoryNavigationMessage cMessage = (CategoryNavigationMessage) pQueryMessage;
      processCategoryNavigationMessage(logEntry, cMessage);
      
    } // end else if
    // 4. Process StructuredSearchMessage
    else if (pQueryMessage instanceof StructuredSearchMessage){
      StructuredSearchMessage sMessage = (StructuredSearchMessage) pQueryMessage;
      StructuredQueryRequest sRequest = sMessage.getRequest();
      processParserOptions(logEntry, sRequest.getParserOptions());
      
    } // end else if
    // 5. Process SimilarDocsMessage
    else if (pQueryMessage instanceof SimilarDocsMessage){
      SimilarDocsMessage sMessage = (SimilarDocsMessage) pQueryMessage;
      SimilarDocsRequest sRequest = sMessage.getRequest();
      processParserOptions(logEntry, sRequest.getParserOptions());
    }
    // 6. Process CategorizeMessage
    else if (pQueryMessage instanceof CategorizeMessage){
      CategorizeMessage cMessage = (CategorizeMessage) pQueryMessage;
      CategorizeRequest cRequest = cMessage.getRequest();
      processParserOptions(logEntry, cRequest.getParserOptions());
    }

    // Message types not matched above still log the common fields.
    return true;
    
  } // end of method processMessage(...)

  
  /**
   *  This method fills-in the attributes of the log entry that are specific to simple search message
   *  assuming there is enough data in the query request / message.
   *  
   * @param logEntry - query log entry
   * @param sMessage - simple search message to be processed
   */
  protected void processSimpleSearchMessage(QueryLogEntry logEntry, SimpleSearchMessage sMessage){
                
    QueryRequest qRequest = sMessage.getRequest();
    QueryRequest.Response qResponse = sMessage.getResponse();
    ReportDataResults rDataResults = qResponse.getReportDataResults();
    // The question is always set, even if it has only the display text.
    Question question = new Question();
    
    //2.1 Add Query display text
    question.setQuestion(qResponse.getUserQuestion());

    //2.2 Add query reporting data
    if (rDataResults != null) {
      // Add common info 
      question.setNormalizedQuestion(rDataResults.getClusterData());
      question.setWordCount(rDataResults.getLengthData());
      question.setQuestionTypes(rDataResults.getTypeData());
      question.setNumberTerms(rDataResults.getNumberData());

      // Add topic info
      List<Topic> topicData = rDataResults.getTopicData();
      if (topicData != null) {
        List<String> topics = new ArrayList<String>();
        // Topic ids are copied in the order given; duplicates are kept.
        for (int i = 0; i < topicData.size(); i++)
          topics.add(topicData.get(i).getId()); 
        logEntry.setTopics(topics);
      } // end if
      
      List<Topic> selectedTopicData = rDataResults.getSelectedTopicData();
      if (selectedTopicData != null) {
        List<String> selectedTopics = new ArrayList<String>();
        for (int i = 0; i < selectedTopicData.size(); i++)
          selectedTopics.add(selectedTopicData.get(i).getId());  
        logEntry.setSelectedTopics(selectedTopics);
      } // end if

      // Add terms info
      logEntry.setUnknownTerms(rDataResults.getUnknownData());
      
      List<CustomReportData> customData = rDataResults.getCustomData();
      if (customData != null) {
        List<String> customTerms = new ArrayList<String>();
        List<String> dictionaryAdapters = new ArrayList<String>();
        // customTerms and dictionaryAdapters are filled in the same loop, so index i in one
        // matches index i in the other.
        for (int i = 0; i < customData.size(); i++) {
          CustomReportData customReportData = customData.get(i);
          customTerms.add(customReportData.getTerm());
          dictionaryAdapters.add(customReportData.getContext());
        }
        logEntry.setCustomTerms(customTerms);
        logEntry.setDictionaryAdapters(dictionaryAdapters);
      } // end if
      
      logEntry.setFinderTerms(rDataResults.getFinderData());
      logEntry.setNullTerms(rDataResults.getNullData());
      logEntry.setNulxTerms(rDataResults.getNulxData());
    } // end if
    //Log top request only
    else if (qRequest.getPageNum() == null || qRequest.getPageNum().intValue() <= 0){
      if (isLoggingWarning())
        logWarning("ReportDataResults object is NULL. For correct operation of all NLP Search reports " +
                            "it should be non-null. Please verify your usage of SearchClient.");
      if (isLoggingDebug())
        logDebug("QueryRequest = " + qRequest + "\n QueryRequest.Response = " + qResponse);
    }// end else if

    // 2.3 Add search config id.
    if (!StringUtils.isBlank(qRequest.getRankConfig()))
    	logEntry.setSearchConfigId(qRequest.getRankConfig());
    
    // 2.4 Add search rules applied during this query. 
    RuleAppendix ruleAppendix = qResponse.getRuleAppendix();
    if (ruleAppendix != null) {
      List<String> searchRuleIds = new ArrayList<String>();
      List<AppendixRule> appendixRules = ruleAppendix.getRules();
      // A null rule list throws here and the entry is dropped by the caller.
      for (AppendixRule appendixRule : appendixRules) {
        Source ruleSource = appendixRule.getSource();
        // Rules with no source or no application are left out, not treated as a match.
        if (ruleSource != null && getRuleApplication() != null && ruleSource.getApplication() != null) {
          // Only add in search rules that come from the
          // configured rule application.
          if (getRuleApplication().equals(ruleSource.getApplication())) { 
            searchRuleIds.add(appendixRule.getName());
          }
        }
      }
      // When an appendix exists, an empty list means no rule came from the configured application;
      // null means there was no appendix.
      logEntry.setSearchRules(searchRuleIds);
    }
    
    logEntry.setQuestion(question);
    logEntry.setTopScore(qResponse.getResponseScore());
    logEntry.setResultsCount(qResponse.getGroupCount());

    //2.5 Add parser options
    processParserOptions(logEntry, qRequest.getParserOptions());    
      
  } // end of method processSimpleSearchMessage(...)
  
  
  /**
   *  This method fills-in the attributes of the log entry that are specific to browse message
   *  assuming there is enough data in the query request / message.
   *  Returns true in case BrowseMessage has correct value for response's category. It is safe to write it's data to log.
   *           false in case BrowseMessage has incorrect value for response's category. BrowseMessage reporting data 
   *                should not be written to log in such case.
   *  
   * @param logEntry - query log entry
   * @param bMessage - browse message to be processed
   */
  protected boolean processBrowseMessage(QueryLogEntry logEntry, BrowseMessage bMessage) {
    BrowseRequest bRequest = bMessage.getRequest();
    // The cast throws ClassCastException if the results are another type, which drops the entry.
    BrowseRequest.Response bResponse = (BrowseRequest.Response) bMessage.getResults();

    Category category = bResponse.getCategory();
    if (category != null){
      List<Integer> topics = new ArrayList<Integer>();
      // Unlike simple search, which stores String ids, this stores one Integer id.
      topics.add(new Integer(category.getId()));
      logEntry.setSelectedTopics(topics);
      logEntry.setResultsCount(category.getTotalGroups());
      float topScore = 0.0F;
      logEntry.setTopScore(topScore);
      processParserOptions(logEntry, bRequest.getParserOptions());
      return true;
    }// end if
    if (isLoggingWarning())
      logWarning("Browse event is incorrect. It has NULL value for response's category. Event will be skiped for reporting.");
    if (isLoggingDebug())
      logDebug("BrowseRequest = " + bRequest + "\n BrowseRequest.Response = " + bResponse);
    // Returning false makes generateQueryLogEntry return null, so the browse event is not
    // reported.
    return false;
  }// end of method processBrowseMessage(...)
  
  
  /**
   *  This method fills-in the attributes of the log entry that are specific to some category navigation message
   *  assuming there is enough data in the query request / message.
   *  
   * @param logEntry - query log entry
   * @param cMessage - category navigation message to be processed
   */
  protected void processCategoryNavigationMessage(QueryLogEntry logEntry, CategoryNavigationMessage cMessage){
    QueryRequest qRequest = cMessage.getRequest();
    QueryRequest.Response qResponse = (QueryRequest.Response) cMessage.getResults();

    logEntry.setResultsCount(qResponse.getGroupCount());
    processParserOptions(logEntry, qRequest.getParserOptions());    
  } // end of method processCategoryNavigationMessage(...) 
  
  
  /**
   * This method adds language-specific data to log entry.
   * 
   * @param logEntry log entry for adding data
   * @param parserOptions parser options from query message/request
   */
  protected void processParserOptions(QueryLogEntry logEntry, ParserOptions parserOptions) {
    // The language is looked up through Language.getLanguageCode using its toString form.
    if (parserOptions != null && parserOptions.getLanguage() != null)
      logEntry.setLanguageCode(Language.getLanguageCode(parserOptions.getLanguage().toString()));        
  } // end method

  private String getLanguage(String parserOptions) {
      String language = null;

      SearchMessageParser xml = SearchMessageParser.parseMessage(parserOptions.toCharArray());
      SearchMessageNode rootIdx = xml.getRoot();

      if (rootIdx != null)
          language = rootIdx.getStringElementVal("language");

      return language;
  }
} // end of class QueryLogEntryGenerator

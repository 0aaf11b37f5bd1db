package atg.search.formhandlers;

import atg.droplet.DropletFormException;
import atg.droplet.GenericFormHandler;
import atg.search.routing.command.search.QueryRequest;
import atg.servlet.DynamoHttpServletRequest;
import atg.servlet.DynamoHttpServletResponse;

/**
 * The Multiple Submit Helper is a convenience method to allow a single set 
 * handleQuestion() handler method call to set the same question across all
 * queries being processed through this page's page droplet. 
 * 
 * All methods in this class should NOT process search GUI actions or request
 * submissions.
 * 
 */
public class MultipleSubmitHelper extends GenericFormHandler {

  //-------------------------------------
  /** Class version string. */
  public static String CLASS_VERSION = "$Id: //product/DAF/version/11.2/Search/Base/src/classes/atg/search/formhandlers/MultipleSubmitHelper.java#3 $$Change: 1174377 $";

  //------------------------------------
  // property: queryFormHandlers
  private QueryFormHandler[] mQueryFormHandlers;

  public QueryFormHandler[] getQueryFormHandlers() {
    return mQueryFormHandlers;
  }
  
  public void setQueryFormHandlers(QueryFormHandler[] pQueryFormHandlers) {
    mQueryFormHandlers = pQueryFormHandlers;
  }

  //------------------------------------
  // property: Question 
  private String mQuestion;

  public String getQuestion() {
    return mQuestion;
  }
  
  public void setQuestion(String pQuestion) {
    mQuestion = pQuestion;
  }

  //-------------------------------------
  // property: ShowXml
  // property: ShowDetailedResults
  // Flag to indicate active search page type
  private boolean mShowXml;
  private boolean mShowDetailedResults;
  
  //-------------------------------------
  /**
   * Sets the question on the search request of every configured query
   * form handler.
   */
  public boolean handleQuestion (
    DynamoHttpServletRequest pRequest, DynamoHttpServletResponse pResponse) 
    throws DropletFormException {
    
    // Call super afterSet
    super.afterSet(pRequest, pResponse);
        
    // A null array is skipped. Each handler's search request must be a non-null QueryRequest, or
    // the cast or the call fails.
    QueryFormHandler[] qfhs = getQueryFormHandlers();
    if(qfhs != null) {
      for (int ii = 0; ii < qfhs.length; ii++) {
        // Set the question on the query form handler's request
        ((QueryRequest)qfhs[ii].getSearchRequest()).setQuestion(getQuestion());
      }
    }
    
    // This always returns true, so the form continues processing the page normally.
    return true;
  }

  public boolean isShowXml() {
    return mShowXml;
  }
  
  public void setShowXml(boolean pShowXml) {
    mShowXml = pShowXml;
  }

  public boolean isShowDetailedResults() {
    return mShowDetailedResults;
  }
  
  public void setShowDetailedResults(boolean pShowDetailedResults) {
    mShowDetailedResults = pShowDetailedResults;
  }
  
}

package atg.search.events;

import atg.core.util.StringUtils;
import atg.search.routing.SearchTargetNames;
import atg.search.routing.command.search.ViewDocumentRequest;

/**
 * ViewContentMessage represents a logging message generate by Search and packaged with
 * view content related information; all information that is gathered during the 
 * processing of a Search request is gathered in a single ViewContentMessage instance. 
  */
public class ViewContentMessage
  extends BaseSearchMessage {

  //---------------------------------------
  /** Class ID string. **/
  public static String CLASS_VERSION =
      "$Id: //product/DAF/version/11.2/Search/Base/src/classes/atg/search/events/ViewContentMessage.java#3 $$Change: 1174377 $";

  //---------------------------------------
  // Instance member variables

  private ViewDocumentRequest.Response mResult; 
  private String mRepositoryId;
  private String mItemDescName;
  private String mRepositoryPath;
  private String mQueryId;
  private ViewDocumentRequest mQuery;
  
  //---------------------------------------
  //Constructors
  
  /**
   * Constructor for the ViewContentMessage
   */
  public ViewContentMessage() {
    
  }
 
  /**
   * Constructs a ViewContentMessage for the specified
   * ViewDocumentRequest instance. 
   */
  public ViewContentMessage(ViewDocumentRequest pRequest, SearchTargetNames pTargets,  ViewDocumentRequest.Response pResult) {
    // The request is stored before setSiteInformation is called, and the same reference is passed
    // on; pTargets must not be null or construction fails.
    mQuery = pRequest;
    mResult =  pResult;
    // Only the environment id is copied from pTargets; the targets object itself is not kept.
    setSearchEnvironmentId(pTargets.getSearchEnvironmentId());
    setSiteInformation(mQuery);   
  }

  //---------------------------------------
  /** 
   * Returns a debugging description for this message. 
   */
  public String toString() {
    StringBuilder buf = new StringBuilder(super.toString());
    // The query is null after the no-argument constructor until setQuery is called, so the request
    // details are appended only when it is present.
    if(getQuery()!=null) {
      buf.append(", Environment Name: ").
          append(getQuery().getSearchEnvironmentName()).
          append(", ");
      buf.append("Associated Request Identifier: ").
          append(getQuery().getAssociatedRequestIdentifier()).
          append(", ");       
    }
    return buf.toString();
  }
  
  /**
   * Returns the query identifier.
   * 
   */
  public String getQueryId() {
    return mQueryId;
  }
  /**
   * Sets the query identifier.
   */
  public void setQueryId(String pQueryId) {
    mQueryId = pQueryId;
  }
  
  /**
   * Returns the result of viewContent with top content.
   */
  public ViewDocumentRequest.Response getResult() {
    return mResult;
  }

  /**
   * Sets the atg.search.routing.command.search.ViewDocumentRequest.Response for the ViewContentMessage;
   * this is automatically set for this message type at construction time but
   * can be reset here if desired.
   */
  public void setResult(ViewDocumentRequest.Response  pResult) {
    mResult=pResult;
  }

  //---------------------------------------
  /**
   * Get the name of the repository item descriptor of the document being
   * requested.  Can return <code>null</code> if no item descriptor for the 
   * result.
   * 
   * @return The name of the repository item descriptor of the document being
   * requested.  Can return <code>null</code> if no item descriptor for the 
   * result.
   */
  public String getItemDescName() {
    return mItemDescName;
  }

  /**
   * Set the name of the repository item descriptor of the document being
   * requested.  Can return <code>null</code> if no item descriptor for the 
   * result.
   * 
   * @param pItemDescName The name of the repository item descriptor of the document being
   * requested.  Can return <code>null</code> if no item descriptor for the 
   * result.
   */
  public void setItemDescName(String pItemDescName) {
    mItemDescName = pItemDescName;
  }

  //---------------------------------------
  /**
   * Get the repository path of the repository item. Can be <code>null</code> if the
   * item isn't a repository item.
   * 
   * @return The repository path of the repository item. Can be <code>null</code> if the
   * item isn't a repository item.
   */
  public String getRepositoryPath() {
    return mRepositoryPath;
  }

  /**
   * Set the repository path of the repository item. Can be <code>null</code> if the
   * item isn't a repository item.
   * 
   * @param pRepositoryPath The repository path of the repository item. Can be <code>null</code> if the
   * item isn't a repository item.
   */
  public void setRepositoryPath(String pRepositoryPath) {
    mRepositoryPath = pRepositoryPath;
  }

  //---------------------------------------
  /**
   * Get the repository id of the repository item. Can return <code>null</code>
   * if the item isn't a repository item.
   * 
   * @return The repository id of the repository item. Can return <code>null</code>
   * if the item isn't a repository item.
   */
  public String getRepositoryId() {
    return mRepositoryId;
  }

  /**
   * Set the repository id of the repository item. Can return <code>null</code>
   * if the item isn't a repository item.
   * 
   * @param pRepositoryId The repository id of the repository item. Can return <code>null</code>
   * if the item isn't a repository item.
   */
  public void setRepositoryId(String pRepositoryId) {
    mRepositoryId = pRepositoryId;
  }
  
  //---------------------------------------
  /**
   * Returns whether or not this ViewContentMessage represents a 
   * repository item based on the value of the three repository
   * id structure properties.
   */
  public Boolean isRepositoryItemFlag() {
    
    // All three properties must be non-empty for a true result; a null or empty string in any one
    // of them gives false.
    if ((!StringUtils.isEmpty(getRepositoryId())) && (!StringUtils.isEmpty(getRepositoryPath())) && (!StringUtils.isEmpty(getItemDescName())))
      return true;
    else
      return false;
    
  }
  
  //---------------------------------------
 /**
  * Returns the original request formulated for this message.
  */
  public ViewDocumentRequest getQuery() {
    return mQuery;
  }
  
  /**
   * Sets the query request for the ViewContentMessage.  In general it should
   * not be necessary to set the query directly, because the query is 
   * automatically set by the message constructor.
   */
  public void setQuery(ViewDocumentRequest pQuery) {
    mQuery = pQuery;
    // Replacing the query also refreshes the site information, so the two stay in step; passing
    // null is handed on to setSiteInformation as well.
    setSiteInformation(mQuery);    
  }
  
  /**
   * Returns the original request formulated for this message.
   */
  public ViewDocumentRequest getRequest() {
    // This is an alias for getQuery and returns the same reference.
    return getQuery();
  }
  
  //---------------------------------------
  /**
   * Return the query return; always an empty string for this message type.
   */
  public String getReturn() {
    // Both branches return an empty string, so a missing request makes no difference to the
    // result.
    if(getRequest()==null)
      return "";
    
    return "";
        
  }
  
  //---------------------------------------
  /**
   * Return the context identifier of the document; always an empty string
   * for this message type.
   */
  public String getDocContextId() {
    return "";   
  }

  //---------------------------------------
  /**
   * Returns the query input; always an empty string for this message type.
   */
  public String getInput() {
    return "";
  }

  //---------------------------------------
  /**
   * Return the document url; always an empty string for this message type.
   */
  public String getUrl() {
    return "";  
  }
  
  //---------------------------------------
  /**
   * Return the document property value; always an empty string for this
   * message type.
   */
  public String getProperty() {
    return "";  
  }
  
  //---------------------------------------
  public String getValue() {
    // This always returns an empty string, like the other document accessors of this message type.
    return "";
  }


}

package atg.search.formhandlers;

import atg.search.client.SearchSession;
import atg.search.routing.command.search.Document;
import atg.search.routing.command.search.SearchRequest;
import atg.search.routing.command.search.ViewDocumentRequest;
import atg.servlet.DynamoHttpServletRequest;
import atg.servlet.DynamoHttpServletResponse;

import java.io.IOException;

import javax.servlet.ServletException;

/** The ViewDocumentFormHandler executes a ViewDocumentRequest.
 * 
 *  Currently this form handler only executes the search if the "viewDocument" property is
 *  true.
 *
 */
public class ViewDocumentFormHandler extends BaseSearchFormHandler  {
  public static String CLASS_VERSION =
    "$Id: //product/DAF/version/11.2/Search/Base/src/classes/atg/search/formhandlers/ViewDocumentFormHandler.java#3 $$Change: 1174377 $";

  // Beaninfo properties
  private String mSearchEnvironmentName;

  private String mContentGuid;
  private String mContextInfoStr;
  private String mDocUrl;
  private ViewDocumentRequest.Return mReturnType;
  private String mQueryInput;

  /**
   * Defaults to false, so handleViewDocument runs no search until this property is set.
   */
  private boolean mViewDocument;

  public boolean isViewDocument() {
    return mViewDocument;
  }

  public void setViewDocument(boolean pViewDocument) {
    mViewDocument = pViewDocument;
  }

  /**
   * Calls the base class's handleSearch() method iff isViewDocument() is true.
   **/
  public boolean handleViewDocument(DynamoHttpServletRequest pRequest, DynamoHttpServletResponse pResponse)
      throws IOException, ServletException {
    // When the flag is false, this returns true without sending any request.
    if (isViewDocument())
      return super.handleSearch(pRequest, pResponse);
    else
      return true;
  }

  /**
   * @return the string used to determine which saved query to use to retrieve the document
   * to display.
   */
  public String getQueryInput() {
    return mQueryInput;
  }

  /**
   * @param queryInput the query string to use for retrieving the document to display
   */
  public void setQueryInput(String queryInput) {
    mQueryInput = queryInput;
  }
  
  protected SearchRequest beforeSearch(SearchRequest pRequest, SearchSession pSession) {
    // Any request that is not a ViewDocumentRequest fails here with ClassCastException.
    ViewDocumentRequest vic = (ViewDocumentRequest) pRequest;
    // Set the other properties
    vic.setSearchEnvironmentName (getSearchEnvironmentName());
    // Input and return type are copied even when null.
    vic.setInput(getQueryInput());
    vic.setReturn(getReturnType());

    // We support three different cases for the document and how we populate the
    // document property of the ViewDocumentRequest.
    // 1. contentGuid was defined (use that as contentId in the Document)
    // 2. docUrl was defined without contextInfoStr (use that as url in the ViewDocumentRequest)
    // 3. otherwise use docUrl together with contextInfoStr as docContextId
    //
    String docContextId = getContextInfoStr();
    // An empty content GUID counts as absent. The context info is passed through unchanged,
    // without the catalog rewrite, and may be null.
    if (getContentGuid() != null && getContentGuid().length() > 0) {
      // If the content guid was passed in, it implicitly takes precedence
      Document d = new Document();
      d.setContentId(getContentGuid());
      d.setContextInfo(docContextId);
      vic.setDocument(d);
    } else if (getDocUrl() != null && getDocUrl().length() > 0 && getContextInfoStr() == null) {
      // Any non-null context info sends processing to the last branch, even when a URL is given.
      // If the GUID, URL and context info are all missing, that branch calls indexOf on a null
      // string and throws NullPointerException.
      vic.setURL(getDocUrl());
    } else {
      // Last choice is use the url and docContextId together
      vic.setURL(getDocUrl());

      // Set the catalogId in the context info to match the encoding expected
      // by the server -1 means every catalog
      int colon = docContextId.indexOf(":");
      // Only the part before the first colon is replaced: "12:abc" becomes "-1:abc". A string
      // without a colon is sent unchanged.
      if (colon != -1) {
        // Replace the catalogId part of a catalogId:contextId string
        docContextId = "-1" + docContextId.substring(colon);
      }

      // And use the full contextInfo as the docContextId of the document
      vic.setDocContextId(docContextId);
    }
    // Returns the same request object, modified in place.
    return vic;
  }

  /**
   * Decodes the passed in string into a ViewDocumentRequest.
   */
  protected SearchRequest stringToRequest(String pString) {
    // The string is decoded without a base request.
    return ViewDocumentRequest.valueOf(pString);
  }

  public ViewDocumentRequest.Return getReturnType() {
    return mReturnType;
  }

  public void setReturnType(ViewDocumentRequest.Return pReturnType) {
    mReturnType = pReturnType;
  }

  /**
   * @beaninfo description: The environment name to request the document using
   */
  public String getSearchEnvironmentName() {
    return mSearchEnvironmentName;
  }
  public void setSearchEnvironmentName(String searchEnvironmentName) {
    mSearchEnvironmentName = searchEnvironmentName;
  }

  /**
   * @beaninfo description: The string version of the item to view
   */
  public String getContentGuid() {
    return mContentGuid;
  }

  public void setContentGuid(String contentGuid) {
    mContentGuid = contentGuid;
  }

  /**
   * @beaninfo description: The context info string used when retrieving the document.
   */
  public String getContextInfoStr() {
    return mContextInfoStr;
  }
  
  public void setContextInfoStr(String contextInfoStr) {
    mContextInfoStr = contextInfoStr;
  }

  /**
   * @beaninfo description: The original url of the document to view.
   */
  public String getDocUrl() {
    return mDocUrl;
  }

  public void setDocUrl(String url) {
    mDocUrl = url;
  }
}

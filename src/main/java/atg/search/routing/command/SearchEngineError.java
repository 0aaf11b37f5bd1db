package atg.search.routing.command;

import java.io.Serializable;

/**
 * This encapsulates information about errors that can take place in the search engine.
 */
public class SearchEngineError implements Serializable {
  public static String CLASS_VERSION = "$Id: //product/DAF/version/11.2/Search/Base/src/classes/atg/search/routing/command/SearchEngineError.java#3 $$Change: 1174377 $";

  private String code;
  private ErrorCategory category;
  private String contentGUID;
  private String description;
  private String responseXml;

  /**
   * Constructor for SearchEngineError.
   * @param pCode The short associated code any any detail
   * @param pCategory The category of the error
   * @param pContentGUID The item guid associated with the error
   * @param pDescription Details of the error
   */
  public SearchEngineError(String pCode, ErrorCategory pCategory, String pContentGUID,
                           String pDescription) {
    // This constructor leaves responseXml null.
    code = pCode;
    category = pCategory;
    contentGUID = pContentGUID;
    description = pDescription;
  }

  /**
   * Constructor for SearchEngineError.
   * @param pCode The short associated code any any detail
   * @param pCategory The category of the error
   * @param pContentGUID The item guid associated with the error
   * @param pDescription Details of the error
   * @param pResponseXml The associated response XML
   */
  public SearchEngineError(String pCode, ErrorCategory pCategory, String pContentGUID,
                           String pDescription, String pResponseXml) {
    code = pCode;
    category = pCategory;
    contentGUID = pContentGUID;
    description = pDescription;
    // Keeps the raw response so the error can be traced to the engine's exact reply.
    responseXml = pResponseXml;
  }



  /**
   * Return the error code.
   * @return The error code associated with this error
   */
  public String getCode() {
    return code;
  }

  /**
   * Set the error code.
   * @param pCode The error code associated with this error
   */
  public void setCode(String pCode) {
    code = pCode;
  }

  /**
   * Return the error category.
   * @return The error category associated with this error
   */
  public ErrorCategory getCategory() {
    return category;
  }

  /**
   * Set the error category.
   * @param pCategory The error category associated with this error
   */
  public void setCategory(ErrorCategory pCategory) {
    category = pCategory;
  }

  /**
   * Return the content guid.
   * @return The content guid associated with this error
   */
  public String getContentGUID() {
    return contentGUID;
  }

  /**
   * Set the associated item guid.
   * @param pContentGUID The item guid associated with this error
   */
  public void setContentGUID(String pContentGUID) {
    contentGUID = pContentGUID;
  }

  /**
   * Return the error description.
   * @return The description associated with this error
   */
  public String getDescription() {
    return description;
  }

  /**
   * Set the extended description of this error.
   * @param pDescription Detailed description of what happened.
   */
  public void setDescription(String pDescription) {
    description = pDescription;
  }

  /**
   * Return the response associated with this error.
   */
  public String getResponseXml(){
    return responseXml;
  }

  /**
   * Set the response associated with this error.
   * @param pResponseXml The XML response associated with this error
   */
  public void setResponseXml(String pResponseXml) {
    responseXml = pResponseXml;
  }

  /**
   * Return indication indicating that the error is fatal.
   * @return true if this error is fatal
   */
  public boolean isFatal () {
    // Only FATAL, STORAGE_FAILURE and DATA_FAILURE count as fatal; a null category is never fatal.
    return (category != null) && ((category == ErrorCategory.FATAL) || (category == ErrorCategory.STORAGE_FAILURE) ||
                                  (category == ErrorCategory.DATA_FAILURE));
  }

  /**
   * Return the string value of this object.
   */
  public String toString(){
    // The response XML is left out, so output stays short even when a large response is attached.
    return "SearchEngineError{" +
      "code='" + code + "'" +
      ", category=" + category +
      ", contentGUID='" + contentGUID + "'" +
      ", description='" + description + "'" +
      "}";
  }
}

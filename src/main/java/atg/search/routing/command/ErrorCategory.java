package atg.search.routing.command;

import java.beans.PropertyEditorManager;

/**
 * This represents the category of an error that occurs within the search engine.
 */
public class ErrorCategory extends atg.core.util.Enum {
  public static String CLASS_VERSION =
    "$Id: //product/DAF/version/11.2/Search/Base/src/classes/atg/search/routing/command/ErrorCategory.java#3 $$Change: 1174377 $";

  /**
   * Constructor of ErrorCategory
   * @param pName Name of this category
   * @param pVal Value of this ordinal
   */
  private ErrorCategory (String pName, int pVal) {
    // Name and ordinal pass unchanged to the base enum; lookups by name use the first argument.
    super(pName, pVal);
  }

  /**
   * This indicates that a fatal problem has been hit such as discovering that a particular physical partition on which search engines reside no longer exists.
   * FATAL ENUM  
   */
   public static final ErrorCategory FATAL = new ErrorCategory("fatal",0);

  /**
   * This indicates that a data problem has occurred such as invalid value for the search engine data
   * DATA FAILURE ENUM
   */
  public static final ErrorCategory DATA_FAILURE = new ErrorCategory("data_failure",1);

  /**
   * This indicates that a failure has occurred while attempting to fetch content for a particular item.  (e.g. Image could not be fetched for a particular product)
   * CONTENT FAILURE ENUM
   */
  public static final ErrorCategory CONTENT_FAILURE = new ErrorCategory("content_failure",2);

  /**
   *  This indicates that a failure has occurred while deploying data to search engines (typically from a snapshot management console)
   *  DEPLOYMENT FAILURE ENUM
   */
  public static final ErrorCategory DEPLOY_FAILURE = new ErrorCategory("deploy_failure",3);

  /**
   * QUERY FAILURE ENUM
   */
  public static final ErrorCategory QUERY_FAILURE = new ErrorCategory("query_failure",4);

  /**
   * AUX FAILURE ENUM
   */
  public static final ErrorCategory AUX_FAILURE = new ErrorCategory("aux_failure",5);

  /**
   * STORAGE FAILURE ENUM
   */
  public static final ErrorCategory STORAGE_FAILURE = new ErrorCategory("storage_failure",6);

  /**
   * THREAD FAILURE ENUM. This indicates a problem such as an interrupted thread.
   */
  public static final ErrorCategory THREAD_FAILURE = new ErrorCategory("thread_failure",7);

  /**
   * MERGE FAILURE ENUM.
   */
  public static final ErrorCategory MERGE_FAILURE = new ErrorCategory("merge_failure",8);

  /**
   * This category indicates an exception thrown during the customization phase of a search engine index or query operation.  At the conclusion of index or query operations, if there are any processed content items flagged with this category, these items will be removed from consideration.
   * CUSTOMIZATION_NOT_FATAL ENUM. This indicates an index or query customizer exception - intentional or unanticipated.
   */
  public static final ErrorCategory CUSTOMIZATION_NOT_FATAL = new ErrorCategory("customization_non_fatal",9);



  /**
   * Returns an enum value that corresponds to the name in pName
   * @param pName Name of the desired error category
   * @return Legitimate ErrorCategory corresponding pName, null if no match
   */
  public static ErrorCategory valueOf (String pName) {
    // Returns null rather than throwing when pName matches no category, so callers must check the
    // result before using it.
    return (ErrorCategory) lookup(ErrorCategory.class, pName);
  }

  /**
   * Property editor to allow ErrorCategory to be set in xml file
   */
  public static class ErrorCategoryEditor extends atg.core.util.Enum.EnumEditor {
    public static final String CLASS_VERSION =
      "$Id: //product/DAF/version/11.2/Search/Base/src/classes/atg/search/routing/command/ErrorCategory.java#3 $$Change: 1174377 $";
    @SuppressWarnings("unchecked")
    public Class getEnumClass () {
      // The base editor resolves names against this class, so only the constants declared above
      // can be set through it.
      return ErrorCategory.class;
    }
  }
  
  static {
    // Registers the editor when the class loads, so the categories can be set by name from XML
    // before any of them is used.
    PropertyEditorManager.registerEditor(ErrorCategory.class, ErrorCategoryEditor.class);
  }
}

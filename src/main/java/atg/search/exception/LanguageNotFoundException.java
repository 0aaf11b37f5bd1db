package atg.search.exception;

import atg.core.exception.ContainerException;
import atg.core.util.StringUtils;

/**
 * Exception for language not found
 * 
 */
public class LanguageNotFoundException extends ContainerException {

  //-------------------------------------
  // Class members

  public static final String CLASS_VERSION = "$Id: //product/DAF/version/11.2/Search/Base/src/classes/atg/search/exception/LanguageNotFoundException.java#3 $$Change: 1174377 $";


  //---------------------------------------------------------------------------
  // Properties
  
  // -----------------------------------------------------------------------------
  /** Language name */
  private String mLanguageName;


  /**
   * Creates an instance with the specified detail message.
   * 
   * @param pMsg the detail message
   * @param pCause the cause
   * @param pLanguageName language name
   */
  public LanguageNotFoundException(String pMsg, Throwable pCause, String pLanguageName) {
    // The language name is set after the superclass constructor, so getMessage can read it once
    // construction returns.
    super(pMsg, pCause);
    setLanguageName(pLanguageName);
  }
  
  /**
   * Creates an instance with the specified detail message and cause.
   * @param pMsg the detail message
   * @param pCause the cause
   */
  public LanguageNotFoundException(String pMsg, Throwable pCause) {
    // Constructors without a language name leave it null, and getMessage then reports "null" as
    // the name.
    super(pMsg, pCause);
  }

  /**
   * Creates an instance with the specified cause.
   * @param pCause the cause
   */
  public LanguageNotFoundException(Throwable pCause) {
    super(pCause);
  }

  /**
   * Creates an instance with the specified detail message.
   * @param pMsg the detail message
   */
  public LanguageNotFoundException(String pMsg) {
    super(pMsg);
  }

  /**
   * Returns the language name.
   * @return the language name
   */
  public String getLanguageName() {
    return mLanguageName;
  }
  
  /**
   * Sets the language name.
   * @param pLanguageName the language name
   */
  public void setLanguageName(String pLanguageName) {
    mLanguageName = pLanguageName;
  }
  
  /**
   * Overrides <code>Exception.getMessage()</code>.
   * @return the exception message
   */
  public String getMessage() {
    
    String msg = super.getMessage();
    // A null or blank message is replaced with a generated one; otherwise the language name is
    // appended to the given message.
    if (StringUtils.isBlank(msg)) {
      // construct good message       
      return "Language '" + getLanguageName() + "' not found";
    } else {
      // append to message
      return ( msg + ". languageName=" + getLanguageName() );
    }
  }
  
}

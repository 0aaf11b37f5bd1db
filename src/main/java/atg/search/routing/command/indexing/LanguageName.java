package atg.search.routing.command.indexing;

import atg.search.routing.command.IncompleteCommandException;

/**
 * A name of a language, with its main, display and base attributes.
 */
public class LanguageName
  extends IndexingRequestFragment
{
  @SuppressWarnings("hiding")
  public static String CLASS_VERSION =
    "$Id: //product/DAF/version/11.2/Search/Base/src/classes/atg/search/routing/command/indexing/LanguageName.java#3 $$Change: 1174377 $";
  
  private   String  mLanguage;
  private   Boolean mMain;
  private   Boolean mDisplay;
  private   String  mBase;
  
  private static final String MAIN    = "main";
  private static final String DISPLAY = "display";
  private static final String BASE    = "base";
  
  /** 
   * @beaninfo
   *    description: the base language
   *    required: false
   */
  public String getBase()
  {
    return mBase;
  }
  public void setBase(String pBase)
  {
    mBase = pBase;
  }

  /** 
   * @beaninfo
   *    description: the language name
   */
  public String getLanguage()
  {
    return mLanguage;
  }

  public void setLanguage(String language)
  {
    mLanguage = language;
  }

  /** 
   * @beaninfo
   *    description: whether this is the main name of the language
   *    required: true
   */
  public Boolean getMain()
  {
    return mMain;
  }

  public void setMain(Boolean main)
  {
    mMain = main;
  }

  /** 
   * @beaninfo
   *    description: whether this is available for display
   *    required: true
   */
  public Boolean getDisplay()
  {
    return mDisplay;
  }

  public void setDisplay(Boolean display)
  {
    mDisplay = display;
  }

  
  /**
   * main and display must be set or IncompleteCommandException is thrown; base is left out when
   * null.
   */
  protected void
    getAttributeXML(StringBuilder buf)
  throws IncompleteCommandException
  {
    appendRequiredAttr (buf, MAIN, getMain());
    appendRequiredAttr (buf, DISPLAY, getDisplay());
    appendOptionalAttr (buf, BASE, getBase());
  }

  protected void
  getBodyXML(StringBuilder buf)
  throws IncompleteCommandException
  {
    // The language text goes into the body as given, with no escaping done here.
    buf.append(getLanguage());
  }

  /** Returns request enum that identifies this request
   *  @return  the request enum
   */
  public RequestTagType
  getRequestEnum()
  {
    return RequestTagType.LANGUAGE_NAME;
  }

  /**
   * Starts from the class name rather than super.toString(), and leaves out main, display and base
   * when they are null.
   */
  public String toString()
  {
    StringBuilder strbuf= new StringBuilder(getClass().getName ());
       
    strbuf.append ("[");
    strbuf.append ("language=").append (mLanguage);
    if(mMain != null){
      strbuf.append (", main=").append (mMain);
    }
    if(mDisplay != null){
      strbuf.append(", display=").append(mDisplay);
    }
    if(mBase != null){
      strbuf.append(", base=").append(mBase);
    }
    strbuf.append (  "]");
    return strbuf.toString ();
  }

}

package atg.search.routing.command.indexing;

import atg.search.routing.command.IncompleteCommandException;
import atg.search.routing.command.RoutingCommandException;
import atg.search.routing.command.SearchEngineResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * Command that loads language information.
 * <p />
 * At least one {@link LanguageConfig} is required; only enabled languages
 * are written into the request.
 */

public class LanguageLoad
  extends IndexingRequest
{
  
  public static String CLASS_VERSION =
    "$Id: //product/DAF/version/11.2/Search/Base/src/classes/atg/search/routing/command/indexing/LanguageLoad.java#3 $$Change: 1174377 $";
  
  private   Boolean       mQuiet;
  /**
   * <p />List of {@link LanguageConfig} objects
   */
  private   List          mLanguages = new ArrayList();
  
  private static final String QUIET    = "Quiet";
  private static final String LANGUAGE = "Language";
  
  public IndexingLayer getIndexingLayer()
  {
    return IndexingLayer.LOGICAL;
  }
  
  public IndexingType getIndexingType()
  {
    return IndexingType.PRE;
  }
  
  /**
   * <p />List of {@link LanguageConfig} objects
   */
  public List getLanguages()
  {
    return mLanguages;
  }
  
  /**
   * <p />List of {@link LanguageConfig} objects
   */
  public void setLanguages(List languages)
  {
    mLanguages = languages;
  }
  
  /**
   * <p />List of {@link LanguageConfig} objects
   */
  public void addLanguage(LanguageConfig lang)
  {
    mLanguages.add(lang);
  }
  
  /** 
   * @beaninfo
   *    description: Whether the response on load should be quiet
   */
  public Boolean getQuiet()
  {
    return mQuiet;
  }
  
  public void setQuiet(Boolean quiet)
  {
    mQuiet = quiet;
  }
  
  public static class Response 
    extends IndexingResponse
  {
    public static final String CLASS_VERSION =
      "$Id: //product/DAF/version/11.2/Search/Base/src/classes/atg/search/routing/command/indexing/LanguageLoad.java#3 $$Change: 1174377 $";
      /**
       * Creates a new LanguageLoad response.
       */
      public Response(SearchEngineResponse response)
      {
        super(response);
      }
  }
  

  /** Returns request enum that identifies this request
   *  @return  the request enum
   */
  public RequestTagType
  getRequestEnum()
  {
    return RequestTagType.LANGUAGE_LOAD;
  }
  
 /**
   * Generate the body elements of the command.
   * @param buf StringBuilder containing command
   */
  public void getBodyXML(StringBuilder buf)
    throws IncompleteCommandException
  {
    // Quiet is written even when the check below fails, since it is appended before the language
    // count is tested.
    appendOptionalElem(buf, QUIET, getQuiet());
    int lenLangs = mLanguages.size();
    // Only the total count is checked, so a list whose languages are all disabled passes and
    // produces a body with no Language elements.
    if(lenLangs < 1)
    {
      throw new IncompleteCommandException(getRequestTag(), "Language (LanguageConfig object)");
    }
    for(int i = 0; i < lenLangs; i++)
    {
      LanguageConfig lang = (LanguageConfig)mLanguages.get(i);
      // Disabled languages are skipped silently rather than rejected, and no check requires that
      // any language be enabled.
      if(lang.isEnabled())
      {
        appendOptionalElem(buf, LANGUAGE, lang);
      }
    }
  } // end getBodyXML()
  
  /**
   * Process and parse response from SE.   
   */
  public IndexingResponse processResponse(SearchEngineResponse response) throws RoutingCommandException
  {
    // The response is wrapped as is; no fields are read out of it here.
    return new Response(response);
  }

  public String toString()
  {
    StringBuilder strbuf= new StringBuilder (super.toString ());
    strbuf.append ("[");
    strbuf.append ("languages=").append (mLanguages);
    strbuf.append (", quiet=").append (mQuiet);
    strbuf.append (  "]");
    return strbuf.toString ();
  }
}

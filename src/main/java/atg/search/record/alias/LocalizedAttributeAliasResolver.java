package atg.search.record.alias;

import atg.core.i18n.LocaleTools;
import atg.nucleus.GenericService;
import atg.servlet.DynamoHttpServletRequest;

import java.util.Locale;

/**
 * Provides an alias for an attribute name based on the current user
 * formatting locale. Appends the separator and the locale (or only its
 * language) to the end of the attribute name.
 * 
 * This is intended for cases when a single attribute has separate values
 * based on language that need to be separately accessed.
 *     
 * If the locale is <code>null</code>, this will return <code>null</code>.
 * 
 */
public class LocalizedAttributeAliasResolver extends GenericService
  implements AttributeAliasResolver {

  /** Class version string */
  public static String CLASS_VERSION = "$Id: //product/DAF/version/11.2/Search/Base/src/classes/atg/search/record/alias/LocalizedAttributeAliasResolver.java#3 $$Change: 1174377 $";

  //----------------------------------------
  /**  Property: UseFullLocaleNameForSuffix */

  private boolean mUseFullLocaleNameForSuffix;

  //----------------------------------------
  /** Set the UseFullLocaleNameForSuffix property
   *@beaninfo description: If set to true, then the full name of the locale will 
   * be used while constructing the alias, e.g. attr_en_US. Otherwise only 
   * the language is used and it will be attr_en.
   * 
   * @param pUseFullLocaleNameForSuffix new value
   * @see #mUseFullLocaleNameForSuffix
   */
  public void setUseFullLocaleNameForSuffix(boolean pUseFullLocaleNameForSuffix) {
    mUseFullLocaleNameForSuffix = pUseFullLocaleNameForSuffix;
  }
  /**
   * Getter for UseFullLocaleNameForSuffix property.
   * @return UseFullLocaleNameForSuffix property.
   * 
   * @see #mUseFullLocaleNameForSuffix
   */
  public boolean isUseFullLocaleNameForSuffix() {
    return mUseFullLocaleNameForSuffix;
  }



  //----------------------------------------
  /**  Property: Separator */
  private String mSeparator = "_";

  //----------------------------------------
  /** Set the Separator between the base attribute name and the locale
   *@beaninfo description: The Separator between the base attribute name
   *and the locale. Can be empty string if the locale should 
   * be appended directly.
   * @param pSeparator new value
   * @see #mSeparator
   */
  public void setSeparator(String pSeparator) {
    mSeparator = pSeparator;
  }

  /**
   * Getter for Separator property.
   * @return Separator property.
   * @see #mSeparator
   */
  public String getSeparator() {
    return mSeparator;
  }


  //----------------------------------------------------------------
  /**
   * Given an attribute name, appends the locale string to the name.
   * 
   * @param pRequest request object, can be <code>null</code>.
   * @param pAttributeName attribute name to resolve
   * @return The name of the locale specific version of the input attribute 
   *         name, or <code>null</code> if there 
   *         is none.
   */
  @Override
  public String getSourceNameForAttributeAlias(DynamoHttpServletRequest pRequest,
      String pAttributeName) {

    String strResult = null;

    // With no LocaleTools instance the error is logged and null is returned, meaning no alias.
    LocaleTools localeTools = LocaleTools.getInstance();
    if (localeTools == null) {
      if (isLoggingError()) {
        logError("Unable to get instance of LocaleTools");
      }
    }
    // Default is to force to be based on user formatting locale
    else {
      
      // The locale comes from the user formatting locale, not from pRequest, which is not read
      // here.
      Locale locale = localeTools.getUserFormattingLocaleHelper().getLocale();
     
      if (locale != null) {
        
        if (isUseFullLocaleNameForSuffix()) {
          // Locale.toString gives the language and country joined by an underscore, e.g. "title"
          // with separator "_" and Locale en_US gives "title_en_US".
          strResult = pAttributeName + getSeparator() + locale;
        }
        else {
          // Only the language code is used, so en_US and en_GB both give "title_en".
          strResult = pAttributeName + getSeparator() + locale.getLanguage();
        }
      }
    }
  
    return strResult;
  }

}

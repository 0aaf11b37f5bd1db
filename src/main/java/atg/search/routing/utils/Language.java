package atg.search.routing.utils;

import atg.core.i18n.LocaleUtils;
import atg.core.util.StringUtils;

import java.beans.PropertyEditorManager;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;

/**
 * This class is a language enumeration and has static methods for lookups and
 * converting Strings to Enumeration objects.
 * <p>
 * The class encapsulates Locale support. Example names are French, English, English
 * (United Kingdom), Portuguese (Brazil). ALL and SAME are special members used in lookups.
 * <p>
 */
public class Language extends atg.core.util.Enum {

  /**
   * Version string for this Java Source File.
   */
  public static String CLASS_VERSION = "$Id: //product/DAF/version/11.2/Search/Base/src/classes/atg/search/routing/utils/Language.java#3 $$Change: 1174377 $";//$NON-NLS-1$

  private Language(String pName, int pValue) {
    super(pName, pValue);
  }

  /**
   * Each value passed to the constructor is unique and runs from 0 upward. Adding a member should
   * take the next unused value rather than reuse one.
   */
  public static final Language ARABIC = new Language("arabic", 0); //$NON-NLS-1$
  public static final Language BASQUE = new Language("basque", 1); //$NON-NLS-1$
  public static final Language BOKMAL = new Language("bokmal", 2); //$NON-NLS-1$
  public static final Language BULGARIAN = new Language("bulgarian", 3); //$NON-NLS-1$
  public static final Language CATALAN = new Language("catalan", 4); //$NON-NLS-1$
  public static final Language CHINESE = new Language("chinese", 5); //$NON-NLS-1$
  public static final Language CZECH = new Language("czech", 6); //$NON-NLS-1$
  public static final Language DANISH = new Language("danish", 7); //$NON-NLS-1$
  public static final Language DUTCH = new Language("dutch", 8); //$NON-NLS-1$
  public static final Language ENGLISH = new Language("english", 9); //$NON-NLS-1$
  public static final Language ENGLISH_UNITEDKINGDOM = new Language("english (united kingdom)", 10); //$NON-NLS-1$
  public static final Language ESTONIAN = new Language("estonian", 11); //$NON-NLS-1$
  public static final Language FINNISH = new Language("finnish", 12); //$NON-NLS-1$
  public static final Language FRENCH = new Language("french", 13); //$NON-NLS-1$
  public static final Language FRENCH_CANADA = new Language("french (canada)", 14); //$NON-NLS-1$
  public static final Language GALICIAN = new Language("galician", 15); //$NON-NLS-1$
  public static final Language GERMAN = new Language("german", 16); //$NON-NLS-1$
  public static final Language GREEK = new Language("greek", 17); //$NON-NLS-1$
  public static final Language HEBREW = new Language("hebrew", 18); //$NON-NLS-1$
  public static final Language HUNGARIAN = new Language("hungarian", 19); //$NON-NLS-1$
  public static final Language ICELANDIC = new Language("icelandic", 20); //$NON-NLS-1$
  public static final Language ITALIAN = new Language("italian", 21); //$NON-NLS-1$
  public static final Language JAPANESE = new Language("japanese", 22); //$NON-NLS-1$
  public static final Language KOREAN = new Language("korean", 23); //$NON-NLS-1$
  public static final Language LATVIAN = new Language("latvian", 24); //$NON-NLS-1$
  public static final Language LITHUANIAN = new Language("lithuanian", 25); //$NON-NLS-1$
  public static final Language NYNORSK = new Language("nynorsk", 26); //$NON-NLS-1$
  public static final Language POLISH = new Language("polish", 27); //$NON-NLS-1$
  public static final Language PORTUGUESE = new Language("portuguese", 28); //$NON-NLS-1$
  public static final Language PORTUGUESE_BRAZIL = new Language("portuguese (brazil)", 29); //$NON-NLS-1$
  public static final Language ROMANIAN = new Language("romanian", 30); //$NON-NLS-1$
  public static final Language RUSSIAN = new Language("russian", 31); //$NON-NLS-1$
  public static final Language SLOVAK = new Language("slovak", 32); //$NON-NLS-1$
  public static final Language SPANISH = new Language("spanish", 33); //$NON-NLS-1$
  public static final Language SWEDISH = new Language("swedish", 34); //$NON-NLS-1$
  public static final Language THAI = new Language("thai", 35); //$NON-NLS-1$
  public static final Language TURKISH = new Language("turkish", 36); //$NON-NLS-1$
  public static final Language UKRAINIAN = new Language("ukrainian", 37); //$NON-NLS-1$
  public static final Language VALENCIANO = new Language("valenciano", 38); //$NON-NLS-1$
  public static final Language VIETNAMESE = new Language("vietnamese", 39); //$NON-NLS-1$
  public static final Language BAHASA_INDONESIA = new Language("bahasa indonesia", 40); //$NON-NLS-1$
  public static final Language MALAY = new Language("malay", 41); //$NON-NLS-1$
  public static final Language CROATIAN = new Language("croatian", 42); //$NON-NLS-1$
  public static final Language SLOVENIAN = new Language("slovenian", 43); //$NON-NLS-1$
  public static final Language ALBANIAN = new Language("albanian", 44); //$NON-NLS-1$
  public static final Language SERBIAN = new Language("serbian", 45); //$NON-NLS-1$
  public static final Language MACEDONIAN = new Language("macedonian", 46); //$NON-NLS-1$
  public static final Language MOLDAVIAN = new Language("moldavian", 47); //$NON-NLS-1$
  public static final Language BOSNIAN = new Language("bosnian", 48); //$NON-NLS-1$
  public static final Language MALTESE = new Language("maltese", 49); //$NON-NLS-1$
  public static final Language ASSAMESE = new Language("assamese", 50); //$NON-NLS-1$
  public static final Language BENGALI = new Language("bengali", 51); //$NON-NLS-1$
  public static final Language GUJARATI = new Language("gujarati", 52); //$NON-NLS-1$
  public static final Language HINDI = new Language("hindi", 53); //$NON-NLS-1$
  public static final Language KANNADA = new Language("kannada", 54); //$NON-NLS-1$
  public static final Language BIHARI = new Language("bihari", 55); //$NON-NLS-1$
  public static final Language MALAYALAM = new Language("malayalam", 56); //$NON-NLS-1$
  public static final Language MARATHI = new Language("marathi", 57); //$NON-NLS-1$
  public static final Language ORIYA = new Language("oriya", 58); //$NON-NLS-1$
  public static final Language PUNJABI = new Language("punjabi", 59); //$NON-NLS-1$
  public static final Language TAMIL = new Language("tamil", 60); //$NON-NLS-1$
  public static final Language TELUGU = new Language("telugu", 61); //$NON-NLS-1$
  public static final Language URDU = new Language("urdu", 62); //$NON-NLS-1$
  public static final Language SINHALA = new Language("sinhala", 63); //$NON-NLS-1$

  /**
   * NORWEGIAN follows the other real languages in value order but comes before the special
   * members.
   */
  public static final Language NORWEGIAN = new Language("norwegian", 64); //$NON-NLS-1$

  /**
   * OTHER, SAME and ALL have no ISO code in either map. They exist only for routing lookups.
   */
  public static final Language OTHER = new Language("other", 65); //$NON-NLS-1$
  public static final Language SAME = new Language("same", 66); //$NON-NLS-1$
  public static final Language ALL = new Language("all", 67); //$NON-NLS-1$

/**
 * Adaptor to convert Strings to Enums. Delegates to the static valueOf method.
 */
  public static class LanguageEditor extends EnumEditor {

    public final static String CLASS_VERSION = "$Id: //product/DAF/version/11.2/Search/Base/src/classes/atg/search/routing/utils/Language.java#3 $$Change: 1174377 $";//$NON-NLS-1$

    public Class getEnumClass() {
      return Language.class;
    }

    /**
     * Allow delegation.
     */
    
    public void setAsText(String pName) {
      // Property text goes through the same name-or-locale lookup as valueOf, so an unknown string
      // sets the value to null rather than throwing.
      setValue(Language.valueOf(pName));
    }
    
  }

  static { //Register the property editor for this enum
    // This registration runs in static init after all constants exist, so property-driven
    // configuration can convert text to a Language.
    PropertyEditorManager.registerEditor(Language.class, LanguageEditor.class);
  }

  /**
   * This mapping assigns language names to ISO codes.
   */
  
  private static final Map LANG_TO_CODE_MAP = new HashMap();
  /**
   * The reverse map holds more keys than the forward map. Both a bare code and a regional code can
   * lead to one language: "en" and "en_us" both give ENGLISH.
   */
  private static final Map<String, Language> CODE_TO_LANG_MAP = new HashMap<String, Language>();

  static {
    // Keys are the constants' lowercase names, which matches the lowercasing in getLanguageCode.
    LANG_TO_CODE_MAP.put(Language.ARABIC.toString(), "ar"); //$NON-NLS-1$
    LANG_TO_CODE_MAP.put(Language.BASQUE.toString(), "eu"); //$NON-NLS-1$
    LANG_TO_CODE_MAP.put(Language.BOKMAL.toString(), "nb"); //$NON-NLS-1$
    LANG_TO_CODE_MAP.put(Language.BULGARIAN.toString(), "bg"); //$NON-NLS-1$
    LANG_TO_CODE_MAP.put(Language.CATALAN.toString(), "ca"); //$NON-NLS-1$
    LANG_TO_CODE_MAP.put(Language.CHINESE.toString(), "zh"); //$NON-NLS-1$
    LANG_TO_CODE_MAP.put(Language.CZECH.toString(), "cs"); //$NON-NLS-1$
    LANG_TO_CODE_MAP.put(Language.DANISH.toString(), "da"); //$NON-NLS-1$
    LANG_TO_CODE_MAP.put(Language.DUTCH.toString(), "nl"); //$NON-NLS-1$
    // Where a regional variant exists, the base language maps to a code with a region, such as
    // "en_us" or "fr_fr". toLocale then yields a language-plus-country Locale for it.
    LANG_TO_CODE_MAP.put(Language.ENGLISH.toString(), "en_us"); //$NON-NLS-1$
    LANG_TO_CODE_MAP.put(Language.ENGLISH_UNITEDKINGDOM.toString(), "en_gb"); //$NON-NLS-1$
    LANG_TO_CODE_MAP.put(Language.ESTONIAN.toString(), "et"); //$NON-NLS-1$
    LANG_TO_CODE_MAP.put(Language.FINNISH.toString(), "fi"); //$NON-NLS-1$
    LANG_TO_CODE_MAP.put(Language.FRENCH.toString(), "fr_fr"); //$NON-NLS-1$
    LANG_TO_CODE_MAP.put(Language.FRENCH_CANADA.toString(), "fr_ca"); //$NON-NLS-1$
    LANG_TO_CODE_MAP.put(Language.GALICIAN.toString(), "gl"); //$NON-NLS-1$
    LANG_TO_CODE_MAP.put(Language.GERMAN.toString(), "de"); //$NON-NLS-1$
    LANG_TO_CODE_MAP.put(Language.GREEK.toString(), "el"); //$NON-NLS-1$
    LANG_TO_CODE_MAP.put(Language.HEBREW.toString(), "he"); //$NON-NLS-1$
    LANG_TO_CODE_MAP.put(Language.HUNGARIAN.toString(), "hu"); //$NON-NLS-1$
    LANG_TO_CODE_MAP.put(Language.ICELANDIC.toString(), "is"); //$NON-NLS-1$
    LANG_TO_CODE_MAP.put(Language.ITALIAN.toString(), "it"); //$NON-NLS-1$
    LANG_TO_CODE_MAP.put(Language.JAPANESE.toString(), "ja"); //$NON-NLS-1$
    LANG_TO_CODE_MAP.put(Language.KOREAN.toString(), "ko"); //$NON-NLS-1$
    LANG_TO_CODE_MAP.put(Language.LATVIAN.toString(), "lv"); //$NON-NLS-1$
    LANG_TO_CODE_MAP.put(Language.LITHUANIAN.toString(), "lt"); //$NON-NLS-1$
    LANG_TO_CODE_MAP.put(Language.NORWEGIAN.toString(), "no"); //$NON-NLS-1$
    LANG_TO_CODE_MAP.put(Language.NYNORSK.toString(), "nn"); //$NON-NLS-1$
    LANG_TO_CODE_MAP.put(Language.POLISH.toString(), "pl"); //$NON-NLS-1$
    LANG_TO_CODE_MAP.put(Language.PORTUGUESE.toString(), "pt_pt"); //$NON-NLS-1$
    LANG_TO_CODE_MAP.put(Language.PORTUGUESE_BRAZIL.toString(), "pt_br"); //$NON-NLS-1$
    LANG_TO_CODE_MAP.put(Language.ROMANIAN.toString(), "ro"); // ISO 639 //$NON-NLS-1$
    LANG_TO_CODE_MAP.put(Language.RUSSIAN.toString(), "ru"); //$NON-NLS-1$
    LANG_TO_CODE_MAP.put(Language.SLOVAK.toString(), "sk"); //$NON-NLS-1$
    LANG_TO_CODE_MAP.put(Language.SPANISH.toString(), "es"); //$NON-NLS-1$
    LANG_TO_CODE_MAP.put(Language.SWEDISH.toString(), "sv"); //$NON-NLS-1$
    LANG_TO_CODE_MAP.put(Language.THAI.toString(), "th"); //$NON-NLS-1$
    LANG_TO_CODE_MAP.put(Language.TURKISH.toString(), "tr"); //$NON-NLS-1$
    LANG_TO_CODE_MAP.put(Language.UKRAINIAN.toString(), "uk"); //$NON-NLS-1$
    // VALENCIANO shares "ca" with CATALAN. The reverse map sends "ca" only to CATALAN, so
    // VALENCIANO does not round-trip through its code.
    LANG_TO_CODE_MAP.put(Language.VALENCIANO.toString(), "ca"); //$NON-NLS-1$
    LANG_TO_CODE_MAP.put(Language.VIETNAMESE.toString(), "vi"); //$NON-NLS-1$
    LANG_TO_CODE_MAP.put(Language.BAHASA_INDONESIA.toString(), "id"); //$NON-NLS-1$
    LANG_TO_CODE_MAP.put(Language.MALAY.toString(), "ms"); // ISO 639 //$NON-NLS-1$
    LANG_TO_CODE_MAP.put(Language.CROATIAN.toString(), "hr"); //$NON-NLS-1$
    LANG_TO_CODE_MAP.put(Language.SLOVENIAN.toString(), "sl"); //$NON-NLS-1$
    LANG_TO_CODE_MAP.put(Language.ALBANIAN.toString(), "sq"); //$NON-NLS-1$
    LANG_TO_CODE_MAP.put(Language.SERBIAN.toString(), "sr"); //$NON-NLS-1$
    LANG_TO_CODE_MAP.put(Language.MACEDONIAN.toString(), "mk"); //$NON-NLS-1$
    LANG_TO_CODE_MAP.put(Language.MOLDAVIAN.toString(), "mo"); //$NON-NLS-1$
    LANG_TO_CODE_MAP.put(Language.BOSNIAN.toString(), "bs"); //$NON-NLS-1$
    LANG_TO_CODE_MAP.put(Language.MALTESE.toString(), "mt"); //$NON-NLS-1$
    LANG_TO_CODE_MAP.put(Language.ASSAMESE.toString(), "as"); //$NON-NLS-1$
    LANG_TO_CODE_MAP.put(Language.BENGALI.toString(), "bn"); //$NON-NLS-1$
    LANG_TO_CODE_MAP.put(Language.GUJARATI.toString(), "gu"); //$NON-NLS-1$
    LANG_TO_CODE_MAP.put(Language.HINDI.toString(), "hi"); //$NON-NLS-1$
    LANG_TO_CODE_MAP.put(Language.KANNADA.toString(), "kn"); //$NON-NLS-1$
    LANG_TO_CODE_MAP.put(Language.BIHARI.toString(), "bh"); //$NON-NLS-1$
    LANG_TO_CODE_MAP.put(Language.MALAYALAM.toString(), "ml"); //$NON-NLS-1$
    LANG_TO_CODE_MAP.put(Language.MARATHI.toString(), "mr"); //$NON-NLS-1$
    LANG_TO_CODE_MAP.put(Language.ORIYA.toString(), "or"); //$NON-NLS-1$
    LANG_TO_CODE_MAP.put(Language.PUNJABI.toString(), "pa"); //$NON-NLS-1$
    LANG_TO_CODE_MAP.put(Language.TAMIL.toString(), "ta"); //$NON-NLS-1$
    LANG_TO_CODE_MAP.put(Language.TELUGU.toString(), "te"); //$NON-NLS-1$
    LANG_TO_CODE_MAP.put(Language.URDU.toString(), "ur"); //$NON-NLS-1$
    LANG_TO_CODE_MAP.put(Language.SINHALA.toString(), "si");

  }

  // build the reverse mapping as well
  static {
    // Keys must be lowercase, because valueOf(Locale) lowercases the language_country key before
    // looking it up.
    CODE_TO_LANG_MAP.put("ar", ARABIC); //$NON-NLS-1$
    CODE_TO_LANG_MAP.put("eu", BASQUE); //$NON-NLS-1$
    CODE_TO_LANG_MAP.put("nb", BOKMAL); //$NON-NLS-1$
    CODE_TO_LANG_MAP.put("bg", BULGARIAN); //$NON-NLS-1$
    CODE_TO_LANG_MAP.put("ca", CATALAN); //$NON-NLS-1$
    CODE_TO_LANG_MAP.put("zh", CHINESE); //$NON-NLS-1$
    CODE_TO_LANG_MAP.put("cs", CZECH); //$NON-NLS-1$
    CODE_TO_LANG_MAP.put("da", DANISH); //$NON-NLS-1$
    CODE_TO_LANG_MAP.put("nl", DUTCH); //$NON-NLS-1$
    CODE_TO_LANG_MAP.put("en", ENGLISH); //$NON-NLS-1$
    CODE_TO_LANG_MAP.put("en_us", ENGLISH); //US english // $NON-NLS-1$
    CODE_TO_LANG_MAP.put("en_gb", ENGLISH_UNITEDKINGDOM); //UK english // $NON-NLS-1$
    CODE_TO_LANG_MAP.put("et", ESTONIAN); //$NON-NLS-1$
    CODE_TO_LANG_MAP.put("fi", FINNISH); //$NON-NLS-1$
    CODE_TO_LANG_MAP.put("fr", FRENCH); //$NON-NLS-1$
    CODE_TO_LANG_MAP.put("fr_fr", FRENCH); //$NON-NLS-1$
    CODE_TO_LANG_MAP.put("fr_ca", FRENCH_CANADA); //$NON-NLS-1$
    CODE_TO_LANG_MAP.put("gl", GALICIAN); //$NON-NLS-1$
    CODE_TO_LANG_MAP.put("de", GERMAN); //$NON-NLS-1$
    CODE_TO_LANG_MAP.put("el", GREEK); //$NON-NLS-1$
    CODE_TO_LANG_MAP.put("he", HEBREW); //$NON-NLS-1$
    CODE_TO_LANG_MAP.put("hu", HUNGARIAN); //$NON-NLS-1$
    CODE_TO_LANG_MAP.put("is", ICELANDIC); //$NON-NLS-1$
    CODE_TO_LANG_MAP.put("it", ITALIAN); //$NON-NLS-1$
    CODE_TO_LANG_MAP.put("ja", JAPANESE); //$NON-NLS-1$
    CODE_TO_LANG_MAP.put("ko", KOREAN); //$NON-NLS-1$
    CODE_TO_LANG_MAP.put("lv", LATVIAN); //$NON-NLS-1$
    CODE_TO_LANG_MAP.put("lt", LITHUANIAN); //$NON-NLS-1$
    CODE_TO_LANG_MAP.put("no", NORWEGIAN); //$NON-NLS-1$
    CODE_TO_LANG_MAP.put("nn", NYNORSK); //$NON-NLS-1$
    CODE_TO_LANG_MAP.put("pl", POLISH); //$NON-NLS-1$
    CODE_TO_LANG_MAP.put("pt", PORTUGUESE); //$NON-NLS-1$
    CODE_TO_LANG_MAP.put("pt_pt", PORTUGUESE); //$NON-NLS-1$
    CODE_TO_LANG_MAP.put("pt_br", PORTUGUESE_BRAZIL); //$NON-NLS-1$
    CODE_TO_LANG_MAP.put("ro", ROMANIAN); // ISO 639 //$NON-NLS-1$
    CODE_TO_LANG_MAP.put("ru", RUSSIAN); //$NON-NLS-1$
    CODE_TO_LANG_MAP.put("sk", SLOVAK); //$NON-NLS-1$
    CODE_TO_LANG_MAP.put("es", SPANISH); //$NON-NLS-1$
    CODE_TO_LANG_MAP.put("sv", SWEDISH); //$NON-NLS-1$
    CODE_TO_LANG_MAP.put("th", THAI); //$NON-NLS-1$
    CODE_TO_LANG_MAP.put("tr", TURKISH); //$NON-NLS-1$
    CODE_TO_LANG_MAP.put("uk", UKRAINIAN); //$NON-NLS-1$
    CODE_TO_LANG_MAP.put("vi", VIETNAMESE); //$NON-NLS-1$
    CODE_TO_LANG_MAP.put("id", BAHASA_INDONESIA); //$NON-NLS-1$
    CODE_TO_LANG_MAP.put("ms", MALAY); // ISO 639 //$NON-NLS-1$
    CODE_TO_LANG_MAP.put("hr", CROATIAN); //$NON-NLS-1$
    CODE_TO_LANG_MAP.put("sl", SLOVENIAN); //$NON-NLS-1$
    CODE_TO_LANG_MAP.put("sq", ALBANIAN); //$NON-NLS-1$
    CODE_TO_LANG_MAP.put("sr", SERBIAN); //$NON-NLS-1$
    CODE_TO_LANG_MAP.put("mk", MACEDONIAN); //$NON-NLS-1$
    CODE_TO_LANG_MAP.put("mo", MOLDAVIAN); //$NON-NLS-1$
    CODE_TO_LANG_MAP.put("bs", BOSNIAN); //$NON-NLS-1$
    CODE_TO_LANG_MAP.put("mt", MALTESE); //$NON-NLS-1$

    CODE_TO_LANG_MAP.put("as", ASSAMESE); //$NON-NLS-1$
    CODE_TO_LANG_MAP.put("bn", BENGALI); //$NON-NLS-1$
    CODE_TO_LANG_MAP.put("gu", GUJARATI); //$NON-NLS-1$
    CODE_TO_LANG_MAP.put("hi", HINDI); //$NON-NLS-1$
    CODE_TO_LANG_MAP.put("kn", KANNADA); //$NON-NLS-1$
    CODE_TO_LANG_MAP.put("bh", BIHARI); //$NON-NLS-1$
    CODE_TO_LANG_MAP.put("ml", MALAYALAM); //$NON-NLS-1$
    CODE_TO_LANG_MAP.put("mr", MARATHI); //$NON-NLS-1$
    CODE_TO_LANG_MAP.put("or", ORIYA); //$NON-NLS-1$
    CODE_TO_LANG_MAP.put("pa", PUNJABI); //$NON-NLS-1$
    CODE_TO_LANG_MAP.put("ta", TAMIL); //$NON-NLS-1$
    CODE_TO_LANG_MAP.put("te", TELUGU); //$NON-NLS-1$
    CODE_TO_LANG_MAP.put("ur", URDU); //$NON-NLS-1$
    CODE_TO_LANG_MAP.put("si", SINHALA); //$NON-NLS-1$

  }

/**
 * Converts a Locale to language and sub language.
 * @param pLocale - locale to be converted
 * return Language enum - all we support as languages
 */
  public static Language valueOf(Locale pLocale) {
    // The locale is first tried as a lowercased "language_country" key, so "pt_BR" finds
    // PORTUGUESE_BRAZIL and "en_GB" finds ENGLISH_UNITEDKINGDOM. A locale with no country gives a
    // key such as "fr_", which has no entry and so falls through to the bare language code.
    Language ll = CODE_TO_LANG_MAP.get((pLocale.getLanguage() + "_" + pLocale.getCountry()).toLowerCase()); //$NON-NLS-1$
    // The fallback lookup uses getLanguage() as returned, without lowercasing it, and gives null
    // for any code missing from the reverse map.
    if ( ll != null)
      return ll;
    else
      return CODE_TO_LANG_MAP.get(pLocale.getLanguage());
  }

/**
 * Converts a String to language and sub language.
 * @param pName - the name of the enum to lookup.
 * return Language enum - all we support as languages
 */
  public static Language valueOf(String pName) {
    // ALL only serves as a receiver for the instance lookup below, so the name-or-locale logic
    // lives in one place.
    return ALL.lookup(pName);
  }

/**
 * Looks up the constant from a lowercased version of pName, falling back
 * to interpreting pName as a locale.
 */
  @Override
  protected Language lookup(String pName) {
    // Null and empty names give null before any lowercasing or locale parsing is tried.
    if(pName == null || pName.length() == 0){
        return null;
    }
    // Names are matched lowercased, so "French" and "FRENCH" both find FRENCH because every
    // constant's name is declared in lowercase.
    Language l = (Language) lookup(Language.class, pName.toLowerCase());
    if ( l == null) {
      // When no constant has that name, the text is read as a locale string such as "fr_CA". An
      // unknown language then comes back as null, not as OTHER.
      l = valueOf(LocaleUtils.constructLocale(pName));
    }
    return l;
  }



  /**
   * Converts the language to Locale instance.
   * @return Locale
   */
  public Locale toLocale(){
    // This goes through the name-to-code map, so OTHER, SAME and ALL have no code. getLocale then
    // gets null and returns null.
    return getLocale(getLanguageCode(this.toString()));
  }

  public Locale getLocale(){
    return toLocale();
  }

  /**
   * Creates a Locale object for the given language
   * @param pLanguage Language String
   * @return Locale, null if pLanguage is blank
   */
  public static Locale getLocale(String pLanguage){
      if(StringUtils.isBlank(pLanguage)) {
          return null;
      }

      Locale inLocale = null;
    
      // Codes are split on underscores. For example, "pt_br" becomes new Locale("pt", "br"), and
      // anything past a third part is dropped.
      String[] lang_parts = pLanguage.split("_");//$NON-NLS-1$
      if(lang_parts.length == 1) {
        inLocale = new Locale(lang_parts[0]);
      } else if(lang_parts.length == 2) {
        inLocale = new Locale(lang_parts[0], lang_parts[1]);
      } else if(lang_parts.length > 2) {
        inLocale = new Locale(lang_parts[0], lang_parts[1], lang_parts[2]);
      }
    return inLocale;
  }

  /**
   * Get an enum iterator over all current and subsequent members.
   */
  public static Iterator getIterator() {
    return iterator(Language.class);
  }

  /**
   * returns the language code for a language name
   * @param pLangName
   * @return the code, or null if the name is unknown
   */
  public static String getLanguageCode(String pLangName){
    // A null name throws NullPointerException here, and an unknown name returns null.
    return (String)LANG_TO_CODE_MAP.get(pLangName.toLowerCase());
  }

}

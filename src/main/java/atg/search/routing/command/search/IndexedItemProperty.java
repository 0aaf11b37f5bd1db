/*
 * Carries one indexed property value with an optional language. It is read from and written as a
 * property XML element, whose text is the value and whose lang attribute is the language.
 */
package atg.search.routing.command.search;

import atg.search.routing.utils.Language;
import atg.search.routing.utils.SearchMessageNode;

import java.io.Serializable;

public class IndexedItemProperty implements Serializable {

  /**
   * Class version string
   */
  public static String CLASS_VERSION = "$Id: //product/DAF/version/11.2/Search/Base/src/classes/atg/search/routing/command/search/IndexedItemProperty.java#3 $$Change: 1174377 $"; //$NON-NLS-1$

  private String mValue;
  private Language mLang;
  private static final String PROPERTY_OPEN= "<property"; 
  private static final String LANG = " lang='";
  private static final String PROPERTY_CLOSE = "</property>";
  private static final String LANG_ATTR= "lang";

  public String getValue() {
    return mValue;
  }

  public void setValue(String pValue) {
    mValue = pValue;
  }

  public Language getLang() {
    return mLang;
  }

  public void setLang(Language pLang) {
    mLang = pLang;
  }
  
  public void toXML(StringBuilder sb){
    sb.append(PROPERTY_OPEN);
    // The lang attribute is left out when no language is set; otherwise the language's string form
    // is written.
    if (mLang!=null)
      sb.append(LANG).append(mLang).append('\'');
    sb.append(">");
    sb.append(mValue);
    sb.append(PROPERTY_CLOSE);
  }
  
  protected static IndexedItemProperty fromXmlParser(SearchMessageNode xml){
    IndexedItemProperty prop= new IndexedItemProperty();
    // The language is resolved from the lang attribute text through Language.valueOf, and the
    // value comes from the element text.
    prop.setLang(Language.valueOf(xml.getStringAttrVal(LANG_ATTR)));
    prop.setValue(xml.getValue());
    return prop;
  }  


}

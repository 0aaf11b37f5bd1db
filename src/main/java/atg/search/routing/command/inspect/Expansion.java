package atg.search.routing.command.inspect;

import atg.search.routing.command.IncompleteCommandException;
import atg.search.routing.command.SearchXMLObject;
import atg.search.routing.command.search.ExpansionType;
import atg.search.routing.utils.Diff;
import atg.search.routing.utils.HashUtil;
import atg.search.routing.utils.Language;
import atg.search.routing.utils.SearchMessageNode;

/**
 * Expansion is an XML object representing an expansion to a term
 *
 */
public class Expansion extends SearchXMLObject {
  public static String CLASS_VERSION = "$Id: //product/DAF/version/11.2/Search/Base/src/classes/atg/search/routing/command/inspect/Expansion.java#3 $$Change: 1174377 $";

  final static private String TYPE = "type";  
  final static private String ADAPTOR = "adaptor";
  final static private String LINK = "link";
  private final static String LANG = "lang";
  private final static String SORT = "sort";

  ExpansionType link;
  String type;
  String adaptor;
  Language language;
  String stem;
  String sort;

  /* (non-Javadoc)
   * @see java.lang.Object#equals(java.lang.Object)
   */
  @Override
  public boolean equals(Object obj) {
    if (obj == null) return false;
    
    // The cast throws ClassCastException for an argument that is not an Expansion. Link and sort
    // take no part in equality.
    Expansion exp = (Expansion)obj;  
    return (Diff.compare(this.getStem(), exp.getStem()) && 
        Diff.compare(this.getAdaptor(), exp.getAdaptor()) && 
        Diff.compare(this.getLanguage(), exp.getLanguage()) && 
        Diff.compare(this.getType(), exp.getType()));
  }
  
  @Override
  public int hashCode(){
    // Uses the same four fields as equals, so equal expansions give equal hash codes.
    return HashUtil.hashCode(this.getStem()) + HashUtil.hashCode(this.getAdaptor()) + HashUtil.hashCode(this.getLanguage())
    + HashUtil.hashCode(this.getType());
  }

  /**
   * @return the link
   */
  public ExpansionType getLink() {
    return link;
  }

  /**
   * @param link the link to set
   */
  public void setLink(ExpansionType link) {
    this.link = link;
  }

  /**
   * @return the type
   */
  public String getType() {
    return type;
  }

  /**
   * @param type the type to set
   */
  public void setType(String type) {
    this.type = type;
  }

  /**
   * @return the adaptor
   */
  public String getAdaptor() {
    return adaptor;
  }

  /**
   * @param adaptor the adaptor to set
   */
  public void setAdaptor(String adaptor) {
    this.adaptor = adaptor;
  }

  /**
   * @return the language
   */
  public Language getLanguage() {
    return language;
  }

  /**
   * @param language the language to set
   */
  public void setLanguage(Language language) {
    this.language = language;
  }

  /**
   * @return the stem
   */
  public String getStem() {
    return stem;
  }

  /**
   * @param stem the stem to set
   */
  public void setStem(String stem) {
    this.stem = stem;
  }

  /**
   * @return the sort
   */
  public String getSort() {
    return sort;
  }

  /**
   * @param sort the sort to set
   */
  public void setSort(String sort) {
    this.sort = sort;
  }

  public static Expansion fromXmlParser(SearchMessageNode pXml) {
    Expansion exp = new Expansion();
    exp.setAdaptor(pXml.getStringAttrVal(ADAPTOR));
    exp.setType(pXml.getStringAttrVal(TYPE));
    // Language.valueOf and ExpansionType.valueOf throw for a value they do not recognise, and also
    // when the attribute is missing.
    exp.setLanguage(Language.valueOf(pXml.getStringAttrVal(LANG)));
    exp.setLink(ExpansionType.valueOf(pXml.getStringAttrVal(LINK)));
    exp.setSort(pXml.getStringAttrVal(SORT));
    // The stem is the text of the element, and getBodyXML writes it back out the same way.
    exp.setStem(pXml.getValue());
    return exp;
  }
  
  /* (non-Javadoc)
   * @see atg.search.routing.command.SearchXMLObject#getRequestTag()
   */
  @Override
  public String getRequestTag() {
    return "exp";
  }
  
  /* (non-Javadoc)
   * @see atg.search.routing.command.SearchXMLObject#getAttributeXML(java.lang.StringBuilder)
   */
  @Override
  protected void getAttributeXML(StringBuilder xml) throws IncompleteCommandException {
    appendRequiredAttr(xml, TYPE, getType());
    // Adaptor is the only optional attribute. Type, link, lang and sort must all be set before
    // serializing.
    appendOptionalAttr(xml, ADAPTOR, getAdaptor());
    appendRequiredAttr(xml, LINK, getLink());
    appendRequiredAttr(xml, LANG, getLanguage());
    appendRequiredAttr(xml, SORT, getSort());
  }
  
  /* (non-Javadoc)
   * @see atg.search.routing.command.SearchXMLObject#getBodyXML(java.lang.StringBuilder)
   */
  @Override
  protected void getBodyXML(StringBuilder xml) throws IncompleteCommandException {
    xml.append(getStem());    
  }  
}

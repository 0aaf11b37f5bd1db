/*
 * Represents one document entry under a dictionary term, holding an id, a frequency, a URL and a
 * content id. fromXmlParser reads these from a search message node, and the XML methods write them
 * back as a doc element. The class implements Groupable so these items can be handled where
 * groupable results are expected. Its document, score, sort-property and new-group accessors
 * return null or zero, and their setters do nothing. Only the two answer-group numbers and the
 * content id are actually stored.
 */
package atg.search.routing.command.inspect;

import atg.search.routing.command.IncompleteCommandException;
import atg.search.routing.command.SearchXMLObject;
import atg.search.routing.command.search.Document;
import atg.search.routing.command.search.Groupable;
import atg.search.routing.command.search.InternalAnswerGroup;
import atg.search.routing.utils.SearchMessageNode;

/**
 * 
 * A single item within a term in a dictionary
 */
public class DictionaryTermItem extends SearchXMLObject implements Groupable {
  public static String CLASS_VERSION = "$Id: //product/DAF/version/11.2/Search/Base/src/classes/atg/search/routing/command/inspect/DictionaryTermItem.java#3 $$Change: 1174377 $";

  /**
   * These attribute names are shared by the reader and the writer, so an item written out carries
   * its id and frequency in the attributes it was read from.
   */
  private static final String ID = "id";
  private static final String FREQ = "freq";

  private Integer id;
  private Integer frequency;
  private String url;
  private String contentId;
  /**
   * Both group numbers start at 0 and change only through their setters.
   */
  private int answerGroup;
  private int originalAnswerGroup;
  
  @Override
  public String getRequestTag() {
    // Items are written as doc elements.
    return(String.valueOf("doc"));
  }
  
  public static DictionaryTermItem fromXmlParser(SearchMessageNode itemIdx) {
    DictionaryTermItem item = new DictionaryTermItem();
    // id and freq come from attributes, the URL from the element's text, and the content id from
    // the "contentID" attribute, whose capital letters must match.
    item.setId(itemIdx.getIntegerAttrVal(ID));
    item.setFrequency(itemIdx.getIntegerAttrVal(FREQ));
    item.setUrl(itemIdx.getStringElementVal());
    item.setContentId(itemIdx.getStringAttrVal("contentID"));
    return(item);
  }
  
  @Override
  protected void getAttributeXML(StringBuilder sb) throws IncompleteCommandException {
    // Written in the order freq, id, contentID. All three go through appendRequiredAttr.
    appendRequiredAttr(sb, FREQ, getFrequency());
    appendRequiredAttr(sb, ID, getId());
    appendRequiredAttr(sb, "contentID", getContentId());
  }
  
  @Override
  protected void getBodyXML(StringBuilder sb) throws IncompleteCommandException {
    // The URL is appended straight to the builder, with no call to an append helper. A null URL
    // adds the text "null", following StringBuilder.append.
    sb.append(getUrl());
  }
  
  public Integer getId() {
    return id;
  }
  /**
   * An int argument binds to the empty setId(int) overload instead of this one, because Java
   * prefers an exact primitive match over boxing. Only an Integer argument reaches this field.
   */
  public void setId(Integer id) {
    this.id = id;
  }
  public Integer getFrequency() {
    return frequency;
  }
  public void setFrequency(Integer freq) {
    this.frequency = freq;
  }
  public String getUrl() {
    return url;
  }
  public void setUrl(String item) {
    this.url = item;
  }

  /*
   * (non-Javadoc)
   * @see atg.search.routing.command.search.Groupable#createNewAnswerGroup()
   */
  public InternalAnswerGroup createNewAnswerGroup() {
    // no answer groups for dictionary items
    return null;
  }

  /*
   * (non-Javadoc)
   * @see atg.search.routing.command.search.Groupable#getSortProp()
   */
  public String getSortProp() {
    // no sort keys for dictionary items
    return null;
  }

  /*
   * (non-Javadoc)
   * @see atg.search.routing.command.search.Groupable#getAnswerGroup()
   */
  public int getAnswerGroup() {
    return answerGroup;
  }

  /*
   * (non-Javadoc)
   * @see atg.search.routing.command.search.Groupable#setAnswerGroup(int)
   */
  public void setAnswerGroup(int pAnswerGroup) {
    answerGroup = pAnswerGroup;
  }

  /*
   * (non-Javadoc)
   * @see atg.search.routing.command.search.Groupable#getOriginalAnswerGroup()
   */
  public int getOriginalAnswerGroup() {
    // Kept apart from answerGroup, so the group an item started in is still known after
    // setAnswerGroup changes its current group.
    return originalAnswerGroup;    
  }

  /**
   * @param pOrigAnswerGroup
   *                original answer group
   */
  public void setOriginalAnswerGroup(int pOrigAnswerGroup) {
    originalAnswerGroup = pOrigAnswerGroup;
  }

  /*
   * (non-Javadoc)
   * @see atg.search.routing.command.search.Groupable#getDocument()
   */
  public Document getDocument() {
    // no document information for dictionary items
    return null;
  }

  /*
   * (non-Javadoc)
   * @see atg.search.routing.command.search.Groupable#setId(int)
   */
  public void setId(int pId) {
  }

  /*
   * (non-Javadoc)
   * @see atg.search.routing.command.search.Groupable#getScore()
   */
  public float getScore() {
    // no score for dictionary items
    return 0;
  }

  /*
   * (non-Javadoc)
   * @see atg.search.routing.command.search.Groupable#setScore(float)
   */
  public void setScore(float pScore) {
  }

  /*
   * (non-Javadoc)
   * @see atg.search.routing.command.search.Groupable#getContentId()
   */
  public String getContentId() {
    // This is the same field that fromXmlParser fills and that getAttributeXML writes as
    // contentID.
    return contentId;
  }

  /*
   * (non-Javadoc)
   * @see atg.search.routing.command.search.Groupable#setContentId(java.lang.String)
   */
  public void setContentId(String contentId) {
    this.contentId = contentId;
  }

}

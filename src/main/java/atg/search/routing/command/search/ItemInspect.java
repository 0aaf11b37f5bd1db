package atg.search.routing.command.search;

import atg.search.routing.command.IncompleteCommandException;
import atg.search.routing.command.SearchXMLObject;
import atg.search.routing.utils.Diff;
import atg.search.routing.utils.HashUtil;
import atg.search.routing.utils.Language;
import atg.search.routing.utils.SearchMessageNode;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Represents an item in inspect
 */
public class ItemInspect extends SearchXMLObject implements Serializable {

  public static String CLASS_VERSION =
    "$Id: //product/DAF/version/11.2/Search/Base/src/classes/atg/search/routing/command/search/ItemInspect.java#3 $$Change: 1174377 $"; 
  
  ////////////////////////////////////////////////
  //
  //  member variables
  //
  ////////////////////////////////////////////////

  /** the item id */
  private int mId;

  /** the url for this document */
  private String mUrl;

  /** attribute set if this item is tracked */
  private String mTrackId;

  /** the item title */
  private String mTitle;

  /** the item summary */
  private String mSummary;

  /** the items type */
  private ItemType mType;

  /** the docset id */
  private String mDocset;

  /** the documents format */
  private DocumentFormat mFormat;

  /** the documents language */
  private Language mLanguage;

  /** the metasets in which this item is found for inspect */
  private List<String> mMetaSets;

  /** the topicsets in which this item is found for inspect */
  private List<String> mTopicSets;

  /** the collections in which this item is found for inspect */
  private List<String> mCollections;

  /** metaIndexes in which this item contained */
  private List<String> mMetaIdxs;

  /** the sentences of this item */
  private List<Sentence> mSentences;

  /** map of the sentences keyed by the inspectable field */
  private Map<String, List<Sentence>> mSentenceMap = new HashMap<String, List<Sentence>>();

  /** the properties for this item, keyed by property name */
  private HashMap<String, List<ItemProperty>> mProperties = new HashMap<String, List<ItemProperty>>();

  /** information about the linked item */
  private ItemTrace mLinkedItemTrace;


  ////////////////////////////////////////////////
  //
  //  static variables
  //
  ////////////////////////////////////////////////

  /**
   * Element delimiters
   */
  private static final String PROPERTY = "property";
  private static final String SENTENCE = "sentence";

  private static final String ITEM = "item";
  private static final String ID = "id";
  private static final String URL = "url";
  private static final String TRACKID = "trackid";
  private static final String TITLE = "title";
  private static final String SUMMARY = "summary";
  private static final String TYPE =  "type";
  private static final String FORMAT = "format";
  private static final String LANGUAGE = "language";
  private static final String DOCSET = "docset";
  private static final String METASET = "metaset";
  private static final String TOPICSET = "topicset";
  private static final String COLLECTION = "collection";
  private static final String METAIDX = "metaidx";

  //-------------------------------------------------------------
  /**
   * Overrides Object.equals
   */
  @Override
  public boolean equals(Object pObject) {
    if(pObject == null || !(pObject instanceof ItemInspect)) {
      return false;
    }

    ItemInspect i = (ItemInspect) pObject;

    // Sentences are compared as a flat list; the per-field sentence map is derived from them and
    // is left out, here and in hashCode.
    return Diff.compare(getId(), i.getId()) &&
      Diff.compare(getUrl(), i.getUrl()) &&
      Diff.compare(getTrackId(), i.getTrackId()) &&
      Diff.compare(getTitle(), i.getTitle()) &&
      Diff.compare(getSummary(), i.getSummary()) &&
      Diff.compare(getType(), i.getType()) &&
      Diff.compare(getDocset(), i.getDocset()) &&
      Diff.compare(getFormat(), i.getFormat()) &&
      Diff.compare(getLanguage(), i.getLanguage()) &&
      Diff.compare(getMetaSets(), i.getMetaSets()) &&
      Diff.compare(getTopicSets(), i.getTopicSets()) &&
      Diff.compare(getCollections(), i.getCollections()) &&
      Diff.compare(getMetaIdxs(), i.getMetaIdxs()) &&
      Diff.compare(getSentences(), i.getSentences()) &&
      Diff.compare(getProperties(), i.getProperties()) &&
      Diff.compare(getLinkedItemTrace(), i.getLinkedItemTrace());
  }

  /**
   * Overrides Object.hashCode .
   */
  @Override
  public int hashCode() {
    // Plain sum of field hashes with the int id added as is. It reads the same fields as equals,
    // so equal items hash alike.
    return
        getId() +
        HashUtil.hashCode(getUrl()) +
        HashUtil.hashCode(getTrackId()) +
        HashUtil.hashCode(getTitle()) +
        HashUtil.hashCode(getSummary()) +
        HashUtil.hashCode(getType()) +
        HashUtil.hashCode(getDocset()) +
        HashUtil.hashCode(getFormat()) +
        HashUtil.hashCode(getLanguage()) +
        HashUtil.hashCode(getMetaSets()) +
        HashUtil.hashCode(getTopicSets()) +
        HashUtil.hashCode(getCollections()) +
        HashUtil.hashCode(getMetaIdxs()) +
        HashUtil.hashCode(getSentences()) +
        HashUtil.hashCode(getProperties()) +
        HashUtil.hashCode(getLinkedItemTrace());
  }

  /**
   * the map of sentences per field.
   * @return The sentences.
   */
  public Map<String, List<Sentence>> getSentenceMap() {
    return(mSentenceMap);
  }

  /**
   * Sets the map of sentences per field.
   * @param pSentenceMap
   */
  public void setSentenceMap(Map<String, List<Sentence>> pSentenceMap) {
    // Replaces only the map; mSentences is not rebuilt to match.
    mSentenceMap = pSentenceMap;
  }

  /**
   * Keeps mSentences and mSentenceMap in step: each sentence goes into the flat list and into the
   * list for its field, created on first use. For example, two sentences for field "title" give
   * one map entry holding both.
   */
  void addSentence(Sentence pSentence) {
    if(mSentences == null) {
      mSentences = new ArrayList<Sentence>();
    }
    mSentences.add(pSentence);

    List<Sentence> list = mSentenceMap.get(pSentence.getField());
    if (list == null) {
      list = new ArrayList<Sentence>();
      mSentenceMap.put(pSentence.getField(), list);
    }
    list.add(pSentence);
  }

  /**
   * the sentences.
   * @return The sentences.
   */
  public List<Sentence> getSentences() {
    return(mSentences);
  }

  /**
   * Sets the sentences.
   * @param pSentences
   */
  public void setSentences(List<Sentence> pSentences) {
    // Replaces only the list; mSentenceMap is not rebuilt to match.
    mSentences = pSentences;
  }

  /**
   * @return Information about the item this item is linked to
   */
  public ItemTrace getLinkedItemTrace() {
    return mLinkedItemTrace;
  }

  /**
   * Sets information about the linked item
   */
  public void setLinkedItemTrace(ItemTrace pLinkedItemTrace)  {
    mLinkedItemTrace = pLinkedItemTrace;
  }

  /**
   * Gets the properties for this item
   * @return the properties keyed by property name
   */
  public HashMap<String, List<ItemProperty>> getProperties() {
    return mProperties;
  }

  /**
   * @param pProperties sets the properties;
   */
  public void setProperties(HashMap<String, List<ItemProperty>> pProperties) {
    mProperties = pProperties;
  }


  /**
   * Groups properties by name and keeps arrival order within a name; mProperties must be non-null.
   */
  void addProperty( ItemProperty pProperty ) {
    List<ItemProperty> list = mProperties.get(pProperty.getName());
    if (list == null) {
      list = new ArrayList<ItemProperty>();
      mProperties.put(pProperty.getName(),list);
    }
    list.add(pProperty);
  }

  /**
   * @return the metaIdxs
   */
  public List<String> getMetaIdxs() {
    return mMetaIdxs;
  }

  /**
   * @param pMetaIdxs the metaIdxs to set
   */
  public void setMetaIdxs(List<String> pMetaIdxs) {
    mMetaIdxs = pMetaIdxs;
  }

  /**
   * The add methods create their list on first use, so these getters return null until something
   * is added or set.
   */
  void addMetaIdx(String pMetaIdx) {
    if(mMetaIdxs == null) {
      mMetaIdxs = new ArrayList<String>();
    }
    mMetaIdxs.add(pMetaIdx);
  }

  /**
   * Gets the list of topicsets as a strings
   * @return topicsets
   */
  public List<String> getTopicSets() {
    return mTopicSets;
  }


  /**
   * Gets the list of collections as a strings
   * @return collections
   */
  public List<String> getCollections() {
    return mCollections;
  }

  /**
   * Sets the list of topicsets
   */
  public void setTopicSets(List<String> pTopicSets) {
    mTopicSets = pTopicSets;
  }

  void addTopicSet(String pTopicSet) {
    if(mTopicSets == null) {
      mTopicSets = new ArrayList<String>();
    }
    mTopicSets.add(pTopicSet);
  }

  /**
   * Sets the list of collections
   */
  public void setCollections(List<String> pCollections) {
    mCollections = pCollections;
  }

  void addCollection(String pCollection) {
    if(mCollections == null) {
      mCollections = new ArrayList<String>();
    }
    mCollections.add(pCollection);
  }

  /**
   * @return the names of the requested metasets
   */
  public List<String> getMetaSets() {
    return mMetaSets;
  }

  /**
   * Sets the names of the requested metasets
   */
  public void setMetaSets(List<String> pMetaSets) {
    mMetaSets = pMetaSets;
  }

  void addMetaSet(String pMetaSet) {
    if(mMetaSets == null) {
      mMetaSets = new ArrayList<String>();
    }
    mMetaSets.add(pMetaSet);
  }

  /**
   * Returns the item id
   */
  public int getId() {
    return mId;
  }

  /**
   * Sets the item id
   */
  public void setId(int pId)  {
    mId = pId;
  }

  /**
   * Returns the URL for this item
   */
  public String getUrl() {
    return mUrl;
  }
  /**
   * Sets the URL for this item
   */
  public void setUrl(String pUrl) {
    mUrl = pUrl;
  }

  /**
   * Returns the title for this item
   */
  public String getTitle() {
    return mTitle;
  }

  /**
   * Sets the title for this item
   */
  public void setTitle(String pTitle) {
    mTitle = pTitle;
  }

  /**
   * Returns the summary for this item
   */
  public String getSummary() {
    return mSummary;
  }
  /**
   * Sets the summary for this item
   */
  public void setSummary(String pSummary) {
    mSummary = pSummary;
  }

  /**
   * Returns the type of this item
   */
  public ItemType getType() {
    return mType;
  }

  /**
   * Sets the type of this item
   */
  public void setType(ItemType pType) {
    mType = pType;
  }

  /**
   * Returns the id of the docset
   */
  public String getDocset() {
    return mDocset;
  }

  /**
   * Sets the id of the docset
   */
  public void setDocset(String pDocset) {
    mDocset = pDocset;
  }

  /**
   * Returns the format of this item
   */
  public DocumentFormat getFormat() {
    return mFormat;
  }

  /**
   * Sets the format of this item
   */
  public void setFormat(DocumentFormat pFormat) {
    mFormat = pFormat;
  }

  /**
   * Returns the language of this item
   */
  public Language getLanguage() {
    return mLanguage;
  }
  /**
   * Sets the language of this item
   */
  public void setLanguage(Language pLanguage) {
    mLanguage = pLanguage;
  }

  /**
   * Returns the tracking Id which is attached to this document
   * @return the tracking Id
   */
  public String getTrackId() {
    return mTrackId;
  }

  /**
   * Sets the tracking Id which is attached to this document
   * @param pTrackId
   */
  public void setTrackId(String pTrackId) {
    mTrackId = pTrackId;
  }

  /**
   * Builds from an item element: id, url and trackid come from attributes, and the rest from child
   * elements.
   */
  protected static ItemInspect fromXmlParser(SearchMessageNode xml) {

    ItemInspect item = new ItemInspect();

    item.setId(xml.getIntAttrVal(ID));
    item.setUrl(xml.getStringAttrVal(URL));
    item.setTrackId( xml.getStringAttrVal( TRACKID ) );

    item.setTitle(xml.getStringElementVal(TITLE));
    item.setSummary(xml.getStringElementVal(SUMMARY));
    item.setType( ItemType.valueOf(xml.getStringElementVal(TYPE)));
    item.setDocset( xml.getStringElementVal( DOCSET ) );
    item.setFormat(DocumentFormat.valueOf(xml.getStringElementVal(FORMAT)));
    item.setLanguage(Language.valueOf(xml.getStringElementVal(LANGUAGE)));

    item.setMetaSets( xml.fillListWithChildren( METASET ) );

    item.setTopicSets( xml.fillListWithChildren( TOPICSET ) );

    item.setCollections( xml.fillListWithChildren( COLLECTION ) );

    item.setMetaIdxs( xml.fillListWithChildren( METAIDX ) );

    // Properties and sentences go through addProperty and addSentence so that the keyed maps are
    // filled at the same time.
    for ( SearchMessageNode propNode : xml.getChildren( PROPERTY ) ) {
      item.addProperty( ItemPropertyParser.getItemProperty(propNode) );
    }

    for (SearchMessageNode sentNode : xml.getChildren( SENTENCE ) ) {
      item.addSentence(SentenceParser.getSentence(sentNode));
    }

    return item;
  }

  /**
   * Implemented from SearchXMLObject.
   * @see atg.search.routing.command.SearchXMLObject#getRequestTag
   */
  @Override
  public String getRequestTag() {
    return ITEM;
  }

  /**
   * Implemented from SearchXMLObject.
   * @see atg.search.routing.command.SearchXMLObject#getAttributeXML
   */
  @Override
  protected void getAttributeXML(StringBuilder sb) throws IncompleteCommandException {
    // id is a primitive int, so it always has a value, 0 when unset.
    appendOptionalAttr(sb, ID, getId());
    appendOptionalAttr(sb, URL, getUrl());
    appendOptionalAttr(sb, TRACKID, getTrackId());
  }

  /**
   * Implemented from SearchXMLObject.
   * @see atg.search.routing.command.SearchXMLObject#getBodyXML
   */
  @Override
  protected void getBodyXML(StringBuilder sb) throws IncompleteCommandException {
    appendOptionalElem(sb, TITLE, getTitle());
    appendOptionalElem(sb, SUMMARY, getSummary());
    appendOptionalElem(sb, TYPE, getType());
    appendOptionalElem(sb, FORMAT, getFormat());
    appendOptionalElem(sb, LANGUAGE, getLanguage());
    appendOptionalElem(sb, DOCSET, getDocset());

    // Collections are not written here, though fromXmlParser reads them.
    if (getMetaSets() != null) {
      for (String m : getMetaSets()) {
        appendOptionalElem(sb, METASET, m);
      }
    }

    if (getTopicSets() != null) {
      for (String m : getTopicSets()) {
        appendOptionalElem(sb, TOPICSET, m);
      }
    }

    if (getMetaIdxs() != null){
      for (String m : getMetaIdxs() ) {
        appendOptionalElem(sb, METAIDX, m);
      }
    }

    // HashMap iteration, so the order of property names in the output is not fixed; within one
    // name, properties keep the order they were added. getProperties must not return null.
    for (Map.Entry<String, List<ItemProperty>> e : getProperties().entrySet()) {
      for (ItemProperty p : e.getValue()) {
        appendOptionalElem(sb, PROPERTY, p);
      }
    }

    // Sentences are written from the flat list, not from the per-field map.
    if (getSentences() != null){
      for (Sentence m : getSentences() ) {
        appendOptionalElem(sb, SENTENCE, m);
      }
    }
  }

}

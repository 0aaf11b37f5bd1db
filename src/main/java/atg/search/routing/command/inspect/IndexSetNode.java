/*
 * Represents one entry of an index-set reply in either of two forms and writes it back out as XML.
 * fromXmlParserIndexSet builds the node form, with the URL as element text and no meta list.
 * fromXmlParserSearchSet builds the item form, with the URL as an attribute and a meta list.
 * Whether meta is null decides the tag, body and attributes written. As a Groupable it carries the
 * answer group numbers that IndexSet merge assigns, but keeps no score or document.
 */
package atg.search.routing.command.inspect;

import atg.search.routing.command.IncompleteCommandException;
import atg.search.routing.command.SearchXMLObject;
import atg.search.routing.command.search.Document;
import atg.search.routing.command.search.Groupable;
import atg.search.routing.command.search.InternalAnswerGroup;
import atg.search.routing.command.search.Meta;
import atg.search.routing.utils.SearchMessageNode;

import java.util.ArrayList;
import java.util.List;

public class IndexSetNode extends SearchXMLObject implements Groupable {
  public static String CLASS_VERSION =
    "$Id: //product/DAF/version/11.2/Search/Base/src/classes/atg/search/routing/command/inspect/IndexSetNode.java#3 $$Change: 1174377 $";

  public int getId () {
    return this.mId;
  }

  @Override
  public InternalAnswerGroup createNewAnswerGroup () {
    return null;
  }

  @Override
  public String getSortProp () {
    return null;
  }

  /**
   * Set during IndexSet merge: answerGroup is the position across all merged replies, and
   * originalAnswerGroup the position within the reply the entry came from.
   */
  private int answerGroup;
  private int originalAnswerGroup;

  @Override
  public int getAnswerGroup () {
    return answerGroup;
  }

  @Override
  public void setAnswerGroup (int pAnswerGroup) {
    answerGroup = pAnswerGroup;
  }
  
  @Override
  public int getOriginalAnswerGroup () {
    return this.originalAnswerGroup;
  }
  
  public void setOriginalAnswerGroup (int pOriginalAnswerGroup) {
    originalAnswerGroup = pOriginalAnswerGroup;
  }


  @Override
  public Document getDocument () {
    return null;
  }

  @Override
  public void setId (int mId) {
    this.mId = mId;
  }

  @Override
  public float getScore () {
    // No score is kept: it always reads 0, and setScore discards its value.
    return 0;
  }

  @Override
  public void setScore (float pScore) {

  }

  public String getUrl () {
    return this.mUrl;
  }

  public void setUrl (String mUrl) {
    this.mUrl = mUrl;
  }

  @Override
  public String getContentId () {
    return this.mContentId;
  }

  @Override
  public void setContentId (String mContentId) {
    this.mContentId = mContentId;
  }

  private int    mId;
  private String mUrl;
  private String mContentId;

  private static final String ID = "id";
  private static final String URL = "url";
  private static final String META = "meta";
  private static final String NAME="name";
  private static final String CONTENT="content";
  
  /**
   * Null for the node form and a list, possibly empty, for the item form; the rest of the class
   * tells the two forms apart by this alone.
   */
  private List<Meta> meta;

  public List<Meta> getMeta () {
    return this.meta;
  }

  public static IndexSetNode fromXmlParserIndexSet (SearchMessageNode pXml) {
    IndexSetNode n = new IndexSetNode();
    n.setId(pXml.getIntAttrVal(ID));
    String contentID = pXml.getStringAttrVal("contentID");
    // A missing contentID attribute leaves the content id null, though IndexSet.Response may still
    // set it from the reply root.
    if(contentID != null) n.setContentId(contentID);
    n.setUrl(pXml.getValue());
    return n;
  }
  
  public static IndexSetNode fromXmlParserSearchSet (SearchMessageNode pXml) {
    IndexSetNode n = new IndexSetNode();
    // A non-null meta list marks the item form even when no meta children follow.
    n.meta = new ArrayList<Meta>();
    n.setId(pXml.getIntAttrVal(ID));
    n.setUrl(pXml.getStringAttrVal(URL));
    String contentID = pXml.getStringAttrVal("contentID");
    if(contentID != null) n.setContentId(contentID);
    List<SearchMessageNode> metaList = pXml.getChildren(META);
    for(SearchMessageNode metaIdx: metaList){
      Meta metaProp = new Meta();
      metaProp.setName(metaIdx.getStringAttrVal(NAME));
      metaProp.setContent(metaIdx.getStringAttrVal(CONTENT));
      n.meta.add(metaProp);
    }
    return n;
  }


  @Override
  public String getRequestTag () {
    // The tag follows the form: node when meta is null, item otherwise.
    if(meta == null) return String.valueOf(NODE);
    return String.valueOf(ITEM);
  }

  protected static final String NODE       = "node";
  protected static final String ITEM       = "item";

  @Override
  protected void getBodyXML (StringBuilder sb) throws IncompleteCommandException {
    // The node form writes its URL as element text. The item form writes one meta element per
    // entry and carries the URL as an attribute instead.
    if(meta == null){
      sb.append(getUrl());
    } else {
      for(Meta metaProp: meta){
        appendRequiredElem(sb, META, metaProp);
      }
    }
  }

  @Override
  protected void getAttributeXML (StringBuilder sb) throws IncompleteCommandException {
    appendRequiredAttr(sb, ID, getId());
    if(meta != null) appendRequiredAttr(sb, URL, getUrl());
    appendRequiredAttr(sb, "contentID", getContentId());
  }


}

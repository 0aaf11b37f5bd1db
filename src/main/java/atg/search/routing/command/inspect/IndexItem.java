/*
 * Asks the search engine to inspect one indexed item, optionally picked by URL, and turns the
 * reply into a Response. The Response holds the item's scalar fields and its docset, collection,
 * metaidx and property lists. Each engine reply is parsed by the SearchEngineResponse constructor.
 * When several replies are gathered, doMerge builds a Response from them through the parent type's
 * handleMerge, and merge keeps the first reply that carries an id. A Response can also write
 * itself back out as XML, scalar elements first and then one element per list entry.
 */
package atg.search.routing.command.inspect;

import atg.search.routing.MergeException;
import atg.search.routing.command.IncompleteCommandException;
import atg.search.routing.command.RoutingCommandException;
import atg.search.routing.command.SearchEngineResponse;
import atg.search.routing.command.search.ItemProperty;
import atg.search.routing.command.search.ItemPropertyParser;
import atg.search.routing.command.search.SearchRequest;
import atg.search.routing.command.search.SearchResponse;
import atg.search.routing.utils.SearchMessageNode;
import atg.search.routing.utils.SearchMessageParser;

import java.util.ArrayList;
import java.util.List;

public class IndexItem extends InspectRequest {
  public static String CLASS_VERSION =
    "$Id: //product/DAF/version/11.2/Search/Base/src/classes/atg/search/routing/command/inspect/IndexItem.java#3 $$Change: 1174377 $";


  /**
   * Optional selector for the item, sent as the url attribute of the request.
   */
  private String mUrl;

  public String getUrl () {
    return this.mUrl;
  }

  public void setUrl (String mUrl) {
    this.mUrl = mUrl;
  }

  @Override
  protected void getAttributeXML (StringBuilder buf) throws IncompleteCommandException {
    // The url is the only attribute this request adds, and it goes through appendOptionalAttr, so
    // it may be left unset.
    appendOptionalAttr(buf, URL, getUrl());
  }

  @Override
  public String getRequestTag () {
    return INDEXITEM;
  }

  private static final String INDEXITEM = "indexitem";
  private static final String URL = "url";

  @Override
  protected SearchResponse doMerge (List<SearchResponse> pParsedResponses) throws MergeException {
    Response mergeResp = new Response(this, pParsedResponses);
    return mergeResp;
  }

  @Override
  public SearchResponse processSearchResponse (SearchEngineResponse response) throws RoutingCommandException {
    // Parses one engine's raw reply into a Response; combining replies happens later in doMerge.
    return new Response(response);
  }

  /**
   * Field values for one indexed item, built either by parsing one engine reply or by merging
   * several parsed replies.
   */
  public static class Response extends InspectResponse {
    public static final String CLASS_VERSION =
      "$Id: //product/DAF/version/11.2/Search/Base/src/classes/atg/search/routing/command/inspect/IndexItem.java#3 $$Change: 1174377 $";

    String id;
    String url;
    String title;
    String summary;
    String type;
    String format;
    String language;
    
    /**
     * Lists start empty so the parsing constructor can append to them directly and getBodyXML can
     * loop over them even when the reply had no such children.
     */
    List<String> docset = new ArrayList<String>();
    List<String> collection = new ArrayList<String>();
    List<String> metaidx = new ArrayList<String>();
    List<ItemProperty> property = new ArrayList<ItemProperty>();
    
    private static final String ID = "id";
    private static final String URL = "url";
    private static final String TITLE = "title";
    private static final String SUMMARY = "summary";
    private static final String TYPE = "type";
    private static final String FORMAT = "format";
    private static final String LANGUAGE = "language";
    
    private static final String DOCSET = "docset";
    private static final String COLLECTION = "collection";
    private static final String METAIDX = "metaidx";
    private static final String PROPERTY = "property";

    public String getId () {
      return this.id;
    }

    public void setId (String id) {
      this.id = id;
    }

    public String getUrl () {
      return this.url;
    }

    public void setUrl (String url) {
      this.url = url;
    }

    public List<ItemProperty> getProperty () {
      return this.property;
    }

    public void setProperty (List<ItemProperty> property) {
      this.property = property;
    }

    public List<String> getMetaidx () {
      return this.metaidx;
    }

    public void setMetaidx (List<String> metaidx) {
      this.metaidx = metaidx;
    }

    public List<String> getDocset () {
      return this.docset;
    }

    public void setDocset (List<String> docset) {
      this.docset = docset;
    }

    public List<String> getCollection () {
      return this.collection;
    }

    public void setCollection (List<String> collection) {
      this.collection = collection;
    }

    public String getLanguage () {
      return this.language;
    }

    public void setLanguage (String language) {
      this.language = language;
    }

    public String getFormat () {
      return this.format;
    }

    public void setFormat (String format) {
      this.format = format;
    }

    public String getType () {
      return this.type;
    }

    public void setType (String type) {
      this.type = type;
    }

    public String getSummary () {
      return this.summary;
    }

    public void setSummary (String summary) {
      this.summary = summary;
    }

    public String getTitle () {
      return this.title;
    }

    public void setTitle (String title) {
      this.title = title;
    }

    /**
     * Merging constructor: it sets no fields itself and hands the replies to handleMerge from the
     * parent type, for which merge below is this class's override.
     */
    public Response (SearchRequest pRequest, List<SearchResponse> pParsedResponses) throws MergeException{
      handleMerge(pRequest, pParsedResponses);
    }

    /**
     * Scans the replies in order, copies every field of the first one whose id is set, then stops;
     * replies without an id are skipped. If no reply has an id, every field keeps its initial
     * value: null strings and empty lists. The list fields are assigned by reference, so the
     * merged Response shares its lists with the chosen reply.
     */
    @Override
    protected void merge(SearchRequest pRequest, List<SearchResponse> pParsedResponses) throws MergeException {
      for(SearchResponse resp: pParsedResponses){
        // Each reply must be an IndexItem.Response; any other type throws ClassCastException here.
        Response iiResp = (Response)resp;
        if(iiResp.getId() == null) continue;
        setId(iiResp.getId());
        setFormat(iiResp.getFormat());
        setDocset(iiResp.getDocset());
        setCollection(iiResp.getCollection());
        setLanguage(iiResp.getLanguage());
        setSummary(iiResp.getSummary());
        setMetaidx(iiResp.getMetaidx());
        setProperty(iiResp.getProperty());
        setTitle(iiResp.getTitle());
        setType(iiResp.getType());
        setUrl(iiResp.getUrl());
        break;
      }
    }

    /**
     * Parsing constructor: scalars are read from the root's child elements by name, and lists from
     * every repeated child of the same name. Without a root, the object keeps null strings and
     * empty lists.
     */
    public Response (SearchEngineResponse response) {
      super(response);
      SearchMessageParser xml = getNonSAXParser();
      SearchMessageNode idx = xml.getRoot();
      if(idx != null){
        setId(idx.getStringElementVal(ID));
        setUrl(idx.getStringElementVal(URL));
        setTitle(idx.getStringElementVal(TITLE));
        setSummary(idx.getStringElementVal(SUMMARY));
        setType(idx.getStringElementVal(TYPE));
        setFormat(idx.getStringElementVal(FORMAT));
        setLanguage(idx.getStringElementVal(LANGUAGE));
        // Each docset, collection and metaidx child contributes its text value in document order,
        // while property children are turned into ItemProperty objects by ItemPropertyParser.
        List<SearchMessageNode> docs = idx.getChildren(DOCSET);
        for(SearchMessageNode nodeIdx: docs){
          docset.add(nodeIdx.getValue());
        }
        List<SearchMessageNode> colls = idx.getChildren(COLLECTION);
        for(SearchMessageNode nodeIdx: colls){
          collection.add(nodeIdx.getValue());
        }
        List<SearchMessageNode> meta = idx.getChildren(METAIDX);
        for(SearchMessageNode nodeIdx: meta){
          metaidx.add(nodeIdx.getValue());
        }
        List<SearchMessageNode> props = idx.getChildren(PROPERTY);
        for(SearchMessageNode nodeIdx: props){
          ItemProperty iProp = ItemPropertyParser.getItemProperty(nodeIdx);
          property.add(iProp);
        }
      }
    }

    @Override
    protected void getBodyXML (StringBuilder sb) throws IncompleteCommandException {
      // Scalars are written in a fixed order, then docset, collection, metaidx and property
      // entries, one element each; an empty list writes nothing.
      appendRequiredElem(sb,ID, getId());
      appendRequiredElem(sb,URL, getUrl());
      appendRequiredElem(sb,TITLE, getTitle());
      appendRequiredElem(sb,SUMMARY, getSummary());
      appendRequiredElem(sb,TYPE, getType());
      appendRequiredElem(sb,FORMAT, getFormat());
      appendRequiredElem(sb,LANGUAGE, getLanguage());
      for(String docs: getDocset()){
        appendRequiredElem(sb,DOCSET, docs);
      }
      for(String coll: getCollection()){
        appendRequiredElem(sb,COLLECTION, coll);
      }
      for(String meta: getMetaidx()){
        appendRequiredElem(sb,METAIDX, meta);
      }
      for(ItemProperty prop: getProperty()){
        appendRequiredElem(sb,PROPERTY, prop);
      }    
    }

    /**
     * The item reply carries no attributes, so nothing is appended.
     */
    @Override
    protected void getAttributeXML (StringBuilder sb) throws IncompleteCommandException {

    }
  }
}

/*
 * Asks the search engine for a page of index-set entries under an optional path and gathers the
 * replies into a paged Response of IndexSetNode objects. The request writes path, page number,
 * page size and page offset info as attributes. Each engine reply is parsed into a Response whose
 * page settings come first from the request and then from the reply's root. Its entries come from
 * node children or, when there are none, from item children. When several engines reply, merge
 * sums their totals and joins their content ids. It numbers every entry with a running and a
 * per-reply answer group, then hands the combined list to MergeUtils.pageResults for the final
 * page.
 */
package atg.search.routing.command.inspect;

import atg.search.routing.MergeException;
import atg.search.routing.command.IncompleteCommandException;
import atg.search.routing.command.RoutingCommandException;
import atg.search.routing.command.SearchEngineResponse;
import atg.search.routing.command.search.Groupable;
import atg.search.routing.command.search.MergeUtils;
import atg.search.routing.command.search.PageOffsetInfo;
import atg.search.routing.command.search.PagedRequest;
import atg.search.routing.command.search.PagedResponse;
import atg.search.routing.command.search.SearchRequest;
import atg.search.routing.command.search.SearchResponse;
import atg.search.routing.utils.SearchMessageNode;
import atg.search.routing.utils.SearchMessageParser;

import java.util.ArrayList;
import java.util.List;

public class IndexSet extends InspectRequest implements PagedRequest {
  public static String CLASS_VERSION =
    "$Id: //product/DAF/version/11.2/Search/Base/src/classes/atg/search/routing/command/inspect/IndexSet.java#3 $$Change: 1174377 $";

  private static final String INDEXSET = "indexset";
  protected static final String PATH = "path";

  /**
   * Page settings supplied by the caller; null means unset, and the Response constructor copies
   * only non-null values.
   */
  private Integer mPageNum;

  @Override
  public Integer getPageNum () {
    return this.mPageNum;
  }

  @Override
  public void setPageNum (Integer pageNum) {
    this.mPageNum = pageNum;
  }

  @Override
  public void setPageOffsetInfo (PageOffsetInfo pPageOffsetInfo) {
    this.mPageOffsetInfo = pPageOffsetInfo;
  }

  @Override
  public PageOffsetInfo getPageOffsetInfo () {
    return mPageOffsetInfo;
  }

  @Override
  public Boolean getFastPaging () {
    // A null flag reads as false.
    return mFastPaging == null ? false : mFastPaging;
  }

  @Override
  public void setFastPaging (Boolean pFastPaging) {
    this.mFastPaging = true;
  }

  @Override
  public Integer getPageSize () {
    return this.mPageSize;
  }

  @Override
  public void setPageSize (Integer pageSize) {
    this.mPageSize = pageSize;
  }

  private Integer mPageSize;
  /**
   * Fast paging starts enabled.
   */
  private Boolean mFastPaging = true;
  private PageOffsetInfo mPageOffsetInfo;



  private String mPath;

  public String getPath () {
    return this.mPath;
  }

  public void setPath (String path) {
    mPath = path;
  }

  @Override
  protected void getAttributeXML (StringBuilder buf) throws IncompleteCommandException {
    appendOptionalAttr(buf, PATH, getPath());
    appendOptionalAttr(buf, "pageNum", getPageNum());
    appendOptionalAttr(buf, "pageSize", getPageSize());
    if (getPageOffsetInfo() == null) { // placeholder when no page offset info is set
      appendRequiredAttr(buf, "pageOffsetInfo", "X");
    } else {
      appendRequiredAttr(buf, "pageOffsetInfo", getPageOffsetInfo());
    }
  }

  @Override
  public String getRequestTag () {
    return INDEXSET;
  }

  @Override
  protected SearchResponse doMerge (List<SearchResponse> pParsedResponses) throws MergeException {
    Response mergeResp = new Response(this, pParsedResponses);
    return mergeResp;
  }

  @Override
  public SearchResponse processSearchResponse (SearchEngineResponse response) throws RoutingCommandException {
    // The request is passed along so the reply can start from the page settings it asked for.
    return new Response(response, this);
  }

  /**
   * Holds one engine's parsed entries, or the merged and paged entries of all engines, together
   * with page settings and totals.
   */
  public static class Response extends InspectResponse implements PagedResponse {

    public static final String CLASS_VERSION =
      "$Id: //product/DAF/version/11.2/Search/Base/src/classes/atg/search/routing/command/inspect/IndexSet.java#3 $$Change: 1174377 $";

    List<IndexSetNode>      mNodes         = new ArrayList<IndexSetNode>();

    protected static final String NODE       = "node";
    protected static final String ITEM       = "item";
    protected static final String TOTAL      = "total";
    protected static final String SEARCHTOTAL = "searchtotal";
    protected static final String PAGEOFFSET = "pageOffset";

    public List<IndexSetNode> getNodes () {
      return this.mNodes;
    }

    public void setNodes (List<IndexSetNode> mNodes) {
      this.mNodes = mNodes;
    }

    /**
     * Unlike the request's Integer page fields, the reply's page number and size are plain ints,
     * so they read as 0 until set.
     */
    private int mPageNum;

    public Response (SearchRequest pRequest, List<SearchResponse> pParsedResponses) throws MergeException {
      handleMerge(pRequest, pParsedResponses);
    }


    @Override
    protected void merge (SearchRequest pSearchRequest, List<SearchResponse> pParsedResponses) throws MergeException {
      // At least one reply is expected, since get(0) on an empty list throws
      // IndexOutOfBoundsException, and each reply must be an IndexSet.Response.
      IndexSet pRequest = (IndexSet) pSearchRequest;
      IndexSet.Response firstResp = (IndexSet.Response) pParsedResponses.get(0);
      // page number and size are taken from the first response
      setPageNum(firstResp.getPageNum());
      setPageSize(firstResp.getPageSize());
      // Totals add up across replies: totals of 10 and 15 give 25. Content ids are joined with a
      // bar in reply order, so ids a and b become a|b.
      for(SearchResponse resp: pParsedResponses){
        IndexSet.Response isResp = (IndexSet.Response)resp;
        mTotal = getTotal() + isResp.getTotal();
        mSearchTotal = getSearchTotal() + isResp.getSearchTotal();
        if(getContentId() != null){
          setContentId(getContentId() + "|" + isResp.getContentId());
        } else {
          setContentId(isResp.getContentId());
        }
      }

      // allItems is sized to the summed total before any entries are added.
      List<Groupable> allItems = new ArrayList<Groupable>(getTotal());
      // Answer groups run across all replies and continue past earlier pages. With page number 2
      // and page size 10, the first entry of the first reply gets 21, and numbering goes on
      // through the next reply without restarting.
      int nGroup = 1 + (getPageNum() * getPageSize());
      for (SearchResponse resp : pParsedResponses) {
        IndexSet.Response isResp = (IndexSet.Response)resp;
        // Original answer groups restart at 1 for each reply. Past page 0, that reply's first page
        // offset moves them forward, so an offset of 20 makes its first entry 21.
        int nOrigGroup = 1;
        if(getPageNum() > 0 && isResp.getPageOffsetInfo() != null){
          nOrigGroup += isResp.getPageOffsetInfo().getOffsets().get(0).getOffset();
        }
        for (IndexSetNode doc : isResp.getNodes()) {
          doc.setAnswerGroup(nGroup++);
          doc.setOriginalAnswerGroup(nOrigGroup++);
        }
        allItems.addAll(isResp.getNodes());
      }

      // The entries are replaced by the list pageResults returns from the combined entries.
      setNodes(MergeUtils.pageResults(pRequest, this, allItems, pParsedResponses));
    }

    @Override
    protected void getAttributeXML (StringBuilder sb) throws IncompleteCommandException {
      // searchtotal is written only when positive, so a reply parsed from node children, which
      // leaves it at 0, omits it.
      appendRequiredAttr(sb, "pageNum", getPageNum());
      appendRequiredAttr(sb, "pageSize", getPageSize());
      appendOptionalAttr(sb, "pageOffsetInfo", getPageOffsetInfo());
      appendRequiredAttr(sb, TOTAL, getTotal());
      if(getSearchTotal() > 0) appendRequiredAttr(sb, SEARCHTOTAL, getSearchTotal());
    }

    @Override
    protected void getAllBodyXML (StringBuilder xml) throws IncompleteCommandException {
      for(IndexSetNode item: getNodes()){
        appendRequiredElem(xml, NODE, item);
      }
    }

    /**
     * Totals start at 0 rather than null so merge can add to them directly.
     */
    private PageOffsetInfo mPageOffsetInfo;
    private int mPageSize;
    private Integer mTotal = 0;
    private Integer mSearchTotal = 0;
    String contentId;

    /**
     * Page number and size are first taken from the request when set there. The reply root's
     * pageNum and pageSize attributes then overwrite them whenever a root exists.
     */
    public Response (SearchEngineResponse response, SearchRequest pRequest) {
      super(response);
      IndexSet isRequest = (IndexSet)pRequest;
      if(isRequest.getPageNum() != null) setPageNum(isRequest.getPageNum());
      if(isRequest.getPageSize() != null) setPageSize(isRequest.getPageSize());
      SearchMessageParser xml = getNonSAXParser();
      SearchMessageNode idx = xml.getRoot();
      if(idx != null){
        setPageNum(idx.getIntAttrVal("pageNum"));
        setPageSize(idx.getIntAttrVal("pageSize"));
        String sOffset = idx.getStringAttrVal(PAGEOFFSET);
        // The root contentID attribute becomes this reply's content id and, when present, replaces
        // the one each entry read for itself.
        String contentId = idx.getStringAttrVal("contentID");
        setContentId(contentId);
        Integer respTotal = null;
        respTotal = idx.getIntegerAttrVal(TOTAL);
        if(respTotal != null) mTotal = respTotal;
        // The pageOffset attribute is prefixed with the content id and a colon before
        // PageOffsetInfo parses it; with id c1 and offset 40 the text is c1:40.
        if(sOffset != null){
            String sPageOffsetInfo = contentId + ":" + sOffset;

            setPageOffsetInfo(new PageOffsetInfo(sPageOffsetInfo));
        }
        
        // Node children are parsed by fromXmlParserIndexSet. Without them the reply is read the
        // other way: searchtotal is taken and item children are parsed by fromXmlParserSearchSet.
        if(idx.getChild(NODE) != null){
          List<SearchMessageNode> nodes = idx.getChildren(NODE);
          for(SearchMessageNode nodeIdx: nodes){
            IndexSetNode n = IndexSetNode.fromXmlParserIndexSet(nodeIdx);
            if(contentId != null) n.setContentId(contentId);
            mNodes.add(n);
          }
        } else {
          respTotal = idx.getIntegerAttrVal(SEARCHTOTAL);
          if(respTotal != null) mSearchTotal = respTotal;
          if(idx.getChild(ITEM) != null){
            List<SearchMessageNode> nodes = idx.getChildren(ITEM);
            for(SearchMessageNode itemIdx: nodes){
              IndexSetNode n = IndexSetNode.fromXmlParserSearchSet(itemIdx);
              if(contentId != null) n.setContentId(contentId);
              mNodes.add(n);
            }
          }
        }
      }
    }

    @Override
    public PageOffsetInfo getPageOffsetInfo () {
      return this.mPageOffsetInfo;
    }

    @Override
    public void setPageOffsetInfo (PageOffsetInfo pageOffsetInfo) {
      this.mPageOffsetInfo = pageOffsetInfo;
    }

    @Override
    public int getPageNum () {
      return this.mPageNum;
    }

    @Override
    public void setPageNum (int pPageNum) {
      this.mPageNum = pPageNum;
    }

    @Override
    public int getPageSize () {
      return mPageSize;
    }

    @Override
    public void setPageSize (int pPageSize) {
      this.mPageSize = pPageSize;
    }


    @Override
    public int getGroupCount () {
      // The group count is the total from one reply, or the summed total after merging.
      return getTotal();
    }

    @Override
    public boolean getHasMoreResults () {
      // More results remain while the offsets seen so far add up to less than the group count.
      // Offsets 10 and 15 with a total of 40 sum to 25, so this returns true. With no offset info,
      // or a total of 0, it returns false.
      if((getGroupCount() > 0) && (mPageOffsetInfo != null) && (mPageOffsetInfo.getOffsets() != null)){
        int seen = 0;
        for(PageOffsetInfo.Offset off: mPageOffsetInfo.getOffsets()){
          seen += off.getOffset();
        }
        return seen < getGroupCount();
      }
      return false;
    }

    public void repage (List<PageOffsetInfo> pPageOffsetList, int pOriginalPageSize, int pPageSize) {
      // no repaging is done
    }

    public Integer getTotal(){
      return mTotal;
    }

    public Integer getSearchTotal(){
      return mSearchTotal;
    }

    @Override
    public String getContentId () {
      return this.contentId;
    }

    public void setContentId (String contentId) {
      this.contentId = contentId;
    }

  }

}

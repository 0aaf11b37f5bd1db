/*
 * Requests an index view from the search engine and merges the per-partition replies into one
 * paged list of nodes. The request sends an optional path, page number and page size, plus the
 * page offset info. Response's engine constructor parses each engine reply into nodes, page data
 * and a total. Its merge constructor then joins those parsed replies: it concatenates content IDs,
 * numbers nodes into answer groups and folds nodes with equal values together. It then hands the
 * list to MergeUtils for paging and group settings.
 */
package atg.search.routing.command.inspect;

import atg.search.routing.MergeException;
import atg.search.routing.command.IncompleteCommandException;
import atg.search.routing.command.RoutingCommandException;
import atg.search.routing.command.SearchEngineResponse;
import atg.search.routing.command.search.MergeUtils;
import atg.search.routing.command.search.PageOffsetInfo;
import atg.search.routing.command.search.PagedRequest;
import atg.search.routing.command.search.PagedResponse;
import atg.search.routing.command.search.ResponseNumberSettings;
import atg.search.routing.command.search.SearchRequest;
import atg.search.routing.command.search.SearchResponse;
import atg.search.routing.command.search.SortingCommon;
import atg.search.routing.utils.SearchMessageNode;
import atg.search.routing.utils.SearchMessageParser;

import java.util.ArrayList;
import java.util.List;

/**
   Merge query for indexview.
 */
@SuppressWarnings("serial")
public class IndexView extends InspectRequest implements PagedRequest
{
    public static String CLASS_VERSION = "$Id: //product/DAF/version/11.2/Search/Base/src/classes/atg/search/routing/command/inspect/IndexView.java#3 $$Change: 1174377 $";

    private String mPath;
    private Integer mPageNum;
    private Integer mPageSize;
    private Boolean mFastPaging =true;
    /**
     * Echoed to the engine as the required pageOffsetInfo attribute when set.
     */
    private PageOffsetInfo mPageOffsetInfo;

    private final static String INDEXVIEW = "indexview";
    private static final String PATH = "path";
    private static final String PAGE_NUM  = "pageNum";
    private static final String PAGE_SIZE = "pageSize";

	/**
	 * @return the pageNum
	 */
	public Integer getPageNum()
	{
		return mPageNum;
	}
	/**
	 * @param pageNum the pageNum to set
	 */
	public void setPageNum(Integer pageNum)
	{
		mPageNum = pageNum;
	}

	@Override
	public void setPageOffsetInfo(PageOffsetInfo pPageOffsetInfo) {
		mPageOffsetInfo = pPageOffsetInfo;
	}

	@Override
	public PageOffsetInfo getPageOffsetInfo() {
		return mPageOffsetInfo;
	}

	@Override
	public Boolean getFastPaging() {
		// A null field reads as false.
		if (mFastPaging != null && mFastPaging) {return true;}
		else return false;
	}

	@Override
	public void setFastPaging(Boolean pFastPaging) {
		mFastPaging = true;
	}

	/**
	 * @return the pageSize
	 */
	@Override
	public Integer getPageSize()
	{
		return mPageSize;
	}
	/**
	 * @param pageSize the pageSize to set
	 */
	@Override
	public void setPageSize(Integer pageSize)
	{
		// page size is at least 10
		if (pageSize >=10)
		  mPageSize = pageSize;
		else
		  mPageSize = 10;
	}

	/**
	 * @return the Path
	 */
	public String getPath()
	{
		return mPath;
	}

	/**
	 * @param pPath the path to set
	 */
	public void setPath(String pPath)
	{
		mPath = pPath;
	}

	@Override
	protected void getAttributeXML(StringBuilder buf) throws IncompleteCommandException
	{
		// Optional...
		appendOptionalAttr(buf, PATH, getPath());
		appendOptionalAttr(buf, PAGE_NUM, getPageNum());
		appendOptionalAttr(buf, PAGE_SIZE, getPageSize());
	  	// The attribute is required, so with no offset info the literal X is sent in its place.
	  	if(getPageOffsetInfo() == null)
	  	{
	  		appendRequiredAttr(buf, PAGE_OFFSETINFO, "X");
	  	}
	  	else
	  	{
	  		appendRequiredAttr(buf, PAGE_OFFSETINFO, getPageOffsetInfo());
	  	}
	}

	@Override
	public String getRequestTag()
	{
		return new String(INDEXVIEW);
	}

	@Override
	protected SearchResponse doMerge(List<SearchResponse> pParsedResponses)  throws MergeException
	{
		// The constructor hands this request and the parsed replies to handleMerge, and the
		// resulting Response is the merged answer.
		Response mergeResp = new Response(this, pParsedResponses);
		return mergeResp;
	}

	@Override
	public SearchResponse processSearchResponse(SearchEngineResponse response)
			throws RoutingCommandException {
		// Parses a single engine reply; doMerge later combines several such Responses.
		return new Response(response);
	}

	public static class Response extends InspectResponse implements PagedResponse
	{
		public static final String CLASS_VERSION = "$Id: //product/DAF/version/11.2/Search/Base/src/classes/atg/search/routing/command/inspect/IndexView.java#3 $$Change: 1174377 $";

		/**
		 * Filled in document order by the parsing constructor, or replaced by merge with the
		 * combined, paged list.
		 */
		List<IndexViewNode> mNodes = new ArrayList<IndexViewNode>();
		protected static final String NODE = "node";
		private static final String PAGEOFFSET = "pageOffset";
		private static final String TOTAL = "total";

		/**
		 * In a merged response this holds every reply's content ID joined with bars.
		 */
		private String contentID;

		// additional details added to handle paging data
		private PageOffsetInfo mPageOffsetInfo;

		private int pageSize;
		private int pageNum;
		/**
		 * Stays 0 when the engine reply has no total attribute, which makes getHasMoreResults
		 * return false.
		 */
		private int total=0;

		public List<IndexViewNode> getNodes() {
			return mNodes;
		}

		public void setNodes(List<IndexViewNode> nodes) {
			mNodes = nodes;
		}


		// Implementation of PagedResponse
		@Override
		public PageOffsetInfo getPageOffsetInfo()
		{
			return mPageOffsetInfo;
		}

		@Override
		public void setPageOffsetInfo(PageOffsetInfo pPageOffsetInfo) {
			mPageOffsetInfo = pPageOffsetInfo;
		}

		@Override
		public int getPageNum() {
			return pageNum;
		}

		@Override
		public void setPageNum(int pPageNum) {
			pageNum = pPageNum;
		}

		@Override
		public int getPageSize() {
			return pageSize;
		}

		@Override
		public void setPageSize(int pPageSize) {
			pageSize = pPageSize;
		}

		public int getTotal() {
			return total;
		}

		public void setTotal(int total) {
			this.total = total;
		}

		@Override
		public int getGroupCount() {
			return getTotal();
		}

		@Override
		public boolean getHasMoreResults() {
			boolean hasMore = false;
			// Sums the offsets of every partition and compares the sum with the total; e.g.
			// offsets 10 and 15 against a total of 40 give 25 < 40, so more results remain. With a
			// zero total or no offset info the result is false.
			if (getGroupCount()>0 && mPageOffsetInfo != null && mPageOffsetInfo.getOffsets() != null) {
				int seen=0;
				for (PageOffsetInfo.Offset off : mPageOffsetInfo.getOffsets()) {
					seen += off.getOffset();
				}
				if (seen < getGroupCount()) {
					hasMore = true;
				}
			}

			return hasMore;
		}

		public String getContentID() {
			return contentID;
		}

		public void setContentID(String contentID) {
			this.contentID = contentID;
		}

		public Response(IndexView pRequest, List<SearchResponse> pParsedResponses) throws MergeException {
			handleMerge(pRequest, pParsedResponses);
		}

        @Override
		protected void merge
			(SearchRequest pSearchRequest,
			 List<SearchResponse> pParsedResponses)
            throws MergeException
        {
			// Page number and size come from the first reply alone, so the reply list must not be
			// empty.
			Response firstResp = (Response)pParsedResponses.get(0);
			setPageNum(firstResp.getPageNum());
			setPageSize(firstResp.getPageSize());
			// Starting from an empty string, each reply appends its content ID and a bar, so IDs A
			// and B become A|B|.
			setContentID("");

			for (SearchResponse resp : pParsedResponses) {
				Response ivResp = (Response)resp;
				setContentID(getContentID() + ivResp.getContentID() + '|');
            }

			// Holds each distinct value once, with every later node of the same value placed right
			// after the first one.
			List<IndexViewNode> allNodes = new ArrayList<IndexViewNode>(); // keep unique nodes
			// New answer groups continue from the page start; page 2 with page size 10 numbers the
			// first new node 21.
			int nGroup = ((getPageNum()* getPageSize())+1);
			// combine and re-assign answer group.
			for (SearchResponse resp : pParsedResponses) {
				Response isResp = (Response)resp;
				// Original group numbers restart at 1 for each reply, shifted on later pages by
				// that reply's first offset; e.g. page 1 with a first offset of 20 starts at 21.
				// The offsets list must then hold at least one entry.
				int nOrigGroup = 1;
				if (getPageNum() > 0 && isResp.getPageOffsetInfo() != null) {
				  nOrigGroup += isResp.getPageOffsetInfo().getOffsets().get(0).getOffset();
				}

				if (isResp.getNodes().size()>0) {
					// copy and reassign answer group
					for (IndexViewNode item : isResp.getNodes()) {
						item.setOriginalAnswerGroup(nOrigGroup++);

						// indexOf relies on IndexViewNode.equals, which compares only the value
						// text, so nodes from different partitions with the same value match.
						int index = allNodes.indexOf(item);

						// new node
						if (index == -1) {
							// Only first occurrences take a new group number, so those numbers
							// stay consecutive.
							item.setAnswerGroup(nGroup++);
							allNodes.add(item);
						} else {
							// combine items and children
							IndexViewNode existing = allNodes.get(index);
							// Counts are summed into the first node; e.g. items 3 and 4 leave 7 on
							// both that node and the duplicate.
							existing.setItems(existing.getItems() + item.getItems());
							existing.setChildren(existing.getChildren() +
												 item.getChildren());

							// still put all results in list for later duplication (use same answer
							// group and total as original)
							item.setAnswerGroup(existing.getAnswerGroup());
							item.setItems(existing.getItems() );
							item.setChildren(existing.getChildren());
							// Inserted directly after the first match, so a third copy of a value
							// lands ahead of the second.
							allNodes.add(index+1,item);
						}
					}
				}
			}

			// pageResults gets the request, this response, the merged list and the raw replies,
			// and its returned list replaces the merged one.
			allNodes = MergeUtils.pageResults((IndexView)pSearchRequest,this,allNodes,pParsedResponses);
			ResponseNumberSettings respNum = new ResponseNumberSettings();
			respNum.setSettings("perprop1");
			// update to answer group numbering
			MergeUtils.applyPerGroupSettingsToGroups(SortingCommon.PROPERTY, false, allNodes, respNum);

			setNodes(allNodes);
        }

        public Response(SearchEngineResponse response) {
            super(response);

            SearchMessageParser xml = getNonSAXParser();

            // With no root element the response keeps its defaults: no nodes, total 0, and null
            // content ID and offsets.
            SearchMessageNode idx = xml.getRoot();

			// we only have one idx
			if (idx != null) {
				String sContentId = idx.getStringAttrVal("contentID");
				setContentID(sContentId);
				setPageNum(idx.getIntAttrVal(PAGE_NUM));
				setPageSize(idx.getIntAttrVal(PAGE_SIZE));
				String sOffset = idx.getStringAttrVal(PAGEOFFSET);
				String contentId = idx.getStringAttrVal("contentID");
				Integer respTotal = idx.getIntegerAttrVal(TOTAL);
				// total is read as a nullable Integer so a missing attribute leaves the 0 default
				// in place.
				if (respTotal != null) {setTotal(respTotal);}
				if (sOffset != null) {
					// Offset info is keyed by content ID; contentID c1 with pageOffset 20 becomes
					// c1:20 before PageOffsetInfo parses it.
					String sPageOffsetInfo = contentId + ":" + sOffset;
					setPageOffsetInfo(new PageOffsetInfo(sPageOffsetInfo));
				}
				for (SearchMessageNode nodeIdx : idx.getChildren(NODE)) {
					IndexViewNode n = IndexViewNode.fromXmlParser(nodeIdx);
					// Each node is tagged with the reply's content ID, which getAttributeXML later
					// writes out.
					n.setContentId(sContentId);
					mNodes.add(n);
				}
          }
        }

		@Override
		protected void getAttributeXML(StringBuilder sb) throws IncompleteCommandException
		{
			appendRequiredAttr(sb, "contentID", getContentID());
			appendRequiredAttr(sb, "total", getTotal());
			appendOptionalAttr(sb, PAGE_SIZE, getPageSize());
			appendOptionalAttr(sb, "pageNum", getPageNum());
			appendOptionalAttr(sb,"pageOffsetInfo",getPageOffsetInfo());
		}

		@Override
		protected void getBodyXML(StringBuilder sb) throws IncompleteCommandException
		{
			// Duplicates kept by merge are written too, each as its own node element.
			for (IndexViewNode n : getNodes()) {
				appendRequiredElem(sb, NODE, n);
			}
		}

	}

}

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
import atg.search.routing.utils.Language;
import atg.search.routing.utils.SearchMessageNode;
import atg.search.routing.utils.SearchMessageParser;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * list of dictionary term detail
 */
public class DictionaryTermItems extends InspectRequest implements PagedRequest {
    public static String CLASS_VERSION = "$Id: //product/DAF/version/11.2/Search/Base/src/classes/atg/search/routing/command/inspect/DictionaryTermItems.java#3 $$Change: 1174377 $";

    /**
     * The term inspected
     */
    private String term;
    /**
     * The language of the term
     */
    private Language language;
    /**
     * The page number to return
     */
    private Integer mPageNum;
    /**
     * The page size
     */
    private Integer mPageSize;
    /**
     * The Page offset info
     */
    private PageOffsetInfo mPageOffsetInfo;

    private static final String DICTIONARYTERMITEMS = "dictionarytermitems";
    private static final String LANGUAGE = "language";
    private static final String TERM = "term";

    /**
     * This method returns the tag name used to represent this object in XML
     *
     * @return The tag name
     */
    @Override
    public String getRequestTag() {
        return DICTIONARYTERMITEMS;
    }

    /**
     * This method appends the attributes for this object to the
     * <code>StringBuilder</code> object passed in
     *
     * @param sb The <code>StringBuilder</code> to which the attributes
     *           should be added
     */
    @Override
    protected void getAttributeXML(StringBuilder sb) throws IncompleteCommandException {
        appendRequiredAttr(sb, TERM, getTerm());
        appendRequiredAttr(sb, LANGUAGE, getLanguage());
        appendOptionalAttr(sb, "pageNum", getPageNum());
        appendOptionalAttr(sb, "pageSize", getPageSize());
        // The pageOffsetInfo attribute is always written, so "X" is sent when the request has
        // none.
        if (getPageOffsetInfo() == null) {
            // placeholder value when no offset info is set
            appendRequiredAttr(sb, "pageOffsetInfo", "X");
        } else {
            appendRequiredAttr(sb, "pageOffsetInfo", getPageOffsetInfo());
        }

    }

    /**
     * Merges the parsed responses and returns the result
     *
     * @param pParsedResponses A List of the results to be merged the List is
     *                         returned with indices of 0 to n, zero being the oldest response
     *                         and n being the most recent.
     * @return The result of the merge
     * @throws MergeException
     */
    @Override
    protected SearchResponse doMerge(List<SearchResponse> pParsedResponses) throws MergeException {
        // The Response merge constructor does the merging through handleMerge, which calls merge
        // below.
        Response mergeResp = new Response(this, pParsedResponses);
        return mergeResp;
    }

    /**
     * This method must be implemented by any classes inheriting from
     * <code>SearchRequest</code>.  The method should create a response object
     * that can handle the response from the <code>SearchDispatcher</code>.
     */
    @Override
    public SearchResponse processSearchResponse(SearchEngineResponse response) throws RoutingCommandException {
        SearchResponse lResponse = new Response(this, response);
        return lResponse;
    }

    /**
     * The response to the get items request
     */
	public static class Response extends InspectResponse implements PagedResponse {
	    public static final String CLASS_VERSION = "$Id: //product/DAF/version/11.2/Search/Base/src/classes/atg/search/routing/command/inspect/DictionaryTermItems.java#3 $$Change: 1174377 $";
	    protected static final String DOC =  "doc";
	    protected static final String TOTAL = "total";
	    protected static final String PAGEOFFSET = "pageOffset";
	    private int mPageNum;
	    private int mPageSize;
	    private PageOffsetInfo mPageOffsetInfo;
	    private List<DictionaryTermItem> items = new ArrayList<DictionaryTermItem>();
	    private Integer total = 0;
	    private String contentId;


	    public Response (SearchRequest pRequest, SearchEngineResponse pResponse) {
	      super (pResponse);

	     	SearchMessageParser xml = getNonSAXParser();

	      	SearchMessageNode rootIdx = xml.getRoot();
	      	// With no root node the response stays empty: no items, total 0 and no offset info.
	      	if(rootIdx != null) {
	      		// Unboxed into int fields, so a missing pageNum or pageSize attribute throws here
	      		// instead of defaulting to 0.
	      		setPageNum(rootIdx.getIntegerAttrVal("pageNum"));
	      		setPageSize(rootIdx.getIntegerAttrVal("pageSize"));	
	      		String sOffset = rootIdx.getStringAttrVal(PAGEOFFSET);
	      		setTotal(rootIdx.getIntegerAttrVal(TOTAL));
	      		String cid = rootIdx.getStringAttrVal("contentID");
	      		setContentId(cid);  	    
	      		if (sOffset != null) {					
	      			// The offset info is keyed by the content id, giving for example "c1:20". A
	      			// missing contentID attribute gives "null:20".
	      			String sPageOffsetInfo = cid + ":" + sOffset;
	      			setPageOffsetInfo(new PageOffsetInfo(sPageOffsetInfo));
	      		}	     
	      		
	      		for (Iterator itemIter = rootIdx.getChildren(DOC).iterator(); itemIter.hasNext();){
	      			SearchMessageNode itemIdx = (SearchMessageNode)itemIter.next();
	      			DictionaryTermItem item = DictionaryTermItem.fromXmlParser(itemIdx);
	      			// Each item takes the response's content id only when the root carries one;
	      			// otherwise the item keeps what its own parser set.
	      			if (cid != null) {
	      				item.setContentId(cid);
	      			}
	      			getItems().add(item);
	      		}
	      }
	    }

	    public Response(SearchRequest pRequest, List<SearchResponse> pParsedResponses) throws MergeException {

	      handleMerge(pRequest, pParsedResponses);
	    } 
	    
	    @Override
	    protected void merge(SearchRequest pSearchRequest, List<SearchResponse> pParsedResponses) throws MergeException {
	    	// Page number and page size come only from the oldest response, so every response is
	    	// assumed to share them. An empty list fails here with an index error.
	    	DictionaryTermItems.Response firstResp = (DictionaryTermItems.Response)pParsedResponses.get(0);
	    	this.setPageNum(firstResp.getPageNum());
	    	this.setPageSize(firstResp.getPageSize());
	    	
	    	// sum the totals and gather the contentIds
	    	for (SearchResponse resp : pParsedResponses) {
	    		DictionaryTermItems.Response isResp = (DictionaryTermItems.Response) resp;
	    		// Unboxes both totals, so a response whose total attribute was missing throws a
	    		// NullPointerException.
	    		total += isResp.getTotal();
	    		if (getContentId() != null) {
	    			// Content ids are joined with "|" in response order. A null id from a later
	    			// response is appended as the text "null".
	    			setContentId(getContentId() + "|" + isResp.getContentId());
	    		} else {
	    			setContentId(isResp.getContentId());	    				
	    		}
	    	}
	    	
	    	// The summed total is only a capacity hint here; the list grows past it if the
	    	// responses hold more items.
	    	List<Groupable> allItems = new ArrayList<Groupable>(total);
	    	// Merged answer groups are numbered from this request page's first position, e.g. page
	    	// 2 with page size 10 starts at 21, and run on across all responses in list order.
	    	int nGroup = 1 + (this.getPageNum() * this.getPageSize());
	    	
	    	for (SearchResponse resp : pParsedResponses) {
	    		DictionaryTermItems.Response isResp = (DictionaryTermItems.Response) resp;
	    		int nOrigGroup = 1;
	    		if ((this.getPageNum() > 0) && isResp.getPageOffsetInfo() != null) {
	    			// After page 0, each response's original numbering resumes from its first page
	    			// offset, e.g. an offset of 30 numbers its items 31, 32 and so on. Only the
	    			// first offset in the list is used.
	    			nOrigGroup += isResp.getPageOffsetInfo().getOffsets().get(0).getOffset();
	    		}
	    		for (DictionaryTermItem item : isResp.getItems()) {
	    			item.setAnswerGroup(nGroup++);
	    			item.setOriginalAnswerGroup(nOrigGroup++);
	    		}
	    		allItems.addAll(isResp.getItems());
	    	}	    	
	    	
	    	// page the merged items
	    	setItems((List<DictionaryTermItem>)MergeUtils.pageResults(
	    			(DictionaryTermItems) pSearchRequest, 
	    			this, 
	    			allItems, 
	    			pParsedResponses));
	    }

	    /* (non-Javadoc)
	     * @see atg.search.routing.command.SearchXMLObject#getAttributeXML(java.lang.StringBuilder)
	     */
	    @Override
	    protected void getAttributeXML(StringBuilder xml) throws IncompleteCommandException {      
	      appendRequiredAttr(xml, "contentID", getContentId());
	      appendRequiredAttr(xml, TOTAL, getTotal());
	      appendRequiredAttr(xml, "pageNum", getPageNum());
	      appendRequiredAttr(xml, "pageSize", getPageSize());
	      appendOptionalAttr(xml, "pageOffsetInfo", getPageOffsetInfo());
	    }

	    /* (non-Javadoc)
	     * @see atg.search.routing.command.SearchXMLObject#getBodyXML(java.lang.StringBuilder)
	     */
	    @Override
	    protected void getBodyXML(StringBuilder xml) throws IncompleteCommandException {
	    	for (DictionaryTermItem item : getItems()) {
	    		appendRequiredElem(xml, DOC, item);
	    	}
	    }


	    /**
	     * @return the items
	     */
	    public List<DictionaryTermItem> getItems() {
	      return items;
	    }


	    /**
	     * @param items the items to set
	     */
	    public void setItems(List<DictionaryTermItem> items) {
	      this.items = items;
	    }


	    /**
	     * @return the total
	     */
	    public Integer getTotal() {
	      return total;
	    }


	    /**
	     * @param total the total to set
	     */
	    public void setTotal(Integer total) {
	      this.total = total;
	    }
	    /* (non-Javadoc)
	     * @see atg.search.routing.command.search.PagedResponse#getPageOffsetInfo()
	     */
	    @Override
	    public PageOffsetInfo getPageOffsetInfo() {
	      return mPageOffsetInfo;
	    }

	    /* (non-Javadoc)
	     * @see atg.search.routing.command.search.PagedResponse#setPageOffsetInfo(atg.search.routing.command.search.PageOffsetInfo)
	     */
	    @Override
	    public void setPageOffsetInfo(PageOffsetInfo pageOffsetInfo) {
	      mPageOffsetInfo = pageOffsetInfo;

	    }


	    /* (non-Javadoc)
	     * @see atg.search.routing.command.search.PagedResponse#getPageNum()
	     */
	    @Override
	    public int getPageNum() {
	      return mPageNum;
	    }


	    /* (non-Javadoc)
	     * @see atg.search.routing.command.search.PagedResponse#setPageNum(int)
	     */
	    @Override
	    public void setPageNum(int pPageNum) {
	      mPageNum = pPageNum;
	    }


	    /* (non-Javadoc)
	     * @see atg.search.routing.command.search.PagedResponse#getPageSize()
	     */
	    @Override
	    public int getPageSize() {
	      // Holds the page size read from the response root, or the one copied from the first
	      // response when merging.
	      return mPageSize;
	    }


	    /* (non-Javadoc)
	     * @see atg.search.routing.command.search.PagedResponse#setPageSize(int)
	     */
	    @Override
	    public void setPageSize(int pPageSize) {
	      mPageSize = pPageSize;
	    }

	    /* (non-Javadoc)
	     * @see atg.search.routing.command.search.PagedResponse#getGroupCount()
	     */
	    @Override
	    public int getGroupCount() {
	      // The group count is the summed total, not the number of items on the current page.
	      return getTotal();
	    }

	    /* (non-Javadoc)
	     * @see atg.search.routing.command.search.SearchResponse#getContentId()
	     */
	    @Override
	    public String getContentId() {
	      return contentId;
	    }

	    
	    /**
	     * sets the content ID
	     * @param contentID
	     */
	    public void setContentId(String contentID) {
	      this.contentId = contentID;
	    }

		/**
		 * Left empty because paging is done once in merge.
		 */
		public void repage(List<PageOffsetInfo> pPageOffsetList,
						   int pOriginalPageSize, int pPageSize) {
			// no repaging is done for this response
		}	    	

        @Override
        public boolean getHasMoreResults() {
            // Reports no more results when the total is not positive or no offsets are known.
            if (getGroupCount() <= 0 || mPageOffsetInfo == null || mPageOffsetInfo.getOffsets() == null) {
                return false;
            }
            int seen = 0;
            for (PageOffsetInfo.Offset off : mPageOffsetInfo.getOffsets()) {
                seen += off.getOffset();
            }
            // The offsets of all sources are summed and compared with the merged total. For
            // example, offsets 10 and 15 against a total of 40 mean more results remain.
            return seen < getGroupCount();
        }
	}

    /**
     * @return the term
     */
    public String getTerm() {
        return term;
    }

    /**
     * @param term the term to set
     */
    public void setTerm(String term) {
        this.term = term;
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

    /* (non-Javadoc)
     * @see atg.search.routing.command.search.PagedRequest#getPageNum()
     */
    @Override
    public Integer getPageNum() {
      return mPageNum;
    }


    /* (non-Javadoc)
     * @see atg.search.routing.command.search.PagedRequest#setPageNum(java.lang.Integer)
     */
    @Override
    public void setPageNum(Integer pPageNumber) {
      mPageNum = pPageNumber;
    }

    /* (non-Javadoc)
     * @see atg.search.routing.command.search.PagedRequest#setPageOffsetInfo(atg.search.routing.command.search.PageOffsetInfo)
     */
    @Override
    public void setPageOffsetInfo(PageOffsetInfo pPageOffsetInfo) {
      mPageOffsetInfo = pPageOffsetInfo;

    }

    /* (non-Javadoc)
     * @see atg.search.routing.command.search.PagedRequest#getPageOffsetInfo()
     */
    @Override
    public PageOffsetInfo getPageOffsetInfo() {
      return mPageOffsetInfo;

    }


    /* (non-Javadoc)
     * @see atg.search.routing.command.search.PagedRequest#getFastPaging()
     */
    @Override
    public Boolean getFastPaging() {
      // Fast paging is fixed on, and setFastPaging has no effect.
      return true;
    }


    /* (non-Javadoc)
     * @see atg.search.routing.command.search.PagedRequest#setFastPaging(java.lang.Boolean)
     */
    @Override
    public void setFastPaging(Boolean pFastPaging) {
      // fast paging is always on
    }

    /* (non-Javadoc)
     * @see atg.search.routing.command.search.PagedRequest#getPageSize()
     */
    @Override
    public Integer getPageSize() {
      return mPageSize;
    }

    /* (non-Javadoc)
     * @see atg.search.routing.command.search.PagedRequest#setPageSize(java.lang.Integer)
     */
    @Override
    public void setPageSize(Integer pPageSize) {
      mPageSize = pPageSize;
    }
}

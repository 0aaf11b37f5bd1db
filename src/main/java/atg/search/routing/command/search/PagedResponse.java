package atg.search.routing.command.search;

/**
 * This is a search response that includes the ability to 
 * page the results.
**/
public interface PagedResponse {
    public static final String CLASS_VERSION =
        "$Id: //product/DAF/version/11.2/Search/Base/src/classes/atg/search/routing/command/search/PagedResponse.java#3 $$Change: 1174377 $";

    /**
    * This is the offsets into the result set for each set of items on a page.
    * This information can be used to enhance paging by providing offsets to
    * the ONLY results that are returned for the page.
    * 
    */
    public PageOffsetInfo getPageOffsetInfo();

    /**
     * Unlike the request, page values here are primitive ints, so a response always has a page
     * number and size.
     */
    public void setPageOffsetInfo(PageOffsetInfo pPageOffsetInfo);

    public int getPageNum();

    public void setPageNum(int pPageNum);

    public int getPageSize();

    public void setPageSize(int pPageSize);
    
    public int getGroupCount();
    
    /**
     * This reports whether more results exist beyond the current page.
     */
    public boolean getHasMoreResults();
}

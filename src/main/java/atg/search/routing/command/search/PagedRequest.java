package atg.search.routing.command.search;

public interface PagedRequest {
    public static final String CLASS_VERSION =
        "$Id: //product/DAF/version/11.2/Search/Base/src/classes/atg/search/routing/command/search/PagedRequest.java#3 $$Change: 1174377 $";
        
      /** 
       * This is a utility constant.  It is the name of the bean property 
       * that references the page offset info.
       */
      public static final String PAGE_OFFSET_INFO = "pageOffsetInfo";

      /**
       * This is a utility constant.  It is the name of the bean property
       * that references the page number.
       */
      public static final String PAGE_NUM = "pageNum";

      /**
       * These hold the names of the pageSize and origPageSize bean properties, like the constants
       * above.
       */
      public static final String PAGE_SIZE = "pageSize";
      public static final String ORIG_PAGE_SIZE = "origPageSize";

    /**
     * The Boolean and Integer types allow null, for a request where paging values were never set.
     */
    public Boolean getFastPaging();

    public void setFastPaging(Boolean fastPaging);

    public Integer getPageSize();

    public void setPageSize(Integer pageSize);

    public Integer getPageNum();

    public void setPageNum(Integer pageNum);

    public void setPageOffsetInfo(PageOffsetInfo pageOffsetInfo);

    public PageOffsetInfo getPageOffsetInfo();

}

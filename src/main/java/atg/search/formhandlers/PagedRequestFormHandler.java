package atg.search.formhandlers;

import atg.search.client.SearchSession;
import atg.search.routing.command.search.PagedRequest;
import atg.search.routing.command.search.PagedResponse;
import atg.search.routing.command.search.SearchRequest;
import atg.search.routing.command.search.SearchResponse;
import atg.servlet.DynamoHttpServletRequest;
import atg.servlet.DynamoHttpServletResponse;

import java.io.IOException;

import javax.servlet.ServletException;

/**
 * <p>The PagedRequestFormHandler groups common features needed for processing
 * paged requests. The derived form handler class must exist to specifically
 * handle the paged request.</p>
 * <p>Admittedly, this class is primarily designed to support functionality for 
 * form handlers for {@link PagedRequest} requests; however, with the advent of
 * multi-partition searches, partitions (and sites?) are [at this time] only 
 * <b>paged</b> response extensions.</p>
 * 
 */
public abstract class PagedRequestFormHandler extends BaseSearchFormHandler {
  //---------------------------------------
  /** Class version string. */
  public static String CLASS_VERSION =
      "$Id: //product/DAF/version/11.2/Search/Base/src/classes/atg/search/formhandlers/PagedRequestFormHandler.java#3 $$Change: 1174377 $";

  //-------------------------------------
  /**
   * Determine if the incoming request is a paging request; if so, return the
   * paging request for processing. This method should only be called in top-
   * level search form handler code.
   * <p> A response processing is considered to be a paging request if it is
   * marked as such. Only paged request can be referred to as paging requests.
   * </p>
   * @param pRequest the request to be performed
   * @param pSession the session for the request to be executed on
   * @return the original request or previous reqest
   */
  protected SearchRequest beforeSearch(SearchRequest pRequest, 
                                       SearchSession pSession) {
    // checking for base class hooks.
    super.beforeSearch(pRequest, pSession);
    // A paging request reuses the previous request from the session, with only the page number,
    // chain token and paging flag copied over from the new one.
    if (pRequest.isPagingRequest()) {
      if (pSession.getPreviousSearchRequest() != null) {
        SearchRequest previousRequest = pSession.getPreviousSearchRequest();
        // sync the two requests that we need in order to get paging to work
        ((PagedRequest)previousRequest).setPageNum(
                              ((PagedRequest)pRequest).getPageNum());
        previousRequest.setRequestChainToken(pRequest.getRequestChainToken());
        previousRequest.setPagingRequest(true);
        
        vlogDebug("Using request \"{0}\" as source for paging request", 
            previousRequest);
        pRequest = previousRequest;
      } else {
        vlogDebug("beforeSearch() can not execute paged request with no previously saved request");
      }
    } else if (! pRequest.isPagingRequest()) {
      // This reads the form handler's own search request, not pRequest, and fails if that request
      // is null.
      SearchSession s = getSearchSession(getSearchRequest().
          getRequestChainToken());
      if(s != null) {
        // The stored page is cleared so that a new, non-paging search starts again from the
        // default page.
        s.setPageNum(null);
      }
      if (isLoggingDebug())
        logDebug("Reset request page in sesarch session:" +
                 s + ", requestChainToken:" + 
                 getSearchRequest().getRequestChainToken());
    }
    return pRequest;
  }  
  
  /**
   * Getter method for number of available pages for previous search response
   */
  public int getPagesAvailable() {
    int pages = 1;
    PagedResponse resp = (PagedResponse)getSearchResponse();
    // a response might be mapped to a paged response
    if (resp != null && resp.getPageSize()> 0) {
      // check for fast paging request
      if (((SearchResponse)resp).isMultiPartitionSearch() && 
          ((PagedRequest)getSearchRequest()).getFastPaging()) {
        // return the page count from the cached session results
        SearchSession s = getSearchSession(getSearchResponse().
            getRequestChainToken());
        // This assumes a session exists for the chain token; if none does, a null pointer
        // exception is thrown here.
        pages = s.getPageCount();
      } else {
        // we'll have to count the number of pages available
        pages = resp.getGroupCount() / resp.getPageSize();
        // The page count is rounded up, so 25 groups with a page size of 10 give 3 pages.
        if (resp.getGroupCount() % resp.getPageSize() != 0) {
          pages++; // for the partial page
        }
      }
    }
    // The count defaults to 1 when there is no response or the page size is not positive.
    return pages;
  }
  
  /**
   * Getter method for the current page number of the set of search results
   * we are handling; looks in the search session if possible.
   */
  public Integer getGoToPage() {
    if(getSearchRequest() != null) {
      SearchSession s = getSearchSession(getSearchRequest().
          getRequestChainToken());
      if(s != null) {
        Integer pageNum = s.getPageNum();
        // A page number missing from the session is reported as page 1.
        return pageNum != null ? pageNum.intValue() : 1;
      }
    }
    return 1;
  }
  
  /**
   * Setter method for the current page number of the set of search results
   * we are handling; store in the search session if possible.
   */
  public void setGoToPage(Integer pPageNum) {
    if (getSearchRequest() != null) {
      SearchSession s = getSearchSession(getSearchRequest().
          getRequestChainToken());
      if(s != null) {
        s.setPageNum(pPageNum);
      }
      vlogDebug("setGotoPage({0}), search session for request chain token {1} is {2}", 
                pPageNum, getSearchRequest().getRequestChainToken(), s);
    }
    if(pPageNum != null) {
      // The page number in the session is one-based, while the request takes it zero-based, so
      // page 3 is stored as 2.
      setRequestPageNum(pPageNum.intValue() - 1);
    } else {
      setRequestPageNum(null);
    }
  }
  
  /**
   * Handle a Next button action, which is now aliased to the Search API
   */
  public boolean handleGoToPage(
    DynamoHttpServletRequest pRequest, DynamoHttpServletResponse pResponse)
    throws ServletException, IOException {

    // This is treated as a paging search only when the request already carries a page number.
    if(getRequestPageNum() != null && getGoToPage() != null) {
      getSearchRequest().setPagingRequest(true);
      // functionally, call this the same as a search request;
      return handleSearch(pRequest, pResponse);
    }
    
    if (getSearchRequest().isMultiSearchSession()) {
      // clear the request chain token in order to signal to the user session
      // that this construct needs to be cleared out.
      getSearchRequest().setRequestChainToken(null);
    }
    
    return true;
  }
  
  
  /**
   * Setter method used internally in the component to set the page number on
   * the search request; modifies the search request page number so that it
   * is transparent to the format handler implementation
   */
  private void setRequestPageNum(Integer pPageNum) {
    ((PagedRequest)getSearchRequest()).setPageNum(pPageNum);
  }
  
  /**
   * Getter method used internally in the component to get the page number on
   * the search request; use to determine if the request page is valid
   */
  private Integer getRequestPageNum() {
    // This assumes the search request is a PagedRequest; any other type makes the cast fail.
    return ((PagedRequest)getSearchRequest()).getPageNum();
  }

}

package atg.search.client;

import atg.search.routing.command.search.PageOffsetInfo;
import atg.search.routing.command.search.SearchRequest;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The SearchSession object is used to manage and maintain Stateful
 * searches during a paging search operation.
 * 
 */
public class SearchSession implements Serializable {

	public static String CLASS_VERSION =
		"$Id: //product/DAF/version/11.2/Search/Base/src/classes/atg/search/client/SearchSession.java#3 $$Change: 1174377 $";

	/**
	 * Null until set; the session does not generate a token itself.
	 */
	private String mRequestChainToken;
	/**
	 * Defaults to an empty string, not null, so toString and callers never see null here unless it
	 * is set to null.
	 */
	private String mSearchEnvironmentName = "";
	/**
	 * The list is kept by reference in the setter, so later changes made by the caller show up
	 * here.
	 */
	private List mLogicalPartitionNames = new ArrayList();
	private List mExcludeLogicalPartitionNames = new ArrayList();
	private SearchRequest mPreviousSearchRequest;
	/**
	 * Entry n-1 holds the offset for page n; pages are added only in order, starting from the
	 * beginning of a search.
	 */
	private List mPageOffsetList = new ArrayList();

	/**
	 * page number of retrieval that the session should go to.
	 */
	private Integer mPageNum;

	/**
	 * fetch the requestChainToken associated with this request. This value should
	 * be propagated through all nested requests to make the entire search
	 * request chain a dedicated single access unit (request Session) during the
	 * search.
	 *
	 * @return a String value as a token to identify discrete requests
	 */
	public String getRequestChainToken() {
		return mRequestChainToken;
	}

	/**
	 * set the request chain token for this requests's retrieval.  This value is used
	 * on the server end to make sure that requests to the same index do not occur in
	 * the middle of a request chain if on is in progress.  This mechanism is used to
	 * ensure consistent results during paging retrieval on a rapidly updating index.
	 *
	 * @param pRequestChainToken the Token used to identifiy includive server requests
	 * that the first page retrieval should begin.
	 */
	public void setRequestChainToken(String pRequestChainToken) {
		mRequestChainToken = pRequestChainToken;
	}

	/**
	 * get the previous SearchRequest for this session
	 * @return the SearchRequest
	 */
	public SearchRequest getPreviousSearchRequest() {
		return mPreviousSearchRequest;
	}

	/**
	 * set the previous SearchRequest
	 * @param pPreviousSearchRequest the SearchRequest
	 */
	public void setPreviousSearchRequest(SearchRequest pPreviousSearchRequest) {
		mPreviousSearchRequest = pPreviousSearchRequest;
	}

	/**
	 * Returns the SearchEnvironment name for this search request.
	 * @return the name of the Search Environment
	 */
	public String getSearchEnvironmentName() {
		return mSearchEnvironmentName;
	}

	/**
	 * Sets the SearchEnvironment name for this search request. It is good practice
	 * to always explicatly set the SearchEnvironment.  In practice a default value
	 * should be bound to the SearchEnvironment property.
	 * @param envName the SearchEnvironment name for this request
	 */
	public void setSearchEnvironmentName(String envName) {
		mSearchEnvironmentName = envName;
	}

	/**
	 * Optional property used to identify which LogicalPartition names this
	 * search should be limited to.  If property is left null or default of
	 * empty list, then the search will be executed over all of the LogicalPartitions
	 * defined for the configured SearchEnviron/
	 * @return LogicalPartition names that are to be searched.
	 */
	public List getLogicalPartitionNames() {
		return mLogicalPartitionNames;
	}

	/**
	 * Set the list of the LogicalPartitionNames that are to be searched.  This
	 * propery can be used to limit the search's operation to a subset
	 * @param logicalPartitionName the names of the LogicalPartition's
	 */
	public void setLogicalPartitionNames(List logicalPartitionName) {
		mLogicalPartitionNames = logicalPartitionName;
	}

	/**
	 * This proposty is used to Exclude a set of LogicalPartitionNames
	 * from the search.  The property is optional and it defaults to the emptry list
	 * whuch will cause the search operation to include ALL LogicalPartition's
	 * not already excluded by the LogicalParitionNames property.
	 * @return the names of the LogicalPartition's
	 */
	public List getExcludeLogicalPartitionNames() {
		return mExcludeLogicalPartitionNames;
	}

	/**
	 * Set a list of LogicalPartition names that are to be excluded. The search
	 * will be executed over all of the remaining defined LogicalPartitions once
	 * all non-inclusive/excluded LogicalPartitions are removed.
	 * @param logicalPartitionNames names if the LogicalPartition's
	 */
	public void setExcludeLogicalPartitionNames(List logicalPartitionNames) {
		mExcludeLogicalPartitionNames = logicalPartitionNames;
	}

	/**
	 * clear the page offsets tracked for paging
	 */
	private void clearPageOffsets() {
		mPageOffsetList.clear();
	}

	/**
	 * get the list of the pager offsets
	 * @return the list of pager offsets
	 */
	protected List<PageOffsetInfo> getPageOffsetList() {
		return mPageOffsetList;
	}

	/**
	 * append information about the offset of a page
	 * @param pageNum null if the the beginning of a search, otherwise a
	 * 	value that indicates the page number to be appended to the list
	 * @param pInfo has all of the relevant offset information
	 */
	public void putPageOffsetInfo(Integer pageNum, PageOffsetInfo pInfo)
	{
		// A null page number marks a new search, so offsets from the previous search are discarded
		// first.
		if(pageNum == null)
			clearPageOffsets();

		// first time thru page num is 0
		int localPageNum = pageNum==null ? 0 : pageNum;

		//If the page offsets list is different size then user is not
		//paging straight thru from first to last page.
		if(mPageOffsetList.size() == localPageNum)
		{
			// Appended only when the list size equals the page number, e.g. size 2 and page 2
			// gives index 2, used as page 3. Other page numbers leave the list unchanged.
			mPageOffsetList.add(pInfo);
		}
		else if(mPageOffsetList.size() > localPageNum)// keep all pages below it.
		{

		}
		else if(mPageOffsetList.size() < localPageNum)
		{
		}


	}

	/**
	 * return the total number of pages available so far in the search session.
	 * this number will dynamically grow to the number of paging requests
	 * are actually made during the course of the session.
	 *
	 * @return an int for the total number of page offsets
	 */
	public int getPageCount() {
		// Counts the pages recorded so far, not the pages in the full result.
		return mPageOffsetList.size();
	}

	/**
	 * return the offset information for the requested page.
	 * 
	 * @param pageNum the page number in question.
	 * @return the PageOffsetInfo which contains the details of the page location
	 * to connect to from the previous page.
	 */
	public PageOffsetInfo getPageOffsetInfo(int pageNum) {
		// Page 0 has no preceding page, so there is no offset to return.
		if(pageNum == 0)
			return null;

		// page numbers are 1-based, list indexes 0-based
		if((0 <= (pageNum - 1)) && ((pageNum - 1) < mPageOffsetList.size()))
			return (PageOffsetInfo)mPageOffsetList.get(pageNum - 1);

		// Pages beyond those recorded return null rather than throwing.
		return null;
	}

	/**
	 * get the page number from the request
	 * @return the page number
	 */
	public Integer getPageNum() {
		return mPageNum;
	}

	/**
	 * set the page number for the request
	 * @param pPageNum the page number
	 */
	public void setPageNum(Integer pPageNum) {
		mPageNum = pPageNum;
	}

	/**
	 * return a string description of this class
	 * @return the String description
	 */
	@Override
	public String toString() {

		StringBuilder sb = new StringBuilder("SearchSession[requestChainToken:");
		sb.append(this.getRequestChainToken());
		sb.append(", searchEnvironmentName:");
		sb.append(this.getSearchEnvironmentName());
		sb.append(", logicalPartitionNames:");
		sb.append(this.getLogicalPartitionNames());
		sb.append(", excludeLogicalPartitionNames:");
		sb.append(this.getExcludeLogicalPartitionNames());
		sb.append(", pageNum:");
		sb.append(this.getPageNum());
		sb.append(", pageOffsetList:");
		// Concatenation with "" turns a null value into the text "null".
		sb.append("" + this.getPageOffsetList());
		sb.append(", previousSearchRequest:");
		sb.append("" + this.getPreviousSearchRequest());
		sb.append("]");
		return sb.toString();
	}
}

package atg.search.routing.command.search;

import atg.core.util.StringUtils;
import atg.search.routing.MergeException;
import atg.search.routing.command.IncompleteCommandException;
import atg.search.routing.command.RoutingCommandException;
import atg.search.routing.command.SearchEngineResponse;
import atg.search.routing.utils.Diff;
import atg.search.routing.utils.HashUtil;
import atg.search.routing.utils.SearchMessageNode;
import atg.search.routing.utils.SearchMessageParser;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * TreeQueryRequest
 *
 * This class represents a tree query request in its structured form and also
 * includes logic to create an actual request to send to the ALES server,
 * including the ability to parse the response from the server.
 */
public class TreeQueryRequest extends SearchRequest implements PagedRequest {
    /**
   * Class version string
   */
    public static String CLASS_VERSION = "$Id: //product/DAF/version/11.2/Search/Base/src/classes/atg/search/routing/command/search/TreeQueryRequest.java#3 $$Change: 1174377 $";
    private Field[] mFields;
    private String[] mDocProps;
    /**
   * docSort parameter is used by the search engine to choose the set of
   * documents when sorting with flushout.
   */
    private DocSort mDocSort;
    /**
   * Sort order. Default is descending order.
   */
    private DocSortOrder mDocSortOrder;
    /**
   * The property to sort results on.
   */
    private String mDocSortProp;
    /**
   * The default value to use when sorting on a property.
   */
    private String mDocSortPropDefault;
    /**
   * Flushout. This is equivalent to itemrisk in flatquery.
   */
    private Integer mMaxResults;
    /** Maximum number of documents evaluated as candidate results */
    private Integer mMaxFilter;
    /** Page of results */
    private Integer mPageNum;
    /** Number of paged results to return */
    private Integer mPageSize;
    /** FastPaging mode **/
    private Boolean mFastPaging;
    private PageOffsetInfo mPageOffsetInfo;
    /** Return value for empty arrays */
    protected static Field[] EMPTY_FIELD_ARRAY = new Field[0];
    private static final String FIELD = "field";
    private static final String DOC_PROPS = "docProps";
    private static final String DOC_SORT = "docSort";
    private static final String DEBUG = "debug";
    private static final String ITEM = "item";
    private static final String DOC_SORT_ORDER = "docSortOrder";
    private static final String DOC_SORT_PROP = "docSortProp";
    private static final String DOC_SORT_PROP_DEFAULT = "docSortPropDefault";
    private static final String MAX_RESULTS = "maxResults";
    private static final String MAX_FILTER = "maxFilter";

    /**
   * Create an empty TreeQueryRequest
   *
   */
    public TreeQueryRequest() {
        // Tree query responses are never cached.
        setCacheable(false);
        mLocalMergeEnabled = true;
    }

    @Override
    public boolean isLocalMergeEnabled() {
        // This always reports true, whatever mLocalMergeEnabled holds.
        return true;
    }

    /**
   * Gets the fields attribute of the TreeQueryRequest object. Fields only need
   * to be specified if you are doing text groups Otherwise fields will
   * default.
   *
   * @return Field Array of the members of the fields collection in the
   *         TreeQueryRequest
   */
    public Field[] getFields() {
        return mFields == null ? EMPTY_FIELD_ARRAY : mFields;
    }

    /**
   * Sets the fields attribute of the Request object Fields only need to be
   * specified if you are doing text groups. Otherwise fields will default
   * on the search server.
   *
   * @param pStatement
   *            Array of the members of 'field' collection in the
   *            TreeQueryRequest
   */
    public void setFields(Field[] pStatement) {
        mFields = pStatement;
    }

    /**
   * Sets the field attribute (with auto-expand array) of the TreeQueryRequest
   * object Fields only need to be specified if you are doing text groups
   * Otherwise fields will default on the server.
   *
   * @param pIndex
   *            int index of the field in the fields array
   * @param pStatement
   *            field object for the fieldth field
   */
    public void setFields(int pIndex, Field pStatement) {
        // The array grows to exactly pIndex + 1. New slots stay null, and existing entries keep
        // their positions. A negative index throws ArrayIndexOutOfBoundsException.
        if (mFields == null) {
            mFields = new Field[1];
        }
        int minSize = pIndex + 1;
        int currentSize = mFields.length;
        if (currentSize < minSize) {
            Field[] tmpFields = new Field[minSize];
            System.arraycopy(mFields, 0, tmpFields, 0, currentSize);
            for (int i = currentSize; i < minSize; i++) {
                tmpFields[i] = null;
            }
            mFields = tmpFields;
        }
        mFields[pIndex] = pStatement;
    }

    /**
   * Gets the field attribute (with auto-expand array) of the TreeQueryRequest
   * object Fields only need to be specified if you are doing text groups
   *
   * @param pIndex
   *            int index of the field in the fields array
   * @return Field object for fieldth element of array, a new empty one if none
   */
    public Field getFields(int pIndex) {
        // Reading past the end grows the array and stores a new empty Field. Example: getFields(3)
        // on a two-element array leaves slot 2 null and fills slot 3.
        if (mFields == null || pIndex + 1 > mFields.length) {
            setFields(pIndex, new Field());
        }
        return mFields[pIndex];
    }

    /**
   * Sets the max results in a flushout (itemrisk)
   *
   * @param pMaxResults
   *            the maximum number of results to return expect on flushout
   */
    public void setMaxResults(Integer pMaxResults) {
        mMaxResults = pMaxResults;
    }

    /**
   * Gets the maximum number of results to be returned on a flushout
   *
   * @return the maximum number of results to be returned on flushout
   */
    public Integer getMaxResults() {
        return mMaxResults;
    }

    @Override
    protected void getAttributeXML(StringBuilder buf) throws IncompleteCommandException {
        appendOptionalAttr(buf, DOC_PROPS, getDocPropsString());
        appendOptionalAttr(buf, DOC_SORT, getDocSort());
        appendOptionalAttr(buf, DOC_SORT_ORDER, getDocSortOrder());
        appendOptionalAttr(buf, DOC_SORT_PROP, getDocSortProp());
        appendOptionalAttr(buf, DOC_SORT_PROP_DEFAULT, getDocSortPropDefault());
        appendOptionalAttr(buf, MAX_RESULTS, getMaxResults());
        appendOptionalAttr(buf, MAX_FILTER, getMaxFilter());
        appendOptionalAttr(buf, "pageNum", getPageNum());
        // With fast paging on and no offsets yet, the placeholder "X" is sent as pageOffsetInfo in
        // place of omitting the attribute.
        if (getFastPaging() && getPageOffsetInfo() == null) {
            appendOptionalAttr(buf, "pageOffsetInfo", "X");
        } else {
            appendOptionalAttr(buf, "pageOffsetInfo", getPageOffsetInfo());
        }
        appendOptionalAttr(buf, "pageSize", getPageSize());
    }

    @Override
    protected void getBodyXML(StringBuilder buf) throws IncompleteCommandException {
        // Null fields, and fields that report isNull(), are left out of the XML. The gaps left by
        // the index-based setter are therefore skipped.
        for (Field f : getFields()) {
            if (f != null && !f.isNull()) {
                appendOptionalElem(buf, FIELD, f);
            }
        }
    }

    /**
   * Convert an ALES XML query request into a TreeQueryRequest object
   *
   * @param pRequestXml
   *            string buffer for XML representation from an ALES request
   * @return populated TreeQueryRequest object from input request XML
   */
    public static TreeQueryRequest valueOf(String pRequestXml) {
        TreeQueryRequest result = null;
        // Null or empty XML returns null without parsing.
        if (pRequestXml != null && pRequestXml.length() > 0) {
            SearchMessageParser xml = SearchMessageParser.parseMessage(pRequestXml.toCharArray());
            result = fromXml(xml, null);
        }
        return result;
    }

    public static TreeQueryRequest valueOf(String pRequestXml, SearchRequest compRequest) {
        TreeQueryRequest result = null;
        if (pRequestXml != null && pRequestXml.length() > 0) {
            SearchMessageParser xml = SearchMessageParser.parseMessage(pRequestXml.toCharArray());
            result = fromXml(xml, compRequest);
        }
        return result;
    }

    /**
   * Populate a request from parsed XML
   *
   * @param pXml
   *            XML Parser object to pull request information and return query
   *            object
   * @param compRequest
   *            SearchRequest object to initialize return request instance with
   *            performing parsing from XML
   * @return populated request
   */
    protected static TreeQueryRequest fromXml(SearchMessageParser pXml, SearchRequest compRequest) {
        TreeQueryRequest request = null;
        if (compRequest == null) {
            request = new TreeQueryRequest();
        } else {
            // A supplied request must be a TreeQueryRequest, or a ClassCastException is thrown.
            // That object is filled in and returned instead of a new one.
            request = (TreeQueryRequest) compRequest;
        }
        SearchMessageNode rootIdx = pXml.getRoot();
        if (rootIdx != null) {
            // Base-class attributes are read first, then the tree-query ones.
            request.fromXml(rootIdx);
            request.setDocPropsString(rootIdx.getStringAttrVal(DOC_PROPS));
            request.setDocSortOrder(DocSortOrder.valueOf(rootIdx.getStringAttrVal(DOC_SORT_ORDER)));
            request.setDocSort(DocSort.valueOf(rootIdx.getStringAttrVal(DOC_SORT)));
            request.setDocSortProp(rootIdx.getStringAttrVal(DOC_SORT_PROP));
            request.setDocSortPropDefault(rootIdx.getStringAttrVal(DOC_SORT_PROP_DEFAULT));
            request.setMaxFilter(rootIdx.getIntegerAttrVal(MAX_FILTER));
            request.setMaxResults(rootIdx.getIntegerAttrVal(MAX_RESULTS));
            request.setPageNum(rootIdx.getIntegerAttrVal("pageNum"));
            request.setPageOffsetInfo(PageOffsetInfo.valueOf(rootIdx.getStringAttrVal("pageOffsetInfo")));
            request.setPageSize(rootIdx.getIntegerAttrVal("pageSize"));
            final List<Field> f = new ArrayList<Field>();
            for (Iterator<SearchMessageNode> idx = rootIdx.getChildren(FIELD).iterator(); idx.hasNext();) {
                f.add(Field.fromXmlParser(idx.next()));
            }
            // This replaces the whole fields array. With no field children, the array ends up
            // empty.
            request.setFields(f.toArray(new Field[f.size()]));
        }
        return request;
    }

    /**
   * Return maximum number of documents evaluated in search engine as candidate
   * results
   *
   * @return maximum number of documents evaluated as candidate results
   */
    public Integer getMaxFilter() {
        return mMaxFilter;
    }

    /**
   * Set maximum number of documents evaluated in search engine as candidate
   * results
   *
   * @param pMaxFilter
   *            maximum number of documents evaluated as candidate results
   */
    public void setMaxFilter(Integer pMaxFilter) {
        mMaxFilter = pMaxFilter;
    }

    /**
   * Indicate mechanism to choose documents to sort if flushout is being used
   *
   * @return mechanism to choose documents to sort if flushout is being used
   */
    public DocSort getDocSort() {
        return mDocSort;
    }

    /**
   * Indicate mechanism to choose documents to sort if flushout is being used
   *
   * @param pDocSort
   *            mechanism to choose documents to sort if flushout is being used
   */
    public void setDocSort(DocSort pDocSort) {
        mDocSort = pDocSort;
    }

    /**
   * Get list of property to return as text with result items
   *
   * @return list of properties to include
   */
    public String[] getDocProps() {
        return mDocProps == null ? EMPTY_ARRAY : mDocProps;
    }

    /**
   * Set list of property to return as text with result items
   *
   * @param docProps
   *            list of properties
   */
    public void setDocProps(String[] docProps) {
        mDocProps = docProps;
    }

    /**
   * Sets document properties from comma delimited list
   *
   * @param pDocProps
   *            comma delimited list of document properties to include in
   *            response
   */
    public void setDocPropsString(String pDocProps) {
        // A null string clears the properties, and getDocProps then returns the empty array.
        mDocProps = (pDocProps != null) ? StringUtils.splitStringAtCharacter(pDocProps, ',') : null;
    }

    /**
   * Returns document properties as a comma delimited list
   *
   * @return comma delimited list of document properties
   */
    public String getDocPropsString() {
        return StringUtils.makeList(getDocProps(), ",");
    }

    /**
   * Get order to sort results (dictated by docSort attribute)
   *
   * @return order to sort results
   */
    public DocSortOrder getDocSortOrder() {
        return mDocSortOrder;
    }

    /**
   * Set order to sort results (dictated by docSort attribute)
   *
   * @param pDocSortOrder
   *            order to sort results
   */
    public void setDocSortOrder(DocSortOrder pDocSortOrder) {
        mDocSortOrder = pDocSortOrder;
    }

    /**
   * Property to sort results on. Only valid if DocSort is not "relevance"
   *
   * @return property to sort on
   */
    public String getDocSortProp() {
        return mDocSortProp;
    }

    /**
   * Property to sort results on. Only valid if DocSort is not "relevance"
   *
   * @param pDocSortProp
   *            property to sort on
   */
    public void setDocSortProp(String pDocSortProp) {
        mDocSortProp = pDocSortProp;
    }

    /**
   * Default value to use in sort property when property is not present on
   * document. Only valid if docSort is not "relevance"
   *
   * @return default variable for docSortProp
   */
    public String getDocSortPropDefault() {
        return mDocSortPropDefault;
    }

    /**
   * Default value to use in sort property when property is not present on
   * document. Only valid if docSort is not "relevance"
   *
   * @param pDocSortPropDefault
   *            default variable for docSortProp
   */
    public void setDocSortPropDefault(String pDocSortPropDefault) {
        mDocSortPropDefault = pDocSortPropDefault;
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
        // An unset fast-paging flag reads as false, so callers can unbox the result safely.
        return (mFastPaging != null) ? mFastPaging : false;
    }

    @Override
    public void setFastPaging(Boolean pFastPaging) {
        mFastPaging = pFastPaging;
    }

    @Override
    public Integer getPageSize() {
        return mPageSize;
    }

    @Override
    public void setPageSize(Integer pageSize) {
        mPageSize = pageSize;
    }

    @Override
    public Integer getPageNum() {
        return mPageNum;
    }

    @Override
    public void setPageNum(Integer pageNum) {
        mPageNum = pageNum;
    }

    @Override
    public int getRequestId() {
        // A fixed identifier for this request type.
        return 7;
    }

    @Override
    public SearchResponse processSearchResponse(SearchEngineResponse pResponse)
            throws RoutingCommandException {
        return new TreeQueryRequest.Response(pResponse);
    }

    @Override
    public SearchResponse doMerge(List<SearchResponse> pParsedResponses) throws MergeException {
        return new TreeQueryRequest.Response(this, pParsedResponses);
    }

    /**
   * TreeQueryRequest.Response
   *
   * <p>
   * This class represents a tree query response in its structured form and also
   * includes logic to create the response from the server including parsing the
   * response.
   * </p>
   *
   */
    public static class Response extends SearchResponse implements PagedResponse {
        /** debug parsed out of response */
        private String mDebug;
        /** total number of items expected */
        private int mTotal;
        /** page number of paged response */
        private int mPageNum;
        /** If paged just the pagesize */
        private int mPageSize;
        /** Page offset information from merged response */
        private PageOffsetInfo mPageOffsetInfo;
        /** Search engine content ID for this response */
        private String mContentId;
        /** Number of docs returned in result set */
        private int mDocCandidates;
        /** Number of docs in the includes result set */
        private int mDocMax;
        /** The lowest rank in the result set */
        private int mDocMin;
        /** how the results should be sorted */
        private DocSort mDocSort;
        /** Doc metadata propterty to use for flusshout sorting */
        private String mDocSortProp;
        /** Value to use if doc metadata property is not present for the doc */
        private String mDocSortPropDefault;
        /** Order to sort results */
        private DocSortOrder mDocSortOrder;
        /** List of fields in this response */
        private List<FieldResponse> mFields = new ArrayList<FieldResponse>();
        /** List of result items **/
        private List<Item> mItems = new ArrayList<Item>();
        private static final String CONTENT_ID = "contentID";
        private static final String PAGE_NUM = "pageNum";
        private static final String PAGE_SIZE = "pageSize";
        private static final String PAGE_OFFSET_INFO = "pageOffsetInfo";
        private static final String ID = "id";
        private static final String PRINTER = "printer";
        private static final String JAVA = "Java";
        private static final String TOTAL = "total";
        private static final String DOC_CAND = "docCand";
        private static final String DOC_MAX = "docMax";
        private static final String DOC_MIN = "docMin";
        private static final String DOC_SORT = "docSort";
        private static final String DOC_SORT_PROP = "docSortProp";
        private static final String DOC_SORT_PROP_DEFAULT = "docSortPropDefault";
        private static final String DOC_SORT_ORDER = "docSortOrder";
        private static final String TREERESP = "treeresp";

        /**
     * Return if two responses are equivalent if all properties are equivalent
     *
     * @param pObject
     *            object to compare against this TreeQueryRequest
     * @return true if equivalent, false if not equivalent
     */
        @Override
        public boolean equals(Object pObject) {
            // Equality covers the group count, paging, content ID, doc counts, sort settings,
            // fields and items. Debug text and request time are not compared.
            if (pObject != null && pObject instanceof TreeQueryRequest.Response) {
                TreeQueryRequest.Response res = (TreeQueryRequest.Response) pObject;
                // Compare all of the attributes
                if (!Diff.compare(Integer.valueOf(getGroupCount()), Integer.valueOf(res.getGroupCount()))) {
                    return false;
                } else if (!Diff.compare(Integer.valueOf(getPageNum()), Integer.valueOf(res.getPageNum()))) {
                    return false;
                } else if (!Diff.compare(Integer.valueOf(getPageSize()), Integer.valueOf(res.getPageSize()))) {
                    return false;
                } else if (!Diff.compare(getPageOffsetInfo(), res.getPageOffsetInfo())) {
                    return false;
                } else if (!Diff.compare(getContentId(), res.getContentId())) {
                    return false;
                } else if (!Diff.compare(Integer.valueOf(getDocCandidates()), Integer.valueOf(res.getDocCandidates()))) {
                    return false;
                } else if (!Diff.compare(Integer.valueOf(getDocMax()), Integer.valueOf(res.getDocMax()))) {
                    return false;
                } else if (!Diff.compare(Integer.valueOf(getDocMin()), Integer.valueOf(res.getDocMin()))) {
                    return false;
                } else if (!Diff.compare(getDocSort(), res.getDocSort())) {
                    return false;
                } else if (!Diff.compare(getDocSortProp(), res.getDocSortProp())) {
                    return false;
                } else if (!Diff.compare(getDocSortPropDefault(), res.getDocSortPropDefault())) {
                    return false;
                } else if (!Diff.compare(getDocSortOrder(), res.getDocSortOrder())) {
                    return false;
                } else if (!Diff.compare(getFields(), res.getFields())) {
                    return false;
                } else if (!Diff.compare(getItems(), res.getItems())) {
                    return false;
                }
                return true;
            }
            return false;
        }

        /**
     * Returns hashCode of this object so that in the Hashtables and HashMaps it
     * will be stored correctly
     *
     * @return int numeric assigned hashCode of this object
     */
        @Override
        public int hashCode() {
            // Sums the hash values of the same members equals compares, so equal responses hash
            // alike.
            return HashUtil.hashCode(Integer.valueOf(getGroupCount())) + getPageNum() + getPageSize()
                    + HashUtil.hashCode(getPageOffsetInfo()) + HashUtil.hashCode(getContentId())
                    + HashUtil.hashCode(Integer.valueOf(getDocCandidates())) + getDocMax() + getDocMin()
                    + HashUtil.hashCode(getDocSort()) + HashUtil.hashCode(getDocSortProp())
                    + HashUtil.hashCode(getDocSortPropDefault()) + HashUtil.hashCode(getDocSortOrder())
                    + HashUtil.hashCode(getFields()) + HashUtil.hashCode(getItems());
        }

        /** Default constructor */
        public Response() {
        }

        /**
     * Parse a response from the search engine
     *
     * @param pResponse
     *            SearchEngineResponse object to parse information from
     */
        public Response(SearchEngineResponse pResponse) {
            // Parses the response from a single partition.
            super(pResponse);
            // Set non SAX parser for this
            SearchMessageParser xml = getNonSAXParser();
            // Get the top level node of this object
            SearchMessageNode rootIdx = xml.getRoot();
            if (rootIdx != null) {
                // Parse attributes
                setContentId(pResponse.getPhysicalPartitionGUID());
                // Attributes missing from the XML read as 0 through getIntAttrVal.
                int pn = rootIdx.getIntAttrVal(PAGE_NUM);
                setPageNum(pn);
                int ps = rootIdx.getIntAttrVal(PAGE_SIZE);
                // A page size of 0, which includes an absent attribute, is replaced with 10. This
                // keeps later paging maths from working on a zero-size page.
                setPageSize(ps == 0 ? 10 : ps);
                // Always non-null here, even when the attribute is absent.
                setPageOffsetInfo(new PageOffsetInfo(rootIdx.getStringAttrVal(PAGE_OFFSET_INFO)));
                setGroupCount(rootIdx.getIntAttrVal(TOTAL));
                setDebug(rootIdx.getStringElementVal(DEBUG));
                setDocCandidates(rootIdx.getIntAttrVal(DOC_CAND));
                setDocMax(rootIdx.getIntAttrVal(DOC_MAX));
                setDocMin(rootIdx.getIntAttrVal(DOC_MIN));
                setDocSort(DocSort.valueOf(rootIdx.getStringAttrVal(DOC_SORT)));
                setDocSortProp(rootIdx.getStringAttrVal(DOC_SORT_PROP));
                setDocSortPropDefault(rootIdx.getStringAttrVal(DOC_SORT_PROP_DEFAULT));
                setDocSortOrder(DocSortOrder.valueOf(rootIdx.getStringAttrVal(DOC_SORT_ORDER)));
                // Parse fields
                parseFields(rootIdx);
                // Parse items
                parseItems(rootIdx, Long.parseLong(pResponse.getPhysicalPartitionId()));
            }
            // Clear non SAX parser
            getSearchEngineResponse().setParser(null);
        }

        /**
     * Parse fields from xml parser
     *
     * @param pXml
     *            Parser object for fields
     */
        private void parseFields(SearchMessageNode pXml) {
            for (SearchMessageNode idx : pXml.getChildren(FIELD)) {
                mFields.add(FieldResponse.fromXmlParser(idx));
            }
        }

        /** Merging Constructor */
        public Response(TreeQueryRequest pRequest, List<SearchResponse> pParsedResponses) throws MergeException {
            handleMerge(pRequest, pParsedResponses);
        }

        /**
     * Merge information from each response
     *
     * @param pRequest
     *            standard request to effect the merge
     * @param pParsedResponses
     *            individual responses to merge
     */
        @Override
        protected void merge(SearchRequest pRequest, List<SearchResponse> pParsedResponses) throws MergeException {
            TreeQueryRequest request = (TreeQueryRequest) pRequest;
            // Reads element 0 of the list, so at least one parsed response is required.
            copyAttributes(request, pParsedResponses);
            // Collect items to be sorted together
            for (SearchResponse sr : pParsedResponses) {
                Response pr = (Response) sr;
                // Totals are summed across partitions. This relies on mTotal starting at 0 in the
                // merging constructor.
                mTotal += pr.getGroupCount();
                // Every partition's items are appended before sorting, so sorting and paging act
                // on the combined set.
                getItems().addAll(pr.getItems());
            }
            // Sort items
            sort(request, getItems());
            // Form groups of items
            ArrayList<ItemAnswerGroup> groupedItems = groupResults();
            // Secondary sort support
            secondarySort(request, groupedItems);
            // Flatten groups back into list of items
            List<Item> mergedItems = flattenGroups(groupedItems);
            setItems(pageResults(request, mergedItems));
        }

        /**
     * Group results
     *
     * @return Group of answers
     */
        private ArrayList<ItemAnswerGroup> groupResults() {
            // Each item becomes its own single-member group, holding its index into getItems().
            // The indexes stay valid only while getItems() is not reordered before flattening.
            ArrayList<ItemAnswerGroup> answerGroups = new ArrayList<ItemAnswerGroup>();
            for (int i = 0; i < getItems().size(); i++) {
                Item result = (Item) getItems().get(i);
                ItemAnswerGroup newGroup = new ItemAnswerGroup();
                newGroup.mMemberIndexes.add(i);
                newGroup.mRepresentative = result;
                // The compare value is left unset here. The comparator computes it through val(),
                // which applies the sort type, the default and the list mode to every item.
                answerGroups.add(newGroup);
            }
            return answerGroups;
        }

        /**
     * Flatten groups into a list of items in group order
     *
     * @param pGroups
     *            Group of answers
     * @return List of items in group
     */
        private List<Item> flattenGroups(List<TreeQueryRequest.Response.ItemAnswerGroup> pGroups) {
            ArrayList<Item> mergedResults = new ArrayList<Item>();
            for (Iterator<ItemAnswerGroup> iterator = pGroups.iterator(); iterator.hasNext();) {
                ItemAnswerGroup group = iterator.next();
                for (Iterator<Integer> iterator2 = group.mMemberIndexes.iterator(); iterator2.hasNext();) {
                    // Groups are emitted in their sorted order, and members in insertion order.
                    // Each index points back into the item list as it stood when grouping ran.
                    int idx = (int) (iterator2.next());
                    mergedResults.add(getItems().get(idx));
                }
            }
            return mergedResults;
        }

        /**
     * sort Items on the secondary sort item choice
     *
     * @param pRequest
     * @param pItems
     */
        private void secondarySort(TreeQueryRequest pRequest, List<ItemAnswerGroup> pItems) {
            // The property sort runs only when the merged response carries a docSort of INTPROP,
            // FLOATPROP or STRPROP. Any other value leaves the partition order from sort() in
            // place. The response value wins over the request value.
            DocSort ds = null;
            if ((ds = getDocSort()) != null) {
                if (ds != pRequest.getDocSort()) {
                    // A mismatch between response and request sort is currently ignored
                }
                // Iterate over the list and sort
                if (ds == DocSort.INTPROP) {
                    Collections.sort(pItems, new IntCompare(pRequest, 0));
                } else if (ds == DocSort.FLOATPROP) {
                    Collections.sort(pItems, new FloatCompare(pRequest, 0));
                } else if (ds == DocSort.STRPROP) {
                    Collections.sort(pItems, new StringCompare(pRequest, 0));
                }
            }
        }

        public class ItemAnswerGroup {
            /**
       * Values to compare on here since we will only create a single "group" on
       * merge
       */
            public List<Comparable> mCompareValues = new ArrayList<Comparable>();
            /** Calculated (rolled up) answer group value for sorting */
            public Comparable mCompareValue;
            /** Representative item of an answer group */
            Item mRepresentative;
            /** Indices of the member items of an answer group */
            ArrayList<Integer> mMemberIndexes = new ArrayList<Integer>();

            /** Properties of the representative item */
            public Map getProperties() {
                return mRepresentative.getProperties();
            }
        }

        abstract static class ValueComparator implements Comparator<ItemAnswerGroup>, Serializable {
            /** Sort ascending or descending */
            boolean mAscending = false;

            /**
             * The predicate index is accepted but not stored.
             */
            public ValueComparator(int pPredicateIndex, boolean pAscending) {
                mAscending = pAscending;
            }

            /** Cached comparison value of an answer group */
            Comparable get(ItemAnswerGroup pAnswerGroup) {
                return pAnswerGroup.mCompareValue;
            }

            /** Cache the comparison value of an answer group */
            void set(ItemAnswerGroup pAnswerGroup, Comparable pValue) {
                pAnswerGroup.mCompareValue = pValue;
            }

            /**
       * Compare two answer groups
       *
       * @param pLeft
       * @param pRight
       * @return result of comparison (negative value when when left less than
       *         right, positive value when left greater than right, 0 when
       *         equal); null sorts after any value and is equal to another null
       */
            @Override
            public int compare(ItemAnswerGroup pLeft, ItemAnswerGroup pRight) {
                // Compare values are computed lazily and cached on the group, so val() runs at
                // most once per group while it keeps returning non-null values.
                Comparable left = get(pLeft);
                Comparable right = get(pRight);
                if (left == null) {
                    left = val(pLeft);
                    set(pLeft, left);
                }
                if (right == null) {
                    right = val(pRight);
                    set(pRight, right);
                }
                int result = 0;
                // Sort direction applies only between two non-null values.
                if (left != null && right != null) {
                    result = mAscending ? left.compareTo(right) : right.compareTo(left);
                } else if (left == null && right == null) {
                    result = 0;
                } else {
                    // A null value always sorts after a non-null value, whatever the sort
                    // direction.
                    result = (right == null) ? -1 : 1;
                }
                return result;
            }

            /** Return value to be used for comparator */
            abstract Comparable val(ItemAnswerGroup pAnswerGroup);
        }

        class StringCompare extends ValueComparator {
            /** The request that this comparator will compare results id */
            TreeQueryRequest mRequest;
            /**
       * boolean switch for case sensitive or case insensitive.
       */
            boolean mCase;
            /** Sort ascending or descending */
            boolean mAscending = false;
            /** Sorting property */
            String propName;
            /** Default value when sorting property is missing */
            String propDefault;
            /** Sorting property value mode */
            DocSortPropVal propValMode;

            public StringCompare(TreeQueryRequest pRequest, int pPredicateIndex) {
                super(pPredicateIndex, (pRequest.getDocSortOrder() == null) ? false
                        : (pRequest.getDocSortOrder() == DocSortOrder.ASCENDING) ? true : false);
                mCase = true;
                mRequest = pRequest;
                propName = mRequest.getDocSortProp();
                propDefault = mRequest.getDocSortPropDefault();
                propValMode = DocSortPropVal.FIRST;
            }

            /** {@inheritDoc} */
            @Override
            Comparable val(ItemAnswerGroup pAnswerGroup) {
                // mCase is always true here, so strings are compared case-sensitively.
                return (mCase ? getComparisonValue(pAnswerGroup) : getComparisonValue(pAnswerGroup).toLowerCase());
            }

            /**
       * Gets the comparisonValue attribute of the StringCompare object
       *
       * @param pOperand
       * @return The comparisonValue value
       */
            String getComparisonValue(ItemAnswerGroup pOperand) {
                boolean isModeFirst = (propValMode == DocSortPropVal.FIRST);
                int memCount = pOperand.mMemberIndexes.size();
                boolean found = false;
                String value = "";
                // In FIRST mode the scan stops at the first member that has a value. LOW and HIGH
                // keep the extreme value and LAST keeps the final one. propValMode is always FIRST
                // in this class, and every group has a single member.
                for (int member = 0; (member < memCount) && !(found && isModeFirst); member++) {
                    Item res = (Item) getItems().get((int) (pOperand.mMemberIndexes.get(member)));
                    String tmpValue = getStringProperty(res.getProperties(), propValMode);
                    if (tmpValue != null) {
                        if (isModeFirst || propValMode == DocSortPropVal.LAST) {
                            value = tmpValue;
                        } else if (propValMode == DocSortPropVal.LOW
                                && (!found || (tmpValue.compareTo(value) < 0))) {
                            value = tmpValue;
                        } else if (propValMode == DocSortPropVal.HIGH
                                && (!found || (tmpValue.compareTo(value) > 0))) {
                            value = tmpValue;
                        }
                        found = true;
                    }
                }
                // Falls back to the request default only when no member had a value. With no
                // default, the result is the empty string.
                if (!found && propDefault != null) {
                    value = propDefault;
                }
                return value;
            }

            /**
       * Return doc metadata property based on values for a property
       *
       * @param pDocument
       *            map of document metadata properties
       * @param pDocSortPropVal
       *            doc sort property
       * @return doc metadata value
       */
            String getStringProperty(Map pDocument, DocSortPropVal pDocSortPropVal) {
                String tmp = null;
                // The property is read as a list when list properties are allowed for every
                // property or listed for this one. Otherwise it is read as a single String. A
                // value of the other type would fail the cast.
                if (mRequest.isListPropertyAllowed()
                        || (mRequest.getListableProperties() != null && mRequest.getListableProperties().contains(
                                propName))) {
                    List tmpList = (List) pDocument.get(propName);
                    if (tmpList != null && !tmpList.isEmpty()) {
                        if (pDocSortPropVal == DocSortPropVal.FIRST) {
                            tmp = (String) tmpList.get(0);
                        } else if (pDocSortPropVal == DocSortPropVal.LAST) {
                            tmp = (String) tmpList.get(tmpList.size() - 1);
                        } else if (pDocSortPropVal == DocSortPropVal.LOW) {
                            tmp = (String) Collections.min(tmpList);
                        } else if (pDocSortPropVal == DocSortPropVal.HIGH) {
                            tmp = (String) Collections.max(tmpList);
                        }
                    }
                } else {
                    tmp = (String) pDocument.get(propName);
                }
                // The default replaces a missing value as well as an empty list.
                if (tmp == null) {
                    return propDefault;
                }
                return tmp;
            }
        }

        class IntCompare extends ValueComparator {
            /** The request that this comparator will compare results id */
            TreeQueryRequest mRequest;
            /** Sorting property */
            String propName;
            /** Default value when sorting property is missing */
            Integer propDefault;
            /** Sorting property value mode */
            DocSortPropVal propValMode;

            public IntCompare(TreeQueryRequest pRequest, int pPredicateIndex) {
                super(pPredicateIndex, (pRequest.getDocSortOrder() == null) ? false
                        : (pRequest.getDocSortOrder() == DocSortOrder.ASCENDING) ? true : false);
                mRequest = pRequest;
                propName = mRequest.getDocSortProp();
                // The request default must parse as an int, or construction throws
                // NumberFormatException. A missing default becomes 0.
                if (pRequest.getDocSortPropDefault() != null) {
                    propDefault = Integer.valueOf(pRequest.getDocSortPropDefault());
                } else {
                    propDefault = 0;
                }
                // Repeats the direction logic from the superclass constructor. It assigns this
                // subclass's own mAscending field, which shadows the one compare() reads.
                if (pRequest.getDocSortOrder() != null) {
                    mAscending = (pRequest.getDocSortOrder() == DocSortOrder.ASCENDING) ? true : false;
                }
                propValMode = DocSortPropVal.FIRST;
            }

            /** {@inheritDoc} */
            @Override
            Comparable val(ItemAnswerGroup pAnswerGroup) {
                return getComparisonValue(pAnswerGroup);
            }

            /**
       * Return value to be used for comparator for particular group
       *
       * @param pOperand
       *            current answer group
       * @return value to be used for comparator for particular group
       */
            Integer getComparisonValue(ItemAnswerGroup pOperand) {
                boolean isModeFirst = (propValMode == DocSortPropVal.FIRST);
                int memCount = pOperand.mMemberIndexes.size();
                boolean found = false;
                Integer value = 0;
                for (int member = 0; (member < memCount) && !(found && isModeFirst); member++) {
                    Item res = (Item) getItems().get((int) (pOperand.mMemberIndexes.get(member)));
                    Integer tmpValue = getIntProperty(res.getProperties(), propValMode);
                    if (tmpValue != null) {
                        if (propValMode == DocSortPropVal.FIRST || propValMode == DocSortPropVal.LAST) {
                            value = tmpValue;
                        } else if (propValMode == DocSortPropVal.LOW
                                && (!found || (tmpValue.compareTo(value) < 0))) {
                            value = tmpValue;
                        } else if (propValMode == DocSortPropVal.HIGH
                                && (!found || (tmpValue.compareTo(value) > 0))) {
                            // Get the dominant value in this case
                            value = tmpValue;
                        }
                        found = true;
                    }
                }
                // If value is still default, set it to the property default
                if (!found && propDefault != null) {
                    value = propDefault;
                }
                return value;
            }

            /**
       * Return doc metadata property based on values for a property and doc
       * metadata property
       *
       * @param pDocument
       *            map of document metadata properties
       * @param pDocSortPropVal
       *            doc sort property
       * @return doc metadata value
       */
            Integer getIntProperty(Map pDocument, DocSortPropVal pDocSortPropVal) {
                Integer tmp = null;
                if (mRequest.isListPropertyAllowed()
                        || (mRequest.getListableProperties() != null && mRequest.getListableProperties().contains(
                                propName))) {
                    // List elements are stored as Strings and parsed here. A value that is not
                    // numeric throws NumberFormatException.
                    List tmpListString = (List) pDocument.get(getPropertyName());
                    if (tmpListString != null && !tmpListString.isEmpty()) {
                        if (pDocSortPropVal == DocSortPropVal.FIRST) {
                            tmp = Integer.valueOf((String) tmpListString.get(0));
                        } else if (pDocSortPropVal == DocSortPropVal.LAST) {
                            tmp = Integer.valueOf((String) tmpListString.get(tmpListString.size() - 1));
                        } else {
                            // LOW and HIGH parse every element before taking the minimum or
                            // maximum. Comparing numbers instead of strings avoids outcomes like
                            // "10" < "9".
                            List tmpList = new ArrayList();
                            for (Iterator itr = tmpListString.iterator(); itr.hasNext();) {
                                Object strval = itr.next();
                                tmpList.add(Integer.valueOf(strval.toString()));
                            }
                            if (pDocSortPropVal == DocSortPropVal.LOW) {
                                tmp = (Integer) Collections.min(tmpList);
                            } else if (pDocSortPropVal == DocSortPropVal.HIGH) {
                                tmp = (Integer) Collections.max(tmpList);
                            }
                        }
                    }
                } else {
                    Object val = pDocument.get(getPropertyName());
                    if (val != null) {
                        tmp = Integer.valueOf((String) val);
                    }
                }
                if (tmp == null) {
                    return propDefault;
                }
                return tmp;
            }

            /**
       * Get the property to be used for comparator for particular group
       *
       * @return The comparatorProperty
       */
            String getPropertyName() {
                return propName;
            }
        }

        class FloatCompare extends ValueComparator {
            /** The request that this comparator will compare results id */
            TreeQueryRequest mRequest;
            /** Sorting property */
            String propName;
            /** Default value when sorting property is missing */
            Float propDefault;
            /** Sorting property value mode */
            DocSortPropVal propValMode;

            public FloatCompare(TreeQueryRequest pRequest, int pPredicateIndex) {
                super(pPredicateIndex, (pRequest.getDocSortOrder() == null) ? false
                        : (pRequest.getDocSortOrder() == DocSortOrder.ASCENDING) ? true : false);
                mRequest = pRequest;
                propName = pRequest.getDocSortProp();
                // The request default must parse as a float. A missing default becomes 0.
                if (pRequest.getDocSortPropDefault() != null) {
                    propDefault = Float.valueOf(pRequest.getDocSortPropDefault());
                } else {
                    propDefault = 0f;
                }
                propValMode = DocSortPropVal.FIRST;
            }

            /** {@inheritDoc} */
            @Override
            Comparable val(ItemAnswerGroup pAnswerGroup) {
                return getComparisonValue(pAnswerGroup);
            }

            /**
       * Return value to be used for comparator for particular group
       *
       * @param pOperand
       *            current answer group
       * @return value to be used for comparator for particular group
       */
            Float getComparisonValue(ItemAnswerGroup pOperand) {
                boolean isModeFirst = (propValMode == DocSortPropVal.FIRST);
                int memCount = pOperand.mMemberIndexes.size();
                boolean found = false;
                Float value = 0.0f;
                for (int member = 0; (member < memCount) && !(found && isModeFirst); member++) {
                    Item res = (Item) getItems().get((int) (pOperand.mMemberIndexes.get(member)));
                    Float tmpValue = getFloatProperty(res.getProperties(), propValMode);
                    if (tmpValue != null) {
                        if (propValMode == DocSortPropVal.FIRST || propValMode == DocSortPropVal.LAST) {
                            value = tmpValue;
                        } else if (propValMode == DocSortPropVal.LOW
                                && (!found || (tmpValue.compareTo(value) < 0))) {
                            value = tmpValue;
                        } else if (propValMode == DocSortPropVal.HIGH
                                && (!found || (tmpValue.compareTo(value) > 0))) {
                            // Get the dominant value in this case
                            value = tmpValue;
                        }
                        found = true;
                    }
                }
                // If value is still default, set it to the property default
                if (!found && propDefault != null) {
                    value = propDefault;
                }
                return value;
            }

            /**
       * Return doc metadata property based on values for a property
       *
       * @param pDocument
       *            map of document metadata properties
       * @param pDocSortPropVal
       *            doc sort property
       * @return doc metadata value
       */
            Float getFloatProperty(Map pDocument, DocSortPropVal pDocSortPropVal) {
                Float tmp = null;
                if (mRequest.isListPropertyAllowed()
                        || (mRequest.getListableProperties() != null && mRequest.getListableProperties().contains(
                                propName))) {
                    // Elements are Strings parsed as floats. A non-numeric element throws
                    // NumberFormatException.
                    List tmpListString = (List) pDocument.get(propName);
                    if (tmpListString != null && !tmpListString.isEmpty()) {
                        if (pDocSortPropVal == DocSortPropVal.FIRST) {
                            tmp = Float.valueOf((String) tmpListString.get(0));
                        } else if (pDocSortPropVal == DocSortPropVal.LAST) {
                            tmp = Float.valueOf((String) tmpListString.get(tmpListString.size() - 1));
                        } else {
                            List tmpList = new ArrayList();
                            for (Iterator itr = tmpListString.iterator(); itr.hasNext();) {
                                Object strval = itr.next();
                                tmpList.add(Float.valueOf(strval.toString()));
                            }
                            if (pDocSortPropVal == DocSortPropVal.LOW) {
                                tmp = (Float) Collections.min(tmpList);
                            } else if (pDocSortPropVal == DocSortPropVal.HIGH) {
                                tmp = (Float) Collections.max(tmpList);
                            }
                        }
                    }
                } else {
                    Object val = pDocument.get(propName);
                    if (val != null) {
                        tmp = Float.valueOf((String) val);
                    }
                }
                if (tmp == null) {
                    return propDefault;
                }
                return tmp;
            }
        }

        /**
         * Only requests with no docSort, or with RELEVANCE, are reordered here. Collections.sort
         * is stable, so items keep their engine order within each partition.
         */
        private void sort(TreeQueryRequest pRequest, List<Item> pItems) {
            DocSort secondarySort = null;
            if ((secondarySort = pRequest.getDocSort()) == null || secondarySort == DocSort.RELEVANCE) {
                // First phase sort just New first, Old second
                Collections.sort(pItems, new NewestPartitionCompare());
            }
        }

        /** A comparator to keep the newest documents sorted first */
        static class NewestPartitionCompare implements Comparator<Item>, Serializable {
            @Override
            public int compare(Item pLeft, Item pRight) {
                // A higher physical partition ID sorts first, so results from newer partitions
                // lead.
                if (pRight.getPhysicalPartitionId() < pLeft.getPhysicalPartitionId()) {
                    return -1;
                }
                if (pRight.getPhysicalPartitionId() > pLeft.getPhysicalPartitionId()) {
                    return 1;
                }
                return 0;
            }
        }

        /**
         * Page, sort and doc-count attributes are taken from the first response only. Counts from
         * the other partitions are not added in here.
         */
        private void copyAttributes(TreeQueryRequest pRequest, List<SearchResponse> pParsedResponses) {
            // Blindly copy from the first response
            TreeQueryRequest.Response firstResponse = (TreeQueryRequest.Response) pParsedResponses.get(0);
            setPageNum(firstResponse.getPageNum());
            setPageSize(firstResponse.getPageSize());
            setDocSortProp(firstResponse.getDocSortProp());
            setDocSortPropDefault(firstResponse.getDocSortPropDefault());
            setDocSortOrder(firstResponse.getDocSortOrder());
            setDocMin(firstResponse.getDocMin());
            setDocMax(firstResponse.getDocMax());
            setDocCandidates(firstResponse.getDocCandidates());
            // First check for a one-phase request
            if (pRequest.getDocSort() == null) {
                // Copy from the first response
                setDocSort(firstResponse.getDocSort());
            } else if (pRequest.getDocSort() == DocSort.NUMPROP) {
                // Select the most relevant response docsort. Default is
                // RELEVANCE
                for (SearchResponse resp : pParsedResponses) {
                    Response tqrResp = (Response) resp;
                    if (tqrResp.getDocSort() != DocSort.RELEVANCE) {
                        setDocSort(tqrResp.getDocSort());
                        break;
                    }
                }
                if (getDocSort() == null) {
                    // Default to relevance
                    setDocSort(DocSort.RELEVANCE);
                }
            } else {
                // Copy directly from the request
                setDocSort(pRequest.getDocSort());
            }
        }

        /** {@inheritDoc} */
        @Override
        public String getRequestTag() {
            return TREERESP;
        }

        /** {@inheritDoc} */
        @Override
        protected void getAttributeXML(StringBuilder buf) throws IncompleteCommandException {
            // The printer attribute is always written as "Java".
            appendOptionalAttr(buf, PRINTER, JAVA);
            appendOptionalAttr(buf, CONTENT_ID, getContentId());
            appendOptionalAttr(buf, ID, getRequestIdentifier());
            appendOptionalAttr(buf, DEBUG, getDebug());
            appendOptionalAttr(buf, "time", getRequestTime());
            appendOptionalAttr(buf, PAGE_OFFSET_INFO, getPageOffsetInfo());
            appendOptionalAttr(buf, TOTAL, getGroupCount());
            appendOptionalAttr(buf, DOC_CAND, getDocCandidates());
            appendOptionalAttr(buf, DOC_MAX, getDocMax());
            appendOptionalAttr(buf, DOC_MIN, getDocMin());
            appendOptionalAttr(buf, PAGE_NUM, getPageNum());
            appendOptionalAttr(buf, PAGE_SIZE, getPageSize());
            appendOptionalAttr(buf, DOC_SORT, getDocSort());
            appendOptionalAttr(buf, DOC_SORT_ORDER, getDocSortOrder());
            appendOptionalAttr(buf, DOC_SORT_PROP, getDocSortProp());
            appendOptionalAttr(buf, DOC_SORT_PROP_DEFAULT, getDocSortPropDefault());
        }

        /** {@inheritDoc} */
        @Override
        protected void getBodyXML(StringBuilder buf) throws IncompleteCommandException {
            // Print out list of FieldResponses
            for (FieldResponse i : getFields()) {
                appendOptionalElem(buf, FIELD, i);
            }
            // Print out list of items in the response
            for (Item i : getItems()) {
                appendOptionalElem(buf, ITEM, i);
            }
        }

        /**
         * Cuts the merged, sorted list down to one page. Both modes unbox the request's page size,
         * so it must be set before a merge. A null page number counts as page 0.
         */
        private ArrayList<Item> pageResults(TreeQueryRequest pRequest, List<Item> pGroupedResults) {
            int start, end;
            int pageNum = (pRequest.getPageNum() == null ? 0 : pRequest.getPageNum());
            ArrayList<Item> pagedResults = new ArrayList<Item>();
            // Fast paging mode
            if (pRequest.getFastPaging()) {
                // Keyed by content ID. Entries are seeded from the request's offsets so the counts
                // carry over from earlier pages.
                HashMap<String, Integer> offsets = new HashMap<String, Integer>();
                if (pRequest.getPageOffsetInfo() != null) {
                    for (PageOffsetInfo.Offset offset : pRequest.getPageOffsetInfo().getOffsets()) {
                        offsets.put(offset.getContentId(), offset.getOffset());
                    }
                }
                start = 0;
                end = pRequest.getPageSize();
                for (int i = start; i < end && i < pGroupedResults.size(); i++) {
                    Item r = pGroupedResults.get(i);
                    pagedResults.add(r);
                    // Example: the request offsets are "a:10;b:10", and this page takes 7 items
                    // from a and 3 from b. The result is a:17, b:13. A partition seen for the
                    // first time starts at 1.
                    Integer c = offsets.get(r.getContentId());
                    if (c == null) {
                        offsets.put(r.getContentId(), 1);
                    } else {
                        offsets.put(r.getContentId(), c + 1);
                    }
                }
                // Serializes the cursors as "id:count" pairs joined by ";". This is the form the
                // request sends back as pageOffsetInfo on the next page. HashMap iteration order
                // is unspecified, so the pair order can vary between calls.
                StringBuilder sb = new StringBuilder(128);
                for (Iterator<Map.Entry<String, Integer>> r = offsets.entrySet().iterator(); r.hasNext();) {
                    Map.Entry<String, Integer> entry = r.next();
                    sb.append(entry.getKey()).append(":").append(entry.getValue());
                    if (r.hasNext()) {
                        sb.append(";");
                    }
                }
                setPageOffsetInfo(new PageOffsetInfo(sb.toString()));
            } else {
                // Classic paging slices by absolute position. Example: page 2 with size 10 yields
                // merged items 20 to 29, or fewer if the list is shorter.
                start = pageNum * pRequest.getPageSize();
                end = start + pRequest.getPageSize();
                for (int i = start; i < end && i < pGroupedResults.size(); i++) {
                    pagedResults.add(pGroupedResults.get(i));
                }
            }
            return pagedResults;
        }

        /**
     * Creates a response object for each raw partition response available
     * from the partitionResponses data member.
     *
     * @return Collection of response objects for partition raw responses
     */
        public Collection getProcessedPartitionResponses() {
            Collection processedResponses = new ArrayList();
            if (getPartitionResponses() != null) {
                Iterator iterator = getPartitionResponses().iterator();
                while (iterator.hasNext()) {
                    SearchEngineResponse engineResponse = (SearchEngineResponse) iterator.next();
                    // Builds a fresh parsed Response for each raw partition response. Each one
                    // goes through the full parsing constructor.
                    processedResponses.add(new TreeQueryRequest.Response(engineResponse));
                }
            }
            return processedResponses;
        }

        /**
     * Parse items from xml parser
     *
     * @param pXml
     *            Item XML parser
     * @param pPhysicalPartitionId
     *            physical partition the items came from
     */
        private void parseItems(SearchMessageNode pXml, long pPhysicalPartitionId) {
            for (SearchMessageNode piIDX : pXml.getChildren(ITEM)) {
                // Items without their own content ID inherit this response's content ID. Fast
                // paging counts offsets per content ID, so every item needs one.
                Item i = Item.fromXmlParser(piIDX, isAllowListProperties());
                i.setPhysicalPartitionId(pPhysicalPartitionId);
                if (i.getContentId() == null) {
                    i.setContentId(getContentId());
                }
                mItems.add(i);
            }
        }

        /**
     * Return engine debug information
     *
     * @return the debug
     */
        public String getDebug() {
            return mDebug;
        }

        /**
     * Set engine debug information
     *
     * @param pDebug
     *            the debug to set
     */
        public void setDebug(String pDebug) {
            mDebug = pDebug;
        }

        /**
     * Get the number of docs returned in result set
     *
     * @return number of docs returned in result set
     */
        public int getDocCandidates() {
            return mDocCandidates;
        }

        /**
     * Set the number of docs returned in result set
     *
     * @param pDocCandidates
     *            number of docs returned in result set
     */
        public void setDocCandidates(int pDocCandidates) {
            mDocCandidates = pDocCandidates;
        }

        /**
     * Get the number of docs in the includes result set
     *
     * @return docMax the number of docs in the includes result set
     */
        public int getDocMax() {
            return mDocMax;
        }

        /**
     * Set the number of docs in the includes result set
     *
     * @param pDocMax
     *            the number of docs in the includes result set
     */
        public void setDocMax(int pDocMax) {
            mDocMax = pDocMax;
        }

        /**
     * Get the lowest rank in the result set
     *
     * @return lowest rank in the result set
     */
        public int getDocMin() {
            return mDocMin;
        }

        /**
     * Set the lowest rank in the result set
     *
     * @param pDocMin
     *            The lowest rank in the result set
     */
        public void setDocMin(int pDocMin) {
            mDocMin = pDocMin;
        }

        /**
     * Get Search Engine Partition Identifier
     *
     * @return contentId Search Engine Partition Identifier
     */
        @Override
        public String getContentId() {
            return mContentId;
        }

        /**
     * Set Search Engine Partition Identifier
     *
     * @param pContentId
     *            Search Engine Partition Identifier
     */
        public void setContentId(String pContentId) {
            mContentId = pContentId;
        }

        /** {@inheritDoc} */
        @Override
        public int getPageNum() {
            return mPageNum;
        }

        /** {@inheritDoc} */
        @Override
        public void setPageNum(int pPageNum) {
            mPageNum = pPageNum;
        }

        /** {@inheritDoc} */
        @Override
        public int getPageSize() {
            return mPageSize;
        }

        /** {@inheritDoc} */
        @Override
        public void setPageSize(int pPageSize) {
            mPageSize = pPageSize;
        }

        /** {@inheritDoc} */
        @Override
        public PageOffsetInfo getPageOffsetInfo() {
            return mPageOffsetInfo;
        }

        /** {@inheritDoc} */
        @Override
        public void setPageOffsetInfo(PageOffsetInfo pageOffsetInfo) {
            mPageOffsetInfo = pageOffsetInfo;
        }

        /** {@inheritDoc} */
        @Override
        public int getGroupCount() {
            return mTotal;
        }

        /** {@inheritDoc} */
        @Override
        public boolean getHasMoreResults() {
            boolean more;
            // No offsets, or a total of zero or less, is reported as no more results.
            if ((getGroupCount() <= 0 || mPageOffsetInfo == null || mPageOffsetInfo.getOffsets() == null)) {
                more = false;
            } else {
                int seen = 0;
                // Adds up how many items every partition has handed out so far. More results
                // remain while that sum is below the merged total. Example: cursors 17 and 13
                // against a total of 40 give 30 < 40, so more results remain.
                for (PageOffsetInfo.Offset off : mPageOffsetInfo.getOffsets()) {
                    seen += off.getOffset();
                }
                more = seen < getGroupCount();
            }
            return more;
        }

        /** Set the total number of items expected */
        public void setGroupCount(int pTotal) {
            mTotal = pTotal;
        }

        /**
     * Result items
     */
        public List<Item> getItems() {
            return mItems;
        }

        /**
     * Set result items
     */
        public void setItems(List<Item> pItems) {
            mItems = pItems;
        }

        /**
     * Field info array
     */
        public List<FieldResponse> getFields() {
            return mFields;
        }

        /**
     * Set field info array
     */
        public void setFields(List<FieldResponse> pFields) {
            mFields = pFields;
        }

        /**
     * Get docSort attribute to determine whether a two phase query has been
     * performed
     *
     * @return docSort attribute
     */
        public DocSort getDocSort() {
            return mDocSort;
        }

        /**
     * Set docSort attribute to determine whether a two phase query has been
     * performed
     */
        public void setDocSort(DocSort pDocSort) {
            mDocSort = pDocSort;
        }

        /**
     * Get doc metadata property to use for flushout sorting
     *
     * @return doc metadata property to use for flushout sorting
     */
        public String getDocSortProp() {
            return mDocSortProp;
        }

        /**
     * Set doc metadata property to use for flushout sorting
     *
     * @param pDocSortProp
     *            doc metadata property to use for flushout sorting
     */
        public void setDocSortProp(String pDocSortProp) {
            mDocSortProp = pDocSortProp;
        }

        /**
     * Get default value to use for docSortProp if document does not have that
     * property
     *
     * @return value to use for docSortProp if document does not have that
     *         property
     */
        public String getDocSortPropDefault() {
            return mDocSortPropDefault;
        }

        /**
     * Set default value to use for docSortProp if document does not have that
     * property
     *
     * @param pDocSortPropDefault
     *            value to use for docSortProp if document does not have that
     *            property
     */
        public void setDocSortPropDefault(String pDocSortPropDefault) {
            mDocSortPropDefault = pDocSortPropDefault;
        }

        /**
     * Get order to sort result set on when performed second phase sort
     *
     * @return order to sort result set on when performed second phase sort
     */
        public DocSortOrder getDocSortOrder() {
            return mDocSortOrder;
        }

        /**
     * Set order to sort result set on when performed second phase sort
     *
     * @param pDocSortOrder
     *            order to sort result set on when performed second phase sort
     */
        public void setDocSortOrder(DocSortOrder pDocSortOrder) {
            mDocSortOrder = pDocSortOrder;
        }
    }
}

/*
 * Builds and holds one node of a category tree from a search response: path, label, id, several
 * document and child counts, the node's documents, item sets, refinements and child categories.
 * fromXmlParser locates the category element and getCategoryFromXml fills the node recursively,
 * passing documents to CategoryDocumentParser, item sets to ItemSet and refinements to
 * RefinementsParser; getAttributeXML and getBodyXML write the same structure back out. To combine
 * several responses, merge folds another Category into this one, summing counts and matching
 * children by path through mChildMap. finalizeMerge must then run once to group, sort, trim and
 * page the merged documents through MergeUtils and to scale the summed child counts back by the
 * number of responses.
 */
package atg.search.routing.command.search;

import atg.search.routing.MergeException;
import atg.search.routing.command.IncompleteCommandException;
import atg.search.routing.command.SearchXMLObject;
import atg.search.routing.utils.Diff;
import atg.search.routing.utils.SearchMessageNode;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Small wrapper for ATG search categories.
 */
public class Category extends SearchXMLObject {
  public static String CLASS_VERSION =
      "$Id: //product/DAF/version/11.2/Search/Base/src/classes/atg/search/routing/command/search/Category.java#3 $$Change: 1174377 $"; //$NON-NLS-1$

  private String mPath;
  private String mLabel;
  private int mId;
  /**
   * Counts below are plain copies of response attributes; merge sums the document counts and group
   * count, and finalizeMerge caps total groups and rescales child counts.
   */
  private int mUniqueDocuments;
  private int mTotalDocuments;
  private int mDisplayedDocuments;
  private int mDocumentCount;
  private int mTotalGroups;
  private int mChildrenCount;
  private int mTotalChildren;
  private int mDisplayedChildren;

  /**
   * Filled only by applyPerGroupSettingsToGroups during finalizeMerge; neither serialized nor
   * compared in equals.
   */
  private List<TrimmedGroupElement> mTrimmedGroupElements =
      new ArrayList<TrimmedGroupElement>();
  private List<CategoryDocument> mDocuments = new ArrayList<CategoryDocument>();
  private List<ItemSet> mItemSets = new ArrayList<ItemSet>();
  private Refinements mRefinements;
  private List<Category> mChildren = new ArrayList<Category>();
  /**
   * Maps a child's path to its index in mChildren so merge can find an existing child with the
   * same path; only addChild writes it, and a repeated path overwrites the earlier index.
   */
  private Map<String, Integer> mChildMap = new HashMap<String, Integer>();

  public int getHashCode() {
    return hashCode();
  }

  @Override
  public int hashCode() {
    // Uses only path, label and id, all of which equals also compares, so categories that are
    // equal always get the same hash.
    int result = mPath != null ? mPath.hashCode() : 0;
    result = 31 * result + (mLabel != null ? mLabel.hashCode() : 0);
    result = 31 * result + mId;
    return result;
  }

  @Override
  public boolean equals(Object pObject) {
    if ((pObject != null) && (pObject instanceof Category)) {
      Category
          r =
          (Category) pObject;

      // Compares every scalar attribute plus documents, item sets, refinements and children, but
      // not trimmed group elements or the path index.
      return Diff.compare(getPath(), r.getPath()) &&
          Diff.compare(getLabel(), r.getLabel()) &&
          Diff.compare(getId(), r.getId()) &&
          Diff.compare(getUniqueDocuments(), r.getUniqueDocuments()) &&
          Diff.compare(getTotalDocuments(), r.getTotalDocuments()) &&
          Diff.compare(getDisplayedDocuments(), r.getDisplayedDocuments()) &&
          Diff.compare(getDocumentCount(), r.getDocumentCount()) &&
          Diff.compare(getTotalGroups(), r.getTotalGroups()) &&
          Diff.compare(getChildrenCount(), r.getChildrenCount()) &&
          Diff.compare(getTotalChildren(), r.getTotalChildren()) &&
          Diff.compare(getDisplayedChildren(), r.getDisplayedChildren()) &&
          Diff.compare(getDocuments(), r.getDocuments()) &&
          Diff.compare(getItemSets(), r.getItemSets()) &&
          Diff.compare(getRefinements(), r.getRefinements()) &&
          Diff.compare(getChildren(), r.getChildren());
    }

    return false;
  }

  // -------------------------------------
  // Constants (request XML elements)
  // -------------------------------------

  // Element attributes
  private static final String PATH = "_path"; //$NON-NLS-1$
  private static final String LABEL = "label"; //$NON-NLS-1$
  private static final String ID = "_id"; //$NON-NLS-1$
  private static final String N_UNIQUE_DOCUMENTS = "nUniqueDocuments"; //$NON-NLS-1$
  private static final String N_TOTAL_DOCUMENTS = "nTotalDocuments"; //$NON-NLS-1$
  private static final String N_DISPLAYED_DOCUMENTS = "nDisplayedDocuments"; //$NON-NLS-1$
  private static final String N_DOCUMENTS = "nDocuments"; //$NON-NLS-1$
  private static final String N_TOTAL_GROUPS = "nTotalGroups"; //$NON-NLS-1$
  private static final String N_CHILDREN = "nChildren"; //$NON-NLS-1$
  private static final String N_TOTAL_CHILDREN = "nTotalChildren"; //$NON-NLS-1$
  private static final String N_DISPLAYED_CHILDREN = "nDisplayedChildren"; //$NON-NLS-1$

  // Element names
  private static final String CHILDREN = "children"; //$NON-NLS-1$
  private static final String CATEGORY = "category"; //$NON-NLS-1$
  private static final String ITEM_SET = "itemSet"; //$NON-NLS-1$
  private static final String DOCUMENTS = "documents"; //$NON-NLS-1$
  private static final String DOCUMENT = "document"; //$NON-NLS-1$
  private static final String REFINEMENTS = "refinements"; //$NON-NLS-1$

  @Override
  protected void getAttributeXML(StringBuilder sb)
      throws IncompleteCommandException {
    // Uses the same attribute name constants that getCategoryFromXml reads, so names stay in step
    // between writing and parsing.
    appendOptionalAttr(sb, PATH, getPath());
    appendOptionalAttr(sb, LABEL, getLabel());
    appendOptionalAttr(sb, ID, getId());
    appendOptionalAttr(sb, N_TOTAL_GROUPS, getTotalGroups());
    appendOptionalAttr(sb, N_UNIQUE_DOCUMENTS, getUniqueDocuments());
    appendOptionalAttr(sb, N_TOTAL_DOCUMENTS, getTotalDocuments());
    appendOptionalAttr(sb, N_DISPLAYED_DOCUMENTS, getDisplayedDocuments());
    appendOptionalAttr(sb, N_DOCUMENTS, getDocumentCount());
    appendOptionalAttr(sb, N_CHILDREN, getChildrenCount());
    appendOptionalAttr(sb, N_TOTAL_CHILDREN, getTotalChildren());
    appendOptionalAttr(sb, N_DISPLAYED_CHILDREN, getDisplayedChildren());
  }

  @Override
  protected void getBodyXML(StringBuilder sb)
      throws IncompleteCommandException {
    // Body order is documents wrapped in documents/document, then refinements, then each item set
    // as a bare itemSet element, then children wrapped in children/category, the same nesting the
    // parse methods expect.
    appendOptionalElem(sb, DOCUMENTS, DOCUMENT, getDocuments());
    appendOptionalElem(sb, REFINEMENTS, getRefinements());

    for (ItemSet is : getItemSets()) {
      appendOptionalElem(sb, ITEM_SET, is);
    }

    appendOptionalElem(sb, CHILDREN, CATEGORY, getChildren());
  }

  // ---------------------------------------
  // Accessors
  // ---------------------------------------

  public String getPath() {
    return mPath;
  }

  public void setPath(String path) {
    mPath = path;
  }

  public String getLabel() {
    return mLabel;
  }

  public void setLabel(String label) {
    mLabel = label;
  }

  public int getId() {
    return mId;
  }

  public void setId(int id) {
    mId = id;
  }

  public int getUniqueDocuments() {
    return mUniqueDocuments;
  }

  public void setUniqueDocuments(int uniqueDocuments) {
    mUniqueDocuments = uniqueDocuments;
  }

  public int getTotalDocuments() {
    return mTotalDocuments;
  }

  public void setTotalDocuments(int totalDocuments) {
    mTotalDocuments = totalDocuments;
  }

  public int getDisplayedDocuments() {
    return mDisplayedDocuments;
  }

  public void setDisplayedDocuments(int displayedDocuments) {
    mDisplayedDocuments = displayedDocuments;
  }

  public int getDocumentCount() {
    return mDocumentCount;
  }

  public void setDocumentCount(int documentCount) {
    mDocumentCount = documentCount;
  }

  public int getTotalGroups() {
    return mTotalGroups;
  }

  public void setTotalGroups(int totalGroups) {
    mTotalGroups = totalGroups;
  }

  public int getChildrenCount() {
    return mChildrenCount;
  }

  public void setChildrenCount(int childrenCount) {
    mChildrenCount = childrenCount;
  }

  public int getTotalChildren() {
    return mTotalChildren;
  }

  public void setTotalChildren(int totalChildren) {
    mTotalChildren = totalChildren;
  }

  public int getDisplayedChildren() {
    return mDisplayedChildren;
  }

  public void setDisplayedChildren(int displayedChildren) {
    mDisplayedChildren = displayedChildren;
  }

  public List getDocuments() {
    return mDocuments;
  }

  /**
   * Returns the list of documents grouped into lists by their
   * answer group.
   * @return documents grouped into lists.
   */
  public List getDocumentsWithGrouping() {
    // Walks documents in list order and starts a new list whenever answerGroup differs from the
    // previous one, so only consecutive runs are grouped; answer groups 1,1,2,2,1 give
    // [[d1,d2],[d3,d4],[d5]], and no documents give an empty list.
    List results = new ArrayList(mDocuments.size());
    List currentGroup = new ArrayList();
    int currentGroupId = 1;
    Iterator iterator = mDocuments.iterator();
    while (iterator.hasNext()) {
      CategoryDocument result = (CategoryDocument) iterator.next();
      if (result.getAnswerGroup() != currentGroupId) {
        currentGroupId = result.getAnswerGroup();
        // The empty check matters when the first document's group is not 1: the group change is
        // detected before anything was collected, and no empty list is emitted.
        if (!currentGroup.isEmpty()) {
          results.add(currentGroup);
        }
        currentGroup = new ArrayList();
      }
      currentGroup.add(result);
    }
    // Flushes the last run, which the loop never adds itself.
    if (!currentGroup.isEmpty()) {
      results.add(currentGroup);
    }
    return results;
  }

  public CategoryDocument[] getDocumentsArray() {
    return mDocuments.toArray(new CategoryDocument[0]);
  }

  public void setDocuments(List documents) {
    mDocuments = documents;
  }

  /**
   * Package-private; parseDocuments appends each parsed document through here.
   */
  void addDocument(CategoryDocument document) {
    mDocuments.add(document);
  }
  
  public List<ItemSet> getItemSets() {
    return mItemSets;
  }
  
  public ItemSet[] getItemSetsArray() {
    return mItemSets.toArray(new ItemSet[0]);
  }
  
  public void setItemSets(List<ItemSet> itemSets) {
    mItemSets = itemSets;
  }
  
  void addItemSet(ItemSet itemSet) {
    mItemSets.add(itemSet);
  }
  
  public Refinements getRefinements() {
    return mRefinements;
  }

  public void setRefinements(Refinements refinements) {
    mRefinements = refinements;
  }

  public List getChildren() {
    return mChildren;
  }

  public Category[] getChildrenArray() {
    return mChildren.toArray(new Category[0]);
  }

  public void setChildren(List children) {
    mChildren = children;
  }

  void addChild(Category child) {
    mChildren.add(child);
    // The new child was just appended, so its index is size minus one; the third child added is
    // indexed 2.
    mChildMap.put(child.getPath(), mChildren.size() - 1);
  }

  // ---------------------------------------
  // Attributes
  // ---------------------------------------

  @Override public String getRequestTag() {
    return new String(CATEGORY);
  }

  /**
   * Parse the response xml and create a category.
   */
  static Category fromXmlParser(SearchMessageNode cxml,
      boolean pIsAllowListProperties,
      List<String> pListableProperties) {

    // Expects the parent node that contains the category element; if getChild yields null,
    // getCategoryFromXml returns null.
    SearchMessageNode categoryIdx = cxml.getChild(CATEGORY);
    return getCategoryFromXml(categoryIdx, pIsAllowListProperties, pListableProperties);
  }

  private static Category getCategoryFromXml(SearchMessageNode cxml,
      boolean pIsAllowListProperties,
      List<String> pListableProperties) {
    Category category = null;
    if (cxml != null) {
      category = new Category();
      category.setPath(cxml.getStringAttrVal(PATH));
      category.setLabel(cxml.getStringAttrVal(LABEL));
      category.setId(cxml.getIntAttrVal(ID));
      category.setUniqueDocuments(cxml.getIntAttrVal(N_UNIQUE_DOCUMENTS));
      category.setTotalDocuments(cxml.getIntAttrVal(N_TOTAL_DOCUMENTS));
      category.setDisplayedDocuments(cxml.getIntAttrVal(N_DISPLAYED_DOCUMENTS));
      category.setDocumentCount(cxml.getIntAttrVal(N_DOCUMENTS));
      category.setTotalGroups(cxml.getIntAttrVal(N_TOTAL_GROUPS));
      category.setChildrenCount(cxml.getIntAttrVal(N_CHILDREN));
      category.setTotalChildren(cxml.getIntAttrVal(N_TOTAL_CHILDREN));
      category.setDisplayedChildren(cxml.getIntAttrVal(N_DISPLAYED_CHILDREN));

      // Documents
      parseDocuments(cxml, category, pIsAllowListProperties, pListableProperties);

      // Item Sets
      parseItemSets(cxml, category);
      
      // Refinements
      parseRefinements(cxml, category);

      // Children
      SearchMessageNode childrenIdx = cxml.getChild(CHILDREN);
      // Each child is parsed recursively with the same list-property settings and added through
      // addChild, which indexes it by path for later merges.
      if (childrenIdx != null) {
        for (SearchMessageNode childCatIdx : childrenIdx.getChildren(CATEGORY)) {
          // getCategoryFromXml never returns null for a non-null node, so addChild can safely read
          // the child's path.
          category.addChild(getCategoryFromXml(childCatIdx, pIsAllowListProperties, pListableProperties));
        }
      }
    }
    return category;
  }

  private static void parseRefinements(SearchMessageNode cxml,
      Category category) {
    // Always assigns, replacing any earlier refinements with what RefinementsParser returns for
    // this node.
    category.setRefinements(RefinementsParser.getRefinements(cxml));
  }

  private static void parseItemSets(SearchMessageNode cxml,
      Category category) {
    // Item sets are read as direct children of the category node, with no wrapper element.
    for (SearchMessageNode itemSetIdx : cxml.getChildren(ITEM_SET)) {
      category.addItemSet(ItemSet.fromXmlParser(itemSetIdx));
    }
  }

  private static void parseDocuments(SearchMessageNode cxml,
      Category category, boolean pIsAllowListProperties, List<String> pListableProperties) {
    SearchMessageNode docs = cxml.getChild(DOCUMENTS);
    if (docs != null) {
      // One parser per category, configured with the list-property settings; its no-argument
      // getDocument creates CategoryDocument instances, which the cast below relies on.
      CategoryDocumentParser docParser = new CategoryDocumentParser();
      docParser.setAllowListProperties(pIsAllowListProperties);
      docParser.setListableProperties(pListableProperties);
      for (SearchMessageNode currentDocIDX : docs.getChildren(DOCUMENT)) {
        category.addDocument((CategoryDocument) docParser.getDocument(currentDocIDX));
      }
    }
  }

  void merge(Category pCategory) {
    // Sums document and group counts; path, label, id and refinements stay as they were. Totals of
    // 40 and 25 documents become 65.
    mDocumentCount += pCategory.mDocumentCount;
    mTotalDocuments += pCategory.mTotalDocuments;
    mUniqueDocuments += pCategory.mUniqueDocuments;
    mDisplayedDocuments += pCategory.mDisplayedDocuments;
    mTotalGroups += pCategory.mTotalGroups;

    // Documents are only appended here; grouping, sorting and paging wait for finalizeMerge.
    mDocuments.addAll(pCategory.getDocuments());

    // Guarded by the other category's reported child count, so its children are merged only when
    // that count is positive.
    if (pCategory.getChildrenCount() > 0) {
      for (Category cc : (List<Category>) pCategory.getChildren()) {
        Integer
            idx;
        // A child with a known path is merged recursively into the existing one; an unknown path
        // appends the other category's child object itself, not a copy.
        if ((idx = mChildMap.get(cc.getPath())) != null) {
          mChildren.get(idx).merge(cc);
        } else {
          addChild(cc);
        }
      }
    }

    // Child counts are summed, while displayed children is set to the real merged list size:
    // children x,y merged with y,z give x,y,z and 3.
    mChildrenCount += pCategory.getChildrenCount();
    mTotalChildren += pCategory.getTotalChildren();
    mDisplayedChildren = mChildren.size();
  }

  /**
   * Merge lists, sort etc.
   */
  void finalizeMerge(BrowseRequest pRequest, BrowseRequest.Response pResponse,
      List<SearchResponse> pParsedResponses, ResponseNumberSettings respNum)
      throws MergeException {
    // Each step consumes the previous step's output: group into answer groups, sort, apply group
    // settings (which resets totalGroups), flatten, page, then trim per group. flattenGroups still
    // reads the unsorted merged list through getDocuments, so setDocuments must come last.
    List<InternalAnswerGroup>
        groupedResults = groupResults(pResponse);
    secondarySort(pRequest, pResponse, groupedResults);
    applySettingsToGroups(pRequest, pResponse, groupedResults, respNum);
    List<CategoryDocument>
        mergedResults = flattenGroups(pRequest, pResponse, groupedResults);
    mergedResults = pageResults(pRequest, pResponse, mergedResults, pParsedResponses);
    applyPerGroupSettingsToGroups(pRequest, mergedResults, respNum);
    setDocuments(mergedResults);

    if ((mergedResults != null) && (mergedResults.size() > 0)) {
      // Document sorting (unset or DOCUMENT) caps groups at respNum's max documents, property
      // sorting at its max properties; the cap and displayed-document count change only when a
      // page of results exists.
      int
          maxGroup =
          (((pResponse.getSorting() == null) || (pResponse.getSorting() == BrowseRequest.Sorting.DOCUMENT))
              ? respNum.getMaxDoc() : respNum.getMaxProp());
      if (getTotalGroups() > maxGroup) {
        setTotalGroups(maxGroup);
      }
      setDisplayedDocuments(mergedResults.size());
    }

    setDisplayedChildren(mChildren.size());

    // The merged counts are summed over all partitions; average them back down
    int
        numPartitions =
        pParsedResponses.size();
    // Integer division by the response count, floored at displayed children: with 3 responses,
    // summed 10 and 5 displayed, 10/3=3 is below 5, so 5 is kept; summed 30 gives 10. An empty
    // response list makes the division throw ArithmeticException.
    if ((getChildrenCount() / numPartitions) < getDisplayedChildren()) {
      setChildrenCount(getDisplayedChildren());
    } else {
      setChildrenCount(getChildrenCount() / numPartitions);
    }
    if (getDisplayedChildren() > getChildrenCount()) {
      setChildrenCount(getDisplayedChildren());
    }
    // Same averaging and floor as for the child count above.
    if ((getTotalChildren() / numPartitions) < getDisplayedChildren()) {
      setTotalChildren(getDisplayedChildren());
    } else {
      setTotalChildren(getTotalChildren() / numPartitions);
    }

  }

  private List<InternalAnswerGroup> groupResults(BrowseRequest.Response pResponse) {
    // The boolean passed is true exactly when sorting is unset or DOCUMENT.
    return
        MergeUtils.groupResults(getDocuments(),
            ((pResponse.getSorting() == null) || (pResponse.getSorting() == BrowseRequest.Sorting.DOCUMENT)));
  }

  /**
   * Orders answer groups by their score through MultiValueComparator; the first constructor sorts
   * ascending only when the request's doc sort order is ASCENDING and otherwise descending.
   */
  static class RelevanceCompare extends MultiValueComparator {
    BrowseRequest mRequest;

    public RelevanceCompare(BrowseRequest pRequest, int pPredicateIndex) {
      super(pPredicateIndex,
          ((pRequest.getDocSortOrder() != null) && (pRequest.getDocSortOrder() == DocSortOrder.ASCENDING)));
      mRequest = pRequest;
    }

    public RelevanceCompare(BrowseRequest pRequest, boolean pAscending, int pPredicateIndex) {
      super(pPredicateIndex, pAscending);
      mRequest = pRequest;
    }

    @Override
    Comparable val(InternalAnswerGroup pAnswerGroup) {
      return pAnswerGroup.getScore();
    }
  }

  List<TrimmedGroupElement> getTrimmedGroupElements() {
    return mTrimmedGroupElements;
  }

  void setTrimmedGroupElements(List<TrimmedGroupElement> pTrimmedGroupElements) {
    mTrimmedGroupElements = pTrimmedGroupElements;
  }

  private void secondarySort(BrowseRequest pRequest, BrowseRequest.Response pResponse,
      List<InternalAnswerGroup> pGroupedResults)
      throws MergeException {
    int
        predicateIndex =
        0;
    // Groups are first ordered by score with predicate index 0, then MergeUtils applies the
    // request's document sort options; case sensitivity defaults to true when unset.
    Collections.sort(pGroupedResults, new RelevanceCompare(pRequest, predicateIndex));
    boolean useCase = (pRequest.getDocSortCase() == null) ? true : pRequest.getDocSortCase().booleanValue();
    // Enum values are converted by name with valueOf(toString()), which throws
    // IllegalArgumentException if the target enum has no constant of that name.
    MergeUtils.secondarySort(getDocuments(), pGroupedResults, pRequest.isListPropertyAllowed(),
        pRequest.getListableProperties(), (pResponse.getDocSort() != null) ? DocSort.valueOf(
            pResponse.getDocSort().toString()) : null,
        (pRequest.getDocSortOrder() != null) ? DocSortOrder.valueOf(pRequest.getDocSortOrder().toString()) : null,
        pRequest.getDocSortProp(), pRequest.getDocSortPropVal(), pRequest.getDocSortPropDefault(),
        pRequest.getDocSortPred(), useCase);
  }

  private List<CategoryDocument> flattenGroups(PagedRequest pRequest, PagedResponse pResponse,
      List<InternalAnswerGroup> pGroups) {
    return MergeUtils.flattenGroups(pRequest, pResponse, getDocuments(), pGroups);
  }

  private void applySettingsToGroups(BrowseRequest pRequest, BrowseRequest.Response pResponse,
      List<InternalAnswerGroup> pGroupedResults,
      ResponseNumberSettings pRespNum) {
    // totalGroups is replaced by whatever MergeUtils returns, given the current total as input.
    setTotalGroups(MergeUtils.applySettingsToGroups(pRequest, pResponse, pGroupedResults, pRespNum,
        (pResponse.getSorting() != null) ? SortingCommon.valueOf(pResponse.getSorting().toString()) : null,
        getTotalGroups()));
  }

  private List<CategoryDocument> pageResults(BrowseRequest pRequest, BrowseRequest.Response pResponse,
      List<CategoryDocument> pGroupedResults,
      List<SearchResponse> pParsedResponses) {
    return MergeUtils.pageResults(pRequest, pResponse, pGroupedResults, pParsedResponses);
  }

  private void applyPerGroupSettingsToGroups(BrowseRequest pRequest,
      List<CategoryDocument> pGroupedResults,
      ResponseNumberSettings pRespNum) {
    // Unlike the other steps, the sorting mode here comes from the request, not the response.
    setTrimmedGroupElements(
        MergeUtils.applyPerGroupSettingsToGroups((pRequest.getSorting() != null) ?
                SortingCommon.valueOf(pRequest.getSorting().toString()) :
                null,
            pRequest.isKeepingResponseData(), pGroupedResults, pRespNum));
  }
}

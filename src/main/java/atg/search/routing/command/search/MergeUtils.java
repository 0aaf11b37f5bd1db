/*
 * Merges ranked results from several partitions into one grouped, ordered and paged list.
 * groupResults gives each Groupable a 1-based answer group id, either one per result or one per
 * distinct sort property value, and builds InternalAnswerGroup headers whose member indexes point
 * back into the same results list. secondarySort reorders those headers with a comparator chosen
 * by DocSort, and the property comparators read values through that shared results list, so they
 * must be built with the list the headers index into. flattenGroups turns the ordered headers back
 * into a flat list with renumbered groups and ids; the trimming methods cut it to the max
 * settings, and pageResults picks one page and, under fast paging, records per-content offsets on
 * the response. The remaining helpers trim refinements, copy docset counts, pick response number
 * settings and order parsed partition responses.
 */
package atg.search.routing.command.search;

import atg.search.routing.MergeException;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.SortedMap;
import java.util.TreeMap;

/**
 * This class contains static utility methods needed in the
 * merging of search results from multiple partitions.
 */
public class MergeUtils
{
    public static String CLASS_VERSION = "$Id: //product/DAF/version/11.2/Search/Base/src/classes/atg/search/routing/command/search/MergeUtils.java#3 $$Change: 1174377 $";

    /**
     * "Group" the list of Groupable results by the value of the field used
     * for sorting.
     * @param pResults the list of Groupable results to be merged
     * @return the list of group headers for the results
     */
    static List<InternalAnswerGroup> groupResults(List pResults, boolean pByDocument)
    {
        // Starts at 0 and is incremented before each use, so group ids are 1-based; the property
        // branch relies on this to find a group at index id - 1 in answerGroups.
        int currentGroupId = 0;
        // Groups are appended in creation order, so the group with id n always sits at index n - 1
        // of this list.
        ArrayList<InternalAnswerGroup> answerGroups = new ArrayList<InternalAnswerGroup>();
        if (pByDocument) {
            // each result forms its own group
            int len = pResults.size();
            for(int i=0; i<len; i++)
            {
                // The cast requires every element of pResults to implement Groupable; any other
                // element raises ClassCastException.
                Groupable result = (Groupable)pResults.get(i);
                InternalAnswerGroup newGroup;
                currentGroupId++;
                result.setAnswerGroup(currentGroupId);
                // The result builds its own header and becomes its representative; the header
                // holds index i into pResults rather than the result itself, which is how the
                // comparators and flattenGroups find members later.
                newGroup = result.createNewAnswerGroup();
                newGroup.getMemberIndexes().add(Integer.valueOf(i));
                newGroup.setRepresentative(result);
                answerGroups.add(newGroup);
            }
        }
        else {
            // results form groups by their sort prop values
            HashMap<String, Integer> propertyToGroup = new HashMap<String, Integer>();
            // Equal sort values need not be adjacent: the map finds an earlier group wherever it
            // was made. Example: sort props A, B, A give ids 1, 2, 1, and group 1 holds member
            // indexes [0, 2].
            int len = pResults.size();
            for(int i=0; i<len; i++)
            {
                Groupable result = (Groupable)pResults.get(i);

                // see if this result is the same as a previous result (sorted already by
                // name, url, etc)
                // if not create a new group of one. If it is a member of the current
                // group then add to current group.
                Integer groupId = propertyToGroup.get(result.getSortProp());
                InternalAnswerGroup newGroup;
                if(groupId != null)
                {
                    // A match joins the existing group; the representative stays the first result
                    // seen with that value.
                    result.setAnswerGroup(groupId.intValue());
                    // the group id is the offset into the list of answer groups (1 based)
                    (answerGroups.get(groupId.intValue()-1)).getMemberIndexes().add(Integer.valueOf(i));
                }
                else
                {
                    currentGroupId++;
                    result.setAnswerGroup(currentGroupId);
                    newGroup = result.createNewAnswerGroup();
                    newGroup.getMemberIndexes().add(Integer.valueOf(i));
                    newGroup.setRepresentative(result);
                    answerGroups.add(newGroup);
                    // The value is stored only when a new group is made, so every later result
                    // with the same value joins this first group.
                    propertyToGroup.put(result.getSortProp(), Integer.valueOf(currentGroupId));
                }
            }
        }
        // An empty pResults gives an empty list in either mode.
        return answerGroups;
    }

    /**
     * Sorts the group headers in place with a comparator chosen by pDocSort; a null pDocSort, or a
     * value with no branch below, leaves the order from groupResults untouched. pResults, the
     * listable property settings, the property name, default and value mode are passed on only to
     * comparators that read document properties through member indexes. The MergeException comes
     * from building PredicateCompare.
     */
    static void secondarySort(List pResults, List<InternalAnswerGroup> pGroupedResults,
                                              boolean pListPropertyAllowed,
                                              List<String> pListableProperties,
                                              DocSort pDocSort,
                                              DocSortOrder pDocSortOrder,
                                              String pPropName,
                                              DocSortPropVal pDocSortPropVal,
                                              String pPropDefault,
                                              String pDocSortPred,
                                              boolean pUseCase)
                                              throws MergeException
    {
        // multi question property sorting must start at predicate 1, not 0
        int predicateIndex = 0;
        // Every comparator built here gets predicate index 1; PredicateCompare numbers its own
        // sub-comparators from 2 upward.
        predicateIndex++;
        // A null order counts as descending, as does any order other than ASCENDING.
        boolean ascending = ((pDocSortOrder != null) && (pDocSortOrder == DocSortOrder.ASCENDING));
        DocSort ds = pDocSort;
        if (ds != null) {
            if (ds == DocSort.ADDRESS) {
                // When pUseCase is false, the string comparators lowercase the value before
                // comparing.
                Collections.sort(pGroupedResults, new AddressCompare(ascending, pUseCase, predicateIndex));
            }
            else if (ds == DocSort.ALPHA) {
                Collections.sort(pGroupedResults, new AlphaCompare(ascending, pUseCase, predicateIndex));
            }
            else if (ds == DocSort.DATE) {
                // DateCompare is not given pPropName; it always reads its fixed property.
                Collections.sort(pGroupedResults, new DateCompare(pResults,
                                                                  pListPropertyAllowed,
                                                                  pListableProperties,
                                                                  ascending,
                                                                  pDocSortPropVal,
                                                                  pPropDefault,
                                                                  predicateIndex));
            }
            else if (ds == DocSort.DOCSET) {
                // Docset and type comparisons ignore pUseCase.
                Collections.sort(pGroupedResults, new DocsetCompare(ascending, predicateIndex));
            }
            else if (ds == DocSort.INTPROP) {
                // INTPROP and FLOATPROP parse the stored string values as numbers, so ordering is
                // numeric rather than by text.
                Collections.sort(pGroupedResults, new IntCompare(pResults,
                                                                 pListPropertyAllowed,
                                                                 pListableProperties,
                                                                 pPropName,
                                                                 pPropDefault,
                                                                 ascending,
                                                                 pDocSortPropVal,
                                                                 predicateIndex));
            }
            else if (ds == DocSort.FLOATPROP) {
                Collections.sort(pGroupedResults, new FloatCompare(pResults,
                                                                   pListPropertyAllowed,
                                                                   pListableProperties,
                                                                   pPropName,
                                                                   pPropDefault,
                                                                   ascending,
                                                                   pDocSortPropVal,
                                                                   predicateIndex));
            }
            else if (ds == DocSort.PREDICATE) {
                // PredicateCompare gets the raw sort order and decides the direction itself,
                // treating null as descending, and parses pDocSortPred into its chain of
                // comparators.
                Collections.sort(pGroupedResults, new PredicateCompare(pResults,
                                                                       pListPropertyAllowed,
                                                                       pListableProperties,
                                                                       pDocSortPred,
                                                                       pDocSortOrder,
                                                                       predicateIndex));
            }
            else if (ds == DocSort.RELEVANCE) {
                // With descending relevance no sort is run, so groups keep the order groupResults
                // built from the partitions' ranking.
                if (ascending) // descending is the default behavior from the partitions
                    Collections.sort(pGroupedResults, new RelevanceCompare(ascending, predicateIndex));
            }
            else if (ds == DocSort.STRPROP) {
                // Only STRPROP, ADDRESS, ALPHA, TITLE and URL take pUseCase.
                Collections.sort(pGroupedResults, new StringCompare(pResults,
                                                                    pListPropertyAllowed,
                                                                    pListableProperties,
                                                                    pPropName,
                                                                    pPropDefault,
                                                                    ascending,
                                                                    pUseCase,
                                                                    pDocSortPropVal,
                                                                    predicateIndex));
            }
            else if (ds == DocSort.TITLE) {
                Collections.sort(pGroupedResults, new TitleCompare(ascending, pUseCase, predicateIndex));
            }
            else if (ds == DocSort.TYPE) {
                Collections.sort(pGroupedResults, new TypeCompare(ascending, predicateIndex));
            }
            else if (ds == DocSort.URL) {
                Collections.sort(pGroupedResults, new UrlCompare(ascending, pUseCase, predicateIndex));
            }
        }
    }

    /**
     * Return a flattened list of results from the group headers
     * @param pResults the sorted list of Groupable results to be merged
     * @param pGroups the list of group headers for the result list
     */
    static List flattenGroups(PagedRequest pRequest, PagedResponse pResponse, List pResults, List<InternalAnswerGroup> pGroups)
    {
        // The output holds the same Groupable objects as pResults, renumbered in place, not
        // copies.
        List<Groupable> mergedResults = new ArrayList<Groupable>();
        // Page size and number come from the merged response, not the request.
        int actualPageSize = pResponse.getPageSize();
        int currentPageCount = pResponse.getPageNum();
        // With fast paging each partition returns just the current page, so group numbers are
        // offset to stay page-global; e.g. page size 10 and page 2 make the first group here
        // number 21. Without fast paging numbering starts at 1.
        int startingGroupNumber = (pRequest.getFastPaging().booleanValue() ? (actualPageSize * currentPageCount) : 0);
        int answerGroupNum = 1;
        int resultId = 0;
        for(InternalAnswerGroup group : pGroups)
        {
            // Members come out in the order they were added, which is their order in pResults, so
            // group members stay contiguous in the output.
            for(Integer idx : group.mMemberIndexes)
            {
                Groupable r = (Groupable)pResults.get(idx.intValue());
                // Overwrites the id set by groupResults with the group's position after
                // secondarySort.
                r.setAnswerGroup(startingGroupNumber + answerGroupNum);
                // Ids run from 0 without gaps across all groups.
                r.setId(resultId);
                mergedResults.add(r);
                resultId++;
            }
            answerGroupNum++;
        }
        // Output order follows pGroups, so it reflects whatever secondarySort did.
        return mergedResults;
    }

    /**
     * Trim the answer group list to the max doc/prop settings and return
     * the group count limited by those settings.
     * @param pRequest the request to execute
     * @param pResponse the merged response
     * @param pGroupedResults the answer group list
     * @param pRespNum the max doc/prop settings from the request file
     * @param pSorting the sorting mode
     * @param pGroupCount the total number of groups
     */
    static int applySettingsToGroups(PagedRequest pRequest, PagedResponse pResponse, List pGroupedResults, ResponseNumberSettings pRespNum, SortingCommon pSorting, int pGroupCount)
    {
        // The cap on the number of groups to keep, taken from the response number settings.
        int maxGroup;
        // A null sorting mode or DOCUMENT uses the max-doc setting; any other mode uses max-prop.
        if(null != pSorting && pSorting != SortingCommon.DOCUMENT)
        {
            maxGroup = pRespNum.getMaxProp();
        }
        else
        {
            maxGroup = pRespNum.getMaxDoc();
        }
        // The fast paging flag is unboxed here, so a null value would throw NullPointerException.
        if(pRequest.getFastPaging())
        {
            int actualPageSize = pResponse.getPageSize();
            int currentPageCount = pResponse.getPageNum();
            // Under fast paging the list holds only this page's groups, so the cap left for it is
            // what earlier pages have not used. Example: maxGroup 25, page size 10, page 2 leaves
            // 25 - 20 = 5 groups; with maxGroup 20 or less the list is cleared.
            if(maxGroup > (currentPageCount * actualPageSize))
            {
                int correctSize = maxGroup - ( currentPageCount * actualPageSize);
                // Removing from the end keeps the best-ranked groups at the front.
                while(correctSize < pGroupedResults.size())
                    pGroupedResults.remove(pGroupedResults.size() - 1);
            }
            else
                pGroupedResults.clear();
        }
        else
        {
            // Without fast paging the whole list is cut to at most maxGroup entries.
            while(maxGroup < pGroupedResults.size())
                pGroupedResults.remove(pGroupedResults.size() - 1);
        }

        // Returns the smaller of the cap and pGroupCount, so the reported group total never
        // exceeds the setting.
        if(maxGroup < pGroupCount)
        {
            return maxGroup;
        }
        return pGroupCount;
    }

    /**
     * Page the grouped list of ranked results and return the results on the
     * requested page
     * @param pRequest the request to execute
     * @param pResponse the merged response (to return to the caller)
     * @param pGroupedResults all the ranked results of all the matched documents (pre-paging)
     */
    public static List pageResults(PagedRequest pRequest, PagedResponse pResponse, List pGroupedResults, List<SearchResponse> pParsedResponses)
    {
        // Results on the page are the same objects as in pGroupedResults; their scores are rounded
        // in place while scanning.
        List<Groupable> pagedResults = new ArrayList<Groupable>();

        // page up the documents into groups based on the starting page number and page size
        if(pRequest.getFastPaging())
        {
            // make the start 0 since each search engine only handles a page at a time
            int start = 0;
            // end - start is the page size, so a fast-paging page covers groups 1 to pageSize of
            // this already page-sized list.
            int end = pResponse.getPageSize();

            // A TreeMap keeps content ids sorted, so the offset string written at the end is in
            // key order.
            SortedMap<String, Integer> offsets = new TreeMap<String, Integer>();
            // first copy in everything from the response's offsets
            if(null != pResponse.getPageOffsetInfo() && null != pResponse.getPageOffsetInfo().getOffsets() && pResponse.getPageOffsetInfo().getOffsets().size() > 0)
            {
                // Offsets already on the response take precedence; request offsets are used only
                // when the response has none.
                Iterator<PageOffsetInfo.Offset> itr = pResponse.getPageOffsetInfo().getOffsets().iterator();
                PageOffsetInfo.Offset o;
                while(itr.hasNext())
                {
                    o = itr.next();
                    offsets.put(o.getContentId(), o.getOffset());
                }
            }
            else
            {
                for(SearchResponse parsedResponse : pParsedResponses)
                {
                    // Every partition that answered starts at offset 0, keyed by its physical
                    // partition GUID; request offsets read next overwrite these for matching ids.
                    offsets.put(parsedResponse.getSearchEngineResponse().getPhysicalPartitionGUID(), 0);
                }
                //now see if there were any offsets in the request that we need to add back in
                if(null != pRequest.getPageOffsetInfo())
                {
                    for(PageOffsetInfo.Offset offset : pRequest.getPageOffsetInfo().getOffsets())
                    {
                        offsets.put(offset.getContentId(), offset.getOffset());
                    }
                }
            }
            // Counts the groups seen so far that fall on this page.
            int groupCount = 0;
            // Equals the page size, since start is 0.
            int maxGroupCountOnThisPage = end - start;

            // keep track of the last state of the iteration
            int currentGroup = -1;
            // Content ids already recorded for the current group, so each id's offset is updated
            // at most once per group.
            Set<String> contentIdsInThisGroup = new HashSet<String>();
            // The loop stops once groupCount passes the page size, which happens at the first
            // result of the group after the page; that result is not added.
            for(int i=start; (groupCount <= maxGroupCountOnThisPage) && (i<pGroupedResults.size()); i++)
            {
                Groupable r = (Groupable)pGroupedResults.get(i);
                // Rounds the score to a whole number; the result is stored back through setScore.
                r.setScore(Math.round(r.getScore()));
                
                if(r.getAnswerGroup() != currentGroup)
                {
                    currentGroup = r.getAnswerGroup();
                    // With start 0 any positive group id counts, and group ids start at 1, so each
                    // new group is counted.
                    if(currentGroup > start)
                    {
                        groupCount++;
                        // see if we are already over the number we are going to show for this page
                        if(groupCount <= maxGroupCountOnThisPage)
                        {
                            // Each content id's offset becomes the highest original answer group
                            // shown for it, or stays at the carried value if that is higher.
                            // Example: carried offset 4, this page shows original groups 3 and 7
                            // from that partition, so the offset becomes 7.
                            Integer currentMax = offsets.get(r.getContentId());
                            // keep the highest original answer group per content id
                            if(null == currentMax || currentMax.intValue() < r.getOriginalAnswerGroup())
                            {
                                offsets.put(r.getContentId(), Integer.valueOf(r.getOriginalAnswerGroup()));
                            }
                            // A new group resets the set to just the representative's content id.
                            contentIdsInThisGroup.clear();
                            contentIdsInThisGroup.add(r.getContentId());
                        }
                    }
                }
                else if(!contentIdsInThisGroup.contains(r.getContentId()))
                {
                    // Another partition's result inside the same group also raises that
                    // partition's offset, since its position was consumed on this page too.
                    Integer currentMax = offsets.get(r.getContentId());
                    if(null == currentMax || currentMax.intValue() < r.getOriginalAnswerGroup())
                    {
                        offsets.put(r.getContentId(), Integer.valueOf(r.getOriginalAnswerGroup()));
                    }
                    contentIdsInThisGroup.add(r.getContentId());
                }
                // Only results in groups counted on this page are kept.
                if((groupCount <= maxGroupCountOnThisPage) && currentGroup > start)
                    pagedResults.add(r);
            }
            // set the offsets back into the response
            StringBuilder sb = new StringBuilder(128);
            // Builds "id:offset" pairs joined by ';' with no trailing separator; e.g. {a=3, b=0}
            // gives "a:3;b:0".
            Iterator<Map.Entry<String, Integer>> r = offsets.entrySet().iterator();
            Map.Entry<String, Integer> entry;
            while(r.hasNext())
            {
                entry = r.next();
                sb.append(entry.getKey()).append(':').append(entry.getValue());
                if(r.hasNext())
                {
                    sb.append(';');
                }
            }
            // Replaces any offset info the response held with the updated offsets, for the next
            // page request.
            pResponse.setPageOffsetInfo(new PageOffsetInfo(sb.toString()));
        }
        else
        {
            int start = 0;
            int groupCount = 0;
            // Groups before the page are skipped by id; page 2 with page size 10 gives
            // startingGroup 20, so groups 21 to 30 are kept. This relies on the ids flattenGroups
            // assigned in list order.
            int startingGroup = pResponse.getPageNum() * pResponse.getPageSize();
            int endGroup = startingGroup + pResponse.getPageSize();
            // Equals the page size.
            int maxGroupCountOnThisPage = endGroup - startingGroup;

            // keep track of the last state of the iteration
            int currentGroup = -1;
            // Stops at the first result of the group after the page, as in the fast paging branch.
            for(int i=start; (groupCount <= maxGroupCountOnThisPage) && (i<pGroupedResults.size()); i++)
            {
                Groupable r = (Groupable)pGroupedResults.get(i);
                r.setScore(Math.round(r.getScore()));
                
                // Works only if each group's members are contiguous, as flattenGroups emits them.
                if(r.getAnswerGroup() != currentGroup)
                {
                    currentGroup = r.getAnswerGroup();
                    // only count groups past the start of the requested page
                    if(currentGroup > startingGroup)
                        groupCount++;
                }
                // A result is kept only if its group is past startingGroup and within the page
                // count.
                if((groupCount <= maxGroupCountOnThisPage) && currentGroup > startingGroup)
                    pagedResults.add(r);
            }
        }
        // Empty when no group falls on the requested page.
        return pagedResults;
    }

    /**
     * Trim the per prop max the partition ranked for each group and set the
     * ordinal position of each result
     */
    public static List<TrimmedGroupElement> applyPerGroupSettingsToGroups(SortingCommon pSorting, boolean pKeepingResponseData, List pGroupedResults, ResponseNumberSettings pRespNum)
    {
        // Records of removed results; filled only under PROPERTY sorting with response data kept.
        List<TrimmedGroupElement> trims = new ArrayList<TrimmedGroupElement>();

        // Only PROPERTY sorting trims results per group; other modes just renumber.
        if(null != pSorting && pSorting == SortingCommon.PROPERTY)
        {
            // The per-group cap read from the response number settings.
            int maxPerGroup = pRespNum.getMaxPerProp();
            int countInThisGroup = 0;
            // Set to -1 so the first result always starts a new count.
            int currentGroup = -1;

            int i = 0;
            while(i < pGroupedResults.size())
            {
                Groupable r = (Groupable)pGroupedResults.get(i);
                // Counting assumes each group's members are contiguous, as flattenGroups emits
                // them; a group split across the list would restart its count.
                if(r.getAnswerGroup() != currentGroup)
                {
                    currentGroup = r.getAnswerGroup();
                    countInThisGroup = 1;
                }
                else
                {
                    countInThisGroup++;
                }
                // see if we need to "chunk" out some of the per group of results
                if(countInThisGroup > maxPerGroup)
                {
                    // The document and the group it left are recorded only when the caller keeps
                    // response data; otherwise removed results leave no trace.
                    if(pKeepingResponseData)
                    {
                        TrimmedGroupElement tge = new TrimmedGroupElement();
                        tge.mDocument = r.getDocument();
                        tge.mGroupTrimmedFrom = r.getAnswerGroup();
                        trims.add(tge);
                    }
                    // i is not advanced because the next result shifts into position i.
                    pGroupedResults.remove(i);
                }
                else
                {
                    // set the ordinal position
                    r.setId(i);
                    // Advancing only on kept results makes ids equal positions in the trimmed
                    // list, contiguous from 0.
                    i++;
                }
            }
        }
        else
        {
            // just set the ordinal position of all the results
            int id = 0;
            // The raw list is treated as holding only Groupable objects; any other element fails
            // during iteration.
            List<Groupable> groupItr = pGroupedResults;
            for (Groupable r: groupItr)
            {
                r.setId(id);
                id++;
            }            
        }
        return trims;
    }

    /**
     * remove unqualified or non-automatic refinement triplets
     * @param pRefinements the list of refinements
     * @param pRefineMin the minimum document count to qualify a refinement triplet
     * @param pRefineTop the maximum number of refinement triplets to show per refinement
     * @param pRefineMinVal the minimum number of triplets per refinement required to list a refinement
     */
    public static void sortAndTrimRefinements(Refinements pRefinements, int pRefineMin, int pRefineTop, int pRefineMinVal)
    {
        // A null refinements object is ignored; nested calls rely on this when a value carries no
        // refinements.
        if(null != pRefinements)
        {
            // The size is cached, so it is decremented whenever a refinement is removed.
            int refs = pRefinements.getRefinementsList().size();
            for(int i=0; i<refs; i++)
            {
                Refinement ref = (Refinement)pRefinements.getRefinementsList().get(i);
                List<RefinementValue> rvs = ref.getRefinementValues();
                // A pRefineMinVal of -1 or less turns this check off. The count is taken before
                // low-count values are dropped, so a kept refinement can still end up with fewer
                // values than pRefineMinVal.
                if(pRefineMinVal > -1 &&
                   rvs.size() < pRefineMinVal)
                {
                    // i is stepped back so the refinement that shifts into position i is still
                    // visited.
                    pRefinements.getRefinementsList().remove(i);
                    i--;
                    refs--;
                }
                else
                {
                    for(int r=0; r<rvs.size(); r++)
                    {
                        // Values whose count is below pRefineMin are removed and their counts
                        // taken off the total; r is stepped back for the shift. Example: total 20
                        // and a dropped value of count 2 leave total 18.
                        if(rvs.get(r).getCount() < pRefineMin)
                        {
                            ref.setTotal(ref.getTotal() - rvs.get(r).getCount());
                            rvs.remove(r);
                            r--;
                        }
                    }
                    // A null sort, and ORDER, keep the values in the order they arrived.
                    if(null != ref.getSort())
                    {
                        if(ref.getSort() == RefinementSortOrder.COUNT)
                            Collections.sort(ref.getRefinementValues(), new Refinements.RefinementValueCountCompare(ref.getType(), ref.isRange()));
                        else if(ref.getSort() == RefinementSortOrder.VALUE)
                            Collections.sort(ref.getRefinementValues(), new Refinements.RefinementValueValueCompare(ref.getType(), ref.isRange()));
                        else if(ref.getSort() == RefinementSortOrder.ORDER)
                        {
                            // this is the order they came in do nothing
                        }
                    }
                    // After sorting, values past the first pRefineTop are dropped from the end,
                    // each count taken off the total. Example: 5 values and pRefineTop 3 remove
                    // the values at indexes 4 and 3. A pRefineTop of 0 removes all values.
                    for(int r=rvs.size(); r>pRefineTop; r--)
                    {
                        ref.setTotal(ref.getTotal() - rvs.get(r-1).getCount());
                        rvs.remove(r-1);
                    }

                    // Nested refinements under each kept value get the same limits recursively.
                    for(RefinementValue rv : ref.getRefinementValues())
                    {
                        if(null != rv.getRefinements())
                        {
                            MergeUtils.sortAndTrimRefinements(rv.getRefinements(), pRefineMin, pRefineTop, pRefineMinVal);
                        }
                    }
                }
            }
        }
    }

    /**
     * Orders groups by the header's score.
     */
    static class RelevanceCompare extends MultiValueComparator
    {
        public RelevanceCompare(boolean pAscending, int pPredicateIndex)
        {
            super(pPredicateIndex, pAscending);
        }
        Comparable val(InternalAnswerGroup pAnswerGroup)
        {
            return pAnswerGroup.getScore();
        }
    }

    /**
     * Orders groups by the header document's file name.
     */
    static class AlphaCompare extends MultiValueComparator
    {
        /**
         * True compares values as stored; false lowercases them first.
         */
        boolean mCase = true;

        public AlphaCompare(boolean pAscending, boolean pUseCase, int pPredicateIndex)
        {
            super(pPredicateIndex, pAscending);
            mCase = pUseCase;
        }
        Comparable val(InternalAnswerGroup pAnswerGroup)
        {
            return mCase ? pAnswerGroup.getDocument().getFileName() : pAnswerGroup.getDocument().getFileName().toLowerCase();
        }
    }
    /**
     * Orders groups by the header document's address, lowercased when case is ignored.
     */
    static class AddressCompare extends MultiValueComparator
    {
        boolean mCase = true;

        public AddressCompare(boolean pAscending, boolean pUseCase, int pPredicateIndex)
        {
            super(pPredicateIndex, pAscending);
            mCase = pUseCase;
        }
        Comparable val(InternalAnswerGroup pAnswerGroup)
        {
            return mCase ? pAnswerGroup.getDocument().getAddress() : pAnswerGroup.getDocument().getAddress().toLowerCase();
        }
    }
    /**
     * Orders groups by the header document's URL; a null URL is passed to the base comparator as
     * null.
     */
    static class UrlCompare extends MultiValueComparator
    {
        boolean mCase = true;

        public UrlCompare(boolean pAscending, boolean pUseCase, int pPredicateIndex)
        {
            super(pPredicateIndex, pAscending);
            mCase = pUseCase;
        }
        Comparable val(InternalAnswerGroup pAnswerGroup)
        {
            return pAnswerGroup.getDocument().getUrl() == null ? null : (mCase ? pAnswerGroup.getDocument().getUrl() : pAnswerGroup.getDocument().getUrl().toLowerCase());
        }
    }
    /**
     * An IntCompare fixed to one property, so its values are parsed as integers, with the same
     * default and value-mode handling.
     */
    static class DateCompare extends IntCompare
    {
        public static final String PROP_NAME = "LastModifyTime";

        public DateCompare(List pResults,
                           boolean pListPropertyAllowed,
                           List<String> pListableProperties,
                           boolean pAscending,
                           DocSortPropVal pValueMode,
                           String propDefault,
                           int pPredicateIndex)
        {
            // PROP_NAME is passed as the property name, and getPropertyName is overridden too, so
            // getIntProperty reads this property.
            super(pResults, pListPropertyAllowed, pListableProperties, PROP_NAME, propDefault, pAscending, pValueMode, pPredicateIndex);
        }
        String getPropertyName()
        {
            return PROP_NAME;
        }
    }
    /**
     * Orders groups by a string property, reduced across every member of the group by the value
     * mode.
     */
    static class StringCompare extends MultiValueComparator
    {
        /**
         * The results list the headers' member indexes point into.
         */
        List mResults;
        DocSortPropVal propValMode;
        boolean mCase = true;
        String propName;
        String propDefault;
        boolean mListPropertyAllowed;
        List<String> mListableProperties;

        public StringCompare(List pResults,
                             boolean pListPropertyAllowed,
                             List<String> pListableProperties,
                             String pPropName,
                             String pPropDefault,
                             boolean pAscending,
                             boolean pUseCase,
                             DocSortPropVal pValueMode,
                             int pPredicateIndex)
        {
            super(pPredicateIndex, pAscending);
            mResults = pResults;
            mListPropertyAllowed = pListPropertyAllowed;
            mListableProperties = pListableProperties;
            propName = pPropName;
            propDefault = pPropDefault;
            mCase = pUseCase;
            // A null value mode falls back to FIRST.
            propValMode = pValueMode == null ? DocSortPropVal.FIRST : pValueMode;

        }
        /**
         * Lowercasing is applied to the value already chosen from the members, not to each
         * member's value.
         */
        Comparable val(InternalAnswerGroup pAnswerGroup)
        {
            return mCase ? getComparisonValue(pAnswerGroup) : getComparisonValue(pAnswerGroup).toLowerCase();
        }

        /**
         * Walks members in their stored order: FIRST stops at the first member with a value, LAST
         * keeps the last, LOW and HIGH keep the minimum or maximum by String compareTo. Example:
         * member values "b", "a", "c" give b for FIRST, c for LAST, a for LOW, c for HIGH. The
         * comparison is textual, so "10" is below "9".
         */
        String getComparisonValue(InternalAnswerGroup pOperand)
        {
            boolean isModeFirst = propValMode == DocSortPropVal.FIRST;

            int memCount = pOperand.mMemberIndexes.size();
            boolean found = false;
            // With no member value and no default the empty string is returned.
            String value = "";
            for(int member = 0; member < memCount; member++)
            {
                if(found && isModeFirst)
                {
                    break;
                }
                else
                {
                    Groupable res = (Groupable)mResults.get(pOperand.mMemberIndexes.get(member).intValue());
                    // getStringProperty already returns propDefault for a member that lacks the
                    // property, so with a non-null default every member counts as found and the
                    // default can win LOW or HIGH.
                    String tmpValue = getStringProperty(res.getDocument().getProperties(), propValMode);
                    if(tmpValue != null)
                    {
                        if(isModeFirst || propValMode == DocSortPropVal.LAST)
                        {
                            value = tmpValue;
                        }
                        else if(propValMode == DocSortPropVal.LOW)
                        {
                            if(!found || tmpValue.compareTo(value) < 0)
                            {
                                value = tmpValue;
                            }
                        }
                        else if (propValMode == DocSortPropVal.HIGH)
                        {
                            if(!found || tmpValue.compareTo(value) > 0)
                            {
                                value = tmpValue;
                            }
                        }
                        found = true;
                    }
                }
            }
            if(!found && propDefault != null)
            {
               value = propDefault;
            }
            return value;
        }

        /**
         * Reads the property as a list when list properties are allowed globally or this property
         * is listable, reducing it with the same mode; otherwise the stored value is cast straight
         * to String.
         */
        String getStringProperty(Map pDocument, DocSortPropVal pDocSortPropVal)
        {
            String tmp = null;

            if(mListPropertyAllowed ||
               (mListableProperties != null && mListableProperties.contains(propName) ) )
            {
                // Here the stored value must be a List of Strings, or the cast fails.
                List tmpList = (List)pDocument.get(propName);
                if(tmpList != null && !tmpList.isEmpty())
                {
                    if(pDocSortPropVal == DocSortPropVal.FIRST)
                        tmp = (String)tmpList.get(0);
                    else if(pDocSortPropVal == DocSortPropVal.LAST)
                        tmp = (String)tmpList.get(tmpList.size() - 1);
                    else if(pDocSortPropVal == DocSortPropVal.LOW)
                        tmp = (String)Collections.min(tmpList);
                    else if(pDocSortPropVal == DocSortPropVal.HIGH)
                        tmp = (String)Collections.max(tmpList);
                }
            }
            else
            {
                tmp = (String)pDocument.get(propName);
            }
            if(null == tmp)
                return propDefault;
            return tmp;
        }
    }
    /**
     * Orders groups by an integer property stored as strings, reduced across members by the value
     * mode.
     */
    static class IntCompare extends MultiValueComparator
    {
        List mResults;
        boolean mListPropertyAllowed;
        List<String> mListableProperties;
        DocSortPropVal propValMode;
        /**
         * Parsed once at construction; a non-numeric default makes the constructor throw
         * NumberFormatException.
         */
        Integer propDefault;
        String propName;

        public IntCompare(List pResults,
                          boolean pListPropertyAllowed,
                          List<String> pListableProperties,
                          String pPropName,
                          String pPropDefault,
                          boolean pAscending,
                          DocSortPropVal pValueMode,
                          int pPredicateIndex)
        {
            super(pPredicateIndex, pAscending);
            mResults = pResults;
            mListPropertyAllowed = pListPropertyAllowed;
            mListableProperties = pListableProperties;
            propName = pPropName;
            // A null value mode falls back to FIRST.
            propValMode = pValueMode == null ? DocSortPropVal.FIRST : pValueMode;
            if(pPropDefault != null)
            {
                propDefault = Integer.valueOf(pPropDefault);
            }
            else
            {
                // A null default becomes 0, so getIntProperty never returns null and every member
                // counts as found.
                propDefault = Integer.valueOf(0);
            }
        }
        Comparable val(InternalAnswerGroup pAnswerGroup)
        {
            return getComparisonValue(pAnswerGroup);
        }

        Integer getComparisonValue(InternalAnswerGroup pOperand)
        {
            // Same member walk as StringCompare, but LOW and HIGH compare as integers.
            boolean isModeFirst = propValMode == DocSortPropVal.FIRST;

            int memCount = pOperand.mMemberIndexes.size();
            boolean found = false;
            // The starting value is replaced by the first value found, or by the default when none
            // is.
            Integer value = Integer.valueOf(0);
            for(int member = 0; member < memCount; member++)
            {
                if(found && isModeFirst)
                {
                    break;
                }
                else
                {
                    Groupable res = (Groupable)mResults.get(pOperand.mMemberIndexes.get(member).intValue());
                    // A stored value that is not a valid integer throws NumberFormatException
                    // during the sort.
                    Integer tmpValue = getIntProperty(res.getDocument().getProperties(), propValMode);
                    if(tmpValue != null)
                    {
                        if(propValMode == DocSortPropVal.FIRST || propValMode == DocSortPropVal.LAST)
                        {
                            value = tmpValue;
                        }
                        else if(propValMode == DocSortPropVal.LOW)
                        {
                            if(!found || tmpValue.compareTo(value) < 0)
                            {
                                value = tmpValue;
                            }
                        }
                        else if (propValMode == DocSortPropVal.HIGH)
                        {
                            if(!found || tmpValue.compareTo(value) > 0)
                            {
                                value = tmpValue;
                            }
                        }
                        found = true;
                    }
                }
            }
            if(!found && propDefault != null)
            {
               value = propDefault;
            }
            return value;
        }

        /**
         * Uses getPropertyName rather than the field, so a subclass can fix the property it reads.
         */
        Integer getIntProperty(Map pDocument, DocSortPropVal pDocSortPropVal)
        {
            Integer tmp = null;

            if(mListPropertyAllowed ||
               (mListableProperties != null && mListableProperties.contains(getPropertyName()) ) )
            {
                List tmpListString = (List)pDocument.get(getPropertyName());
                if(tmpListString != null && !tmpListString.isEmpty())
                {
                    if(pDocSortPropVal == DocSortPropVal.FIRST)
                    {
                        // FIRST and LAST parse only the chosen entry.
                        tmp = Integer.valueOf((String)tmpListString.get(0));
                    }
                    else if(pDocSortPropVal == DocSortPropVal.LAST)
                    {
                        tmp = Integer.valueOf((String)tmpListString.get(tmpListString.size() - 1));
                    }
                    else
                    {
                        // LOW and HIGH parse every entry before taking the numeric min or max;
                        // e.g. ["10", "9"] gives 9 for LOW, where StringCompare would give "10".
                        List tmpList = new ArrayList();
                        Iterator sl = tmpListString.iterator();
                        while(sl.hasNext())
                        {
                            tmpList.add(Integer.valueOf(sl.next().toString()));
                        }
                        if(pDocSortPropVal == DocSortPropVal.LOW)
                        {
                            tmp = (Integer)Collections.min(tmpList);
                        }
                        else if(pDocSortPropVal == DocSortPropVal.HIGH)
                        {
                            tmp = (Integer)Collections.max(tmpList);
                        }
                    }
                }
            }
            else
            {
                Object val = pDocument.get(getPropertyName());
                if(val != null)
                {
                    // A single stored value must be a String holding an integer.
                    tmp = Integer.valueOf((String)val);
                }
            }
            if(null == tmp)
                return propDefault;
            return tmp;
        }
        /**
         * Overridden by DateCompare to fix the property read.
         */
        String getPropertyName()
        {
            return propName;
        }
    }
    /**
     * Same as IntCompare but parses values as Float and reads propName directly.
     */
    static class FloatCompare extends MultiValueComparator
    {
        List mResults;
        boolean mListPropertyAllowed;
        List<String> mListableProperties;
        DocSortPropVal propValMode;
        Float propDefault;
        String propName;

        public FloatCompare(List pResults,
                            boolean pListPropertyAllowed,
                            List<String> pListableProperties,
                            String pPropName,
                            String pPropDefault,
                            boolean pAscending,
                            DocSortPropVal pValueMode,
                            int pPredicateIndex)
        {
            super(pPredicateIndex, pAscending);
            mResults = pResults;
            mListPropertyAllowed = pListPropertyAllowed;
            mListableProperties = pListableProperties;
            propName = pPropName;
            if(pPropDefault != null)
            {
                propDefault = Float.valueOf(pPropDefault);
            }
            else
            {
                // A null default becomes 0.0, so getFloatProperty never returns null.
                propDefault = Float.valueOf("0");
            }
            propValMode = pValueMode == null ? DocSortPropVal.FIRST : pValueMode;
        }
        Comparable val(InternalAnswerGroup pAnswerGroup)
        {
            return getComparisonValue(pAnswerGroup);
        }

        Float getComparisonValue(InternalAnswerGroup pOperand)
        {
            // Same member walk as IntCompare, with Float comparison for LOW and HIGH.
            boolean isModeFirst = propValMode == DocSortPropVal.FIRST;

            int memCount = pOperand.mMemberIndexes.size();
            boolean found = false;
            Float value = Float.valueOf("0");
            for(int member = 0; member < memCount; member++)
            {
                if(found && isModeFirst)
                {
                    break;
                }
                else
                {
                    Groupable res = (Groupable)mResults.get(pOperand.mMemberIndexes.get(member).intValue());
                    Float tmpValue = getFloatProperty(res.getDocument().getProperties(), propValMode);
                    if(tmpValue != null)
                    {
                        if(propValMode == DocSortPropVal.FIRST || propValMode == DocSortPropVal.LAST)
                        {
                            value = tmpValue;
                        }
                        else if(propValMode == DocSortPropVal.LOW)
                        {
                            if(!found || tmpValue.compareTo(value) < 0)
                            {
                                value = tmpValue;
                            }
                        }
                        else if (propValMode == DocSortPropVal.HIGH)
                        {
                            if(!found || tmpValue.compareTo(value) > 0)
                            {
                                value = tmpValue;
                            }
                        }
                        found = true;
                    }
                }
            }
            if(!found && propDefault != null)
            {
               value = propDefault;
            }
            return value;
        }

        Float getFloatProperty(Map pDocument, DocSortPropVal pDocSortPropVal)
        {
            Float tmp = null;

            if(mListPropertyAllowed ||
               (mListableProperties != null && mListableProperties.contains(propName) ) )
            {
                List tmpListString = (List)pDocument.get(propName);
                if(tmpListString != null && !tmpListString.isEmpty())
                {
                    if(pDocSortPropVal == DocSortPropVal.FIRST)
                        tmp = Float.valueOf((String)tmpListString.get(0));
                    else if(pDocSortPropVal == DocSortPropVal.LAST)
                        tmp = Float.valueOf((String)tmpListString.get(tmpListString.size() - 1));
                    else
                    {
                        // LOW and HIGH parse every entry before taking the numeric min or max.
                        List tmpList = new ArrayList();
                        Iterator sl = tmpListString.iterator();
                        while(sl.hasNext())
                            tmpList.add(Float.valueOf(sl.next().toString()));
                        if(pDocSortPropVal == DocSortPropVal.LOW)
                            tmp = (Float)Collections.min(tmpList);
                        else if(pDocSortPropVal == DocSortPropVal.HIGH)
                            tmp = (Float)Collections.max(tmpList);
                    }
                }
            }
            else
            {
                Object val = pDocument.get(propName);
                if(val != null)
                {
                    // A single stored value must be a String holding a number.
                    tmp = Float.valueOf((String)val);
                }
            }
            if(null == tmp)
                return propDefault;
            return tmp;
        }
    }
    /**
     * Orders groups by the header document's title; a null title is passed on as null.
     */
    static class TitleCompare extends MultiValueComparator
    {
        boolean mCase = true;

        public TitleCompare(boolean pAscending, boolean pUseCase, int pPredicateIndex)
        {
            super(pPredicateIndex, pAscending);
            mCase = pUseCase;
        }
        Comparable val(InternalAnswerGroup pAnswerGroup)
        {
            return pAnswerGroup.getDocument().getTitle() == null ? null : (mCase ? pAnswerGroup.getDocument().getTitle() : pAnswerGroup.getDocument().getTitle().toLowerCase());
        }
    }
    /**
     * Orders groups by the header document's type, which must be Comparable or the cast fails.
     */
    static class TypeCompare extends MultiValueComparator
    {
        public TypeCompare(boolean pAscending, int pPredicateIndex)
        {
            super(pPredicateIndex, pAscending);
        }
        Comparable val(InternalAnswerGroup pAnswerGroup)
        {
            return (Comparable)pAnswerGroup.getDocument().getType();
        }
    }
    /**
     * Orders groups by the header document's docset.
     */
    static class DocsetCompare extends MultiValueComparator
    {
        public DocsetCompare(boolean pAscending, int pPredicateIndex)
        {
            super(pPredicateIndex, pAscending);
        }
        Comparable val(InternalAnswerGroup pAnswerGroup)
        {
            return pAnswerGroup.getDocument().getDocset();
        }
    }
    /**
     * A chain of comparators parsed from a '|'-separated spec; the first one that returns non-zero
     * decides, and the overall order flips the result.
     */
    static class PredicateCompare implements Comparator<InternalAnswerGroup>, Serializable
    {
        /**
         * False means descending, which is also what a null order gives.
         */
        boolean mAscending = false;
        int mPredicateIndex;
        /**
         * The predicate index one past the last sub-comparator built.
         */
        int mNextPredicateIndex;
        /**
         * Sub-comparators in spec order; empty when the spec is null, in which case all groups
         * compare equal.
         */
        List<Comparator<InternalAnswerGroup>> mPredicates = new ArrayList<Comparator<InternalAnswerGroup>>();

        public int getNextPredicateIndex()
        {
            return mNextPredicateIndex;
        }

        /**
         * Each ':'-separated spec entry gives the sort type, direction, property, default, case
         * flag and value mode, with later fields optional.
         */
        public PredicateCompare(List pResults,
                                boolean pListPropertyAllowed,
                                List<String> pListableProperties,
                                String pDocSortPred, DocSortOrder pDocSortOrder, int pPredicateIndex) throws MergeException
        {
            mPredicateIndex = pPredicateIndex;
            if(pDocSortOrder != null)
                mAscending = (pDocSortOrder == DocSortOrder.ASCENDING);
            if(null != pDocSortPred)
            {
                // The pipe is escaped because split takes a regular expression.
                String[] preds = pDocSortPred.split("\\|");
                // Sub-comparators are numbered from the next index; index 1 and three entries give
                // 2, 3 and 4, leaving mNextPredicateIndex at 5.
                mNextPredicateIndex = pPredicateIndex + 1;
                for(String pred : preds)
                {
                    // format = sort op:asc:prop:default:usecase:valmode
                    String[] args = pred.split(":");
                    if(args.length == 0)
                    {
                        continue;
                    }

                    // setup each of the parameters of the predicate... some may be null or different
                    // defaults
                    DocSort ds = DocSort.valueOf(args[0]);
                    if(ds == null)
                    {
                        ds = DocSort.RELEVANCE;
                    }
                    // Missing fields default to descending, no property, no default,
                    // case-sensitive and FIRST.
                    boolean ascending = false;
                    if(args.length > 1)
                        ascending = args[1].equalsIgnoreCase(DocSortOrder.ASCENDING.toString());
                    String prop = null;
                    if(args.length > 2)
                        prop = args[2];
                    String propDefault = null;
                    if(args.length > 3)
                        propDefault = args[3];
                    boolean useCase = true;
                    // Only the text "false", in any case, turns case sensitivity off.
                    if(args.length > 4)
                        useCase = !args[4].equalsIgnoreCase("false");
                    DocSortPropVal valueMode = DocSortPropVal.FIRST;
                    if(args.length > 5)
                        valueMode = DocSortPropVal.valueOf(args[5]);

                    // based on the type of the predicate call the correct constructor for the
                    // appropriate instance of the comparator
                    if(ds == DocSort.ADDRESS)
                    {
                        mPredicates.add(new AddressCompare(ascending, useCase, mNextPredicateIndex));
                    }
                    else if(ds == DocSort.ALPHA)
                    {
                        mPredicates.add(new AlphaCompare(ascending, useCase, mNextPredicateIndex));
                    }
                    else if(ds == DocSort.DATE)
                    {
                        mPredicates.add(new DateCompare(pResults, pListPropertyAllowed, pListableProperties, ascending, valueMode, propDefault, mNextPredicateIndex));
                    }
                    else if(ds == DocSort.DOCSET)
                    {
                        mPredicates.add(new DocsetCompare(ascending, mNextPredicateIndex));
                    }
                    else if(ds == DocSort.INTPROP)
                    {
                        mPredicates.add(new IntCompare(pResults, pListPropertyAllowed, pListableProperties, prop, propDefault, ascending, valueMode, mNextPredicateIndex));
                    }
                    else if(ds == DocSort.FLOATPROP)
                    {
                        mPredicates.add(new FloatCompare(pResults, pListPropertyAllowed, pListableProperties, prop, propDefault, ascending, valueMode, mNextPredicateIndex));
                    }
                    else if(ds == DocSort.RELEVANCE)
                    {
                        // Relevance entries are built with mPredicateIndex, while every other type
                        // uses mNextPredicateIndex.
                        mPredicates.add(new RelevanceCompare(ascending, mPredicateIndex));
                    }
                    else if(ds == DocSort.STRPROP)
                    {
                        mPredicates.add(new StringCompare(pResults, pListPropertyAllowed, pListableProperties, prop, propDefault, ascending, useCase, valueMode, mNextPredicateIndex));
                    }
                    else if(ds == DocSort.TITLE)
                    {
                        mPredicates.add(new TitleCompare(ascending, useCase, mNextPredicateIndex));
                    }
                    else if(ds == DocSort.TYPE)
                    {
                        mPredicates.add(new TypeCompare(ascending, mNextPredicateIndex));
                    }
                    else if(ds == DocSort.URL)
                    {
                        mPredicates.add(new UrlCompare(ascending, useCase, mNextPredicateIndex));
                    }
                    // Advances for each entry, including one whose type matched no branch and
                    // added nothing.
                    mNextPredicateIndex++;
                }
            }
        }

        /*
         * This compares the static sort ascending/descending and applies pair wise comparison for all the predicates in
         * the list
         */
        public int compare(InternalAnswerGroup pLeft, InternalAnswerGroup pRight)
        {
           // Each sub-result is reduced to -1 or 1 and inverted when mAscending is false; e.g. a
           // sub-comparator returning -5 yields 1 under descending order.
           for(Comparator<InternalAnswerGroup> p : mPredicates)
           {
              int result = p.compare(pLeft, pRight);
              if(result < 0) return mAscending ? -1 : 1;
              else if(result > 0) return mAscending ? 1 : -1;
           }
           // Zero when every sub-comparator ties or there are none.
           return 0;
        }
    }

    /**
     * Update the result count of each related docset of the merged results
     * from the total groups of the matching response group.
     */
    static void updateRelatedDocsetCounts(ResponseTree pResponseTree, List<Result> pMergedResults)
    {
        // A null tree leaves every docset count unchanged.
        if(null != pResponseTree)
        {
            for(Result r : pMergedResults)
            {
                if(r.getDocument() != null && r.getDocument().getRelatedDocsets() != null)
                {
                    for(RelatedDocset rd : r.getDocument().getRelatedDocsets())
                    {
                        // The docset path looks up an index into the tree's response groups; paths
                        // without an entry are skipped.
                        Integer idx = pResponseTree.mResponseGroupMap.get(rd.getPath());
                        if(null != idx)
                        {
                            ResponseGroup rg = (ResponseGroup)pResponseTree.mResponseGroups.get(idx);
                            if(null != rg)
                            {
                                // The docset's result count becomes the total group count of the
                                // matching response group.
                                rd.setNumResultsInSet(rg.getTotalGroups());
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Non-empty merge settings replace the request's response number settings entirely; they are
     * not combined.
     */
    static ResponseNumberSettings mergeResponseNumberSettings(String pRespNumSettings, String pMergeSettings)
    {
        ResponseNumberSettings respNum = new ResponseNumberSettings();
        if(pMergeSettings != null && pMergeSettings.length() > 0)
            respNum.setSettings(pMergeSettings);
        else
            respNum.setSettings(pRespNumSettings);
        return respNum;
    }

    /**
     * Sorts descending by default.
     */
    static void sortByContentId(List<SearchResponse> pParsedResponses)
    {
        boolean ascending = false;
        Collections.sort(pParsedResponses, new ParsedResponseCompare(ascending));
    }

    static void sortByContentId(List<SearchResponse> pParsedResponses, boolean pAscending)
    {
        Collections.sort(pParsedResponses, new ParsedResponseCompare(pAscending));
    }

    /**
     * Orders parsed responses by content id, then by physical partition GUID, then by response
     * time.
     */
    static class ParsedResponseCompare implements Comparator<SearchResponse>, Serializable
    {
        private boolean mAscending;

        public ParsedResponseCompare(boolean pAscending)
        {
            mAscending = pAscending;
        }

        public int compare(SearchResponse pLeft,  SearchResponse pRight)
        {
            // Swapping operands reverses the order: ascending compares left to right, descending
            // compares right to left.
            SearchResponse r = mAscending ? pRight : pLeft;
            SearchResponse l = mAscending ? pLeft : pRight;

            // Content ids are used only when both are non-empty; otherwise GUIDs are used only
            // when both are non-empty.
            if(l.getContentId() != null && l.getContentId().length() > 0 &&
               r.getContentId() != null && r.getContentId().length() > 0)
                return l.getContentId().compareTo(r.getContentId());
            else if(l.getSearchEngineResponse().getPhysicalPartitionGUID() != null && l.getSearchEngineResponse().getPhysicalPartitionGUID().length() > 0 &&
                    r.getSearchEngineResponse().getPhysicalPartitionGUID() != null && r.getSearchEngineResponse().getPhysicalPartitionGUID().length() > 0)
                return l.getSearchEngineResponse().getPhysicalPartitionGUID().compareTo(r.getSearchEngineResponse().getPhysicalPartitionGUID());
            // The last resort compares the two response times numerically, in the same direction.
            return (new Double(l.getSearchEngineResponse().getResponseTimeMs())).compareTo(Double.valueOf(r.getSearchEngineResponse().getResponseTimeMs()));
        }
    }
}

/*
 * Builds an "iocreview" inspect request that carries a max attribute and a list of ignore
 * elements, and parses the engine's reply into four counters plus a list of per-property checks.
 * The nested Response filters those checks against float thresholds, gives each kept check a
 * severity level from 1 to 4, and sorts the kept checks into six groups. For a single-partition
 * search the filtering runs in the parsing constructor. For a multi-partition search, merge first
 * combines the per-partition responses and the filtering then runs once on the result. The
 * thresholds are static fields, so a setter call on any instance changes them for every instance.
 */
package atg.search.routing.command.inspect;

import atg.search.routing.MergeException;
import atg.search.routing.command.IncompleteCommandException;
import atg.search.routing.command.RoutingCommandException;
import atg.search.routing.command.SearchEngineResponse;
import atg.search.routing.command.search.SearchRequest;
import atg.search.routing.command.search.SearchResponse;
import atg.search.routing.utils.SearchMessageNode;
import atg.search.routing.utils.SearchMessageParser;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class IOCReview extends InspectRequest
{
  public static String CLASS_VERSION =
      "$Id: //product/DAF/version/11.2/Search/Base/src/classes/atg/search/routing/command/inspect/IOCReview.java#3 $$Change: 1174377 $";
  
  private static final String IOCREVIEW = "iocreview";

  private static final String MAX = "max";
  private static final String IGNORE = "ignore";
  
  /**
   * Sent as the required max attribute; it stays 1000 unless setMax is called.
   */
  private Integer max = 1000;

  /**
   * Each entry becomes one ignore element in the request body; an empty list sends no elements.
   */
  private List<String> ignore = new ArrayList<String>();
  
  // Long string: fields whose average string length is above this value are
  // reported.
  private static float avgStrLenThresh = 50F;
  // Single value: a field is reported when its average exactly equals this
  // value.
  private static float avgSingleThresh = 1F;
  // Fields with more average properties per item than this are reported.
  private static float avgPropThresh = 25F;
  // Fields with more average text values per item than this are reported.
  private static float avgTextThresh = 500F;
  // Text properties with an average length below this value are reported as
  // short text.
  private static float avgTextLenThresh = 100F;
  // Fields with an average field count above this value are reported.
  private static float avgFieldThresh = 1.01F;

  @Override
  public String getRequestTag()
  {
    return IOCREVIEW;
  }

  protected void getAttributeXML(
      StringBuilder sb)
    throws IncompleteCommandException
  {
    appendRequiredAttr(sb, MAX, getMax());
  }

  protected void getBodyXML(
      StringBuilder sb)
    throws IncompleteCommandException
  {
    for (String ig : getIgnore())
    {
      appendRequiredElem(sb, IGNORE, ig);
    }    
  }

  /**
   * Receives the responses already parsed per partition; the merging Response constructor combines
   * them into one.
   */
  protected SearchResponse doMerge(
      List<SearchResponse> pParsedResponses)
    throws MergeException
  {
    Response mergeResp = new Response(this, pParsedResponses);
    return mergeResp;
  }

  public SearchResponse processSearchResponse(
      SearchEngineResponse response)
    throws RoutingCommandException
  {
    // Parses one partition's reply; grouping runs inside this constructor only when the search is
    // not multi-partition.
    return new Response(this, response);
  }

  /**
   * Holds the counters and checks read from one iocreview reply, or merged from several, plus the
   * check groups built from them. The check and group lists are filled in place and returned as
   * the same lists by their getters.
   */
  public static class Response extends InspectResponse
  {
    public static final String CLASS_VERSION =
        "$Id: //product/DAF/version/11.2/Search/Base/src/classes/atg/search/routing/command/inspect/IOCReview.java#3 $$Change: 1174377 $";
    
    private static final String TOTAL = "total";
    private static final String REVIEWED = "reviewed";
    private static final String PROPERTIES = "properties";
    private static final String TEXT = "text";

    private Integer total = 0;
    private Integer reviewed = 0;
    private Integer properties = 0;
    private Integer text = 0;
    /**
     * Starts with every check in the reply. After applyLimitsAndGroup it holds the checks that
     * passed their thresholds, plus any check whose desc matched none of the known kinds, since
     * those are never deleted.
     */
    private List<Check> checks = new ArrayList<Check>();
    private List<CheckGroup> checkGroups = new ArrayList<CheckGroup>();

    /**
     * These desc values decide how a check is thresholded, levelled, grouped and merged.
     */
    private static String averageStringLength = "average_string_length";
    private static String singleStringValue = "single_string_value";
    private static String singleIntegerValue = "single_integer_value";
    private static String singleFloatValue = "single_float_value";
    private static String averagePropertiesPerItem = "average_properties_per_item";
    private static String averageTextPerItem = "average_text_per_item";
    private static String averageTextLength = "average_text_length";
    private static String averageFieldCount = "average_field_count";
    private static String allNonAlphabeticValues = "all_non_alphabetic_values";

    public Response(
        IOCReview pRequest,
        SearchEngineResponse pResponse)
    {
      super(pResponse);

      SearchMessageParser xml = getNonSAXParser();
      SearchMessageNode idx = xml.getRoot();
      // With no root node the counters stay 0, the check list stays empty and no groups are built.
      // For a multi-partition search the checks stay ungrouped here, and merge applies the limits
      // once to the combined checks.
      if (idx != null)
      {
        setTotal(idx.getIntegerAttrVal(TOTAL));
        setReviewed(idx.getIntegerAttrVal(REVIEWED));
        setProperties(idx.getIntegerAttrVal(PROPERTIES));
        setText(idx.getIntegerAttrVal(TEXT));
        for (SearchMessageNode checkIdx : idx.getChildren("check"))
        {
          Check check = Check.fromXmlParser(checkIdx);
          getChecks().add(check);
        }
        
        // apply limits and grouping
        if (!pRequest.isMultiPartitionSearch())
          applyLimitsAndGroup(pRequest);
      }
    }

    /**
     * Builds the combined response through the inherited handleMerge. The counters start at 0, so
     * merge can add every partition's values into them.
     */
    public Response(
        SearchRequest pRequest, 
        List<SearchResponse> pParsedResponses)
      throws MergeException
    {
      handleMerge(pRequest, pParsedResponses);
    }

    /**
     * A check that fails its threshold is deleted. A kept check stays in the check list and is
     * also added to one group. Each kind uses its own multipliers to set a level from 1, just past
     * the threshold, to 4, far past it. Every call appends all six groups, empty or not, in a
     * fixed order.
     */
    private void applyLimitsAndGroup(IOCReview pRequest)
    {
      CheckGroup perItemGroup = new CheckGroup(CheckGroupType.PER_ITEM);
      CheckGroup singleValueGroup = new CheckGroup(CheckGroupType.SINGLE_VALUE);
      CheckGroup longStringGroup = new CheckGroup(CheckGroupType.LONG_STRING);
      CheckGroup alphaNumGroup = new CheckGroup(CheckGroupType.NON_ALPHA);
      CheckGroup smallTextGroup = new CheckGroup(CheckGroupType.SMALL_TEXT);
      CheckGroup multipleTextGroup = new CheckGroup(CheckGroupType.MULTIPLE_TEXT);

      List<Check> deleteCks = new ArrayList<Check>();
      for (Check ck : getChecks())
      {
        if (averageStringLength.equals(ck.getDesc()))
        {
          if (ck.getAverage() <= pRequest.getAvgStrLenThresh())
          {
            deleteCks.add(ck);
            continue;
          }
          // With the default threshold 50, an average of 80 is at most 100 and gets level 1. An
          // average of 600 is above 500 but at most 1000 and gets level 3. An average of 1200 is
          // above 1000 and gets level 4.
          if (ck.getAverage() <= 2 * pRequest.getAvgStrLenThresh())
          {
            ck.setLevel(1);
          }
          else if (ck.getAverage() <= 10 * pRequest.getAvgStrLenThresh())
          {
            ck.setLevel(2);
          }
          else if (ck.getAverage() <= 20 * pRequest.getAvgStrLenThresh())
          {
            ck.setLevel(3);
          }
          else
          {
            ck.setLevel(4);
          }
          longStringGroup.getChecks().add(ck);
        }
        else if (averagePropertiesPerItem.equals(ck.getDesc()))
        {
          // With the default 25, an average of 60 is above 50 but at most 100 and gets level 2.
          if (ck.getAverage() <= pRequest.getAvgPropThresh())
          {
            deleteCks.add(ck);
            continue;
          }
          if (ck.getAverage() <= 2 * pRequest.getAvgPropThresh())
          {
            ck.setLevel(1);
          }
          else if (ck.getAverage() <= 4 * pRequest.getAvgPropThresh())
          {
            ck.setLevel(2);
          }
          else if (ck.getAverage() <= 10 * pRequest.getAvgPropThresh())
          {
            ck.setLevel(3);
          }
          else
          {
            ck.setLevel(4);
          }
          perItemGroup.getChecks().add(ck);
        }
        else if (averageTextPerItem.equals(ck.getDesc()))
        {
          // Text per item shares the per-item group with properties per item. With the default
          // 500, an average of 2000 is above 1000 but at most 2500 and gets level 2.
          if (ck.getAverage() <= pRequest.getAvgTextThresh())
          {
            deleteCks.add(ck);
            continue;
          }
          if (ck.getAverage() <= 2 * pRequest.getAvgTextThresh())
          {
            ck.setLevel(1);
          }
          else if (ck.getAverage() <= 5 * pRequest.getAvgTextThresh())
          {
            ck.setLevel(2);
          }
          else if (ck.getAverage() <= 10 * pRequest.getAvgTextThresh())
          {
            ck.setLevel(3);
          }
          else
          {
            ck.setLevel(4);
          }
          perItemGroup.getChecks().add(ck);
        }
        else if (averageTextLength.equals(ck.getDesc()))
        {
          // This kind is reversed because short text is the finding: averages at or above the
          // threshold are dropped, and smaller averages get higher levels. With the default 100,
          // an average of 30 is not above 50 but is above 25, so it gets level 2. An average of 10
          // is not above 10, so it gets level 4.
          if (ck.getAverage() >= pRequest.getAvgTextLenThresh())
          {
            deleteCks.add(ck);
            continue;
          }
          if (ck.getAverage() > pRequest.getAvgTextLenThresh() / 2)
          {
            ck.setLevel(1);
          }
          else if (ck.getAverage() > pRequest.getAvgTextLenThresh() / 4)
          {
            ck.setLevel(2);
          }
          else if (ck.getAverage() > pRequest.getAvgTextLenThresh() / 10)
          {
            ck.setLevel(3);
          }
          else
          {
            ck.setLevel(4);
          }
          smallTextGroup.getChecks().add(ck);
        }
        else if (averageFieldCount.equals(ck.getDesc()))
        {
          // With the default 1.01, an average of 4 is above 3.03 but at most 5.05 and gets level
          // 2.
          if (ck.getAverage() <= pRequest.getAvgFieldThresh())
          {
            deleteCks.add(ck);
            continue;
          }
          if (ck.getAverage() <= 3 * pRequest.getAvgFieldThresh())
          {
            ck.setLevel(1);
          }
          else if (ck.getAverage() <= 5 * pRequest.getAvgFieldThresh())
          {
            ck.setLevel(2);
          }
          else if (ck.getAverage() <= 7 * pRequest.getAvgFieldThresh())
          {
            ck.setLevel(3);
          }
          else
          {
            ck.setLevel(4);
          }
          multipleTextGroup.getChecks().add(ck);
        }
        else if (singleStringValue.equals(ck.getDesc())
            || singleIntegerValue.equals(ck.getDesc())
            || singleFloatValue.equals(ck.getDesc()))
        {
          // The comparison is exact float equality. With the default 1, only an average of exactly
          // 1.0 keeps the check, and any other average, such as 0.5, deletes it. All three
          // single-value kinds go to one group at level 1.
          if (ck.getAverage().floatValue() == pRequest.getAvgSingleThresh())
          {
            ck.setLevel(1);
            singleValueGroup.getChecks().add(ck);
          }
          else
            deleteCks.add(ck);
        }
        else if (allNonAlphabeticValues.equals(ck.getDesc()))
        {
          // Uses the same single-value threshold as the previous branch, but kept checks get level
          // 2.
          if (ck.getAverage().floatValue() == pRequest.getAvgSingleThresh())
          {
            ck.setLevel(2);
            alphaNumGroup.getChecks().add(ck);
          }
          else
            deleteCks.add(ck);
        }
      }

      for (Check ck : deleteCks)
      {
        // Removal happens after the loop because removing from checks while iterating over it
        // would throw ConcurrentModificationException.
        getChecks().remove(ck);
      }

      getCheckGroups().add(perItemGroup);
      getCheckGroups().add(singleValueGroup);
      getCheckGroups().add(longStringGroup);
      getCheckGroups().add(alphaNumGroup);
      getCheckGroups().add(smallTextGroup);
      getCheckGroups().add(multipleTextGroup);
    }

    /**
     * Buckets checks by property name so that checks for the same property from different
     * partitions can be combined. The first check seen for a name creates that name's list.
     */
    private void addCheck(Map<String, List<Check>> map, Check ck)
    {
      if (map.containsKey(ck.getName()))
        map.get(ck.getName()).add(ck);
      else
      {
        List<Check> cks = new ArrayList<Check>();
        cks.add(ck);
        map.put(ck.getName(), cks);
      }
    }

    /**
     * Builds a count-weighted mean. Counts 10 and 30 with averages 2 and 6 give (20+180)/40 = 5.
     * The result is rounded to at most two decimals through DecimalFormat, using root-locale
     * symbols. The text fields are taken from the first check. A total count of 0 makes the
     * average NaN.
     */
    private Check mergePropertyChecks(List<Check> checkList)
    {
      Check mergedCheck = new Check();
      float count = 0;
      float wgtAverage = 0;

      for (int i = 0; i < checkList.size(); i++)
      {
        Check check = checkList.get(i);
        count += check.getCount();
        wgtAverage += check.getCount() * check.getAverage();
      }

      mergedCheck.setCount((int) (Math.round(count)));
      float fAvg = wgtAverage / count;
      DecimalFormat df2 = new DecimalFormat("###.##", DecimalFormatSymbols.getInstance(Locale.ROOT));
      // The root-locale symbols make the formatted text use a dot, so new Float can parse it back.
      // DecimalFormat rounds half-even by default, so 5.126 becomes 5.13.
      float fFormatAvg = new Float(df2.format(fAvg)).floatValue();
      mergedCheck.setAverage(fFormatAvg);
      
      mergedCheck.setDesc(checkList.get(0).getDesc());
      mergedCheck.setName(checkList.get(0).getName());
      mergedCheck.setValue(checkList.get(0).getValue());
      mergedCheck.setType(checkList.get(0).getType());

      return mergedCheck;
    }

    /**
     * Adds one merged check per property name to checks, in HashMap iteration order rather than
     * response order.
     */
    private void mergeCheckType(Map<String, List<Check>> checkMap)
    {
      if (checkMap.size() > 0)
      {
        Iterator<Map.Entry<String, List<Check>>> mapIter = checkMap.entrySet()
            .iterator();
        while (mapIter.hasNext())
        {
          Map.Entry<String, List<Check>> propEntry = mapIter.next();
          getChecks().add(mergePropertyChecks(propEntry.getValue()));
        }
      }
    }

    /**
     * Sums the four counters across all responses, buckets each response's checks by kind and
     * property name, and rebuilds the check list from the buckets before grouping. A check whose
     * desc is none of the known kinds goes into no map and is not carried into the merged
     * response.
     */
    protected void merge(
      SearchRequest pRequest,
      List<SearchResponse> pParsedResponses)
    throws MergeException
    {
      Map<String, List<Check>> singleValueMap = new HashMap<String, List<Check>>();
      Map<String, List<Check>> nonAlphaMap = new HashMap<String, List<Check>>();
      Map<String, List<Check>> avgStrLenMap = new HashMap<String, List<Check>>();
      Map<String, List<Check>> avgPropPerItemMap = new HashMap<String, List<Check>>();
      Map<String, List<Check>> avgTextPerItemMap = new HashMap<String, List<Check>>();
      Map<String, List<Check>> avgTextLenMap = new HashMap<String, List<Check>>();
      Map<String, List<Check>> avgFieldCountMap = new HashMap<String, List<Check>>();

      for (SearchResponse iResp : pParsedResponses)
      {
        // Every parsed response is expected to be an IOCReview.Response; any other type makes this
        // cast throw ClassCastException.
        Response resp = (Response) iResp;

        setTotal(getTotal()+resp.getTotal());
        setReviewed(getReviewed()+resp.getReviewed());
        setProperties(getProperties()+resp.getProperties());
        setText(getText()+resp.getText());

        for (Check ck : resp.getChecks())
        {
          if (averageStringLength.equals(ck.getDesc()))
          {
            addCheck(avgStrLenMap, ck);
          }
          else if (averagePropertiesPerItem.equals(ck.getDesc()))
          {
            addCheck(avgPropPerItemMap, ck);
          }
          else if (averageTextPerItem.equals(ck.getDesc()))
          {
            addCheck(avgTextPerItemMap, ck);
          }
          else if (averageTextLength.equals(ck.getDesc()))
          {
            addCheck(avgTextLenMap, ck);
          }
          else if (averageFieldCount.equals(ck.getDesc()))
          {
            addCheck(avgFieldCountMap, ck);
          }
          else if (singleStringValue.equals(ck.getDesc())
              || singleIntegerValue.equals(ck.getDesc())
              || singleFloatValue.equals(ck.getDesc()))
          {
            // The three single-value kinds share one map keyed by property name, so their checks
            // for the same name are compared together below.
            addCheck(singleValueMap, ck);
          }
          else if (allNonAlphabeticValues.equals(ck.getDesc()))
          {
            addCheck(nonAlphaMap, ck);
          }
        }

      }
      mergeCheckType(avgStrLenMap);
      mergeCheckType(avgPropPerItemMap);
      mergeCheckType(avgTextPerItemMap);
      mergeCheckType(avgTextLenMap);
      mergeCheckType(avgFieldCountMap);
      // Single-value and non-alphabetic checks are only kept when every
      // response reported them.
      List<List<Check>> singleValueLists = new ArrayList<List<Check>>(singleValueMap.values());
      singleValueLists.addAll(nonAlphaMap.values());
      for (List<Check> cks : singleValueLists)
      {
        if (cks.size() < pParsedResponses.size())
        {
          continue;
        }
        Check ckFirst = cks.get(0);
        // Non-alphabetic checks add their counts onto the first check without comparing averages
        // or values, so counts 3 and 4 give 7. The first response's check object is updated and
        // reused.
        if (allNonAlphabeticValues.equals(ckFirst.getDesc()))
        {
          for (int i = 1; i < cks.size(); i++)
          {
            ckFirst.setCount(ckFirst.getCount()+cks.get(i).getCount());
          }
          getChecks().add(ckFirst);
          continue;
        }
        // A single-value check survives only if every bucketed check has exactly the threshold
        // average and the same value as the first. For example, counts 5 and 2 with equal values
        // merge to 7, while differing values drop the check.
        if (ckFirst.getAverage().floatValue() == IOCReview.avgSingleThresh)
        {
          int i = 1;
          for (; i < cks.size(); i++)
          {
            if (cks.get(i).getAverage().floatValue() == IOCReview.avgSingleThresh
                && ckFirst.getValue().equals(cks.get(i).getValue()))
            {
              ckFirst.setCount(ckFirst.getCount()+cks.get(i).getCount());
            }
            else
              break;
          }

          // i reaches the list size only when the loop finished without a break.
          if (i == cks.size())
            getChecks().add(ckFirst);
        }
      }

      // The grouping skipped in each partition's constructor runs here once, on the merged checks.
      // It can still drop a merged check whose combined average falls within its threshold.
      applyLimitsAndGroup((IOCReview)pRequest);
    }

    @Override
    protected void getAttributeXML(
        StringBuilder sb)
      throws IncompleteCommandException
    {
      appendRequiredAttr(sb, TOTAL, getTotal());
      appendRequiredAttr(sb, REVIEWED, getReviewed());
      appendRequiredAttr(sb, PROPERTIES, getProperties());
      appendRequiredAttr(sb, TEXT, getText());
    }

    @Override
    protected void getBodyXML(
        StringBuilder sb)
      throws IncompleteCommandException
    {
      // Writes the check list, not the groups, so after grouping only the retained checks are
      // serialized.
      for (Check ck : getChecks())
      {
        appendRequiredElem(sb, "check", ck);
      }
    }

    public Integer getTotal()
    {
      return total;
    }

    public void setTotal(Integer total)
    {
      this.total = total;
    }

    public Integer getReviewed()
    {
      return reviewed;
    }

    public void setReviewed(Integer reviewed)
    {
      this.reviewed = reviewed;
    }

    public Integer getProperties()
    {
      return properties;
    }

    public void setProperties(Integer properties)
    {
      this.properties = properties;
    }

    public Integer getText()
    {
      return text;
    }

    public void setText(Integer text)
    {
      this.text = text;
    }

    public List<Check> getChecks()
    {
      return checks;
    }

    public void setChecks(List<Check> checks)
    {
      this.checks = checks;
    }

    public List<CheckGroup> getCheckGroups()
    {
      return checkGroups;
    }

    public void setCheckGroups(List<CheckGroup> checkGroups)
    {
      this.checkGroups = checkGroups;
    }

  }

  public Integer getMax()
  {
    return max;
  }

  public void setMax(int max)
  {
    this.max = max;
  }

  public List<String> getIgnore()
  {
    return ignore;
  }

  public void setIgnore(List<String> ignore)
  {
    this.ignore = ignore;
  }

  // The following setters override the shared average thresholds used when
  // grouping checks.
  public float getAvgStrLenThresh() {
    return avgStrLenThresh;
  }
  public void setAvgStrLenThresh (float avgStrLenThresh) {
    // Writes the static field, so the new value applies to every IOCReview instance and to any
    // response grouped afterwards.
    IOCReview.avgStrLenThresh = avgStrLenThresh;
  }
  public float getAvgSingleThresh() {
    return avgSingleThresh;
  }
  public void setAvgSingleThresh (float avgSingleThresh) {
    // merge reads this static value directly, besides reading it through the request during
    // grouping.
    IOCReview.avgSingleThresh = avgSingleThresh;
  }
  public float getAvgPropThresh() {
    return avgPropThresh;
  }
  public void setAvgPropThresh (float avgPropThresh) {
    IOCReview.avgPropThresh = avgPropThresh;
  }
  public float getAvgTextThresh() {
    return avgTextThresh;
  }
  public void setAvgTextThresh (float avgTextThresh) {
    IOCReview.avgTextThresh = avgTextThresh;
  }
  public float getAvgTextLenThresh() {
    return avgTextLenThresh;
  }
  public void setAvgTextLenThresh (float avgTextLenThresh) {
    IOCReview.avgTextLenThresh = avgTextLenThresh;
  }
  public float getAvgFieldThresh() {
    return avgFieldThresh;
  }
  public void setAvgFieldThresh (float avgFieldThresh) {
    IOCReview.avgFieldThresh = avgFieldThresh;
  }
}

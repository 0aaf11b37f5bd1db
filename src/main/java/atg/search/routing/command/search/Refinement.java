package atg.search.routing.command.search;

import atg.search.routing.command.IncompleteCommandException;
import atg.search.routing.command.SearchXMLObject;
import atg.search.routing.utils.Diff;
import atg.search.routing.utils.HashUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * This class encapsulates dimension information.
 */
@SuppressWarnings({"unchecked", "rawtypes"})
public class Refinement extends SearchXMLObject implements Serializable {

  // Describes one refinement: its name, type and settings, plus its values. Values with the same
  // value string can be merged in from other result sets.
  public static String CLASS_VERSION = "$Id: //product/DAF/version/11.2/Search/Base/src/classes/atg/search/routing/command/search/Refinement.java#3 $$Change: 1174377 $";

  private String            mName;
  private RefinementType    mType;
  private boolean           mRange;
  private int               mTotal;
  private String            mId;
  private String            mLabel;
  private int               mTop;
  private RefinementSortOrder mSort;
  // Starts empty, never null. Merge indexes point into this list, so entries are only ever
  // appended, never removed or reordered.
  private List<RefinementValue>    mValues = new ArrayList<>();
  private int               mLevel;
  private String            mDebug;
  // Index of values by key, built lazily when refinement values are merged.
  private HashMap<String, Integer> mMergedValueMap;

  private static final String NAME = "name";
  private static final String LABEL = "label";
  private static final String ID = "id";
  private static final String LEVEL = "level";
  private static final String DEBUG = "debug";
  private static final String SORT = "sort";
  private static final String RANGE = "range";
  private static final String TOP = "top";
  private static final String TOTAL = "total";

  private static final String VALUE = "value";

  @Override
  public boolean equals(Object pObject) {
    // Compares every field, including the full value list. hashCode sums the same fields, so equal
    // objects hash equal.
    if (pObject != null && pObject instanceof Refinement) {
      Refinement ref = (Refinement)pObject;
      return Diff.compare(getName(),     ref.getName())   &&
             Diff.compare(getType(),     ref.getType())   &&
             Diff.compare(isRange(),     ref.isRange())   &&
             Diff.compare(getTotal(),    ref.getTotal())  &&
             Diff.compare(getId(),       ref.getId())     &&
             Diff.compare(getLabel(),    ref.getLabel())  &&
             Diff.compare(getTop(),      ref.getTop())    &&

             Diff.compare(getSort(), ref.getSort()) &&
             Diff.compare(getRefinementValues(), ref.getRefinementValues()) &&

             Diff.compare(getLevel(),    ref.getLevel())  &&
             Diff.compare(getDebug(),    ref.getDebug());
    } else {
      return false;
    }
  }

  // Plain sum of field hashes, so it is order-insensitive across fields. It must keep covering the
  // same fields as equals.
  public int hashCode() {
    return HashUtil.hashCode(getName()) + HashUtil.hashCode(getType()) +
      (isRange() ? 1 : 0) + HashUtil.hashCode(getTotal()) +
      HashUtil.hashCode(getId()) + HashUtil.hashCode(getLabel()) + HashUtil.hashCode(getTop()) +
      HashUtil.hashCode(getSort()) +
      HashUtil.hashCode(getRefinementValues()) +
      HashUtil.hashCode(getLevel()) + HashUtil.hashCode(getDebug());
  }

  /**
   * @param name
   *            The name to set.
   */
  public void setName(String name) {
    mName = name;
  }

  /**
   * @return debug
   */
  public String getDebug() {
    return mDebug;
  }

  /**
   * @param pDebug
   *            The debug to set.
   */
  public void setDebug(String pDebug) {
    mDebug = pDebug;
  }

  public void setType(RefinementType type) {
    mType = type;
  }

  /**
   * @param pValues
   *            The values to set.
   */
  public void setValues(ArrayList<RefinementValue> pValues) {
    // The merge index is built from the list present at the first merge, so replace the list only
    // before any merge.
    mValues = pValues;
  }

  /**
   * @return Returns the sort.
   */
  public RefinementSortOrder getSort() {
    return mSort;
  }

  /**
   * @param pSort
   *            One of RefinementSortOrder.COUNT RefinementSortOrder.VALUE RefinementSortOrder.ORDER
   *            RefinementSortOrder.NONE
   */
  public void setSort(RefinementSortOrder pSort) {
    mSort = pSort;
  }

  /**
   * @param pValue
   *            The refinement value to add.
   */
  void addRefinementValue(RefinementValue pValue) {
    // Appends at the end. mergeRefinementValues relies on this, taking size()-1 as the new entry's
    // index.
    mValues.add(pValue);
  }

  /**
   * @return The refinement values.
   */
  public List<RefinementValue> getRefinementValues() {
    return mValues;
  }

  /**
   * @return Refinement type
   */
  public RefinementType getType() {
    return mType;
  }

  /**
   * @return Returns the name.
   */
  public String getName() {
    return mName;
  }

  /**
   * @return Returns true if this refinement is a range.
   */
  public boolean isRange() {
    return mRange;
  }

  /**
   * @param pRange
   *            Indicates whether this refinement is a range.
   */
  public void setRange(boolean pRange) {
    mRange = pRange;
  }

  /**
   * @return Returns the total number of occurences.
   */
  public int getTotal() {
    return mTotal;
  }

  /**
   * @param pTotal
   *            Sets the total number of occurences.
   */
  public void setTotal(int pTotal) {
    mTotal = pTotal;
  }

  /**
   * @return The label of this refinement
   */
  public String getLabel() {
    return mLabel;
  }

  /**
   * @param pLabel
   *            Sets the label.
   */
  public void setLabel(String pLabel) {
    mLabel = pLabel;
  }

  /**
   * @return The id for responses.
   */
  public String getId() {
    return mId;
  }

  /**
   * @param id
   *            The id for responses.
   */
  public void setId(String id) {
    mId = id;
  }

  /**
   * @return The maximum number of refinements to be displayed or returned in the response.
   */
  public int getTop() {
    return mTop;
  }

  /**
   * @param pTop
   *            The maximum number of refinements to be displayed or returned in the response.
   */
  public void setTop(int pTop) {
    mTop = pTop;
  }

  /**
   * Sets the level represented by this refinement.
   * @param pLevel the level
   * 
   */
  public void setLevel(int pLevel) {
    mLevel = pLevel;
  }
  
  /**
   * @return The level of the hierarchy represented by this refinement.
   */
  public int getLevel() {
    return mLevel;
  }

  /**
   * merges the count of the refinementValue and the refinements matching the refinementValue
   * 
   * @param pValues
   *            The refinement values to merge.
   */
  protected void mergeRefinementValues(List<RefinementValue> pValues, int pRefineMin, int pRefineTop) {
    // The index is built once, on the first merge, from the current values. Later merges reuse it
    // and extend it.
    if (mMergedValueMap == null) {
      mMergedValueMap = new HashMap();
      int len = mValues.size();
      for(int i=0; i<len; i++) {
        RefinementValue ref = mValues.get(i);
        // If existing values share a key, the later position wins, and merged counts go to that
        // entry.
        mMergedValueMap.put(getRefinementValueKey(ref), i);
      }
    }

    for (int i=0, len=pValues.size(); i<len; i++)
    {
      RefinementValue newValue = pValues.get(i);

      // if the value doesn't exist, add the new one
      String newKey = getRefinementValueKey(newValue);
      // The key is the value string alone. Values with a null value string all share the null key.
      Integer existingIndex = ((Integer) mMergedValueMap.get(newKey));

      if(existingIndex == null) {
        addRefinementValue(newValue);
        // Recorded right away, so a second value with the same key in this same call merges into
        // this entry.
        mMergedValueMap.put(newKey, mValues.size()-1);
      }
      else {
        RefinementValue existingValue = (RefinementValue)mValues.get(existingIndex.intValue());
        // if the value is already there, then merge the counts
        existingValue.setCount( existingValue.getCount() + newValue.getCount() );

        // merge the nested refinements
        if ( newValue.getRefinements() != null ) {
          // When the existing value has no nested refinements, it takes the incoming object by
          // reference rather than merging.
          if ( existingValue.getRefinements() != null )
            existingValue.getRefinements().mergeRefinements (
              newValue.getRefinements(), pRefineMin, pRefineTop );
          else
            existingValue.setRefinements ( newValue.getRefinements() );
        }
      }
      // The total grows by every incoming count, whether the value was added or merged. Example:
      // total 10, merging counts 3 and 4 gives 17.
      setTotal ( getTotal() + newValue.getCount() );
    }
  }

  private String getRefinementValueKey(RefinementValue pRef)
  {
    return pRef.getValue();
  }

  /**
   * @return The tag to be used in the outbound request xml.
   */
  public String getRequestTag() {
    // Uses the type's toString as the element tag. The type must be set first, or this throws
    // NullPointerException.
    return getType().toString();
  }


  /**
   * @see atg.search.routing.command.SearchXMLObject#getAttributeXML(StringBuilder)
   */
  protected void getAttributeXML(StringBuilder pResponse) throws IncompleteCommandException {
    appendOptionalAttr(pResponse, NAME, getName());
    appendOptionalAttr(pResponse, LABEL, getLabel());
    appendOptionalAttr(pResponse, ID, getId());
    appendOptionalAttr(pResponse, LEVEL, getLevel());
    appendOptionalAttr(pResponse, DEBUG, getDebug());
    appendOptionalAttr(pResponse, SORT, getSort());
    // The range flag is written as "1" or "0", never omitted as false.
    appendOptionalAttr(pResponse, RANGE, (isRange()) ? "1" : "0");
    appendOptionalAttr(pResponse, TOP, getTop());
    appendOptionalAttr(pResponse, TOTAL, getTotal());
  }

  /**
   * @see atg.search.routing.command.SearchXMLObject#getBodyXML(StringBuilder)
   */
  protected void getBodyXML(StringBuilder pResponse) throws IncompleteCommandException {
    // Values are written in list order, so any sorting must happen before serialization.
    for (RefinementValue r : getRefinementValues())
    {
      appendOptionalElem(pResponse, VALUE, r);
    }
  }
}

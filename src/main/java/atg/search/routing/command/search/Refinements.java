/*
 * Holds a named group of refinements, with an optional source and select configuration, and writes
 * it as a refinements XML element via SearchXMLObject. mergeRefinements folds another group into
 * this one: refinements keyed by name and type are either appended or have their values merged
 * through Refinement.mergeRefinementValues, which recurses back here for nested refinements under
 * matching values. A lazily built map from key to list position is shared across merge calls. The
 * nested comparators order refinement values by count, by typed value or by plain text, using the
 * codes from getIntFromType and compareValueTo.
 */
package atg.search.routing.command.search;

import atg.search.routing.command.IncompleteCommandException;
import atg.search.routing.command.SearchXMLObject;
import atg.search.routing.utils.Diff;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;

/**
 * Used for wrapping refinements
 */
@SuppressWarnings({"unchecked", "rawtypes"})
public class Refinements extends SearchXMLObject implements Serializable {
  public static String CLASS_VERSION = "$Id: //product/DAF/version/11.2/Search/Base/src/classes/atg/search/routing/command/search/Refinements.java#3 $$Change: 1174377 $";

  private ArrayList<Refinement>     mRefinements = new ArrayList<>();
  private String             debugString;
  private String             mName;
  private String             mMapping;
  private SelectConfig       mSelectConfig;
  private Source             mSource;
  // Key-to-index map for mRefinements, built on the first merge and then kept in step only by
  // mergeRefinements itself.
  private HashMap<String, Integer> mMergedRefinementMap;

  private static final String REFINEMENTS   = "refinements";
  private static final String NAME          = "name";
  private static final String MAPPING       = "mapping";
  private static final String SOURCE        = "source";
  private static final String SELECT_CONFIG = "selectConfig";
  private static final String REFINEMENT    = "refinement";

  @Override
  public boolean equals(Object pObject) {
    if (pObject != null && pObject instanceof Refinements) {
      Refinements ref = (Refinements)pObject;
      return Diff.compare(getName(),              ref.getName()) &&
             Diff.compare(getMapping(),           ref.getMapping()) &&
             Diff.compare(getDebugString(),       ref.getDebugString()) &&
             Diff.compare(getRefinementsList(),   ref.getRefinementsList()) &&
             Diff.compare(getSelectConfig(),      ref.getSelectConfig()) &&
             Diff.compare(getSource(),            ref.getSource());
    } else {
      return false;
    }
  }

  public int getSize() {
    return mRefinements.size();
  }

  public Refinement[] getRefinements() {
    // Returns a new array on each call, so assigning into it does not change the internal list.
    return mRefinements.toArray(new Refinement[mRefinements.size()]);
  }

  public void setRefinements(Refinement[] pArray) {
    // Appends to the current list rather than replacing it; an array of three after two existing
    // entries leaves five.
    for (int i = 0; i < pArray.length; i++) mRefinements.add(pArray[i]);
  }

  void addRefinement(Refinement pRefinement) {
    mRefinements.add(pRefinement);
  }

  public Refinement getRefinement(int pIndex) throws IndexOutOfBoundsException {
    return (Refinement)mRefinements.get(pIndex);
  }

  public ArrayList<Refinement> getRefinementsList() {
    return mRefinements;
  }

  public void setRefinementsList(ArrayList<Refinement> pRefinementList) {
    mRefinements = pRefinementList;
  }

  public String getRequestTag() {
    return new String(REFINEMENTS);
  }

  protected void getAttributeXML(StringBuilder pResponse) throws IncompleteCommandException {
    appendOptionalAttr(pResponse, NAME, getName());
    appendOptionalAttr(pResponse, MAPPING, getMapping());
  }

  protected void getBodyXML(StringBuilder pResponse) throws IncompleteCommandException {
    // Children are written in a fixed order: source, then select configuration, then one
    // refinement element per entry in list order.
    appendOptionalElem(pResponse, SOURCE, getSource());
    appendOptionalElem(pResponse, SELECT_CONFIG, getSelectConfig());

    for (Refinement r : getRefinementsList()) {
      appendOptionalElem(pResponse, REFINEMENT, r);
    }
  }

  // Only the refinements list feeds the hash, as the sum of each entry's hash; an empty list
  // hashes to 0.
  public int hashCode() {
    int hash =  0;
    for(Iterator it = mRefinements.iterator(); it.hasNext();) {
      Refinement r = (Refinement) it.next();
      hash += r.hashCode();
    }
    return hash;
  }

  public String getDebugString() {
    return debugString;
  }

  public void setDebugString(String pDebugString) {
    debugString = pDebugString;
  }

  public String getMapping() {
    return mMapping;
  }

  public void setMapping(String pMapping) {
    mMapping = pMapping;
  }

  public String getName() {
    return mName;
  }

  public void setName(String pName) {
    mName = pName;
  }

  public void setSelectConfig(SelectConfig pSelectConfig) {
    mSelectConfig = pSelectConfig;
  }

  public SelectConfig getSelectConfig() {
    return mSelectConfig;
  }

  public void setSource(Source pSource) {
    mSource = pSource;
  }

  public Source getSource() {
    return mSource;
  }

  protected static int getIntFromType(RefinementType pType, boolean pIsRange) {
    // Starts at 3, the plain string code, so STRING, ENUM, a null type or any type not listed
    // compare as text.
    int ret = 3;
    if (pType == RefinementType.INTEGER) {
      ret = 1;
    } else if (pType == RefinementType.STRING) {
      ret = 3;
    } else if (pType == RefinementType.FLOAT) {
      ret = 2;
    } else if (pType == RefinementType.ENUM) {
      ret = 3;
    } else if (pType == RefinementType.BOOLEAN) {
      ret = 1;
    } else if (pType == RefinementType.DATE) {
      ret = 1;
    }

    if (pIsRange) {
      // Range types shift into 4 to 6, where compareValueTo compares range starts; a FLOAT range,
      // for instance, gives 2 + 3 = 5.
      ret += 3;
    }

    return ret;
  }

  protected static int compareValueTo(int pType, RefinementValue pLeft, RefinementValue pRight) {
    // Codes 1 and 4 parse as Integer, 2 and 5 as Double, and 3 and 6 compare as strings; text that
    // does not parse throws NumberFormatException, and any other code reports the two values as
    // equal.
    switch (pType) {
      case 1:
        return new Integer(pLeft.getValue()).compareTo(Integer.valueOf(pRight.getValue()));
      case 2:
        return new Double(pLeft.getValue()).compareTo(Double.valueOf(pRight.getValue()));
      case 3:
        return pLeft.getValue().compareTo(pRight.getValue());
      case 4:
        return new Integer(pLeft.getRangeStart()).compareTo(Integer.valueOf(pRight.getRangeStart()));
      case 5:
        return new Double(pLeft.getRangeStart()).compareTo(Double.valueOf(pRight.getRangeStart()));
      case 6:
        return pLeft.getRangeStart().compareTo(pRight.getRangeStart());
    }
    return 0;
  }

  static class RefinementValueCountCompare implements Comparator<RefinementValue> {
    int mType;

    public RefinementValueCountCompare(RefinementType pType, boolean pIsRange) {
      mType = Refinements.getIntFromType(pType, pIsRange);
    }

    public int compare(RefinementValue pLeft, RefinementValue pRight) {
      int ret;

      // Compares right to left so higher counts come first: 9 sorts before 7, while two counts of
      // 7 fall back to the typed value order.
      return (ret = new Integer(pRight.getCount()).compareTo(Integer.valueOf(pLeft.getCount()))) == 0 ? Refinements.compareValueTo(mType, pLeft, pRight) : ret;
    }
  }

  static class RefinementValueValueCompare implements Comparator<RefinementValue> {
    int mType;

    public RefinementValueValueCompare(RefinementType pType, boolean pIsRange) {
      mType = Refinements.getIntFromType(pType, pIsRange);
    }

    public int compare(RefinementValue pLeft, RefinementValue pRight) {
      return Refinements.compareValueTo(mType, pLeft, pRight);
    }
  }

  static class RefinementValueOrderCompare implements Comparator<RefinementValue> {
    public RefinementValueOrderCompare() {
      // Nothing to do.
    }

    public int compare(RefinementValue pLeft, RefinementValue pRight) {
      // Compares the raw value strings whatever the refinement type, so "10" sorts before "9".
      return pLeft.getValue().compareTo(pRight.getValue());
    }
  }

  private String getRefinementKey(Refinement pRef) {
    // The key is the name followed by the type's string form, so refinements sharing a name but
    // differing in type stay separate.
    return pRef.getName() + pRef.getType();
  }

  /**
   * merges the given refinements into this set, combining refinements with the same name and type
   * 
   * @param pRefinements
   *          refinements to merge
   */
  protected void mergeRefinements(Refinements pRefinements, int pRefineMin, int pRefineTop) {
    int len, i;
    Refinement newRefinement;
    Refinement existingRefinement;
    Integer existingRefinementIndex;
    String newRefinementKey;

    if (pRefinements == null)
      return;

    // A source is adopted from the incoming group only when this group has none; an existing
    // source is kept.
    if (getSource() == null && pRefinements.getSource() != null) {
      setSource(pRefinements.getSource());
    }

    // When both groups have a select configuration, totals add (4 and 6 give 10) and the incoming
    // mappings are appended; otherwise the incoming one is adopted as the same object.
    if (getSelectConfig() == null && pRefinements.getSelectConfig() != null) {
      setSelectConfig(pRefinements.getSelectConfig());
    } else if (pRefinements.getSelectConfig() != null) {
      getSelectConfig().setTotal(getSelectConfig().getTotal() + pRefinements.getSelectConfig().getTotal());
      getSelectConfig().getMappings().addAll( pRefinements.getSelectConfig().getMappings());
    }

    // iterate through all the refinements and index them
    if (mMergedRefinementMap == null) {
      // Indexes the existing refinements once; later merges reuse this map, so it stays correct
      // only while the list changes through this method.
      mMergedRefinementMap = new HashMap();

      len = mRefinements.size();
      for (i = 0; i < len; i++) {
        Refinement ref = mRefinements.get(i);
        mMergedRefinementMap.put(getRefinementKey(ref), i);
      }
    }

    len = pRefinements.getRefinementsList().size();
    for (i = 0; i < len; i++) {
      newRefinement = pRefinements.getRefinementsList().get(i);

      // if the refinement does not exist, add the new one
      newRefinementKey = getRefinementKey(newRefinement);
      existingRefinementIndex = (mMergedRefinementMap.get(newRefinementKey));

      if (existingRefinementIndex == null) {
        // The incoming Refinement object itself is appended, and its index is the last list
        // position.
        addRefinement(newRefinement);
        mMergedRefinementMap.put(newRefinementKey, mRefinements.size() - 1);
      } else {
        existingRefinement = mRefinements.get(existingRefinementIndex);
        // Adds the incoming values into the matching refinement, passing pRefineMin and pRefineTop
        // on for nested merges.
        existingRefinement.mergeRefinementValues(newRefinement.getRefinementValues(), pRefineMin, pRefineTop);
      }
    }
  }
}

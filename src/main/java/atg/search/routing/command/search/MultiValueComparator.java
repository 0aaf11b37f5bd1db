package atg.search.routing.command.search;

import java.io.Serializable;
import java.util.Comparator;

/**
 * Comparator which can compare a list of values
 */
abstract class MultiValueComparator implements Comparator<InternalAnswerGroup>, Serializable {

    public static String CLASS_VERSION = "$Id: //product/DAF/version/11.2/Search/Base/src/classes/atg/search/routing/command/search/MultiValueComparator.java#3 $$Change: 1174377 $";

    /**
     * The predicate index on which this comparator is based
     */
  int                  mPredicateIndex;

  /**
   * Ascending or descending flag
   */
  boolean              mAscending;

  /**
   * Constructor
   * @param pPredicateIndex      - The predicate index on which we are doing the sort
   * @param pAscending     - Is the sort ascending
   */
  public MultiValueComparator(int pPredicateIndex, boolean pAscending) {
    mPredicateIndex = pPredicateIndex;
    mAscending = pAscending;
  }

  /**
   * Checks if the value list arrays are long enough - if not
   * it will modify them to make them long enough
   */
  void checkSizes(InternalAnswerGroup pLeft, InternalAnswerGroup pRight){
    // Pads both value lists with nulls up to the predicate index so the get and set below cannot
    // go out of bounds; for index 2 each list grows to at least three entries.
    while (pLeft.mCompareValues.size() < mPredicateIndex + 1) {
      pLeft.mCompareValues.add(null);
    }
    while (pRight.mCompareValues.size() < mPredicateIndex + 1) {
      pRight.mCompareValues.add(null);
    }
  }
  
  /**
   * Typesafe Comparable get method
   */
  @SuppressWarnings("unchecked")
    Comparable get(InternalAnswerGroup pAnswerGroup){
    return pAnswerGroup.mCompareValues.get(mPredicateIndex);
  }
  
  /**
   * Typesafe set on the comparable list
   */
  @SuppressWarnings("unchecked")
    void set(InternalAnswerGroup pAnswerGroup,Comparable pValue){
    pAnswerGroup.mCompareValues.set(mPredicateIndex, pValue);
    
  }

  /**
   * Compares the two InternalAnswerGroups
   */
  public int compare(InternalAnswerGroup pLeft, InternalAnswerGroup pRight) {
    checkSizes(pLeft,pRight);
    
    // Get values if needed
    if (get(pLeft)  == null) set(pLeft,val(pLeft));
    if (get(pRight) == null) set(pRight,val(pRight));

    // If both values are defined... compare them
    if (get(pLeft) != null && get(pRight) != null) {
      // Descending order swaps the operands instead of negating, which avoids overflow when
      // compareTo returns Integer.MIN_VALUE.
      return (mAscending) ? 
        get(pLeft).compareTo(get(pRight)) : get(pRight).compareTo(get(pLeft));
    }

    // If neither is defined they are equal
    if (get(pLeft) == null && get(pRight) == null) {
      return 0;
    }

    // If only the right side is not defined, the left side must be first
    if (get(pRight) == null) {
      // Defined values sort before undefined ones in both ascending and descending order.
      return -1;
    }

    // The final possible case is that only the left side is not defined. In
    // this case the left side and the right side are not in order
    return 1;

  }

  /**
   * Get the value for this particular predicate value where the value
   * is a comparable one
   */
  abstract Comparable val(InternalAnswerGroup pAnswerGroup);

}

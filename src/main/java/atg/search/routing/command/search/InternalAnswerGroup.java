/*
 * Abstract document group: subclasses supply the score, representative document and Groupable,
 * while this base keeps comparison values and a list of member indexes.
 */
package atg.search.routing.command.search;

import java.util.ArrayList;
import java.util.List;

/**
 * Represents a group of documents
 */
public abstract class InternalAnswerGroup {
  public static String CLASS_VERSION =
    "$Id: //product/DAF/version/11.2/Search/Base/src/classes/atg/search/routing/command/search/InternalAnswerGroup.java#3 $$Change: 1174377 $";

  /**
   * Public and mutable, starting empty; callers read and write it directly.
   */
  public List<Comparable> mCompareValues = new ArrayList<Comparable>();
  public Comparable mCompareValue;

  //-------------------------------------
  ////////////////////////////////////////
  //
  //  Abstract methods
  //
  ////////////////////////////////////////
  //-------------------------------------

  // returns the score.
  public abstract float getScore();

  // returns the representative document
  public abstract Document getDocument();

  public abstract Groupable getRepresentative();

  public abstract void setRepresentative(Groupable pRepresentative);

  ArrayList<Integer> mMemberIndexes = new ArrayList<Integer>();

  /**
   * Returns the live list, not a copy, so additions by callers change this group's members.
   */
  public ArrayList<Integer> getMemberIndexes() {
    return mMemberIndexes;
  }

}

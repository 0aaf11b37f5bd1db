package atg.search.routing.command.search;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Specifies a grouping of {@link Result} objects.
 * 
 * @see Result
 */
public class AnswerGroup implements Serializable {

  /**
   * Class version string
   */
  public static String CLASS_VERSION = "$Id: //product/DAF/version/11.2/Search/Base/src/classes/atg/search/routing/command/search/AnswerGroup.java#3 $$Change: 1174377 $";

  /**
   * AnswerGroup ID
   */
  private int mId;

  /**
   * List of search results for the answer group
   */
  private List<Result> mResults = 
    new ArrayList<Result>();

  /*
   * Gets the number of {@link Result} objects in the group.
   * 
   * @return the number of {@link Result} objects in the group in
   *         <code>int</code> format
   */
  int getSize() {
    // Package-private and not javadoc, so it is not part of the public API.
    return mResults.size();
  }

  /**
   * Gets the unique ID for this answer group.
   * 
   * @return the unique ID for this answer group in <code>int</code> format.
   */
  public int getId() {
    return mId;
  }

  /**
   * Sets answer group ID
   *
   * @param pId Answer group ID
   */
  public void setId(int pId) {
    mId = pId;
  }

  /**
   * Gets the first {@link Result} object in the group.
   * 
   * @return the first {@link Result} object in the group
   */
  public Result getResult() {
    // Throws IndexOutOfBoundsException when the group is empty.
    return mResults.get(0);
  }

  /**
   * Gets the list of {@link Result} objects in the group. The first
   * {@link Result} in the group is the most relevant, followed by the second
   * most relevant and so on.
   * 
   * @return a <code>List</code> specifying the {@link Result} objects in the
   *         group
   */
  public List<Result> getResults() {
    return mResults;
  }

  /**
   * This method sets the set of {@link Result}s
   * 
   * @param pResults <code>List</code> of {@link Result}s
   */
  public void setResults(List<Result> pResults) {
    // The list is used as given, so a null list makes getSize, isEmpty and addResult throw.
    mResults = pResults;
  }

  /**
   * Adds a result to this group.
   */
  public void addResult(Result pResult) {
    mResults.add(pResult);
  }

  /**
   * Return true if there is no result in this answergroup.
   * @return true if the answergroup is empty, false otherwise.
   */
  public boolean isEmpty() {
    return mResults.isEmpty();
  }
  
  /**
   * This is a helper function that will create a list of AnswerGroups from a 
   * list of result objects. Consecutive results with the same answer group id
   * end up in the same group.
   * @param pResults a list of result objects.
   * @return a list of AnswerGroups
   */
  public static List<AnswerGroup> group(List<Result> pResults) {
    // Only runs of equal ids are grouped: ids 1,1,2,1 give three groups, with id 1 appearing
    // twice.
    List<AnswerGroup> groups =
      new ArrayList<AnswerGroup>(pResults.size());
    // Starts at id 1 so that leading results with id 1 join the first group without closing an
    // empty one.
    int currentGroupId = 1;
    AnswerGroup currentGroup = 
      new AnswerGroup();
    currentGroup.setId(currentGroupId);

    for(Result result : pResults){
      if (result.getAnswerGroup() != 
        currentGroupId){
          currentGroupId = result.getAnswerGroup();
          // Empty groups are never emitted; this skips the initial group when the first result's
          // id is not 1.
          if (!currentGroup.isEmpty()){
            groups.add(currentGroup);
          }
          currentGroup = new AnswerGroup();
          currentGroup.setId(currentGroupId);
        }
      currentGroup.addResult(result);
    }
    // Flushes the last run, which the loop never adds; an empty input gives an empty list.
    if (!currentGroup.isEmpty()){
      groups.add(currentGroup);
    }

    return groups;
  }
  
}

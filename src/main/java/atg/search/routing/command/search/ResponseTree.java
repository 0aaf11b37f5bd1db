/*
 * Holds an ordered list of response groups, written out as a responseTree XML element, together
 * with an index from each group's path to its list position. addResponseGroup and
 * setResponseGroups keep that index in step with the list. merge uses the index to fold another
 * tree into this one by summing the counts of groups that share a path.
 */
package atg.search.routing.command.search;

import atg.search.routing.command.IncompleteCommandException;
import atg.search.routing.command.SearchXMLObject;
import atg.search.routing.utils.Diff;
import atg.search.routing.utils.HashUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ResponseTree extends SearchXMLObject 
  implements Serializable
{
    public static String CLASS_VERSION =
    "$Id: //product/DAF/version/11.2/Search/Base/src/classes/atg/search/routing/command/search/ResponseTree.java#3 $$Change: 1174377 $";


  List<ResponseGroup> mResponseGroups = new ArrayList<ResponseGroup>();

  /**
   * Maps a path to its index in mResponseGroups. With duplicate paths the later index wins, and a
   * null path is allowed as a HashMap key.
   */
  Map<String, Integer> mResponseGroupMap = new HashMap<String, Integer>();

  /**
   * Compare 2 objects
   * @param pObject object to compare with this object
   * @return true if objects are equal, false if not.
   */
  @Override
  public boolean equals (Object pObject)
  {
    if ((pObject != null) && (pObject instanceof ResponseTree))
    {
      // Only the group list decides equality; the path index is derived from it.
      return Diff.compare (getResponseGroups(),
        ((ResponseTree)pObject).getResponseGroups());
    }
    return false;
  }

  /**
   * Generate hash code
   * @return hash code of this object
   */
  @Override
  public int hashCode ()
  {
    return HashUtil.hashCode (getResponseGroups());
  }


  void addResponseGroup (ResponseGroup responseGroup)
  {
    mResponseGroups.add (responseGroup);
    mResponseGroupMap.put (responseGroup.getPath(),
      mResponseGroups.size() - 1);
  }

  public List<ResponseGroup> getResponseGroups()
  {
    return mResponseGroups;
  }

  /**
   * Takes the raw list as given. Elements that are not ResponseGroup fail with ClassCastException
   * when the index is rebuilt. After a null list the index is empty, but getBodyXML and later adds
   * need a non-null list.
   */
  public void setResponseGroups (List responseGroups)
  {
    mResponseGroups = responseGroups;
    if (responseGroups == null)
    {
      mResponseGroupMap.clear();
    }
    else
    {
      mResponseGroupMap.clear();
      int idx = 0;
      for (ResponseGroup responseGroup : mResponseGroups)
      {
        mResponseGroupMap.put (responseGroup.getPath(), idx++);
      }
    }
  }

  private static final String RESPONSE_GROUP = "responseGroup";
  private static final String RESPONSE_TREE = "responseTree";

  public String getRequestTag()
  {
    return RESPONSE_TREE;
  }

  /**
   * Writes one responseGroup element per group, in list order.
   */
  protected void getBodyXML (StringBuilder sb)
    throws IncompleteCommandException
  {
    for (ResponseGroup g : getResponseGroups())
    {
      appendOptionalElem (sb, RESPONSE_GROUP, g);
    }
  }

  /**
   * Merge passed in ResponseTree into the current object.
   *
   */
  void merge (ResponseTree pResponseTree)
  {
    // A matching group keeps its own path, id and label and gains the incoming counts, so
    // nChildren 3 plus 4 becomes 7. An unmatched group is added as the same object, not a copy, so
    // later merges also change the incoming tree's group. Two incoming groups with the same new
    // path end up as one, summed into the first.
    if ((pResponseTree != null) && 
      (pResponseTree.getResponseGroups() != null))
    {
      for (ResponseGroup incomingGroup :
        pResponseTree.getResponseGroups())
      {
        Integer existingGroupIdx = null;
        if ((existingGroupIdx =
          mResponseGroupMap.get (incomingGroup.getPath())) != null)
        {
          ResponseGroup existingGroup = 
            mResponseGroups.get (existingGroupIdx);
          existingGroup.setChildren (existingGroup.getChildren() +
            incomingGroup.getChildren());
          existingGroup.setGroups (existingGroup.getGroups() +
            incomingGroup.getGroups());
          existingGroup.setTotalChildren 
            (existingGroup.getTotalChildren() + 
             incomingGroup.getTotalChildren());
          existingGroup.setTotalGroups (existingGroup.getTotalGroups() +
            incomingGroup.getTotalGroups());
          existingGroup.setUniqueGroups (existingGroup.getUniqueGroups() +
            incomingGroup.getUniqueGroups());
        }
        else
        {
          addResponseGroup (incomingGroup);
        }
      }
    }
  }
}

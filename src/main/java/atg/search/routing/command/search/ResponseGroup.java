/*
 * Holds one response group, made of a path, a label, an id and five counts, and writes it out as a
 * responseGroup XML element whose attributes come from these fields. ResponseTreeParser fills
 * instances from attributes of the same names, and ResponseTree collects them by path and sums
 * their counts when merging. Equality and hash code both use all eight fields, so two groups match
 * only when path, id, label and every count agree.
 */
package atg.search.routing.command.search;

import atg.search.routing.command.IncompleteCommandException;
import atg.search.routing.command.SearchXMLObject;
import atg.search.routing.utils.Diff;
import atg.search.routing.utils.HashUtil;

import java.io.Serializable;

public class ResponseGroup extends SearchXMLObject 
  implements Serializable
{
    public static String CLASS_VERSION =
    "$Id: //product/DAF/version/11.2/Search/Base/src/classes/atg/search/routing/command/search/ResponseGroup.java#3 $$Change: 1174377 $";


  /**
   * Compare 2 objects
   * @param pObject object to compare with this object
   * @return true if objects are equal, false if not.
   */
  @Override
  public boolean equals (Object pObject)
  {
    if ((pObject != null) && (pObject instanceof ResponseGroup))
    {
      ResponseGroup rg = (ResponseGroup)pObject;
      // All eight fields take part, each through Diff.compare, and the && chain stops at the first
      // field that differs.
      return (Diff.compare (getPath(),rg.getPath()) && 
        Diff.compare (getId(),rg.getId()) &&
        Diff.compare (getLabel(),rg.getLabel()) &&
        Diff.compare (getGroups(),rg.getGroups()) &&
        Diff.compare (getTotalGroups(),rg.getTotalGroups()) &&
        Diff.compare (getUniqueGroups(),rg.getUniqueGroups()) &&
        Diff.compare (getTotalChildren(),rg.getTotalChildren()) &&
        Diff.compare (getChildren(),rg.getChildren()));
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
    // Sums the per-field hashes, with the id added as its own int value, and the sum wraps on int
    // overflow. Because it uses the same eight fields as equals, equal groups give equal hash
    // codes.
    return (HashUtil.hashCode (getPath()) +
      getId() +
      HashUtil.hashCode (getLabel()) +
      HashUtil.hashCode (getGroups()) +
      HashUtil.hashCode (getTotalGroups()) +
      HashUtil.hashCode (getUniqueGroups()) +
      HashUtil.hashCode (getTotalChildren()) +
      HashUtil.hashCode (getChildren()));
  }

  /**
   * Counts start at 0, and path and label start at null, until a setter or the parser sets them.
   */
  private String mPath;
  private int mId;
  private String mLabel;
  private int mGroups;
  private int mTotalGroups;
  private int mUniqueGroups;
  private int mTotalChildren;
  private int mChildren;

  /**
   * These tag and attribute names match the names ResponseTreeParser reads, so a written group can
   * be read back into the same fields.
   */
  private static final String RESPONSE_GROUP = "responseGroup";
  private static final String PATH = "path";
  private static final String ID = "id";
  private static final String LABEL = "label";
  private static final String N_GROUPS = "nGroups";
  private static final String N_TOTAL_GROUPS = "nTotalGroups";
  private static final String N_UNIQUE_GROUPS = "nUniqueGroups";
  private static final String N_TOTAL_CHILDREN = "nTotalChildren";
  private static final String N_CHILDREN = "nChildren";

  public int getId ()
  {
    return mId;
  }

  public void setId (int id)
  {
    mId = id;
  }

  public String getLabel ()
  {
    return mLabel;
  }

  public void setLabel (String label)
  {
    mLabel = label;
  }

  public String getPath ()
  {
    return mPath;
  }

  public void setPath (String path)
  {
    mPath = path;
  }

  public int getGroups ()
  {
    return mGroups;
  }

  public void setGroups (int groups)
  {
    mGroups = groups;
  }

  public int getTotalGroups ()
  {
    return mTotalGroups;
  }

  public void setTotalGroups (int totalGroups)
  {
    mTotalGroups = totalGroups;
  }

  public int getUniqueGroups ()
  {
    return mUniqueGroups;
  }

  public void setUniqueGroups (int uniqueGroups)
  {
    mUniqueGroups = uniqueGroups;
  }

  public int getTotalChildren ()
  {
    return mTotalChildren;
  }

  public void setTotalChildren (int totalChildren)
  {
    mTotalChildren = totalChildren;
  }

  public int getChildren ()
  {
    return mChildren;
  }

  public void setChildren (int children)
  {
    mChildren = children;
  }

  /**
   * Element name for this object; ResponseTree also writes each of its groups under this same
   * name.
   */
  public String getRequestTag()
  {
    return RESPONSE_GROUP;
  }

  /**
   * Appends one attribute per field through the inherited appendOptionalAttr, in this fixed order
   * from path first to nChildren last.
   */
  protected void getAttributeXML (StringBuilder sb)
    throws IncompleteCommandException
  {
    appendOptionalAttr (sb, PATH, getPath());
    appendOptionalAttr (sb, ID, getId());
    appendOptionalAttr (sb, LABEL, getLabel());
    appendOptionalAttr (sb, N_GROUPS, getGroups());
    appendOptionalAttr (sb, N_TOTAL_GROUPS, getTotalGroups());
    appendOptionalAttr (sb, N_UNIQUE_GROUPS, getUniqueGroups());
    appendOptionalAttr (sb, N_TOTAL_CHILDREN, getTotalChildren());
    appendOptionalAttr (sb, N_CHILDREN, getChildren());
  }

}

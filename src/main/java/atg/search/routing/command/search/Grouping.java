/*
 * Holds the grouping section of a search result: a mode, a name, a numeric setting and the list of
 * Group entries under it. fromXmlParser looks for a grouping child of the given node, reads the
 * three attributes and adds one Group for each group child. getAttributeXML and getBodyXML write
 * the same structure back, with the groups as nested elements. equals and hashCode include the
 * whole group list, so two groupings match only if their groups match under Diff.compare.
 */
package atg.search.routing.command.search;

import atg.search.routing.command.IncompleteCommandException;
import atg.search.routing.command.SearchXMLObject;
import atg.search.routing.utils.Diff;
import atg.search.routing.utils.HashUtil;
import atg.search.routing.utils.SearchMessageNode;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Grouping extends SearchXMLObject implements Serializable{
  /**
   * Class version string
   */
  public static String CLASS_VERSION = "$Id: //product/DAF/version/11.2/Search/Base/src/classes/atg/search/routing/command/search/Grouping.java#3 $$Change: 1174377 $"; //$NON-NLS-1$

  private GroupingMode mMode;
  private String mName;
  private int mSetting;
  /**
   * Null until the first addGroup or setGroups call; getGroups returns this list itself, so
   * callers can change it in place.
   */
  private List<Group> mGroups;
  private static final String GROUPING = "grouping";
  private static final String MODE = "mode";
  private static final String NAME = "name";
  private static final String SETTING = "setting";
  private static final String GROUP = "group";

  // -------------------------------------

  @Override
  public boolean equals(Object pObject) {
    if (pObject==null || !(pObject instanceof Grouping))
      return false;
    else {
      Grouping r= (Grouping) pObject;
      return Diff.compare(getMode(), r.getMode()) && 
        Diff.compare(getName(), r.getName()) &&
        Diff.compare(getSetting(), r.getSetting()) && 
        Diff.compare(getGroups(), r.getGroups());
    }
  }

  @Override
  public int hashCode() {
    return HashUtil.hashCode(getMode()) + HashUtil.hashCode(getName()) + getSetting() + HashUtil.hashCode(getGroups());
  }
  
  
  public GroupingMode getMode() {
    return mMode;
  }

  public void setMode(GroupingMode pMode) {
    mMode = pMode;
  }
  
  public String getName() {
    return mName;
  }

  public void setName(String pName) {
    mName = pName;
  }
  
  public int getSetting() {
    return mSetting;
  }

  public void setSetting(int pSetting) {
    mSetting = pSetting;
  }

  // ------------------------------------

  public List<Group> getGroups() {
    return mGroups;
  }

  /**
   * Package-private, so only code in this package appends groups; the list is created on the first
   * call.
   */
  void addGroup(Group pGroup) {
    if (mGroups==null)
      mGroups= new ArrayList<Group>();
    mGroups.add(pGroup);
  }

  public void setGroups(List<Group> pGroups) {
    mGroups = pGroups;
  }

  
  protected static Grouping fromXmlParser(SearchMessageNode pXml){
    Grouping g=null;
    
    // The node passed in is the parent; when it has no grouping child the method returns null
    // rather than an empty Grouping.
    SearchMessageNode idx= pXml.getChild(GROUPING);
    if (idx!=null){
      g=new Grouping();
      g.setMode(GroupingMode.valueOf(idx.getStringAttrVal(MODE)));
      g.setName(idx.getStringAttrVal(NAME));
      g.setSetting(idx.getIntAttrVal(SETTING));
      
      // Groups are added in the order the children come back, and if that list is empty mGroups
      // stays null.
      List<SearchMessageNode> gList= idx.getChildren(GROUP);
      for (SearchMessageNode gIdx :gList){
        g.addGroup(Group.fromXmlParser(gIdx));
      }
    }
    return g;
  }
  
  
  @Override
  public String getRequestTag() {
    return GROUPING;
  }

  @Override
  protected void getAttributeXML(StringBuilder sb) throws IncompleteCommandException {
    appendOptionalAttr(sb, MODE, getMode());
    appendOptionalAttr(sb, NAME, getName());
    appendOptionalAttr(sb, SETTING, getSetting());
  }

  @Override
  protected void getBodyXML(StringBuilder sb) throws IncompleteCommandException {
    // A null group list writes no body at all.
    if (getGroups()!=null){
      for (Group g : getGroups()){
        appendOptionalElem(sb, GROUP, g);
      }
    }
  }
}  // -------------------------------------

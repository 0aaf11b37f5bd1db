/*
 * Models the resultListControls element, holding named controls in a map and result list types in
 * an ordered list. fromXmlParser fills both through the package-private add methods. getBodyXML
 * writes them back as type elements followed by control elements. Both collections stay null until
 * the first entry is added or a collection is set.
 */
package atg.search.routing.command.search;

import atg.search.routing.command.IncompleteCommandException;
import atg.search.routing.command.SearchXMLObject;
import atg.search.routing.utils.Diff;
import atg.search.routing.utils.HashUtil;
import atg.search.routing.utils.SearchMessageNode;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The result list controls and result list types of a result collection.
 *
 */
public class ResultListControls extends SearchXMLObject implements Serializable {
  public static String CLASS_VERSION =
    "$Id: //product/DAF/version/11.2/Search/Base/src/classes/atg/search/routing/command/search/ResultListControls.java#3 $$Change: 1174377 $";
  // Primitive Attributes for ResultListControls
  private Map<String, Control> mResultListControls;
  /**
   * Kept in insertion order, and duplicates are kept.
   */
  private List<Control> mResultListTypes;

  @Override
  public boolean equals(Object pObject) {
    if (pObject == null || !(pObject instanceof ResultListControls)) return false;
    ResultListControls r = (ResultListControls) pObject;
    return Diff.compare(getResultListControls(), r.getResultListControls()) && Diff.compare(getResultListTypes(), r.getResultListTypes());

  }


  @Override
  public int hashCode() {
    return HashUtil.hashCode(getResultListControls()) + HashUtil.hashCode(getResultListTypes());
  }

  public ResultListControls() {
  }

  public Map<String, Control> getResultListControls() {
    return mResultListControls;
  }

  public void setResultListControls(Map<String, Control> pResultListControls) {
    mResultListControls = pResultListControls;
  }

  void addResultListControl(Control pControl) {
    if (mResultListControls == null) {
      mResultListControls = new HashMap<String, Control>();
    }
    // Keys by control name, so a later control with the same name replaces the earlier one; a null
    // control throws NullPointerException at getName.
    mResultListControls.put(pControl.getName(), pControl);
  }

  public List<Control> getResultListTypes() {
    return mResultListTypes;
  }

  public void setResultListTypes(List<Control> pResultListTypes) {
    mResultListTypes = pResultListTypes;
  }

  void addResultListType(Control pType) {
    if (mResultListTypes == null) {
      mResultListTypes = new ArrayList<Control>();
    }
    mResultListTypes.add(pType);
  }

  /**
   * Returns null when the node has no resultListControls child. Control children are parsed with
   * Control.fromXmlParser and type children with Type.fromXmlParser, and each is stored as a
   * Control. An element with neither kind of child yields an object whose collections are still
   * null.
   */
  protected static ResultListControls fromXmlParser(SearchMessageNode pXml) {
    ResultListControls rlc = null;
    SearchMessageNode idx = pXml.getChild(RESULT_LIST_CONTROLS);
    if (idx != null) {
      rlc = new ResultListControls();
      for (SearchMessageNode controlIdx : idx.getChildren(CONTROL)) {
        rlc.addResultListControl(Control.fromXmlParser(controlIdx));
      }
      for (SearchMessageNode typeIdx : idx.getChildren(TYPE)) {
        rlc.addResultListType(Type.fromXmlParser(typeIdx));
      }
    }
    return rlc;
  }

  /* (non-Javadoc)
   * @see atg.search.routing.command.SearchXMLObject#getRequestTag()
   */
  public String getRequestTag() {
    return RESULT_LIST_CONTROLS;
  }

  /**
   * Types are written in list order, then controls in the map's own iteration order. For the
   * HashMap built by addResultListControl, that order need not match the order in which the
   * controls were parsed.
   */
  protected void getBodyXML(StringBuilder sb) throws IncompleteCommandException {
    if (getResultListTypes() != null) {
      for (Control t : getResultListTypes()) {
        appendOptionalElem(sb, TYPE, t);
      }
    }

    if (getResultListControls() != null) {
      for (Control t : getResultListControls().values()) {
        appendOptionalElem(sb, CONTROL, t);
      }
    }
  }

  private static final String RESULT_LIST_CONTROLS = "resultListControls";
  private static final String TYPE = "type";
  private static final String CONTROL = "control";

}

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
 * Ordered list of limits, with a derived index of the limits by name.
 */
public class Limits extends SearchXMLObject implements Serializable {
  public static String CLASS_VERSION =
      "$Id: //product/DAF/version/11.2/Search/Base/src/classes/atg/search/routing/command/search/Limits.java#3 $$Change: 1174377 $";

  /**
   * Equality and hashing use only this list; the name map is rebuilt from it.
   */
  private List<Limit> mLimits;
  
  // these maps are derived, no need to compare or hash
  private Map<String, Limit> mLimitsMap;

  private static final String LIMITS = "limits";
  private static final String LIMIT = "limit";

  /**
   * @param pObject -
   *          object to compare
   * @return true if equals
   */
  public boolean equals(Object pObject) {
    if (pObject != null && pObject instanceof Limits) {
      Limits r = (Limits) pObject;
      return Diff.compare(getLimits(), r.getLimits());
    }
    return false;
  }

  /**
   * @return hashCode
   */
  public int hashCode() {
    return HashUtil.hashCode(getLimits());
  }

  /**
   * @param pLimit limit to append
   */
  void addLimit(Limit pLimit) {
    // Both collections are created together on the first add, so the map exists whenever the list
    // does.
    if (mLimits == null) {
      mLimits = new ArrayList<Limit>();
      mLimitsMap = new HashMap<String, Limit>();
    }
    // Null and unnamed limits are kept in the list but left out of the name map.
    mLimits.add(pLimit);
    // put into hash map
    if (pLimit != null && pLimit.getName() != null
        && pLimit.getName().length() > 0) {
      // When two limits share a name, the later one replaces the earlier in the map.
      mLimitsMap.put(pLimit.getName(), pLimit);
    }
  }

  public List<Limit> getLimits() {
    return mLimits;
  }

  public void setLimits(List<Limit> pLimits) {
    // A null list throws NullPointerException in the loop below.
    mLimits = pLimits;
    mLimitsMap = new HashMap<String, Limit>();
    // rebuild the name index
    for (Limit lim : mLimits) {
      // put into hash map
      if (lim != null && lim.getName() != null && lim.getName().length() > 0) {
        mLimitsMap.put(lim.getName(), lim);
      }
    }
  }
  
  /**
   * Returns null until a limit has been added or a list has been set.
   */
  public Map<String, Limit> getLimitsMap() {
    return mLimitsMap;
  }

  /**
   * Load object from XML parser node. NB: This assumes that the node contains
   * the limits node.
   * 
   * @param pXml
   * @return limits
   */
  protected static Limits fromXmlParser(SearchMessageNode pXml) {
    // Returns null when there is no limits child, so callers can tell an absent element from an
    // empty one.
    Limits lims = null;
    SearchMessageNode limitsIdx = pXml.getChild(LIMITS);
    if (limitsIdx != null) {
      lims = new Limits();
      for (SearchMessageNode limIdx : limitsIdx.getChildren(LIMIT)) {
        lims.addLimit(Limit.fromXmlParser(limIdx));
      }
    }
    return lims;
  }

  /**
   * @return request tag
   */
  public String getRequestTag() {
    return LIMITS;
  }

  /**
   *
   * {@inheritDoc}
   */
  protected void getBodyXML(StringBuilder sb) throws IncompleteCommandException {
    // Writes nothing when no limits are set.
    if (getLimits() != null) {
      for (Limit l : getLimits()) {
        appendOptionalElem(sb, LIMIT, l);
      }
    }
  }

}

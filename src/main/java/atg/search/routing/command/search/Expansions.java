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

/**
 * Internal representation of QueryResponse.expansion
 *
 * This XML snippet:
 * <pre>
 * 	    &lt;expansion count="N"&gt;
 *   		&lt;entry .../&gt;
 *   		...
 *      &lt;/expansion&gt;
 *</pre>
 * would create this tree of objects:
 * <pre>
 *  Expansion (1)
 *   ExpansionEntry (n)
 * </pre>
 *
 *  @see atg.search.routing.command.search.ExpansionEntry
 */
public class Expansions extends SearchXMLObject implements Serializable  {
   
  /**
   * The source revision of this class file.
   */
  public static String  CLASS_VERSION = "$Id: //product/DAF/version/11.2/Search/Base/src/classes/atg/search/routing/command/search/Expansions.java#3 $$Change: 1174377 $";

	private int count;

	/**
	 * List order is entry order; expansionMap stores indexes into this list.
	 */
	private List<ExpansionEntry> expansionEntries = new ArrayList<ExpansionEntry>();
   
 
  /**
   * Instances of Expansions are considered equivalent if all of their properties
   * are equivalent.
   */
  @Override
  public boolean equals(Object pObject) {
    if ((pObject != null) &&
        (pObject instanceof Expansions)) {
      Expansions e = (Expansions)pObject;
      return (Diff.compare(getCount(), e.getCount()) &&
              Diff.compare(getExpansionEntries(), e.getExpansionEntries()));
    }
    return false;
  }
  
  /**
   * This object's hash code is the sum of its property's hash codes.
   */
  @Override
  public int hashCode() {
    // The count is taken as stored; it is not checked against the number of entries.
    return  getCount() + HashUtil.hashCode(getExpansionEntries());
  }

	public int getCount() {
		return count;
	}
	
	public void setCount(int count) {
		this.count = count;
	}
	
	public List<ExpansionEntry> getExpansionEntries() {
		return expansionEntries;
	}
	
	/**
	 * Replacing the list does not rebuild expansionMap, so its indexes may then point into the old
	 * list.
	 */
	public void setExpansionEntries(List<ExpansionEntry> expansionEntries) {
		this.expansionEntries = expansionEntries;
	}
	
	/**
	 * Records the new entry's index under its to term. If two entries share a term, the later
	 * index wins. A null term is stored as a HashMap null key.
	 */
	void addExpansionEntry(ExpansionEntry expansionEntry) {
		expansionEntries.add(expansionEntry);
    expansionMap.put(expansionEntry.getToExpansion(),
                     expansionEntries.size()-1);
	}

	

  // --------------------------------------
  // Constants
  // --------------------------------------

  private static final String COUNT = "count";
  private static final String EXPANSION = "expansion";
  private static final String ENTRY = "entry";

  public String getRequestTag() {
    return EXPANSION;
  }

  protected void getAttributeXML(StringBuilder sb) throws IncompleteCommandException {
    appendOptionalAttr(sb, COUNT, getCount());
  }

  protected void getBodyXML(StringBuilder sb) throws IncompleteCommandException {
    for (ExpansionEntry e : getExpansionEntries()) {
      appendOptionalElem(sb, ENTRY, e);
    }    
  }

	// --------------------------------------
  // Maps each expansion term to the index of its entry
  // --------------------------------------
  Map<String, Integer> expansionMap = new HashMap<String, Integer>();

}

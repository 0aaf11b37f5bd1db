/*
 * Holds one term returned by a dictionary search, together with its optional stem, and writes it
 * back as a term element with a stem attribute. Equality and hashing cover both fields, which lets
 * DictionarySearch.Response drop duplicate terms when it merges replies.
 */
package atg.search.routing.command.inspect;

import atg.search.routing.command.IncompleteCommandException;
import atg.search.routing.command.SearchXMLObject;
import atg.search.routing.utils.Diff;
import atg.search.routing.utils.HashUtil;

/**
 * A single term in an answer to a dictionarysearch request.
 */
public class DictionarySearchTerm extends SearchXMLObject {

  public static String CLASS_VERSION = "$Id: //product/DAF/version/11.2/Search/Base/src/classes/atg/search/routing/command/inspect/DictionarySearchTerm.java#3 $$Change: 1174377 $";

  private String term;
  private String stem;
  
  @Override
  public boolean equals(Object pObject) {
    if(pObject==null || !(pObject instanceof DictionarySearchTerm)){
      return(false);
    }
    DictionarySearchTerm t = (DictionarySearchTerm)pObject;
    // Two terms are equal only when both the term text and the stem match under Diff.compare.
    return(Diff.compare(getTerm(), t.getTerm()) && Diff.compare(getStem(), t.getStem()));
  }

  @Override
  public int hashCode() {
    // Adding the two field hashes keeps equal objects on equal hashes. Because addition ignores
    // order, term "x" with stem "y" hashes the same as term "y" with stem "x", even though the two
    // are not equal.
    return(HashUtil.hashCode(getTerm())+HashUtil.hashCode(getStem()));
  }
  
  @Override
  public String getRequestTag() {
    // Yields "term", the same tag name that DictionarySearch.Response reads children by.
    return(String.valueOf("term"));
  }

  @Override
  protected void getBodyXML(StringBuilder sb) throws IncompleteCommandException {
      // The term text becomes the element body, with XML markup characters escaped.
      appendOptionalValue(sb, getTerm());
  }

  @Override
  protected void getAttributeXML(StringBuilder sb) throws IncompleteCommandException {
      appendOptionalAttr(sb, "stem", getStem());
  }
  
  public String getStem() {
    return stem;
  }
  public void setStem(String stem) {
    this.stem = stem;
  }
  public String getTerm() {
    return term;
  }
  public void setTerm(String term) {
    this.term = term;
  }
  
}

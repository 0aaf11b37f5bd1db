package atg.search.routing.command.inspect;

import atg.search.routing.command.IncompleteCommandException;
import atg.search.routing.command.SearchXMLObject;
import atg.search.routing.utils.Diff;
import atg.search.routing.utils.HashUtil;
import atg.search.routing.utils.SearchMessageNode;

/**
 * This class models the Inspect Phrase command.
 * 
 * Phrase issues a search for the phrase defined by type and match into
 * the supplied index or bundle.
 * 
 * Valid request elements and values:
 *     match - <space> <dot> <any> <tilde> <equals>
 *     type  - <filename> <always> <never> <case>
 *     phrase - the actual expression
 */

public class Phrase extends SearchXMLObject {
   public static String CLASS_VERSION =
         "$Id: //product/DAF/version/11.2/Search/Base/src/classes/atg/search/routing/command/inspect/Phrase.java#3 $$Change: 1174377 $";

   private static final String MATCH = "match";
   private static final String TYPE = "type";

   String match;
   String type;
   String phrase;
   
   /**
    * Simple boolean compare of two objects
    * @param obj
    * @return boolean result
    */
   public boolean equals(final Object obj) {
      // The instanceof check already rejects null; the null test is redundant but harmless.
      if(obj == null || !(obj instanceof Phrase)) return false;
      Phrase phr = (Phrase) obj;
      // Diff.compare is used for all three fields, so equality holds field by field on phrase,
      // match and type, with null handling left to Diff.
      return Diff.compare(this.getPhrase(), phr.getPhrase()) 
      && Diff.compare(this.getMatch(), phr.getMatch())
      && Diff.compare(this.getType(), phr.getType());
   } 

   /**
    * Get a hash code consistent with equals
    * @return hashcode
    */
   public int hashCode() {
      // Summing the field hashes means phrase, match and type affect the result regardless of
      // which field holds which value; this still matches equals, which compares the same three
      // fields.
      return HashUtil.hashCode(getPhrase()) 
      + HashUtil.hashCode(getMatch())
      + HashUtil.hashCode(getType());
   }

   /**
    * Static method to construct a Phrase from an XML idx object.
    * @param pXml
    * @return phrase
    */
   public static Phrase fromXmlParser(SearchMessageNode pXml) {
      Phrase phr = new Phrase();
      phr.setMatch(pXml.getStringAttrVal(MATCH));
      phr.setType(pXml.getStringAttrVal(TYPE));
      // The phrase is the node's text value, while match and type come from attributes.
      phr.setPhrase(pXml.getValue());
      return phr;
   }
   
   /**
    * Overriden from abstract parent to return the request tag.
    * @return tag
    */
   public String getRequestTag() {
      return String.valueOf("phr");
   }
   
   /** {@inheritDoc}. **/
   protected void getAttributeXML(StringBuilder s) 
   throws IncompleteCommandException {
      // Match and type are both required attributes, but no value check is made against the match
      // and type values listed in the class comment.
      appendRequiredAttr(s, MATCH, getMatch());
      appendRequiredAttr(s, TYPE, getType());   	
   }

   /** {@inheritDoc}. **/
   protected void getBodyXML(StringBuilder s) 
   throws IncompleteCommandException {
      // The phrase is appended exactly as stored, with no escaping here, and a null phrase is
      // written as the text "null" by StringBuilder.append.
      s.append(getPhrase());
   }

   
   /**
    * Method to return the match for the phrase (attribute).
    * 
    * @return Returns the match.
    */
   public String getMatch() {
      return match;
   }
   
   /**
    * Method to set the match for the phrase (attribute).
    * 
    * @param match - the match condition chosen.
    */
   public void setMatch(final String match) {
      this.match = match;
   }
   
   /**
    * Method to return the search type of the phrase (attribute).
    * 
    * @return Returns the type.
    */
   public String getType() {
      return type;
   }
   
   /**
    * Method to set the search type of the phrase (attribute).
    * 
    * @param type - the search type (match) to complete.
    */
   public void setType(final String type) {
      this.type = type;
   }
   
   /**
    * Method to return the phrase itself.
    * 
    * @return Returns the phrase.
    */
   public String getPhrase() {
      return phrase;
   }
   
   /**
    * Method to set the phrase itself.
    * 
    * @param phrase - the phrase to search for in the specified collection.
    */
   public void setPhrase(final String phrase) {
      this.phrase = phrase;
   }
   
}

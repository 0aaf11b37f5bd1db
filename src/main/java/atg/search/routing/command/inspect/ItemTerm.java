package atg.search.routing.command.inspect;

import atg.search.routing.command.search.Case;
import atg.search.routing.utils.SearchMessageNode;

import java.io.Serializable;

/**
* Represents a term returned from an {@link ItemTerms} command.
* 
*/
public class ItemTerm implements Serializable {

  /**
   * Version marker string; it carries no behaviour of its own.
   */
  public static String CLASS_VERSION =
 "$Id: //product/DAF/version/11.2/Search/Base/src/classes/atg/search/routing/command/inspect/ItemTerm.java#3 $$Change: 1174377 $";

  private String stem;
  private String form;
  private String weight;
  private Case caseType;
  private int freq;
  private String lang;
  private String pos;

  /**
   * Gets the term lemma (base form)
   * 
   * @return lemma (base form)
   */
  public String getStem() {
    return stem;
  }
  /**
   * Sets the term lemma (base form)
   * 
   * @param stem - term lemma (base form)
   */
  public void setStem(String stem) {
    this.stem = stem;
  }
  /**
   * Gets the term form
   * 
   * @return term form
   */
  public String getForm() {
    return form;
  }
  /**
   * Sets the term form
   * 
   * @param form - term form
   */
  public void setForm(String form) {
    this.form = form;
  }
  /**
   * Gets the term's assigned weight
   * 
   * @return term's assigned weight
   */
  public String getWeight() {
    return weight;
  }
  /**
   * Sets the term's assigned weight
   * 
   * @param weight - term's assigned weight
   */
  public void setWeight(String weight) {
    this.weight = weight;
  }
  /**
   * Gets the term case value
   * 
   * @return term case value
   */
  public Case getCaseType() {
    return caseType;
  }
  /**
   * Sets the term case value
   * 
   * @param type - term case value
   */
  public void setCaseType(Case type) {
    this.caseType = type;
  }
  /**
   * Gets the item term frequency value
   * 
   * @return item term frequency value
   */
  public int getFreq() {
    return freq;
  }
  /**
   * Sets the item term frequency value
   * 
   * @param freq - item term frequency value
   */
  public void setFreq(int freq) {
    this.freq = freq;
  }
  /**
   * Gets the term's language designation
   * 
   * @return term's language designation
   */
  public String getLang() {
    return lang;
  }
  /**
   * Sets the term's language designation
   * 
   * @param lang - term's language designation
   */
  public void setLang(String lang) {
    this.lang = lang;
  }
  /**
   * Gets the Part of Speech tag
   * 
   * @return Part of Speech tag
   */
  public String getPos() {
    return pos;
  }
  /**
   * Sets the Part of Speech tag
   * 
   * @param pos - Part of Speech tag
   */
  public void setPos(String pos) {
    this.pos = pos;
  }

  /**
   * Builds a ItemTerm object from a term node
   * 
   * @param pXml - SearchMessageNode representing the term
   *        element
   * @return ItemTerm object built from the node
   */
  public static ItemTerm fromXmlParser(SearchMessageNode pXml) {
    // Each call builds a fresh term and fills every field from the one node, so no state is shared
    // between terms.
    ItemTerm term = new ItemTerm();
    // The element's text content is the stem; all other fields come from attributes on the same
    // node.
    term.setStem(pXml.getValue());
    term.setForm(pXml.getStringAttrVal(FORM));
    term.setWeight(pXml.getStringAttrVal(WEIGHT));
    // The case attribute is looked up by name in Case, so a value with no matching constant is
    // passed straight into the term as whatever valueOf returns.
    term.setCaseType(Case.valueOf(pXml.getStringAttrVal(CASE)));
    // Frequency is read as an Integer and stored in an int field, so the value unboxes here and a
    // missing freq attribute would be unboxed too.
    term.setFreq(pXml.getIntegerAttrVal((FREQ)));
    term.setLang(pXml.getStringAttrVal(LANG));
    term.setPos(pXml.getStringAttrVal(POS));
    return term;
  }
  
  /**
   * Attribute names read from each term element of the engine's reply.
   */
  private static final String FORM = "form";
  private static final String WEIGHT = "weight";
  private static final String CASE = "case";
  private static final String FREQ = "freq";
  private static final String LANG = "lang";
  private static final String POS = "pos";
}

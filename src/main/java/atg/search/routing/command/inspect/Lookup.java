package atg.search.routing.command.inspect;

import atg.search.routing.command.IncompleteCommandException;
import atg.search.routing.command.SearchXMLObject;
import atg.search.routing.utils.SearchMessageNode;

import java.util.ArrayList;
import java.util.Collection;

/**
* Inspect data associated with a term 
*/
public class Lookup extends SearchXMLObject {

  public static String CLASS_VERSION =
 "$Id: //product/DAF/version/11.2/Search/Base/src/classes/atg/search/routing/command/inspect/Lookup.java#3 $$Change: 1174377 $";
  
  String stem;
  String stemType;
  String morph;
  Collection<Form> forms = new ArrayList<Form>();
  String source;
  /**
   * -1 marks a weight that has not been set; merge treats it as empty and takes the reply's
   * weight.
   */
  Integer weight = -1;
  String pos;
  /**
   * Frequencies start at zero so merge can add reply counts onto them.
   */
  Integer docfreq = 0;
  Integer totfreq = 0;
  Collection<Expansion> expansions = new ArrayList<Expansion>();
  Collection<String> variations = new ArrayList<String>();
  Collection<Phrase> phrases = new ArrayList<Phrase>();
  String components;
  
  /**
   * Builds a Lookup object from a 'lookup' node
   * 
   * @param xml SearchMessageNode representing &lt;lookup&gt; element
   * @return Lookup object
   */
  public static Lookup fromXmlParser(SearchMessageNode xml) {
    Lookup lu = new Lookup();
    lu.setStem(xml.getStringAttrVal(STEM));
    lu.setMorph(xml.getStringAttrVal(MORPH));
    for (SearchMessageNode formIdx : xml.getChildren(FORM)) {
      Form f = new Form();
      f.setForm(formIdx.getValue());
      // Each form's frequency comes from its freq attribute, and forms keep reply order.
      f.setFrequency(formIdx.getIntAttrVal(FREQ));
      lu.getForms().add(f);
    }
    lu.setStemType(xml.getStringElementVal(STEMTYPE));
    lu.setSource(xml.getStringElementVal(SOURCE));
    lu.setWeight(xml.getIntegerElementVal(WEIGHT));
    lu.setPos(xml.getStringElementVal(POS));
    lu.setDocfreq(xml.getIntElementVal(DOCFREQ));
    lu.setTotfreq(xml.getIntElementVal(TOTFREQ));
    lu.setComponents(xml.getStringElementVal(COMPONENTS));

    // Expansions are optional 
    SearchMessageNode expIdx = xml.getChild(EXPANSIONS);
    if (expIdx != null) {
      for (SearchMessageNode expIter : expIdx.getChildren(EXP)) {
        Expansion exp = Expansion.fromXmlParser(expIter);
        lu.getExpansions().add(exp);
      }
    }

    // Variations are optional 
    SearchMessageNode varIdx = xml.getChild(VARIATIONS);
    if (varIdx != null) {
      for (SearchMessageNode varIter : 
      varIdx.getChildren(VAR)) {
        lu.getVariations().add(varIter.getStringElementVal());
      }
    }

    // Phrases are optional
    SearchMessageNode phrIdx = xml.getChild(PHRASES);
    if (phrIdx != null) {
      for (SearchMessageNode phrIter : phrIdx.getChildren(PHR)) {
        Phrase phr = Phrase.fromXmlParser(phrIter);
        lu.getPhrases().add(phr);
      }
    }
    return lu;
  }
  
  @Override
  public String getRequestTag() {
    return String.valueOf("lookup");
  }

  @Override
  protected void getBodyXML(StringBuilder xml) throws IncompleteCommandException {
    // Body order is forms, stemType, source, POS, weight, docfreq, totfreq, then optional
    // components and groups; every required element must be non-null.
    for (Form form : getForms()) {
      appendRequiredElem(xml, FORM, form);
    }
    appendRequiredElem(xml, STEMTYPE, getStemType());
    appendRequiredElem(xml, SOURCE, getSource());
    appendRequiredElem(xml, POS, getPos());
    appendRequiredElem(xml, WEIGHT, getWeight());
    appendRequiredElem(xml, DOCFREQ, getDocfreq());
    appendRequiredElem(xml, TOTFREQ, getTotfreq());
    appendOptionalElem(xml, COMPONENTS, getComponents());

    // Expansions are optional
    if (getExpansions().size() > 0) {
      xml.append("<").append(EXPANSIONS).append(">\n");
      for (Expansion exp : getExpansions()) {
        appendRequiredElem(xml, EXP, exp);
      }
      xml.append("</").append(EXPANSIONS).append(">\n");
    }

    // Variations are optional
    if (getVariations().size() > 0) {
      xml.append("<").append(VARIATIONS).append(">\n");
      for (String var : getVariations()) {
        appendRequiredElem(xml, VAR, var);
      }
      xml.append("</").append(VARIATIONS).append(">\n");
    }

    // Phrases are optional
    if (getPhrases().size() > 0) {
      xml.append("<").append(PHRASES).append(">\n");
      for (Phrase phr : getPhrases()) {
        appendRequiredElem(xml, PHR, phr);
      }
      xml.append("</").append(PHRASES).append(">\n");
    }
  }

  /**
   * Merges the lookup data from the response into the object.
   * 
   * @param respLu lookup object populated from response message
   */
  public void merge(Lookup respLu) {
    // If 'this' object doesn't have a value, but the response value
    // does, set it
    if (getStem() == null) {
      setStem(respLu.getStem());
    }
    if (getStemType() == null) {
      setStemType(respLu.getStemType());
    }
    if (getSource() == null) {
      setSource(respLu.getSource());
    }
    if (getMorph() == null) {
      setMorph(respLu.getMorph());
    }
    if (getPos() == null) {
      setPos(respLu.getPos());
    }
    // Change weight only if this object doesn't have a value
    // or if the response weight is lower
    if (getWeight() == -1 || getWeight() > respLu.getWeight()) {
      setWeight(respLu.getWeight());
    }
    // Frequencies sum across replies, e.g. docfreq 4 and 6 become 10; a null from either side
    // fails on unboxing.
    setDocfreq(getDocfreq() + respLu.getDocfreq());
    setTotfreq(getTotfreq() + respLu.getTotfreq());
    if (getComponents() == null) {
      setComponents(respLu.getComponents());
    }

    // If form does not exist in this list, add it. If it does
    // exist, add frequencies together
    for (Form frm : respLu.getForms()) {
      // Matching relies on Form.equals; an equal form adds its frequency to every equal entry
      // already held, so 2 and 3 become 5.
      if (!getForms().contains(frm)) {
        getForms().add(frm);
      } else {
        for (Form base : getForms()) {
          if (base.equals(frm)) {
            base.setFrequency(base.getFrequency() + frm.getFrequency());
          }
        }
      }
    }

    // For expansions and phrases, add if not already present
    for (Expansion exp : respLu.getExpansions()) {
      if (!getExpansions().contains(exp)) {
        getExpansions().add(exp);
      }
    }
    for (Phrase phr : respLu.getPhrases()) {
      if (!getPhrases().contains(phr)) {
        getPhrases().add(phr);
      }
    }
  }

  @Override
  protected void getAttributeXML(StringBuilder xml) throws IncompleteCommandException {
    appendRequiredAttr(xml, STEM, getStem());
    appendOptionalAttr(xml, MORPH, getMorph());
  }

  /**
   * Gets the stem
   * 
   * @return the stem
   */
  public String getStem() {
    return stem;
  }
  /**
   * Sets the stem
   * 
   * @param stem the stem
   */
  public void setStem(String stem) {
    this.stem = stem;
  }
  /**
   * Gets the stemming type
   * 
   * @return the stemming type
   */
  public String getStemType() {
    return stemType;
  }
  /**
   * Sets the stemming type
   * 
   * @param stemType the stemming type
   */
  public void setStemType(String stemType) {
    this.stemType = stemType;
  }
  /**
   * Gets the term's morphology
   * 
   * @return the term's morphology
   */
  public String getMorph() {
    return morph;
  }
  /**
   * Sets the term's morphology
   * 
   * @param morph the term's morphology
   */
  public void setMorph(String morph) {
    this.morph = morph;
  }
  /**
   * Gets the list of forms of the term
   * 
   * @return the list of forms of the term
   */

  public Collection<Form> getForms() {
    return forms;
  }
  /**
   * Sets the list of forms of the term
   * 
   * @param forms the list of forms of the term
   */
  public void setForms(Collection<Form> forms) {
    this.forms = forms;
  }
  /**
   * Gets the source of the term
   * 
   * @return the source of the term
   */
  public String getSource() {
    return source;
  }
  /**
   * Sets the source of the term
   * 
   * @param source the source of the term
   */
  public void setSource(String source) {
    this.source = source;
  }
  /**
   * Gets the Part Of Speech tag of the term
   * 
   * @return the Part Of Speech tag of the term
   */
  public String getPos() {
    return pos;
  }
  /**
   * Sets the Part Of Speech tag of the term
   * 
   * @param pos the Part Of Speech tag of the term
   */
  public void setPos(String pos) {
    this.pos = pos;
  }
  /**
   * Gets the weight of the term
   * 
   * @return the weight of the term
   */
  public Integer getWeight() {
    return weight;
  }
  /**
   * Sets the weight of the term
   * 
   * @param weight the weight of the term
   */
  public void setWeight(Integer weight) {
    this.weight = weight;
  }
  /**
   * Gets the indexed document frequency
   * 
   * @return the indexed document frequency
   */
  public Integer getDocfreq() {
    return docfreq;
  }
  /**
   * Sets the indexed document frequency
   * 
   * @param docfreq the indexed document frequency
   */
  public void setDocfreq(Integer docfreq) {
    this.docfreq = docfreq;
  }
  /**
   * Gets the indexed term frequency
   * 
   * @return the indexed term frequency
   */
  public Integer getTotfreq() {
    return totfreq;
  }
  /**
   * Sets the indexed term frequency
   * 
   * @param totfreq the indexed term frequency
   */
  public void setTotfreq(Integer totfreq) {
    this.totfreq = totfreq;
  }
  /**
   * Gets the list of expansions of the term
   * 
   * @return the list of expansions of the term
   */
  public Collection<Expansion> getExpansions() {
    return expansions;
  }
  /**
   * Sets the list of expansions of the term
   * 
   * @param expansions the list of expansions of the term
   */
  public void setExpansions(Collection<Expansion> expansions) {
    this.expansions = expansions;
  }
  /**
   * Gets the list of variations of the term
   * 
   * @return the list of variations of the term
   */
  public Collection<String> getVariations() {
    return variations;
  }
  /**
   * Sets the list of variations of the term
   * 
   * @param variations the list of variations of the term
   */
  public void setVariations(Collection<String> variations) {
    this.variations = variations;
  }
  /**
   * Gets the phrases the term is part of
   * 
   * @return the phrases the term is part of
   */
  public Collection<Phrase> getPhrases() {
    return phrases;
  }
  /**
   * Sets the phrases the term is part of
   * 
   * @param phrases the phrases the term is part of
   */
  public void setPhrases(Collection<Phrase> phrases) {
    this.phrases = phrases;
  }
  /**
   * Gets the components of the term
   * 
   * @return the components of the term
   */
  public String getComponents() {
    return components;
  }
  /**
   * Sets the components of the term
   * 
   * @param components the components of the term
   */
  public void setComponents(String components) {
    this.components = components;
  }

  protected static final String STEM = "stem";
  private static final String STEMTYPE = "stemType";
  private static final String MORPH = "morph";
  protected static final String FORM = "form";
  protected static final String FREQ = "freq";
  protected static final String SOURCE = "source";
  private static final String WEIGHT = "weight";
  /**
   * The part-of-speech element name is upper case, unlike the other tags.
   */
  private static final String POS = "POS";
  private static final String DOCFREQ = "docfreq";
  private static final String TOTFREQ = "totfreq";
  private static final String EXPANSIONS = "expansions";
  protected static final String EXP = "exp";
  private static final String VARIATIONS = "variations";
  private static final String VAR = "var";
  private static final String PHRASES = "phrases";
  private static final String COMPONENTS = "components";
  protected static final String PHR = "phr";
}

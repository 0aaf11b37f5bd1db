/*
 * Builds the searchset inspect request, which asks the search engine for a summary of the
 * documents that match a mix of criteria. Callers fill the command through its setters and add
 * methods. The inherited XML writing then calls getAttributeXML and getBodyXML, and each lets
 * IndexSet write its own part first. Scalar criteria become single elements, each list entry
 * becomes one repeated element, and data and pattern travel as attributes. The engine's reply is
 * wrapped in the same IndexSet.Response class that the parent command uses.
 */
package atg.search.routing.command.inspect;

import atg.search.routing.command.IncompleteCommandException;
import atg.search.routing.command.RoutingCommandException;
import atg.search.routing.command.SearchEngineResponse;
import atg.search.routing.command.search.DocumentFormat;
import atg.search.routing.command.search.SearchResponse;
import atg.search.routing.utils.Language;

import java.util.ArrayList;
import java.util.List;

/**
 * The search set command (SearchSet) is used to retrieve a summary of the
 * documents matching a given set of criteria.
 **/

public class SearchSet extends IndexSet {

  public static String CLASS_VERSION =
    "$Id: //product/DAF/version/11.2/Search/Base/src/classes/atg/search/routing/command/inspect/SearchSet.java#3 $$Change: 1174377 $";

  /**
   * Pattern used to restrict the listing.
   */
  private String mPattern;

  /**
   * The maximum number of items to retrieve.
   */
  private Integer max = null;

  /**
   * List of terms to be matched.
   */
  private List<String> terms = new ArrayList<String>();

  /**
   * Each entry becomes one FORM element, written after the TERM elements.
   */
  private List<String> forms = new ArrayList<String>();

  /**
   * Each entry becomes one SET element, written after the FORM elements.
   */
  private List<String> sets = new ArrayList<String>();

  /**
   * Each entry becomes one COLL element, the last group in the body.
   */
  private List<String> collections = new ArrayList<String>();

  /**
   * Each constraint becomes one PROP element, written before the TERM elements.
   */
  private List<PropContentConstraint> props = new ArrayList<PropContentConstraint>();

  private Language language = null;

  private String url = null;

  private DocumentFormat type = null;

  /**
   * Not written as elements: getAttributeXML joins the entries into the single data attribute.
   */
  private List<String> data = new ArrayList<String>();

  public String getPattern() {
    return mPattern;
  }

  public void setPattern(String mPattern) {
    this.mPattern = mPattern;
  }

  public Integer getMax() {
    return max;
  }

  public void setMax(Integer max) {
    this.max = max;
  }

  /**
   * Returns the live list, so entries added through it are serialized just like those added with
   * addTerm.
   */
  public List<String> getTerms() {
    return terms;
  }

  /**
   * Stores the given list itself, so later addTerm calls append to the caller's list. A null
   * argument makes addTerm and getBodyXML throw NullPointerException; the same holds for the other
   * list setters.
   */
  public void setTerms(List<String> terms) {
    this.terms = terms;
  }

  public void addTerm(String term) {
    terms.add(term);
  }

  public List<String> getForms() {
    return forms;
  }

  public void setForms(List<String> forms) {
    this.forms = forms;
  }

  public void addForm(String form) {
    forms.add(form);
  }

  public List<String> getSets() {
    return sets;
  }

  public void setSets(List<String> sets) {
    this.sets = sets;
  }

  public void addSet(String set) {
    sets.add(set);
  }

  public List<String> getCollections() {
    return collections;
  }

  public void setCollections(List<String> collections) {
    this.collections = collections;
  }

  public void addCollection(String collection) {
    collections.add(collection);
  }

  public List<PropContentConstraint> getProps() {
    return props;
  }

  public void setProps(List<PropContentConstraint> props) {
    this.props = props;
  }

  public void addProp(PropContentConstraint prop) {
    this.props.add(prop);
  }

  public Language getLanguage() {
    return language;
  }

  public void setLanguage(Language language) {
    this.language = language;
  }

  public String getUrl() {
    return url;
  }

  public void setUrl(String url) {
    this.url = url;
  }

  public DocumentFormat getType() {
    return type;
  }

  public void setType(DocumentFormat type) {
    this.type = type;
  }

  public List<String> getData() {
    return data;
  }

  public void setData(List<String> data) {
    this.data = data;
  }

  //-----------------------------------------------------------------------------------------------
  //                                      XML  N A M E S 
  //-----------------------------------------------------------------------------------------------
  private static final String SEARCHSET = "searchset";

  private static final String PATTERN = "pattern";

  /**
   * These element names are upper case, unlike the lower-case pattern and data attribute names,
   * and they are written to the XML exactly as spelled.
   */
  private static final String MAX = "MAX";

  private static final String TERM = "TERM";

  private static final String FORM = "FORM";

  private static final String SET = "SET";

  private static final String COLL = "COLL";

  private static final String PROP = "PROP";

  private static final String LANG = "LANG";

  private static final String URL = "URL";

  private static final String TYPE = "TYPE";

  private static final String DATA = "data";

  @Override
  protected void getAttributeXML(StringBuilder buf)
    throws IncompleteCommandException {
    // Attributes from the parent class, the paging values among them, are written first, then
    // data and pattern.
    super.getAttributeXML(buf);
    // data entries are joined, each followed by '|'
    if (getData().size() > 0) {
      // Example: data [title, url] gives the attribute value title|url|, with a trailing bar. An
      // empty list writes no data attribute at all.
      StringBuffer returnData = new StringBuffer();
      for (String prop: getData()) {
        returnData.append(prop).append('|');
      }
      appendOptionalAttr(buf, DATA, returnData.toString());
    }
    // Pattern is written last, after any data attribute.
    appendOptionalAttr(buf, PATTERN, getPattern());
  }

  @Override
  protected void getBodyXML(StringBuilder buf)
      throws IncompleteCommandException {
    // The parent body comes first, then the scalar elements, then the repeated groups in the order
    // PROP, TERM, FORM, SET, COLL. The order of these calls sets the element order in the request.
    super.getBodyXML(buf);
    appendOptionalElem(buf, MAX, max);
    appendOptionalElem(buf, LANG, language);
    appendOptionalElem(buf, URL, url);
    appendOptionalElem(buf, TYPE, type);

    if (props.size() > 0) {
      for (PropContentConstraint con : props) {
        appendOptionalElem(buf, PROP, con);
      }
    }
    if (terms.size() > 0 ) {
      for (String term : terms) {
        appendOptionalElem(buf, TERM, term);
      }
    }
    if (forms.size() > 0) {
      for (String form : forms) {
        appendOptionalElem(buf, FORM, form);
      }
    }
    if (sets.size() > 0) {
      for (String set : sets) {
        appendOptionalElem(buf, SET, set);
      }
    }
    if (collections.size() > 0) {
      for (String coll : collections) {
        appendOptionalElem(buf, COLL, coll);
      }
    }
  }

  @Override
  public String getRequestTag() {
    return SEARCHSET;
  }

  @Override
  public SearchResponse processSearchResponse(SearchEngineResponse response)
      throws RoutingCommandException {
    // Parsing is left to the parent's Response class, which is given this command as its request.
    return new IndexSet.Response(response, this);
  }
}

/*
 * Builds a dictionarysearch request for a search engine and turns the engine's replies into lists
 * of terms. getAttributeXML writes the request fields as XML attributes, and processSearchResponse
 * parses each raw reply into a nested Response holding DictionarySearchTerm objects. doMerge
 * combines several parsed replies by building a merging Response from this request. In
 * Response.merge the request's type picks the rule: core and custom searches keep the first
 * reply's terms, and every other type takes the union of all replies without duplicates.
 */
package atg.search.routing.command.inspect;

import atg.search.routing.MergeException;
import atg.search.routing.command.IncompleteCommandException;
import atg.search.routing.command.RoutingCommandException;
import atg.search.routing.command.SearchEngineResponse;
import atg.search.routing.command.search.SearchRequest;
import atg.search.routing.command.search.SearchResponse;
import atg.search.routing.utils.Language;
import atg.search.routing.utils.SearchMessageNode;
import atg.search.routing.utils.SearchMessageParser;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * Encapsulates a dictionarysearch command for retrieval from a search engine.
 */
public class DictionarySearch extends InspectRequest {
  public static String CLASS_VERSION = "$Id: //product/DAF/version/11.2/Search/Base/src/classes/atg/search/routing/command/inspect/DictionarySearch.java#3 $$Change: 1174377 $";

  private static final String DICTIONARYSEARCH = "dictionarysearch";
  private static final String LANGUAGE = "language";
  private static final String PATTERN = "pattern";
  private static final String TYPE = "type";
  private static final String BFORM = "bForm";
  private static final String BEXACT = "bExact";
  private static final String BREGEXP = "bRegExp";
  /**
   * Request state is set through the setters below. The Boolean wrappers, rather than primitives,
   * let each flag stay unset as null.
   */
  Language language;
  DictionarySearchType type;
  String pattern;
  Boolean bForm, bExact, bRegExp;
  
  @Override
  public String getRequestTag() {
    return(DICTIONARYSEARCH);
  }

  @Override
  protected void getAttributeXML(StringBuilder sb) throws IncompleteCommandException {
    // Language, pattern and type go through appendRequiredAttr, and the three flags go through
    // appendOptionalAttr. The attributes are written in this call order, and the method declares
    // IncompleteCommandException.
    appendRequiredAttr(sb, LANGUAGE, getLanguage());
    appendRequiredAttr(sb, PATTERN, getPattern());
    appendRequiredAttr(sb, TYPE, getType());
    appendOptionalAttr(sb, BFORM, getBForm());
    appendOptionalAttr(sb, BEXACT, getBExact());
    appendOptionalAttr(sb, BREGEXP, getBRegExp());
  }
  
  @Override
  protected SearchResponse processSearchResponse(SearchEngineResponse response) throws RoutingCommandException {
    return(new DictionarySearch.Response(response));
  }

  @Override
  protected SearchResponse doMerge(List<SearchResponse> pParsedResponses) throws MergeException {
    // The merged response is given this request so that merge can read the search type.
    Response mergeResp = new Response(this,pParsedResponses);
    return(mergeResp);
  }

  public static class Response extends InspectResponse {
    public static final String CLASS_VERSION = "$Id: //product/DAF/version/11.2/Search/Base/src/classes/atg/search/routing/command/inspect/DictionarySearch.java#3 $$Change: 1174377 $";
    
    protected static final String TERM="term";
    protected static final String STEM="stem";
    protected static final String TOTAL = "total";
    /**
     * Starts empty, so a parsed reply with no root yields no terms. setTerms replaces the list by
     * reference instead of copying it.
     */
    private List<DictionarySearchTerm> terms = new ArrayList<DictionarySearchTerm>();
    
    public Response(SearchEngineResponse response) {
      super(response);
      // The root element is read with the non-SAX parser. Each "term" child adds one term: its
      // text becomes the term, and its "stem" attribute becomes the stem.
      SearchMessageParser xml = getNonSAXParser();
      SearchMessageNode idx = xml.getRoot();
      if (idx != null) {
        for(SearchMessageNode termIdx : idx.getChildren(TERM)){
          String term = termIdx.getStringElementVal();
          DictionarySearchTerm dt = new DictionarySearchTerm();
          dt.setTerm(term);
          dt.setStem(termIdx.getStringAttrVal(STEM));
          getTerms().add(dt);
        }
      }
    }
    
    public Response(SearchRequest pRequest, List<SearchResponse> pParsedResponses) throws MergeException{
      handleMerge(pRequest,pParsedResponses);
    }
    
    @Override
    protected void merge(SearchRequest pRequest, List<SearchResponse> pParsedResponses) throws MergeException {
      // Both casts need the request to be a DictionarySearch and every reply to be a
      // DictionarySearch.Response.
      DictionarySearch dsReq = (DictionarySearch)pRequest;
      // For example, three replies holding {a}, {a, b} and {c} merge to [a, b, c] for type ALL.
      // For CORE or CUSTOM the result is just [a].
      if((dsReq.getType()==DictionarySearchType.CORE)||(dsReq.getType()==DictionarySearchType.CUSTOM)){
        // This needs at least one reply. The merged response then shares the first reply's list
        // object.
        setTerms(((Response)pParsedResponses.get(0)).getTerms());//core and custom searches use only the first response
      }else{
        for(SearchResponse resp : pParsedResponses){
          Response dsResp = (Response)resp;
          for(DictionarySearchTerm term : dsResp.getTerms()){
            // Duplicates are judged by DictionarySearchTerm.equals, which compares both term and
            // stem. Because contains scans the whole list, the cost grows with the square of the
            // number of terms.
            if(!getTerms().contains(term)){
              getTerms().add(term);
            }
          }
        }
      }
    }
    
    @Override
    protected void getAttributeXML(StringBuilder sb) throws IncompleteCommandException {
      // total is the number of terms held after parsing or merging.
      appendRequiredAttr(sb, TOTAL, getTerms().size());
    }

    @Override
    protected void getBodyXML(StringBuilder sb) throws IncompleteCommandException {
      for(DictionarySearchTerm term : getTerms()){
        // Each term is written as its own term element through DictionarySearchTerm's own XML
        // methods.
        appendRequiredElem(sb, TERM, term);
      }
    }

    public List<DictionarySearchTerm> getTerms() {
      return terms;
    }

    public void setTerms(List<DictionarySearchTerm> terms) {
      this.terms = terms;
    }
    
  }
  
  public Language getLanguage() {
    return language;
  }
  public void setLanguage(Language language) {
    this.language = language;
  }
  public DictionarySearchType getType() {
    return type;
  }
  public void setType(DictionarySearchType type) {
    this.type = type;
  }
  public String getPattern() {
    return pattern;
  }
  public void setPattern(String pattern) {
    this.pattern = pattern;
  }
  public Boolean getBForm() {
    return bForm;
  }
  public void setBForm(Boolean form) {
    bForm = form;
  }
  public Boolean getBExact() {
    return bExact;
  }
  public void setBExact(Boolean exact) {
    bExact = exact;
  }
  public Boolean getBRegExp() {
    return bRegExp;
  }
  public void setBRegExp(Boolean regExp) {
    bRegExp = regExp;
  }
  
}

/*
 * Builds a dictionaryterm request for one term in a language, with an optional adaptor, target
 * language and link, and parses the engine's reply into a Lookup. Each parsed reply copies the
 * requested term into its Lookup's stem. Merging folds the Lookup of each reply, in list order,
 * into one new Lookup. The response body XML is produced entirely by that Lookup.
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

import java.util.List;

/**
 * 
 * Encapsulates a dictionaryterm command for retrieval from a search engine.
 */
public class DictionaryTerm extends InspectRequest {
  public static String CLASS_VERSION = "$Id: //product/DAF/version/11.2/Search/Base/src/classes/atg/search/routing/command/inspect/DictionaryTerm.java#3 $$Change: 1174377 $";

  private static final String DICTIONARYTERM = "dictionaryterm";
  private static final String LANGUAGE = "language";
  private static final String TERM = "term";
  private static final String ADAPTOR = "adaptor";
  private static final String TARGET = "target";
  private static final String LINK = "link";
  /**
   * getAttributeXML requires language and term and treats adaptor, target and link as optional.
   * target is a Language value, not a string.
   */
  private Language language;
  private String term;
  private String adaptor;
  private Language target;
  private String link;
  
  @Override
  public String getRequestTag() {
    return(DICTIONARYTERM);
  }

  @Override
  protected void getAttributeXML(StringBuilder sb) throws IncompleteCommandException {
    appendRequiredAttr(sb, LANGUAGE, getLanguage());
    appendRequiredAttr(sb, TERM, getTerm());
    appendOptionalAttr(sb, ADAPTOR, getAdaptor());
    appendOptionalAttr(sb, TARGET, getTarget());
    appendOptionalAttr(sb, LINK, getLink());
  }

  @Override
  protected SearchResponse doMerge(List<SearchResponse> pParsedResponses) throws MergeException {
    Response mergeResp = new Response(this,pParsedResponses);
    return(mergeResp);
  }

  @Override
  public SearchResponse processSearchResponse(SearchEngineResponse response) throws RoutingCommandException {
    // Passing this request lets the response copy the requested term into the parsed result.
    return new DictionaryTerm.Response(this,response);
  }

  public static class Response extends InspectResponse {
    public static final String CLASS_VERSION = "$Id: //product/DAF/version/11.2/Search/Base/src/classes/atg/search/routing/command/inspect/DictionaryTerm.java#3 $$Change: 1174377 $";

    private Lookup termInfo;

    public Response(DictionaryTerm pRequest, SearchEngineResponse pResponse) {
      super(pResponse);
      SearchMessageParser xml = getNonSAXParser();
      SearchMessageNode rootIdx = xml.getRoot();
      // A reply with no root element leaves termInfo null, and getBodyXML then fails on it.
      if(rootIdx!=null){
        setTermInfo(Lookup.fromXmlParser(rootIdx));
        // Whatever stem the parsed Lookup held is replaced by the term that was asked for.
        getTermInfo().setStem(pRequest.getTerm()); //the stem is taken from the requested term
      }
    }
    
    public Response(SearchRequest pRequest, List<SearchResponse> pParsedResponses) throws MergeException {
      handleMerge(pRequest,pParsedResponses);
    }

    @Override
    protected void merge(SearchRequest pRequest, List<SearchResponse> pParsedResponses) throws MergeException {
      // A new Lookup is used so the merged result never aliases a reply's own Lookup. An empty
      // reply list yields an empty Lookup.
      termInfo = new Lookup();
      for(SearchResponse resp : pParsedResponses){
        // Each reply must be a DictionaryTerm.Response.
        Response dtResp = (Response)resp;
        termInfo.merge(dtResp.getTermInfo());
      }
    }
    
    @Override
    protected void getBodyXML(StringBuilder sb) throws IncompleteCommandException {
      // This needs termInfo to have been set, either by parsing a reply with a root element or by
      // merge.
      getTermInfo().getBodyXML(sb);
    }

    public Lookup getTermInfo() {
      return termInfo;
    }

    public void setTermInfo(Lookup termInfo) {
      this.termInfo = termInfo;
    }
    
  }

  public Language getLanguage() {
    return language;
  }

  public void setLanguage(Language language) {
    this.language = language;
  }

  public String getTerm() {
    return term;
  }

  public void setTerm(String term) {
    this.term = term;
  }

  public String getAdaptor() {
    return adaptor;
  }

  public void setAdaptor(String adaptor) {
    this.adaptor = adaptor;
  }

  public Language getTarget() {
    return target;
  }

  public void setTarget(Language target) {
    this.target = target;
  }

  public String getLink() {
    return link;
  }

  public void setLink(String link) {
    this.link = link;
  }
  
}

/*
 * Builds a rankconfig inspect command that names one rank configuration and turns the engine's
 * reply into a structured Response. The parsing constructor reads an optional rankConfig element
 * under the reply root, filling the name and language plus five optional sections: constraints,
 * synset terms with their context, term rules, a ranking, and move rules. getBodyXML writes those
 * fields back as a rankConfig element, and each list section appears only when it has entries.
 * When parsed responses are merged, doMerge builds a Response whose merge copies every field from
 * the first one.
 */
package atg.search.routing.command.inspect;

import atg.search.routing.MergeException;
import atg.search.routing.command.IncompleteCommandException;
import atg.search.routing.command.RoutingCommandException;
import atg.search.routing.command.SearchEngineResponse;
import atg.search.routing.command.search.DocumentSetConstraint;
import atg.search.routing.command.search.SearchRequest;
import atg.search.routing.command.search.SearchResponse;
import atg.search.routing.utils.Language;
import atg.search.routing.utils.SearchMessageNode;
import atg.search.routing.utils.SearchMessageParser;

import java.util.ArrayList;
import java.util.List;

/**
 * RankConfig
 * 
 */
public class RankConfig extends InspectRequest {
  /** Version Information */
  public static String CLASS_VERSION = "$Id: //product/DAF/version/11.2/Search/Base/src/classes/atg/search/routing/command/inspect/RankConfig.java#3 $$Change: 1174377 $";

  /** Begin, End Tags */
  private static final String RANKCONFIG = "rankconfig"; //$NON-NLS-1$

  /** Attribute Tag */
  private static final String NAME = "name"; //$NON-NLS-1$

  /** Class Variables */
  private String mName;

  /**
   * {@inheritDoc}
   */
  @Override
  public String getRequestTag() {
    return RANKCONFIG;
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public boolean isRandomPartitionOkay() {
    return true;
  }

  /**
   * {@inheritDoc}
   */
  @Override
  protected void getAttributeXML(StringBuilder cmd)
      throws IncompleteCommandException {
    // The name comes from setName on this request and is passed as a required attribute, whereas
    // RefineConfig sends its name as optional; it is the only attribute this command adds.
    appendRequiredAttr(cmd, NAME, getName());
  }

  /**
   * {@inheritDoc}
   */
  @Override
  protected SearchResponse doMerge(List<SearchResponse> pParsedResponses)
      throws MergeException {
    // The merge constructor hands the list to the base class's handleMerge; the values themselves
    // come from the merge override in Response, which reads only the first entry.
    Response mergeResp = new Response(this, pParsedResponses);
    return mergeResp;
  }

  /**
   * Returns a RankConfig.Response object from response.
   * 
   * @param response
   * @throws RoutingCommandException
   */
  @Override
  public SearchResponse processSearchResponse(SearchEngineResponse response)
      throws RoutingCommandException {
    // Each single engine reply goes through the parsing constructor, so a reply without a
    // rankConfig child still yields a Response, with empty lists and null fields.
    return new RankConfig.Response(response);
  }

  /**
   * Response class for RankConfig Command
   * 
   * 
   */
  @SuppressWarnings("nls")
  public static class Response extends InspectResponse {
    public static final String CLASS_VERSION = "$Id: //product/DAF/version/11.2/Search/Base/src/classes/atg/search/routing/command/inspect/RankConfig.java#3 $$Change: 1174377 $";

    private static final String CONSTRAINTS = "constraints";
    private static final String NAME = "name";
    private static final String LANGUAGE = "language";
    private static final String TERMS = "terms";
    private static final String CONTEXT = "context";
    private static final String TERMRULES = "termRules";
    private static final String RANKING = "ranking";
    private static final String RANK_CONFIG = "rankConfig";
    private static final String POSITIONRULES = "positionRules";

    private String name;
    private Language language;
    /**
     * The four lists start empty so the parsing constructor can add to them through the getters;
     * setters replace them by reference, and getBodyXML calls size() on each list, so none may be
     * null when serializing.
     */
    private List<DocumentSetConstraint> constraints = new ArrayList<DocumentSetConstraint>();
    private String context;
    private List<Synset> synsets = new ArrayList<Synset>();
    private List<QueryRuleDefinition.Response> termRules = new ArrayList<QueryRuleDefinition.Response>();
    /**
     * Stays null unless the reply has a ranking element or setRanking is called; getBodyXML writes
     * it only as an optional element.
     */
    private Ranking ranking;
    private List<MoveRule> positionRules = new ArrayList<MoveRule>();

    public Response(SearchEngineResponse pResponse) {
      super(pResponse);
      // The parser is read only after super has taken in the raw reply; everything below comes
      // from the rankConfig child of the root, and each missing section is skipped rather than
      // treated as an error.
      SearchMessageParser xml = getNonSAXParser();
      SearchMessageNode rootIdx = xml.getRoot().getChild(RANK_CONFIG);
      if (rootIdx != null) {
        // Set name and language
        setName(rootIdx.getStringAttrVal(NAME));
        // The language attribute text is converted with Language.valueOf, so it has to match a
        // name that Language accepts.
        setLanguage(Language.valueOf(rootIdx.getStringAttrVal(LANGUAGE)));

        // Get constraints
        SearchMessageNode conIdx = rootIdx.getChild(CONSTRAINTS);
        if (conIdx != null) {
          // Every child of constraints is converted, whatever its tag, and kept in document order.
          for (SearchMessageNode conChild : conIdx.getChildren()) {
            DocumentSetConstraint dc = DocumentSetConstraint
                .createFromXML(conChild);
            getConstraints().add(dc);
          }
        }

        // Get Synsets
        SearchMessageNode termsIdx = rootIdx.getChild(TERMS);
        if (termsIdx != null) {
          // Context is read only when a terms element exists, and only its synset children are
          // collected, so other tags inside terms are ignored.
          setContext(termsIdx.getStringAttrVal(CONTEXT));
          for (SearchMessageNode synIdx : termsIdx.getChildren("synset")) {
            getSynsets().add(Synset.fromXmlParser(synIdx));
          }
        }

        // Get termRules
        SearchMessageNode qrIndex = rootIdx.getChild(TERMRULES);
        if (qrIndex != null) {
          for (SearchMessageNode qrNode : qrIndex
              .getChildren("queryRule")) {
            // Each rule starts as an empty Response that fromRankConfigXmlParser fills from the
            // queryRule node before it is added.
            QueryRuleDefinition.Response qr = new QueryRuleDefinition.Response();
            QueryRuleDefinition.Response.fromRankConfigXmlParser(qr, qrNode);
            getTermRules().add(qr);
          }
        }

        // Get Ranking
        SearchMessageNode rankIdx = rootIdx.getChild(RANKING);
        if (rankIdx != null)
          this.ranking = Ranking.fromXmlParser(rankIdx);

        // Get positionRules
        SearchMessageNode posIdx = rootIdx.getChild(POSITIONRULES);
        if (posIdx != null) {
          for (SearchMessageNode move : posIdx
              .getChildren("moveRule")) {
            // Only moveRule children of positionRules are read, in document order.
            getPositionRules().add(MoveRule.fromXmlParser(move));
          }
        }
      }
    }

    /**
     * @param pRequest
     * @param pParsedResponses
     * @throws MergeException
     */
    public Response(SearchRequest pRequest, List<SearchResponse> pParsedResponses)
        throws MergeException {
      handleMerge(pRequest, pParsedResponses);
    }

    /* (non-Javadoc)
     * @see atg.search.routing.command.search.SearchResponse#merge()
     */
    @Override
    protected void merge(SearchRequest pRequest, List<SearchResponse> pParsedResponses) throws MergeException {
      // Only the first parsed response is used and later ones are ignored; the lists are assigned
      // by reference, so this Response shares them with that first response rather than holding
      // copies. An empty list makes get(0) throw IndexOutOfBoundsException.
      RankConfig.Response resp = (RankConfig.Response)pParsedResponses.get(0);
      setConstraints( resp.getConstraints() );
      setLanguage( resp.getLanguage() );
      setContext( resp.getContext() );
      setName( resp.getName() );
      setPositionRules( resp.getPositionRules() );
      setRanking( resp.getRanking() );
      setSynsets( resp.getSynsets() );
      setTermRules( resp.getTermRules() );
    }

    /*
     * (non-Javadoc)
     * 
     * @see atg.search.routing.command.search.SearchResponse#toXML()
     */
    @Override
    public String toXML() throws IncompleteCommandException {
      return super.toXML();
    }

    /**
     * Adds no attributes to the response's own element; name and language are written on the inner
     * rankConfig element built in getBodyXML.
     */
    @Override
    protected void getAttributeXML(StringBuilder sb)
        throws IncompleteCommandException {
    }

    /*
     * (non-Javadoc)
     * 
     * @see atg.search.routing.command.SearchXMLObject#getBodyXML()
     */
    @Override
    protected void getBodyXML(StringBuilder sb)
        throws IncompleteCommandException {
      // Language must be set, since toString is called on it directly. Example: with two synsets,
      // no term rules, a ranking and no move rules, the output is the rankConfig start tag with
      // language and name, the constraints, a terms element carrying context around two synset
      // elements, the ranking, and the closing tag, with no termRules or positionRules wrapper.
      sb.append("<").append(RANK_CONFIG).append(" ").append(LANGUAGE)
          .append("=\"").append(getLanguage().toString()).append("\" ");
      sb.append(NAME).append("=\"").append(getName()).append("\">");

      for (int i = 0; i < constraints.size(); i++) {
        // Each constraint is handed to appendRequiredElem under the constraints tag, one call per
        // entry.
        appendRequiredElem(sb, CONSTRAINTS, getConstraints().get(i));
      }

      // The terms wrapper, and with it the context attribute, is written only when there is at
      // least one synset, so a context with no synsets is dropped from the output.
      if (getSynsets().size() > 0) {
        sb.append("<").append(TERMS).append(" ").append(CONTEXT)
            .append("=\"").append(getContext())
            .append("\">");
        for (int i = 0; i < synsets.size(); i++)
          appendRequiredElem(sb, "synset", getSynsets().get(i));
        sb.append("</").append(TERMS).append(">");
      }

      if (getTermRules().size() > 0) {
        sb.append("<").append(TERMRULES).append(">");
        for (int i = 0; i < getTermRules().size(); i++) {
          appendRequiredElem(sb, "queryRule",
              getTermRules().get(i));
        }
        sb.append("</").append(TERMRULES).append(">");
      }

      // Ranking goes through appendOptionalElem, unlike the list entries, which all go through
      // appendRequiredElem.
      appendOptionalElem(sb, RANKING, getRanking());

      if (getPositionRules().size() > 0) {
        sb.append("<").append(POSITIONRULES).append(">");
        for (int i = 0; i < positionRules.size(); i++)
          appendRequiredElem(sb, "moveRule", positionRules.get(i));
        sb.append("</").append(POSITIONRULES).append(">");
      }

      sb.append("</").append(RANK_CONFIG).append(">");
    }

    /**
     * @return the name
     */
    public String getName() {
      return name;
    }

    /**
     * @param name the name to set
     */
    public void setName(String name) {
      this.name = name;
    }

    /**
     * @return the language
     */
    public Language getLanguage() {
      return language;
    }

    /**
     * @param language the language to set
     */
    public void setLanguage(Language language) {
      this.language = language;
    }

    /**
     * @return the constraints
     */
    public List<DocumentSetConstraint> getConstraints() {
      return constraints;
    }

    /**
     * @param constraints the constraints to set
     */
    public void setConstraints(List<DocumentSetConstraint> constraints) {
      this.constraints = constraints;
    }

    /**
     * @return the context
     */
    public String getContext() {
      return context;
    }

    /**
     * @param context the context to set
     */
    public void setContext(String context) {
      this.context = context;
    }

    /**
     * @return the synsets
     */
    public List<Synset> getSynsets() {
      return synsets;
    }

    /**
     * @param synonyms the synonyms to set
     */
    public void setSynsets(List<Synset> synonyms) {
      this.synsets = synonyms;
    }

    /**
     * @return the termRules
     */
    public List<QueryRuleDefinition.Response> getTermRules() {
      return termRules;
    }

    /**
     * @param termRules the termRules to set
     */
    public void setTermRules(List<QueryRuleDefinition.Response> termRules) {
      this.termRules = termRules;
    }

    /**
     * @return the ranking
     */
    public Ranking getRanking() {
      return ranking;
    }

    /**
     * @param ranking the ranking to set
     */
    public void setRanking(Ranking ranking) {
      this.ranking = ranking;
    }

    /**
     * @return the positionRules
     */
    public List<MoveRule> getPositionRules() {
      return positionRules;
    }

    /**
     * @param positionRules the positionRules to set
     */
    public void setPositionRules(List<MoveRule> positionRules) {
      this.positionRules = positionRules;
    }
  }

  /**
   * @return the name
   */
  public String getName() {
    // Name of the rank configuration this request asks for; it is a field of the request, separate
    // from the name held on Response.
    return mName;
  }

  /**
   * @param name the name to set
   */
  public void setName(String name) {
    mName = name;
  }
}

package atg.search.routing.command.search;

import atg.search.routing.MergeException;
import atg.search.routing.command.IncompleteCommandException;
import atg.search.routing.command.RoutingCommandException;
import atg.search.routing.command.SearchEngineResponse;
import atg.search.routing.utils.Diff;
import atg.search.routing.utils.HashUtil;
import atg.search.routing.utils.SearchMessageNode;
import atg.search.routing.utils.SearchMessageParser;

import java.beans.PropertyEditorManager;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * The CategorizeRequest class represents a CXML categorize command sent to the
 * search engine. The CXML categorize command is used in BXS to categorize
 * and/or narrow down a part of CXML.
 */

public class CategorizeRequest extends SearchRequest {
  public static String CLASS_VERSION = "$Id: //product/DAF/version/11.2/Search/Base/src/classes/atg/search/routing/command/search/CategorizeRequest.java#3 $$Change: 1174377 $";

  // member variables
  private String mInput;
  /**
   * A null in any of these fields means "not set". Input is the one field whose absence the body
   * XML does not allow.
   */
  private ParserOptions mParserOptions;
  private DocumentSetConstraint mDocumentSetConstraints;
  private DocumentSetConstraint mRefineConstraints;
  private CategorizeInputMode mInputMode;
  private Boolean mPrune;

  // string constants
  private static final String PARSER_OPTIONS = "parserOptions";
  private static final String DOCUMENT_SETS_OPEN = "<documentSets>";
  private static final String REFINE_CONSTRAINT_OPEN = "<refineConstraint>";
  private static final String REFINE_CONSTRAINT_CLOSE = "</refineConstraint>";
  private static final String DOCUMENT_SETS_CLOSE = "</documentSets>";

  // constants for CXML tags
  private static final String MODE = "mode";
  private static final String PRUNE = "prune";
  private static final String INPUT = "input";
  private static final String DOCUMENT_SETS = "documentSets";
  private static final String REFINE_CONSTRAINT = "refineConstraint";

  /**
   * default constructor
   */
  public CategorizeRequest() {
    // A new request starts with a ParserOptions object rather than null. Callers who want the
    // engine default must set null explicitly, as described at setParserOptions.
    setParserOptions(new ParserOptions());
  }// END CategorizeRequest()
  
  /**
   * getInput returns the original XML passed to the command
   * @return - String with XML. Usually HTML or plain text.
   */
  public String getInput() {
    return mInput;
  }// END getInput()
  
  /**
   * setInput sets the XML
   * @param input - String with input XML. Usually HTML or plain text.
   */
  public void setInput(String input) {
    this.mInput = input;
  }// END setInput()
  
  /**
   * getParserOptions returns the parser options
   * @return ParserOptions - parser options for XML to CXML translation. set to null
   * to indicate default behavior of FAST engine.
   */
  public ParserOptions getParserOptions() {
    return mParserOptions;
  }// END getParserOptions()
  
  /**
   * setParserOptions sets the parser options
   * @param parserOptions - parser options for XML to CXML translation. set to null
   * to indicate default behavior of FAST engine.
   */
  public void setParserOptions(ParserOptions parserOptions) {
    this.mParserOptions = parserOptions;
  }// END setParserOptions()

  /**
   * getDocumentSetConstraints returns the <documentSets/> tag
   *  The <documentSet/> defines constraints on which subsets in the context 
   *  will be categorized
   *  @return DocumentSetConstraint - the <documentSets/> tag of a request
   */
  public DocumentSetConstraint getDocumentSetConstraints() {
    return mDocumentSetConstraints;
  }// END getDocumentSetConstraints()
  
  /**
   * setDocumentSetConstraints sets the <documentSets/> tag
   * @param documentSetConstraints - <documentSets/>
   */
  public void setDocumentSetConstraints(
    DocumentSetConstraint documentSetConstraints) {
    this.mDocumentSetConstraints = documentSetConstraints;
  }// END setDocumentSetConstraints()
  
  /**
   * getRefineConstraints returns the <refineConstraint/> tag
   *  The <refineConstraint/> defines constraints on which documents a context will
   *  be removed during categorization
   *  @return DocumentSetConstraint - the <refineConstraint/> tag of a request
   */
  public DocumentSetConstraint getRefineConstraints() {
    return mRefineConstraints;
  }// END getRefineConstraints()
  
  /**
   * setRefineConstraints sets the <refineconstraint/> tag
   * @param pRefineConstraints - documents with xml qualifying for this 
   * constraint will be removed befor doing the categorization on the remaining
   * contexts.
   */
  public void setRefineConstraints(DocumentSetConstraint pRefineConstraints) {
    this.mRefineConstraints = pRefineConstraints;
  }// END setRefineConstrains()
  
  /**
   * getInputMode returns the input mode
   * @return CategorizeInputMode - either question, document, xhtml or text - indicates
   * the way the <input> element is handled or processed
   */
  public CategorizeInputMode getInputMode() {
    return mInputMode;
  }// END getInputMode()
  
  /**
   * setInputMode sets the input mode
   * @param inputMode - either question, document, xhtml or text - indicates
   * the way the <input> element is handled or processed
   */
  public void setInputMode(CategorizeInputMode inputMode) {
    this.mInputMode = inputMode;
  }// END setInputMode()
  
  /**
   * getPrune returns the "prune" attribute as a boolean value.
   * @return Boolean value of "prune" attribute. null indicates 
   * not specified. From FAST documentation:
   *  Set to true to prune all tokens in the query that are not matching any
   *  context, set to false to keep all tokens.
   */
  public Boolean getPrune() {
    return mPrune;
  }
  
  /**
   * setPrune sets the prune value.
   * @param prune - Set to true to prune all tokens in the query that are not 
   * matching any context, set to false to keep all tokens.
   */
  public void setPrune(Boolean prune) {
    this.mPrune = prune;
  }
  
  /* (non-Javadoc)
   * @see atg.search.routing.command.search.SearchRequest#getAttributeXML(java.lang.StringBuilder)
   */
  protected void getAttributeXML(StringBuilder buf) 
    throws IncompleteCommandException {
    // Mode and prune go through appendOptionalAttr, so a null value, meaning "not specified", can
    // leave the attribute out.
    appendOptionalAttr(buf, MODE, getInputMode());
    appendOptionalAttr(buf, PRUNE, getPrune());
  }// END getAttributeXML

  /* (non-Javadoc)
   * @see atg.search.routing.command.search.SearchRequest#getBodyXML(java.lang.StringBuilder)
   */
  protected void getBodyXML(StringBuilder buf) 
    throws IncompleteCommandException {
    // Input is the one element passed to appendRequiredElem. Every other part is appended only
    // when present. The body order is input, parser options, document sets, then refine
    // constraint.
    appendRequiredElem(buf, INPUT, getInput());

    appendOptionalElem(buf, PARSER_OPTIONS, getParserOptions());
    if (getDocumentSetConstraints() != null) {
      // The constraint's own XML is wrapped in hand-written tags, so toXML must return only the
      // inner content.
      buf.append(DOCUMENT_SETS_OPEN).append(getDocumentSetConstraints().toXML()).
        append(DOCUMENT_SETS_CLOSE);
    }// if
    if (getRefineConstraints() != null) {
      buf.append(REFINE_CONSTRAINT_OPEN).append(getRefineConstraints().toXML()).
        append(REFINE_CONSTRAINT_CLOSE);
    }// if

  }// END getBodyXML()

  /* (non-Javadoc)
   * @see atg.search.routing.command.search.SearchRequest#getRequestId()
   */
  public int getRequestId() {
    return 5;
  }// END getRequestID()

  public static class Response extends SearchResponse {
    public static final String CLASS_VERSION = "$Id: //product/DAF/version/11.2/Search/Base/src/classes/atg/search/routing/command/search/CategorizeRequest.java#3 $$Change: 1174377 $";

    private String mMode;
    private String mContentId;
    private String mInput;
    /**
     * mCategorizations and mCategorizationsMap must change together: the map gives, for each path,
     * the index of its entry in the list. Add entries only through addCategorization so the two
     * stay in step.
     */
    private List<Categorization> mCategorizations = new ArrayList<Categorization>();
    private Map<String, Integer> mCategorizationsMap 
      = new HashMap<String, Integer>();
    private DocumentSetConstraint mDocumentSets;
    private ParserOptions mParserOptions;
    private DocumentSetConstraint mRefineConstraints;

    private static final String CONTENT_ID = "contentID";
    private static final String CATEGORY = "category";

    private static final String JAVA   = "Java";
    private static final String PRINTER = "printer";
    
    // *****
    // SearchResponse implementation
    // *****
    /**
     * equals returns true if response contains equal data
     */
    @Override
    public boolean equals(Object pObj) {
      // This compares mode, content ID, document sets, parser options, input and categorizations.
      // Refine constraints play no part, in keeping with hashCode.
      if (pObj != null && pObj instanceof Response) {
        Response r = (Response) pObj;
        return Diff.compare(getMode(), r.getMode()) &&
               Diff.compare(getContentId(), r.getContentId()) && 
               Diff.compare(getDocumentSets(), r.getDocumentSets()) &&
               Diff.compare(getParserOptions(), r.getParserOptions()) &&
               Diff.compare(getInput(), r.getInput()) &&
               Diff.compare(getCategorizations(), r.getCategorizations());
      } 
      return false;
    }// END equals()
    
    @Override
    public int hashCode() {
      // This uses the same six properties as equals, so equal responses get equal hash codes.
      // Because it sums the values, the result does not depend on the order of the terms.
      int hashCode = 0;
      hashCode += HashUtil.hashCode(getMode());
      hashCode += HashUtil.hashCode(getContentId());
      hashCode += HashUtil.hashCode(getDocumentSets());
      hashCode += HashUtil.hashCode(getParserOptions());
      hashCode += HashUtil.hashCode(getInput());
      hashCode += HashUtil.hashCode(getCategorizations());
      return hashCode;
    }// END hashCode()
    
    /**
     * getAttributeXML appends the attributes of the response root element
     * @param buf - the buffer the attributes are appended to
     */
    protected void getAttributeXML(StringBuilder buf)
      throws IncompleteCommandException {
      // Every response written here carries printer="Java" as its first attribute, whatever was
      // parsed.
      appendOptionalAttr(buf, PRINTER, JAVA);
      appendOptionalAttr(buf, "rid", getRequestIdentifier());
      appendOptionalAttr(buf, "time", getRequestTime());
      appendOptionalAttr(buf, MODE, getMode());
      appendOptionalAttr(buf, CONTENT_ID, getContentId());
    }// END getAttributeXML()
    
    /**
     * getBodyXML appends the body elements of the response: input, document
     * sets, refine constraints, parser options and categories
     * @param sb - the buffer the elements are appended to
     */
    protected void getBodyXML(StringBuilder sb)
      throws IncompleteCommandException {
      // The response body order differs from the request: input, document sets, refine constraint,
      // parser options, then one category element per categorization.
      appendOptionalElem(sb,  INPUT, getInput());
      if (getDocumentSets() != null) {
        appendComplexXml(sb, DOCUMENT_SETS, getDocumentSets().toXML());
      }// if
      if (getRefineConstraints() != null) {
        appendComplexXml(sb, REFINE_CONSTRAINT, getRefineConstraints().toXML());
      }// if
      appendOptionalElem(sb,  PARSER_OPTIONS, getParserOptions());

      for (Categorization c : getCategorizations()) {
        appendOptionalElem(sb, CATEGORY, c);
      }// for
    }// END getBodyXML()
    
    /** 
     * merge will merge together a list of categorize responses.
     * @param pSearchRequest - the request that preceded the responses
     * @param pParsedResponses - the responses to merge together - all responses
     *    must be of the same command type (a proxy response - for cross DB 
     *    execution is acceptable)
     * @exception - MergeException if the response could not be merged
     */
    protected void merge(SearchRequest pSearchRequest,
      List<SearchResponse> pParsedResponses) throws MergeException {
      // categorizations are merged from all responses; the other
      // properties are simply picked up from the first response
      
      MergeUtils.sortByContentId(pParsedResponses);
      // pParsedResponses must hold at least one response, or get(0) throws. After the sort, this
      // first response alone supplies mode, input, document sets and parser options.
      Response firstResponse = (Response) pParsedResponses.get(0);
      // add non conflicting attributes
      copyAttributes(firstResponse);
      
      // Categorizations are folded in response by response in sorted order, so that order decides
      // which response's entry is kept as the base for each path.
      for (SearchResponse sr : pParsedResponses) {
        // Every element must be a Response or a subclass of it, or this cast throws
        // ClassCastException.
        Response pr = (Response)sr;
        mergeCategorizations(pr.getCategorizations());
      }
  
      setInput(firstResponse.getInput());

      setDocumentSets(firstResponse.getDocumentSets());
      setParserOptions(firstResponse.getParserOptions());
    }// END merge()
    
    /** mergeCategorizations will merge <code>Categorization</code> objects with
     * <code>path</code> value. Categories will be appended or existing 
     * categorizations will be updated.
     * @param pCategorizations - the categorizations to merge in
     */
    @SuppressWarnings("deprecation")
    private void mergeCategorizations(List<Categorization> pCategorizations) {
      // The first list that arrives (or any list while this one is still empty) is taken over
      // whole. Later lists are matched by path: a path already present updates the existing entry,
      // and a new path is appended. Entries therefore stay in the order their path was first seen.
      if (mCategorizations == null || mCategorizations.isEmpty()) {
        setCategorizations(pCategorizations);
      } else {
        for (Categorization c : pCategorizations) {
          Integer i = mCategorizationsMap.get(c.getPath());
          if (i != null) {
            // The entry held here is the Categorization object from an earlier response, added by
            // reference rather than copied, so merge changes that object in place.
            mCategorizations.get(i).merge(c);
          }
          else {
            addCategorization(c);
          }
        }
      }
    }// END mergeCategorizations()

    /** 
     * copyAttributes will copy attributes from the first response to this instance
     * @param pFirstResponse - the response to copy attributes from
     */
    private void copyAttributes(Response pFirstResponse) {
      setMode(pFirstResponse.getMode());
    }// END copyAttributes()
    
    // *****
    // CategorizeResponse implementation
    // *****
    /** 
     * constructor that processes a group of responses and groups them into a
     * single category response
     * @param pRequest - the request that preceeded the response
     * @param pParsedResponses - the parsed responses to merge together
     */
    public Response(CategorizeRequest pRequest, 
      List<SearchResponse> pParsedResponses) throws MergeException { 
      super();
      handleMerge(pRequest, pParsedResponses);
    }// END Response()
    
    /**
     * constructor that processes a response from the search engine. the body
     * of the response is parsed to provide for easy access to response components
     * @param response - the search engine response
     */
    public Response(SearchEngineResponse response) {
      super(response);
      // With no root node, every field keeps its initial value: null for the strings and
      // constraints, and an empty categorization list.
      SearchMessageParser cxml = getNonSAXParser();
      SearchMessageNode rootIdx = cxml.getRoot();
      if (rootIdx != null) {
        setMode(rootIdx.getStringAttrVal(MODE));
        setContentId(rootIdx.getStringAttrVal(CONTENT_ID));
        parseDocumentSets(rootIdx);
        parseRefineConstraints(rootIdx);
        parseParserOptions(rootIdx);
        setInput(rootIdx.getStringElementVal(INPUT));
        parseCategorizations(rootIdx);
      }// if
    }// END Response(SearchEngineResponse)
    
    /** 
     * constructor that simply extend super contstructor 
     */
    public Response() {
      super();
    }// END Response()
   
    /**
     * getMode returns the "mode" attribute. From the XML:
     * mode="question"|"document"
     * The mode that has been automatically selected based on the matching tier.
     * If current mode is document, tag "documentsets" can be executed. If
     * current mode is question, the search engine can "refine" the question
     * using the context-constraints. This is also a feedback for the user.
     * @return - String with the mode
     */
    public String getMode() {
      return mMode;
    }// END getMode()
    
    /**
     * setMode sets the mode
     * @param mode - String with the mode
     */
    public void setMode(String mode) {
      this.mMode = mode;
    }// END setMode()

    /**
     * getContentId returns the content ID
     * @return the content ID
     */
    @Override
    public String getContentId() {
      return mContentId;
    }// END getContentId()
 
    /**
     * setContentId sets the content ID
     * @param pContentId - the content ID
     */
    public void setContentId(String pContentId) {
      mContentId = pContentId;
    }// END setContentId()

    /**
     * getInput returns the "input" element
     * @return - String with the input. From FAST specifications:
     * The input. Context-section-tags could be set to define subsets of the 
     * input. This is the same as the input in query-xml, but may not contain 
     * any other advanced tags.
     */
    public String getInput() {
      return mInput;
    }// END getInput()
    
    /**
     * setInput sets the input
     * @param input - String with input
     */
    public void setInput(String input) {
      this.mInput = input;
    }// END setInput()
    
    /**
     * getCategorizations returns the categorizations
     * @return List of categorizations. From FAST specs:
     * The top list of rated hits for the category.
     */
    public List<Categorization> getCategorizations() {
      return mCategorizations;
    }// END getCategorizations()
    
    /**
     * setCategorizationes sets categorizations
     * @param categorizations - List of categorizations
     */
    @SuppressWarnings("deprecation")
    public void setCategorizations(List<Categorization> categorizations) {
      // A non-null list is appended one entry at a time, so the path index covers it and existing
      // entries are kept. Only null replaces the list itself.
      if (categorizations != null) {
        for (Categorization c : categorizations) {
          this.addCategorization(c);
        }
      } else {
        this.mCategorizations = categorizations;
      }
    }// END setCategorizations()

    public void addCategorization(Categorization categorization) {
      mCategorizations.add(categorization);
      // The map always points at the index of the latest entry added for a path. If two entries
      // share a path, both stay in the list, but only the later one is found and merged into.
      mCategorizationsMap.put(categorization.getPath(), mCategorizations.size()-1);
    }
  
    /**
     * parseCategorizations parses categorizations from CXML
     * @param cxml - the xml response
     */
    private void parseCategorizations(SearchMessageNode cxml) {
      for (SearchMessageNode curidx : cxml.getChildren(CATEGORY)){
        Categorization cat = Categorization.fromXmlParser(curidx);
        this.addCategorization(cat);  // uses the hashmap
      }//end for
    }// END parseCategorizations()

    /**
     * parseDocumentSets parses document sets in the response XML
     * @param pXml - the CXML document being parsed
     */
    private void parseDocumentSets(SearchMessageNode pXml) {
      setDocumentSets(DocumentSetConstraint.createFromXML(pXml.getChild(DOCUMENT_SETS)));
    }// END parseDocumentSets()

    /**
     * parseRefineConstraints parses refine constraints in the response XML
     * @param pXml - the CXML document being parsed
     */
    private void parseRefineConstraints(SearchMessageNode pXml) {
      setRefineConstraints(DocumentSetConstraint.createFromXML(pXml.getChild(REFINE_CONSTRAINT)));
    }// END parseRefineConstraints()

    /**
     * parseParserOptions parses parser options in the response XML
     * @param pXml - the CXML document being parsed
     */
    private void parseParserOptions( SearchMessageNode pXml ) {
      // Parser options are read from the root node itself, while document sets and refine
      // constraints are read from named child elements.
      setParserOptions( ParserOptions.fromXmlParser( pXml ) );
    }// END parseParserOptions()

    public DocumentSetConstraint getDocumentSets() {
      return mDocumentSets;
    }// END getDocumentSets()

    public void setDocumentSets(DocumentSetConstraint documentSets) {
      this.mDocumentSets = documentSets;
    }// END setDocumentSets()

    public DocumentSetConstraint getRefineConstraints() {
      return mRefineConstraints;
    }// END getRefineConstraints()

    public void setRefineConstraints(DocumentSetConstraint pRefineConstraints) {
      this.mRefineConstraints = pRefineConstraints;
    }// END setRefineConstraints()

    public ParserOptions getParserOptions() {
      return mParserOptions;
    }// END getParserOptions()
    
    public void setParserOptions(ParserOptions parserOptions) {
      this.mParserOptions = parserOptions;
    }// END setParserOptions()

  }// END Response class

  /**
   * indicate how input should be treated
   */
  public static class CategorizeInputMode extends atg.core.util.Enum {
    public static final String CLASS_VERSION = "$Id: //product/DAF/version/11.2/Search/Base/src/classes/atg/search/routing/command/search/CategorizeRequest.java#3 $$Change: 1174377 $";

    private CategorizeInputMode(String enumName, int ordinalVal) {
      super(enumName, ordinalVal);
    }// END CategorizeInputMode()
    /**
     * The names are the values written into the mode attribute. Ordinals run from 0 to 3 in
     * declaration order.
     */
    public static final CategorizeInputMode QUESTION =
      new CategorizeInputMode("question", 0);
    public static final CategorizeInputMode DOCUMENT =
      new CategorizeInputMode("document", 1);
    public static final CategorizeInputMode XHTML =
      new CategorizeInputMode("xhtml", 2);
    public static final CategorizeInputMode TEXT =
      new CategorizeInputMode("text", 3);

    public static class CategorizeInputModeEditor
      extends atg.core.util.Enum.EnumEditor{
      public static final String CLASS_VERSION = "$Id: //product/DAF/version/11.2/Search/Base/src/classes/atg/search/routing/command/search/CategorizeRequest.java#3 $$Change: 1174377 $";

      public Class getEnumClass(){
        return CategorizeInputMode.class;
      }// END getEnumClass()
    }// END CategorizeInputModeEditor
    static{
      PropertyEditorManager.registerEditor(CategorizeInputMode.class,
        CategorizeInputModeEditor.class);
    }// static

    public static CategorizeInputMode valueOf(String pName) {
      return (CategorizeInputMode)lookup(CategorizeInputMode.class, pName);
    }// END valueOf()
    public static Iterator getIterator() {
      return iterator(CategorizeInputMode.class);
    }// END getIterator()
  }// END CategorizeInputMode class

  // *****
  // CategorizeRequest implementation
  // *****
  /**
   * processSearchResponse parses the search engine response to this command
   * @param response - the search engine response
   * @return - Response the parsed response
   */
  protected SearchResponse processSearchResponse(SearchEngineResponse response)
  throws RoutingCommandException {
    return new Response(response);
  }// END processSearchResponse()
  
  /**
   * This request is handed to the merging constructor as the request that preceded the responses.
   */
  protected SearchResponse doMerge(List<SearchResponse> pParsedResponses)
    throws MergeException {
    return new CategorizeRequest.Response(this, pParsedResponses);
  }// END doMerge()

  /**
   * valueOf create a request object from a CXML command
   * @param pRequestXml - a CXML document representing a categorize command
   * @return - CategorizeRequest the parsed request
   */
  public static CategorizeRequest valueOf( String pRequestXml ) {
    // A null or empty string yields null, and no parsing is attempted.
    if (pRequestXml != null && pRequestXml.length() > 0) {
      SearchMessageParser xml = SearchMessageParser.parseMessage( pRequestXml.toCharArray() );
      return fromXml( xml, null );
    }// if
    return null;
  }// END valueOf()

  /**
   * When compRequest is given, it is filled in place and returned. It must be a CategorizeRequest,
   * or fromXml throws ClassCastException.
   */
  public static CategorizeRequest valueOf( String pRequestXml, SearchRequest compRequest) {
    if (pRequestXml != null && pRequestXml.length() > 0) {
      SearchMessageParser xml = SearchMessageParser.parseMessage( pRequestXml.toCharArray() );
      return fromXml( xml, compRequest );
    }// if
    return null;
  }// END valueOf()

  /**
   * fromXml parses a CXML document representing a categorize command
   * @param xml - xml parser
   * @param compRequest - request to fill in; a new one is created if null
   * @return - CategorizeRequest the parsed request
   */
  protected static CategorizeRequest fromXml(SearchMessageParser xml,
                                         SearchRequest compRequest) {
    CategorizeRequest request;
    
    if (compRequest == null) {
      request = new CategorizeRequest();
    } else {
      request = (CategorizeRequest)compRequest;
    }
    
    // we will assume that this parser is valid
    
    SearchMessageNode rootIdx = xml.getRoot();
    if (rootIdx != null) {
      // The inherited properties are read first. The categorize-specific setters below are then
      // called unconditionally, so on a reused compRequest each of those fields is replaced by
      // whatever this XML yields.
      request.fromXml(rootIdx);

      // The mode attribute text is looked up by name among the CategorizeInputMode constants.
      request.setInputMode(
        CategorizeInputMode.valueOf(rootIdx.getStringAttrVal(MODE)));
      
      request.setPrune(rootIdx.getBooleanAttrVal(PRUNE));
            
      request.setInput(rootIdx.getStringElementVal(INPUT));

      request.setParserOptions(ParserOptions.fromXmlParser(rootIdx));

      request.setDocumentSetConstraints(DocumentSetConstraint.createFromXML(rootIdx.getChild(DOCUMENT_SETS)));

      request.setRefineConstraints(DocumentSetConstraint.createFromXML(rootIdx.getChild(REFINE_CONSTRAINT)));
      
    }// if
    return request;
  }// END fromXml()


}// END CategorizeRequest class

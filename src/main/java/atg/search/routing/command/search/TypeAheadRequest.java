package atg.search.routing.command.search;

import atg.search.routing.MergeException;
import atg.search.routing.command.IncompleteCommandException;
import atg.search.routing.command.RoutingCommandException;
import atg.search.routing.command.SearchEngineResponse;
import atg.search.routing.utils.Language;
import atg.search.routing.utils.SearchMessageNode;
import atg.search.routing.utils.SearchMessageParser;

import java.util.ArrayList;
import java.util.List;

/**
 *
 * description:   Object for encapsulating a search engine TypeAhead request.
 *
 */
public class TypeAheadRequest extends SearchRequest {


    public static String CLASS_VERSION = "$Id: //product/DAF/version/11.2/Search/Base/src/classes/atg/search/routing/command/search/TypeAheadRequest.java#3 $$Change: 1174377 $";

    /**
     * Typeahead path sort xml element
     */
    private static final String SORT = "sort";

    /**
     * Typeahead sort order xml element
     */
    private static final String SORTORDER = "sortOrder";

    /**
     * Ascending sort order
     */
    private static final String ASCENDING = "ascending";

    /**
     * Descending sort order
     */
    private static final String DESCENDING = "descending";

    /**
     * Language of the typeahead request
     */
    private static final String LANG = "lang";

    /**
     * Name of the Typeahead service
     */
    private static final String NAME = "name";


    private String text;

    /**
     * Type Ahead sort
     */
    private TypeAheadSortType sort;

    /**
     * Type Ahead sort order
     */
    private String sortOrder;

    /**
     * Language of the typeahead request
     */
    private Language language;

    /**
     * Identify the name of a particular Typeahead service on the search engine
     */
    private String name;

   /**
     * Returns the text.
     */
    public String getText() {
        return this.text;
    }


    /**
     * Set's a new text value.
     *
     * @param text The new text.
     */
    public void setText(String text) {
            this.text = text;
    }


    /**
     * Local merging is always enabled for typeahead requests.
     */
    @Override
    public boolean isLocalMergeEnabled() {
        return true;
    }

    public TypeAheadSortType getSort() {
        return sort;
    }

    public void setSort(TypeAheadSortType sort) {
        this.sort = sort;
    }

    /**
     * @beaninfo
     * description: Type Ahead sort order
     */
    public String getSortOrder() {
        return sortOrder;
    }

    /**
     * Any value other than exactly "ascending" or "descending", including null or different case,
     * is stored as "descending".
     */
    public void setSortOrder(String sortOrder) {
        // only "ascending" and "descending" are valid, anything else falls back to "descending"
        if (sortOrder != null && (sortOrder.equals(ASCENDING) || sortOrder.equals(DESCENDING)))
        {
            this.sortOrder = sortOrder;
        }
        else
        {
          this.sortOrder = DESCENDING;
        }

    }

    /**
     * @beaninfo
     * description: Language of the typeahead request
     */
    public String getLanguage()
    {
        // Returns an empty string rather than null when no language is set.
        if(language != null) return language.toString();
        else return "";
    }

    /**
     * @param language The language to set.
     */
    public void setLanguage(String language)
    {
    	// Language.valueOf decides how unknown names are handled; getAttributeXML reports a null
    	// language as "language is null or invalid".
    	this.language = Language.valueOf(language);
    }


    /**
     * @beaninfo
     * description: Name of a particular Typeahead service on the search engine
     */
    public String getName() {

        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void getAttributeXML(StringBuilder sb) throws IncompleteCommandException
    {
      appendOptionalAttr(sb, SORT, getSort());
      appendOptionalAttr(sb, SORTORDER, getSortOrder());
      appendOptionalAttr(sb, NAME, getName());
      // Language is the one mandatory attribute; this check fails early with a clear message.
      if(language == null)
        throw new IncompleteCommandException(getRequestTag(), "language is null or invalid");
      appendRequiredAttr(sb, LANG, language);
    }

    /**
     * The body of the XML is the text field.
     */
    @Override
    protected void getBodyXML(StringBuilder sb) throws IncompleteCommandException
    {
      // Only the request text is escaped; a null text passes as null to append, which writes
      // "null".
      sb.append(escapeXml(getText()));
    }

    /**
     * Escapes the XML markup characters of the given text; <code>null</code> stays <code>null</code>.
     */
    private static String escapeXml(String pText)
    {
      if (pText == null) {
        return null;
      }
      StringBuilder escaped = new StringBuilder(pText.length());
      for (int i = 0; i < pText.length(); i++) {
        char c = pText.charAt(i);
        // Escapes the five XML special characters, e.g. "a<b & c" becomes "a&lt;b &amp; c".
        switch (c) {
          case '&': escaped.append("&amp;"); break;
          case '<': escaped.append("&lt;"); break;
          case '>': escaped.append("&gt;"); break;
          case '"': escaped.append("&quot;"); break;
          case '\'': escaped.append("&apos;"); break;
          default: escaped.append(c);
        }
      }
      return escaped.toString();
    }

  /**
     * The request id of typeahead requests.
     */
    @Override
    public int getRequestId() {
        // Fixed request id that identifies typeahead requests.
        return 8;
    }

    /**
     * Merge process override.
     *
     * @param pParsedResponses The responses parsed.
     * @return The parsed response.
     * @exception MergeException is thrown when merging this request fails.
     */
    @Override
    protected SearchResponse doMerge(List<SearchResponse> pParsedResponses)
        throws MergeException {
        // The merging constructor does no parsing; the work happens in handleMerge.
        Response mergeResp = new Response(this, pParsedResponses);

        return mergeResp;
    }

    /**
     * Parse the results from the search engine into a TypeAhead response.
     *
     * @param response The response from the engine.
     * @return The created parsed response.
     * @exception RoutingCommandException is thrown if invalid XML is returned from the engine
     */
    @Override
    public SearchResponse processSearchResponse(SearchEngineResponse response)
        throws RoutingCommandException {
        return new Response(response);
    }

    //////////////////////////////////////////////////////////////////////////////////
    // TypeAhead specific class
    //////////////////////////////////////////////////////////////////////////////////
    /**
     * Thin class easing the formation of the merged response object and
     * serving as a vehicle for the XML parsing machinery.
     *
     *
     */
    public static class Response extends SearchResponse {
        public final static String CLASS_VERSION =
            "$Id: //product/DAF/version/11.2/Search/Base/src/classes/atg/search/routing/command/search/TypeAheadRequest.java#3 $$Change: 1174377 $";

        /**
         * Used to specify if the suggest was a term or phrase match
         */
        private static final String MATCH = "match";

        /**
         * A suggest phrase can appear multiple times.
         */
        private static final String S = "s";

        /**
         * Tie the suggested phrase to a numeric value indicating relevance.
         */
        private static final String VAL = "val";

        /**
         * Optional id of S
         */
        private static final String ID = "id";

        /**
         * Optional class of matching set
         */
        private static final String CL = "cl";

        /**
         * Default initial capacity for our lists
         */
        private static final int defaultSize = 10;

        /**
         * Contains infornmation on how valid suggestions for this request are found
	 * Possible Values: term or phrase
         */
        private String match;

        /**
         * A list of suggestions that match to get taken to string
         */
        private List<String> strings = new ArrayList<String>(defaultSize);

        /**
         * A list of relevance scores relative to the match of that text
         */
        private List<Integer> values = new ArrayList<Integer>(defaultSize);

        /**
         * An item id specified when using path sort
         */
        private List<String> ids = new ArrayList<String>(defaultSize);

        /**
         * Optionally used to identify sets of related suggestions.
         */
        private List<String> classes = new ArrayList<String>(defaultSize);

        /**
         * @beaninfo
         * description: Uses to specify if a valid match is a term or a phrase
         */

        public String getMatch() {
            return match;
        }
 

        private void setMatch(String match)
        {
            this.match = match;
        }

        /**
         * @beaninfo
         * description:  A list of phrases as strings that are valid based on inputted text
         */
        public List<String> getStrings() {
            return strings;
        }

        /**
         * @beaninfo
         * description: A list of relevance scores relative to the match of that text
         */
        public List<Integer> getValues() {
            return values;
        }

        /**
         * @beaninfo
         * description: An optional item id
         */
        public List<String> getIds() {
            return ids;
        }

        /**
         * @beaninfo
         * description: An optional value for specifying the type of s
         */
        public List<String> getClasses() {
            return classes;
        }

        /**
         * Constructor that takes response from search engine and converts
         * XML stream to a typeahead response object.
         *
         * @param response Response from engine to parse.
         */
        public Response(SearchEngineResponse response) {
            super(response);
            SearchMessageParser xml = getNonSAXParser();
            SearchMessageNode idx = xml.getRoot();
            if (idx != null) {
              setMatch(idx.getStringAttrVal(MATCH));
              for(SearchMessageNode sNode : idx.getChildren(S))
              {
                strings.add(sNode.getValue()); 
                // The four lists gain one entry per s element, so index i refers to the same
                // suggestion in each; absent id or class entries stay as nulls.
                values.add(sNode.getIntegerAttrVal(VAL));
                ids.add(sNode.getStringAttrVal(ID));
                classes.add(sNode.getStringAttrVal(CL));
              }
            }
        }

       /**
         * Constructor that builds the response by merging the given responses.
         *
         * @param pRequest The request to use when merging.
         * @param pParsedResponses The list of responses.
         * @exception MergeException is thrown when merging this request fails.
         */
        public Response(SearchRequest pRequest,
                        List<SearchResponse> pParsedResponses)
            throws MergeException {
            handleMerge(pRequest, pParsedResponses);
        }

        
        /**
         * Default merge, when no merge is needed it just uses the
         * first or only response in the list to set non-xml members.
         *
         * @param pRequest The request to use when merging.
         * @param pParsedResponses The responses to merge.
         * @exception MergeException is thrown when merging this request fails.
         */
        @Override
        protected void merge(SearchRequest pRequest,
                             List<SearchResponse> pParsedResponses)
            throws MergeException {
          // Only the first response is used; suggestions from the other engines are discarded, and
          // an empty list throws an IndexOutOfBoundsException.
          TypeAheadRequest.Response resp =
              (TypeAheadRequest.Response) (pParsedResponses.get(0));
          setMatch(resp.getMatch());
          // Lists are shared with the source response rather than copied.
          strings = resp.strings;
          values = resp.values;
          ids = resp.ids;
          classes = resp.classes;
        }

        
  
        /**
         * The request tag for this category.
         */
        @Override
        public String getRequestTag() {
            return "typeaheadresp";
        }

        /**
         * Returns the attribute XML for this object (match).
         */
        @Override
        protected void getAttributeXML(StringBuilder sb)
                throws IncompleteCommandException {
          // Match is required, so a response with no match attribute cannot be serialized.
          appendRequiredAttr(sb, MATCH, getMatch());
        }

 
        /**
         * Returns the XML body of this object
         */
        @Override
        protected void getBodyXML(StringBuilder sb)
                throws IncompleteCommandException {
          for (int i = 0; i < strings.size(); i++)
          {
            String s = strings.get(i);
            
            // Ids, classes and the suggestion text are escaped; values are integers. Ids and
            // classes are omitted when null.
            sb.append("<").append(S).append(" ").append(VAL).append("=\"").append(values.get(i)).append("\"");
            if(ids.get(i) != null)  sb.append(" ").append(ID).append("=\"").append(escapeXml(ids.get(i))).append("\"");
            if(classes.get(i) != null)  sb.append(" ").append(CL).append("=\"").append(escapeXml(classes.get(i))).append("\"");
            sb.append(">").append(escapeXml(s)).append("</").append(S).append(">");
          }
        }
    }

    ////////////////////////////////////////////////////////////////////////////////////
    // Convenience Methods
    ////////////////////////////////////////////////////////////////////////////////////
    /**
     * Converts a variable of the request of typ String to a Request
     * object of this class.
     *
     *
     */
    public static TypeAheadRequest valueOf(String pRequestXml) {
        if (pRequestXml != null && pRequestXml.length() > 0) {
            SearchMessageParser xml =
                SearchMessageParser.parseMessage(pRequestXml.toCharArray());

            // A parser that returns null here would make fromXml fail on getRoot.
            return fromXml(xml);
        }
        return null;
    }

    protected static TypeAheadRequest fromXml(SearchMessageParser xml) {
        TypeAheadRequest request = new TypeAheadRequest();
        SearchMessageNode rootNode = xml.getRoot();
        if(rootNode != null)
        {
           // Base request fields are read first, then the typeahead-specific ones; a missing root
           // yields a request with every field unset.
           request.fromXml(rootNode);
            request.setText(rootNode.getValue());
            request.setSort(TypeAheadSortType.valueOf(rootNode.getStringAttrVal(SORT)));
            // A missing sortOrder attribute becomes "descending" through setSortOrder.
            request.setSortOrder(rootNode.getStringAttrVal(SORTORDER));
            request.setLanguage(rootNode.getStringAttrVal(LANG));
            request.setName(rootNode.getStringAttrVal(NAME));
        }
        return request;
    }
}

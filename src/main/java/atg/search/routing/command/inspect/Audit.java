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
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The audit inspect command.  Responses from several partitions can be merged
 * into a single response.
 */
public class Audit
  extends InspectRequest
{

  //---------------------------------------------------------------------------
  // static variables
  //---------------------------------------------------------------------------

  public static String CLASS_VERSION =
    "$Id: //product/DAF/version/11.2/Search/Base/src/classes/atg/search/"
    + "routing/command/inspect/Audit.java#3 $$Change: 1174377 $";

  //---------------------------------------------------------------------------
  // constructors
  //---------------------------------------------------------------------------

  /**
   * Main Constructor
   */
  public Audit()
  {
    super();
  }

  //---------------------------------------------------------------------------
  // constants
  //---------------------------------------------------------------------------

  private static final String AUDIT = "audit";

  //---------------------------------------------------------------------------
  // interface methods
  //---------------------------------------------------------------------------

  /**
   * Returns the XML tag for a Audit command
   *
   * @return String audit
   */
  public String getRequestTag()
  {
    return String.valueOf(AUDIT);
  }

  //---------------------------------------------------------------------------

  /**
   * Abstract method meant to merge parsed (into beans) multiple responses for a
   * command using a logic appropriate to that command.
   */
  protected SearchResponse doMerge(List<SearchResponse> pParsedResponses)
    throws MergeException
  {
    return new Response(this, pParsedResponses);
  }

  //---------------------------------------------------------------------------

  // When we recieve the server's response to the audit
  // command we parse it into a bean response object
  protected SearchResponse processSearchResponse(SearchEngineResponse pResponse) 
    throws RoutingCommandException
  {
    return new Response(this,
                        pResponse);
  }

  //---------------------------------------------------------------------------
  // INNER CLASSES
  //---------------------------------------------------------------------------

  /**
  * The response (for a result bean) for an audit command.  The response
  * contains statistics.  This takes a response (the actual responses from a
  * search server) and parse it into a java object.
  */
  public static class Response
    extends InspectResponse
    
  {

    //-------------------------------------
    // static variables
    //-------------------------------------

    public static final String CLASS_VERSION =
      "$Id: //product/DAF/version/11.2/Search/Base/src/classes/atg/search/"
      + "routing/command/inspect/Audit.java#3 $$Change: 1174377 $";

    //-------------------------------------
    // constants
    //-------------------------------------

    // Locations for content element fields
    private static final int I_CONTENT_DOCSETS = 0;

    private static final int I_CONTENT_METASETS = 1;

    private static final int I_CONTENT_PROPERTIES = 2;

    private static final int I_CONTENT_COLLECTIONS = 3;

    private static final int I_CONTENT_SENTENCES = 4;

    private static final int I_CONTENT_SIZE = 5;

    private static final int I_CONTENT_TEXT = 6;

    private static final int I_CONTENT_TOPICASSIGN = 7;

    private static final int I_CONTENT_WORDS = 8;

    private static final int I_ITEMS_HTML = 9;

    private static final int I_ITEMS_OTHER = 10;

    private static final int I_ITEMS_PDF = 11;

    private static final int I_ITEMS_TEXT = 12;

    private static final int I_ITEMS_UNKNOWN = 13;

    private static final int I_ITEMS_XHTML = 14;

    private static final int I_ITEMS_XML = 15;

    private static final int I_ITEMS_PREFERREDANSWER = 16;

    private static final int I_ITEMS_STRUCTURED = 17;

    private static final int I_ITEMS_TOTAL = 18;

    private static final int I_ITEMS_UNSTRUCTURED = 19;

    // Locations for data element fields
    private static final int I_DATA_CUSTOMTERMS = 0;

    private static final int I_DATA_QUERYRULE = 1;

    private static final int I_DATA_RANKCONFIGS = 2;

    private static final int I_DATA_REFINECONFIGS = 3;

    private static final int I_DATA_TERMWEIGHTS = 4;

    private static final int I_DATA_TOPICS = 5;

    // Tags for content elements
    private static final String CONTENT_DOCSETS = "content_docsets";

    private static final String CONTENT_METASETS = "content_metasets";

    private static final String CONTENT_PROPERTIES = "content_properties";

    private static final String CONTENT_COLLECTIONS = "content_collections";

    private static final String CONTENT_SENTENCES = "content_sentences";

    private static final String CONTENT_SIZE = "content_size";

    private static final String CONTENT_TEXT = "content_text";

    private static final String CONTENT_TOPICASSIGN = "content_topicAssign";

    private static final String CONTENT_WORDS = "content_words";

    // Tags for item elements
    private static final String ITEMS_HTML = "items_HTML";

    private static final String ITEMS_OTHER = "items_OTHER";

    private static final String ITEMS_PDF = "items_PDF";

    private static final String ITEMS_TEXT = "items_TEXT";

    private static final String ITEMS_UNKNOWN = "items_UNKNOWN";

    private static final String ITEMS_XHTML = "items_XHTML";

    private static final String ITEMS_XML = "items_XML";

    private static final String ITEMS_PREFERREDANSWER = "items_preferredanswer";

    private static final String ITEMS_STRUCTURED = "items_structured";

    private static final String ITEMS_TOTAL = "items_total";

    private static final String ITEMS_UNSTRUCTURED = "items_unstructured";

    // Tags for data elements
    private static final String DATA_CUSTOMTERMS = "data_customTerms";

    private static final String DATA_QUERYRULE = "data_queryRule";

    private static final String DATA_RANKCONFIGS = "data_rankConfigs";

    private static final String DATA_REFINECONFIGS = "data_refineConfigs";

    private static final String DATA_TERMWEIGHTS = "data_termWeights";

    private static final String DATA_TOPICS = "data_topics";

    // Fields for content
    private static List<String> contentFields = new ArrayList<String>();

    // Fields for data
    private static List<String> dataFields = new ArrayList<String>();

    // Fields for lang specific content
    private static List<String> langFields = new ArrayList<String>();

    // Lists of text content
    private static final String CONTENT_PROPERTIES_LIST = "content_properties_list";

    private static final String CONTENT_DOCSETS_LIST = "content_docsets_list";

    private static final String CONTENT_METASETS_LIST = "content_metasets_list";

    private static final String CONTENT_COLLECTIONS_LIST = "content_collections_list";

    // Tag for text items in lists
    private static final String ITEM = "item";

    //-------------------------------------
    // member variables
    //-------------------------------------

    // the values of the content, data, and lang 
    List<Integer> contentValues = new ArrayList<Integer>();

    List<Integer> dataValues = new ArrayList<Integer>();

    Map<String, Integer> langValues = new HashMap<String, Integer>();

    String contentId;

    //-------------------------------------
    // static initialization
    //-------------------------------------

    static {
      // Fields for content and lists of string data
      contentFields.add(CONTENT_DOCSETS);
      contentFields.add(CONTENT_METASETS);
      contentFields.add(CONTENT_PROPERTIES);
      contentFields.add(CONTENT_COLLECTIONS);
      contentFields.add(CONTENT_SENTENCES);
      contentFields.add(CONTENT_SIZE);
      contentFields.add(CONTENT_TEXT);
      contentFields.add(CONTENT_TOPICASSIGN);
      contentFields.add(CONTENT_WORDS);
      contentFields.add(ITEMS_HTML);
      contentFields.add(ITEMS_OTHER);
      contentFields.add(ITEMS_PDF);
      contentFields.add(ITEMS_TEXT);
      contentFields.add(ITEMS_UNKNOWN);
      contentFields.add(ITEMS_XHTML);
      contentFields.add(ITEMS_XML);
      contentFields.add(ITEMS_PREFERREDANSWER);
      contentFields.add(ITEMS_STRUCTURED);
      contentFields.add(ITEMS_TOTAL);
      contentFields.add(ITEMS_UNSTRUCTURED);

      // Fields for data
      dataFields.add(DATA_CUSTOMTERMS);
      dataFields.add(DATA_QUERYRULE);
      dataFields.add(DATA_RANKCONFIGS);
      dataFields.add(DATA_REFINECONFIGS);
      dataFields.add(DATA_TERMWEIGHTS);
      dataFields.add(DATA_TOPICS);

      // Fields for lang specific content
      Iterator lIter = Language.getIterator();

      while (lIter.hasNext()) {
        Language lang = (Language)lIter.next();
        String langCode = Language.getLanguageCode(lang.toString());

        // Languages with no code are skipped, so they get no content element.
        if (langCode == null) {
          continue;
        }

        String langField = "content_" + langCode;
        langFields.add(langField);
      }
    }

    //-------------------------------------
    // constructors
    //-------------------------------------

    /**
     * Main Constructor for merging page of responses 
     *
     * @param pRequest the request that generated these responses
     * @param pParsedResponses a list of the parsed responses
     */
    public Response(SearchRequest pRequest, List<SearchResponse> pParsedResponses)
      throws MergeException
    {
      handleMerge(pRequest, pParsedResponses);
    }

    //-------------------------------------------------------------------------

    /**
     * Merges all the responses by looping through in order to sum all the
     * values
     * 
     * @param pRequest
     *          the client request that generated these responses
     * @param pParsedResponses
     *          the search responses to merge
     */
    protected void merge(SearchRequest pRequest,
                         List<SearchResponse> pParsedResponses)
      throws MergeException
    {
      // Instantiate our lists to contain all the values and initialize them to
      // zero.  Doing this now makes the merge easier
      for (String field : contentFields) {
        contentValues.add(0);
      }

      for (String field : dataFields) {
        dataValues.add(0);
      }

      // The data fields are taken from the first response instead of being
      // summed
      if (pParsedResponses.size() > 0) {
        Response audResp = (Response)pParsedResponses.get(0);
        int len = dataFields.size();

        for (int nField = 0; nField < len; nField++) {
          dataValues.set(nField, audResp.getDataValues().get(nField));
        }
      }

      propertiesSet = new HashSet<String>();
      docsetsSet = new HashSet<String>();
      metasetsSet = new HashSet<String>();
      collectionsSet = new HashSet<String>();

      // Loop through the responses in order to sum them
      for (SearchResponse iResp : pParsedResponses) {
        Response audResp = (Response)iResp;

        // Join contentIds in order to determine the different partitions that
        // were audited
        if (getContentId() != null) {
          setContentId(getContentId() + "|" + audResp.getContentId());
        }
        else {
          setContentId(audResp.getContentId());
        }

        {
          // Get the numeric values for our content fields
          int len = contentFields.size();

          // This relies on each response holding a value at every content index. A response built
          // from a node with no root has empty lists and fails here.
          for (int nField = 0; nField < len; nField++) {
            contentValues.set(nField, contentValues.get(nField)
              + audResp.getContentValues().get(nField));
          }
        }

        // Collect the text labels, dropping duplicates
        propertiesSet.addAll(audResp.getPropertiesSet());
        docsetsSet.addAll(audResp.getDocsetsSet());
        metasetsSet.addAll(audResp.getMetasetsSet());
        collectionsSet.addAll(audResp.getCollectionsSet());

        // Sum the langValues
        Iterator lIter = audResp.getLangValues().entrySet().iterator();

        while (lIter.hasNext()) {
          Map.Entry<String, Integer> langEntry = (Map.Entry<String, Integer>)lIter
            .next();
          // A language absent from earlier responses starts at its first value. Otherwise values
          // add up, so 40 and 25 for content_en merge to 65.
          Integer curValue = getLangValues().get(langEntry.getKey());

          if (curValue != null) {
            getLangValues().put(langEntry.getKey(),
                                langEntry.getValue() + curValue);
          }
          else {
            // No value yet for this language
            getLangValues().put(langEntry.getKey(), langEntry.getValue());
          }
        }
      }

      // Now that the text lists have been merged, we can update to the new
      // list count
      contentValues.set(I_CONTENT_PROPERTIES, propertiesSet.size());
      contentValues.set(I_CONTENT_DOCSETS, docsetsSet.size());
      contentValues.set(I_CONTENT_METASETS, metasetsSet.size());
      contentValues.set(I_CONTENT_COLLECTIONS, collectionsSet.size());
    }

    //-------------------------------------------------------------------------

    /**
     * Appends the required contentID attribute to the StringBuilder buffer.
     * 
     * @param pXml
     * @throws IncompleteCommandException
     */
    protected void getAttributeXML(StringBuilder pXml)
      throws IncompleteCommandException
    {
      appendRequiredAttr(pXml, "contentID", getContentId());
    }

    //-------------------------------------------------------------------------

    /**
     * Appends the content, data and language elements to the StringBuilder
     * buffer.
     * 
     * @param pXml
     * @throws IncompleteCommandException
     */
    protected void getBodyXML(StringBuilder pXml)
      throws IncompleteCommandException
    {

      {
        // Get the numeric values for our content fields
        int nField = 0;
        int len = contentFields.size();

        for (; nField < len; nField++) {
          appendRequiredElem(pXml, contentFields.get(nField), contentValues.get(nField));
        }
      }

      {
        // Get the numeric values for our data fields
        int nField = 0;
        int len = dataFields.size();

        for (; nField < len; nField++) {
          appendRequiredElem(pXml, dataFields.get(nField), dataValues.get(nField));
        }
      }

      // Append all our lang fields
      for (Map.Entry<String, Integer> langValue : langValues.entrySet()) {
        appendRequiredElem(pXml, langValue.getKey(), langValue.getValue());
      }
    }

    //-------------------------------------------------------------------------

    /**
     * Constructor from an <code>SearchEngineResponse</code>, to get a parser and parse it.
     * 
     * @param pAuditRequest
     * @param response
     */
    public Response(InspectRequest pAuditRequest, SearchEngineResponse response)
    {
      super(response);
      
      SearchMessageParser xml = getNonSAXParser();
      SearchMessageNode idx = xml.getRoot();

      if (idx != null) {
        // get the contentId
        setContentId(idx.getStringAttrVal("contentID"));
        
        {
          // Extract our content fields and append them to our content values
          for (String field : contentFields) {
            Integer value = idx.getIntegerElementVal(field);
            contentValues.add(value);
          }
        }

        {
          // Extract our data fields and append them to our data values
          for (String field : dataFields) {
            Integer value = idx.getIntegerElementVal(field);
            dataValues.add(value);
          }
        }

        {
          // Check for lang specific fields and add them to our lang values as
          // necessary
          for (String field : langFields) {
            Integer value = idx.getIntegerElementVal(field);

            if (value != null) {
              langValues.put(field, value);
            }
          }
        }
        
        // Check for MPS
        if (pAuditRequest.isMultiPartitionSearch()) {
          propertiesSet = new HashSet<String>(); 
          docsetsSet = new HashSet<String>(); 
          metasetsSet = new HashSet<String>(); 
          collectionsSet = new HashSet<String>();
          
          getMergeList(idx, CONTENT_PROPERTIES_LIST, propertiesSet);
          getMergeList(idx, CONTENT_DOCSETS_LIST, docsetsSet);
          getMergeList(idx, CONTENT_METASETS_LIST, metasetsSet);
          getMergeList(idx, CONTENT_COLLECTIONS_LIST, collectionsSet);
        }
      }
    }
    
    // Adds the text of each item under the named list node to the set
    private void getMergeList(SearchMessageNode idx, String listName, Set<String> listSet) {
      // A missing list node leaves the set empty. Items with duplicate text are stored once.
      SearchMessageNode listNode = idx.getChild(listName);
      if (listNode != null) {
        List<SearchMessageNode> items = listNode.getChildren(ITEM);
        for (SearchMessageNode item : items) {
          listSet.add(item.getStringElementVal());
        }
      }
    }

    //-------------------------------------------------------------------------

    public String getContentId()
    {
      return contentId;
    }

    public void setContentId(String contentId)
    {
      this.contentId = contentId;
    }

    //-------------------------------------------------------------------------

    /**
     * Obtain the number of items for a particular language code
     * 
     * @param lang
     *          the language to get
     */
    public Integer getContentByLanguage(Language lang)
    {
      // Keys in langValues are "content_" plus a language code, so the lookup key is built the
      // same way.
      return langValues.get("content_" + Language.getLanguageCode(lang.toString()));
    }

    //-------------------------------------------------------------------------

    public static List<String> getContentFields()
    {
      return contentFields;
    }

    public static List<String> getDataFields()
    {
      return dataFields;
    }

    //-------------------------------------------------------------------------

    public static List<String> getLangFields()
    {
      return langFields;
    }

    //-------------------------------------------------------------------------

    public List<Integer> getContentValues()
    {
      return contentValues;
    }

    public List<Integer> getDataValues()
    {
      return dataValues;
    }

    public Map<String, Integer> getLangValues()
    {
      return langValues;
    }

    //-------------------------------------------------------------------------
    // Getters for individual fields
    //-------------------------------------------------------------------------
    public Integer getContentDocsets()
    {
      return contentValues.get(I_CONTENT_DOCSETS);
    }

    public Integer getContentMetaset()
    {
      return contentValues.get(I_CONTENT_METASETS);
    }

    public Integer getContentProperties()
    {
      return contentValues.get(I_CONTENT_PROPERTIES);
    }

    public Integer getContentCollections()
    {
      return contentValues.get(I_CONTENT_COLLECTIONS);
    }

    public Integer getContentSentences()
    {
      return contentValues.get(I_CONTENT_SENTENCES);
    }

    public Integer getContentSize()
    {
      return contentValues.get(I_CONTENT_SIZE);
    }

    public Integer getContentText()
    {
      return contentValues.get(I_CONTENT_TEXT);
    }

    public Integer getContentTopicassign()
    {
      return contentValues.get(I_CONTENT_TOPICASSIGN);
    }

    public Integer getContentWords()
    {
      return contentValues.get(I_CONTENT_WORDS);
    }

    public Integer getDataCustomterms()
    {
      return dataValues.get(I_DATA_CUSTOMTERMS);
    }

    public Integer getDataQueryrule()
    {
      return dataValues.get(I_DATA_QUERYRULE);
    }

    public Integer getDataRankconfigs()
    {
      return dataValues.get(I_DATA_RANKCONFIGS);
    }

    public Integer getDataRefineconfigs()
    {
      return dataValues.get(I_DATA_REFINECONFIGS);
    }

    public Integer getDataTermweights()
    {
      return dataValues.get(I_DATA_TERMWEIGHTS);
    }

    public Integer getDataTopics()
    {
      return dataValues.get(I_DATA_TOPICS);
    }

    public Integer getItemsHtml()
    {
      return contentValues.get(I_ITEMS_HTML);
    }

    public Integer getItemsOther()
    {
      return contentValues.get(I_ITEMS_OTHER);
    }

    public Integer getItemsPdf()
    {
      return contentValues.get(I_ITEMS_PDF);
    }

    public Integer getItemsText()
    {
      return contentValues.get(I_ITEMS_TEXT);
    }

    public Integer getItemsUnknown()
    {
      return contentValues.get(I_ITEMS_UNKNOWN);
    }

    public Integer getItemsXhtml()
    {
      return contentValues.get(I_ITEMS_XHTML);
    }

    public Integer getItemsXml()
    {
      return contentValues.get(I_ITEMS_XML);
    }

    public Integer getItemsPreferredanswer()
    {
      return contentValues.get(I_ITEMS_PREFERREDANSWER);
    }

    public Integer getItemsStructured()
    {
      return contentValues.get(I_ITEMS_STRUCTURED);
    }

    public Integer getItemsTotal()
    {
      return contentValues.get(I_ITEMS_TOTAL);
    }

    public Integer getItemsUnstructured()
    {
      return contentValues.get(I_ITEMS_UNSTRUCTURED);
    }
    
    private Set<String> getCollectionsSet() { return collectionsSet; }
    private Set<String> getMetasetsSet() { return metasetsSet; }
    private Set<String> getDocsetsSet() { return docsetsSet; }
    private Set<String> getPropertiesSet() { return propertiesSet; }
    
    Set<String> collectionsSet;
    Set<String> metasetsSet;
    Set<String> docsetsSet;
    Set<String> propertiesSet;    
    
  }
}

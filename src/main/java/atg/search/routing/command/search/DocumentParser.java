package atg.search.routing.command.search;

import atg.search.routing.utils.Language;
import atg.search.routing.utils.SearchMessageNode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * DocumentParser is responsible for transforming SearchXML into Document object graphs.
 * 
 * This class is NOT declared final to allow for overrides.  If extra data is present in the
 * SearchXML elements, but not represented in the ATG Dynamo Document object, this parser
 * can be overridden to scan for the additional information.  Thus, extending Documents can
 * get PA information for example.
 */
public class DocumentParser {
  public static String CLASS_VERSION = "$Id: //product/DAF/version/11.2/Search/Base/src/classes/atg/search/routing/command/search/DocumentParser.java#3 $$Change: 1174377 $";

  private boolean mAllowListProperties = false;
  
  private List<String> mListableProperties;
  
    private static final String CONTEXT_ID = "contextID";
    private static final String HDOC = "hdoc";
    private static final String GOTO = "goto";
    private static final String SIZE = "size";
    private static final String DOCSET = "docset";
    private static final String LANG = "lang";
    private static final String TYPE = "type";
    private static final String TITLE = "title";
    private static final String URL = "_url";
    private static final String SUMMARY = "summary";
    private static final String TIMESTAMP = "timestamp";
    private static final String QUESTION = "question";
    private static final String ANSWER = "answer"; 
    private static final String PROPERTIES = "properties";
    private static final String META = "meta";
    private static final String NAME = "name";
    private static final String CONTENT = "content";
    private static final String DOCUMENT_SETS = "documentSets";
    private static final String SET = "set";
    private static final String ID = "id";
    private static final String RELEVANCE = "relevance";
    private static final String COUNT = "count";

  /**
   * Default Document Parser Constructor
   */
  public DocumentParser() {
  }
  
  public boolean isAllowListProperties() {
    return mAllowListProperties;
  }
  
  
  public void setAllowListProperties(boolean allowListProperties) {
    mAllowListProperties = allowListProperties;
  }
  
  
  /**
   * This method should be overidden if this class is sub-classed.  Note that this method is NOT
   * final, where getDocument(searchMessageNode) is.  
   */
  protected Document getDocument() {
    return new Document();
  }

  /**
   * Creates the returned Document for use in the SearchRouter.  
   */
  public final Document getDocument( SearchMessageNode cxml ) {
    Document doc = getDocument();
    
    doc.setListPropertiesAllowed(isAllowListProperties());
    
    doc.setContextInfo(cxml.getStringAttrVal(CONTEXT_ID) );
    doc.setHdoc(cxml.getIntAttrVal(HDOC) );
    doc.setGoto(cxml.getIntAttrVal(GOTO) );
    doc.setSizeBytes(cxml.getLongAttrVal(SIZE) );
    doc.setDocset(cxml.getStringAttrVal(DOCSET) );
    doc.setLanguage(Language.valueOf(cxml.getStringAttrVal(LANG) ) );
    doc.setType(DocumentFormat.valueOf(cxml.getStringAttrVal(TYPE) ) );
    
    //The getExtraAttributes method allows the ability to scan for additional 
    //XML attributes on the document element.  
    getExtraAttributes(cxml, doc);
    doc.setTitle(cxml.getStringElementVal(TITLE) );
    doc.setUrl(cxml.getStringElementVal(URL) );
    doc.setSummary(cxml.getStringElementVal(SUMMARY) );
    doc.setTimestamp(cxml.getLongElementVal(TIMESTAMP) );
    doc.setPaQuestionText(cxml.getStringAttrVal(QUESTION) );
    doc.setPaAnswerText(cxml.getStringAttrVal(ANSWER) );
    
    
    //The getExtraElements(...) method allows for the addition of other elements.  
    //These elements can then be added to the Document through property maps.    
    getExtraElements(cxml, doc);
    
    Map props = new HashMap();
    for (SearchMessageNode propertiesIDX : cxml.getChildren( PROPERTIES )) {
      for (SearchMessageNode metaIDX : propertiesIDX.getChildren( META )) {
        String metaName = metaIDX.getStringAttrVal(NAME);            
        String metaContent = metaIDX.getStringAttrVal(CONTENT);
        
        if (!isAllowListProperties() && !isListableProperty(metaName)) {
          props.put(metaName, metaContent);

        } else {
          List existing = (List) props.get(metaName);
          if (existing != null) {
            existing.add(metaContent);
          } else {
            existing = new ArrayList();
            existing.add(metaContent);
            props.put(metaName, existing);
          }
        }
      }
    }  
    doc.setProperties(props);
    
    doc.setRelatedDocsets(getRelatedDocumentSets(cxml));
    
    return doc;
  }
  
  public void setListableProperties(List<String> pListProperties) {
    mListableProperties = pListProperties;
  }
  
  private boolean isListableProperty(String pMetaName) {
    return (mListableProperties != null)
        && (pMetaName != null)
        && (mListableProperties.contains(pMetaName));
  }
  
  /**
   * This is a hook that allows for the extra element addition to document objects.  Sub-classes of this Document
   * Parser can easily override this method and add things like PA information.  This method is NOT final and need 
   * not be.
   */
  protected void getExtraElements(SearchMessageNode pRoot, Document doc) {
  }

  /**
   * This is a hook that allows for the extra attribute addition to document objects.  Sub-classes of this Document
   * Parser can easily override this method and add things like PA information.  This method is NOT final and need 
   * not be.
   */
  protected void getExtraAttributes(SearchMessageNode pRoot, Document doc) {
  }
  
  /**
   * Gets the related Document Sets from a given SearchML fragment.
   * Every related Document Set should include the minimal fields: id and relevance.
   * @param cxml The SearchML fragment to be parsed.
   * @return the list of related Document Sets
   */
  private List<RelatedDocset> getRelatedDocumentSets(SearchMessageNode cxml) {
    List<RelatedDocset> relatedDocSets = new ArrayList<RelatedDocset>();
    for (SearchMessageNode currentDocSetIDX : cxml.getChildren(DOCUMENT_SETS)) {
      for (SearchMessageNode setIDX : currentDocSetIDX.getChildren(SET)) {
        RelatedDocset rds = new RelatedDocset();
        rds.setId(setIDX.getIntAttrVal(ID));
        rds.setRelevance(setIDX.getIntAttrVal(RELEVANCE));
        rds.setNumResultsInSet(setIDX.getIntAttrVal(COUNT));
        rds.setType(setIDX.getStringAttrVal(TYPE));
        rds.setPath(setIDX.getValue());
        relatedDocSets.add(rds);
      }
    }
  
    return relatedDocSets;
  }

}

package atg.search.routing.command.inspect;

import atg.search.routing.MergeException;
import atg.search.routing.command.IncompleteCommandException;
import atg.search.routing.command.RoutingCommandException;
import atg.search.routing.command.SearchEngineResponse;
import atg.search.routing.command.search.SearchRequest;
import atg.search.routing.command.search.SearchResponse;
import atg.search.routing.utils.SearchMessageNode;
import atg.search.routing.utils.SearchMessageParser;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
* Inspect the terms of a content item
*/
public class ItemTerms extends InspectRequest {

  public static String CLASS_VERSION =
 "$Id: //product/DAF/version/11.2/Search/Base/src/classes/atg/search/routing/command/inspect/ItemTerms.java#3 $$Change: 1174377 $";
  
  private String mId;
  private String mSentence;
  private String mContentId;

  /**
   * Gets the content item id
   * 
   * @return content id
   */
  public String getId() {
    return mId;
  }
  /**
   * Sets the ID of the content item containing the sentence to inspect
   * 
   * @param id - content item id
   */
  public void setId(String id) {
    this.mId = id;
  }
  /**
   * Gets the sentence number
   * 
   * @return sentence number
   */
  public String getSentence() {
    return mSentence;
  }
  /**
   * Sets the sentence number
   * 
   * @param sentence - sentence number
   */
  public void setSentence(String sentence) {
    this.mSentence = sentence;
  }

  /**
   * Gets the Content ID value for this request
   * @return Content ID value
   */
  @Override
  public String getContentId() {
    return mContentId;
  }
  /**
   * Sets the Content ID to use
   * @param contentId ContentID value to set
   */
  public void setContentId(String contentId) {
    mContentId = contentId;
  }
  

  /**
   * The request names one content item, so it is sent to a single partition rather than fanned
   * out.
   */
  @Override
  public boolean isPartitionSpecific() {
    return true;
  }

  @Override
  protected void getAttributeXML(StringBuilder buf) throws IncompleteCommandException {
    // All three attributes are required; a null id, sentence or contentID is passed to
    // appendRequiredAttr, which signals an incomplete command.
    appendRequiredAttr(buf, ID, getId());
    appendRequiredAttr(buf, SENTENCE, getSentence());
    appendRequiredAttr(buf, "contentID", getContentId());
  }

  @Override
  public String getRequestTag() {
    return ITEMTERMS;
  }

  @Override
  public SearchResponse processSearchResponse(SearchEngineResponse response)
      throws RoutingCommandException {
    return new Response(response);
  }

  /**
   * Class for the response of an {@link ItemTerms} command.
   */
  public static class Response extends InspectResponse {

    public static final String CLASS_VERSION =
 "$Id: //product/DAF/version/11.2/Search/Base/src/classes/atg/search/routing/command/inspect/ItemTerms.java#3 $$Change: 1174377 $";

    /**
     * Gets the full sentence text
     * @return full sentence text
     */
    public String getText() {
      return mText;
    }
    /**
     * Sets the full sentence text
     * @param text full sentence text
     */
    public void setText(String text) {
      this.mText = text;
    }

    /**
     * Returns any features for this term. 
     * @return any features for this term
     */
    public Collection<String> getFeatures() {
      return mFeatures;
    }

    /**
     * Returns all {@link ItemTerm} objects associated with this Response
     * @return all ItemTerm objects in this Response
     */
    public Collection<ItemTerm> getTerms() {
      return mTerms;
    }

    /**
     * Merging is left empty, so results from separate partitions are not combined here.
     */
    @Override
    protected void merge(SearchRequest pRequest, List<SearchResponse> pParsedResponses)
        throws MergeException {
    }
    
    private String mText;
    /**
     * Features and terms start as empty lists so callers never get null even when the reply has
     * none.
     */
    private Collection<String> mFeatures = new ArrayList<String>();
    private Collection<ItemTerm> mTerms = new ArrayList<ItemTerm>();
    
    /**
     * Builds a Response object from the Search Engine response
     * 
     * @param response - the response object from the search engine
     */
    public Response(SearchEngineResponse response) {
      super(response);

      // The whole reply is read through the tree parser because the root attribute, the text
      // element and the term children are all visited.
      SearchMessageParser xml = getNonSAXParser();
      SearchMessageNode idx = xml.getRoot();
      // With no root node the response keeps empty features and terms and a null text.
      if(idx != null) {
        String sFeatures = idx.getStringAttrVal(FEATURES);
        // A null or empty features attribute leaves the list empty; otherwise "a,b" gives two
        // entries in reply order.
        if(sFeatures != null && sFeatures.length()>0) {
          // split drops trailing empty pieces, so "a,b," also gives two entries, while "a,,b"
          // keeps an empty string in the middle.
          String[] sFeats = sFeatures.split(",");
          for(int i=0;i<sFeats.length;i++) {
            String sFeat = sFeats[i];
            mFeatures.add(sFeat);
          }
        }
        setText(idx.getStringElementVal(TEXT));
        // Terms are added in the order the child elements appear.
        for(SearchMessageNode nodeIdx: idx.getChildren(TERM)) {
          ItemTerm term = ItemTerm.fromXmlParser(nodeIdx);
          mTerms.add(term);
        }
      }
    }
    
    private static final String TERM = "term";
    private static final String FEATURES = "features";
    private static final String TEXT = "text";

  }
  
  private static final String ITEMTERMS = "itemterms";
  private static final String ID = "id";
  private static final String SENTENCE = "sentence";
}

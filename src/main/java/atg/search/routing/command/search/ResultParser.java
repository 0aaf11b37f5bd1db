/*
 * Turns each response child of a parsed search message into a Result, filling its attributes, rank
 * configuration, document, text matches and debug text. Settings on the parser apply to every
 * result in a call. A content id, when set, overrides each response's own contentID. The
 * list-property settings configure one DocumentParser shared by all documents. Each result is
 * linked to the configured parent response, so the setters must be called before getResults.
 */
package atg.search.routing.command.search;

import atg.search.routing.utils.SearchMessageNode;

import java.util.ArrayList;
import java.util.List;

public class ResultParser  {
  public static String CLASS_VERSION =
    "$Id: //product/DAF/version/11.2/Search/Base/src/classes/atg/search/routing/command/search/ResultParser.java#3 $$Change: 1174377 $";

  private boolean mAllowListProperties = false;
  
  private List<String> mListableProperties;
private String mContentId;

private SearchResultsResponse mParentResponse;

 
  public String getContentId() {
    return mContentId;
  }


  public void setContentId(String contentId) {
    mContentId = contentId;
  }


  public boolean isAllowListProperties() {
    return mAllowListProperties;
  }


  public void setAllowListProperties(boolean allowListProperties) {
    mAllowListProperties = allowListProperties;
  }


  public List<String> getListableProperties() {
    return mListableProperties;
  }


  public void setListableProperties(List<String> pListableProperties) {
    mListableProperties = pListableProperties;
  }


  /**
   * Returns an empty list, never null, when the root has no response children; results keep
   * document order.
   */
  public List<Result> getResults(SearchMessageNode pRoot) {
    List<Result> results = new ArrayList<Result>();
    
    // Decided once per call, so every result in the batch takes its content id from the same
    // source.
    boolean getContentIDFromTop = getContentId()!=null;
    
    // Created once and reused for every document in this call.
    DocumentParser parser = new DocumentParser();
    parser.setAllowListProperties(isAllowListProperties());
    parser.setListableProperties(getListableProperties());
    for (SearchMessageNode currentResponseIDX : pRoot.getChildren(RESPONSE)) {
      Result result = new Result();
      result.setParentResponse(getParentResponse());
      result.setType(currentResponseIDX.getStringAttrVal(TYPE));
      result.setField(currentResponseIDX.getStringAttrVal(FIELD));
      result.setSortProp(currentResponseIDX.getStringAttrVal(SORTPROP));
      result.setFeatures(currentResponseIDX.getStringAttrVal(FEATURES));
      // setMoveRule and setExcluded also split these values into a name and an id, so a
      // non-numeric id part makes this call throw NumberFormatException.
      result.setMoveRule(currentResponseIDX.getStringAttrVal(MOVE_RULE));
      result.setExcluded(currentResponseIDX.getStringAttrVal(EXCLUDED));
      result.setAnswerGroup(currentResponseIDX.getIntAttrVal(ANSWER_GROUP));
      // Copies the parsed group so it is preserved even if the answer group is changed later.
      result.setOriginalAnswerGroup(result.getAnswerGroup());
      result.setId(currentResponseIDX.getIntAttrVal(ID));
      if (getContentIDFromTop) {
        result.setContentId(getContentId());
      } else {
        result.setContentId(currentResponseIDX.getStringAttrVal(CONTENT_ID));
      }
      result.setScore(currentResponseIDX.getFloatAttrVal(SCORE));
      result.setRankConfig(RankConfigCalculation.fromXmlParser(currentResponseIDX));
      SearchMessageNode currentDocIDX = currentResponseIDX.getChild(DOCUMENT);
      if (currentDocIDX != null) {
       
        Document doc = parser.getDocument(currentDocIDX);
        // Gives the document the same content id as its result, including when that id came from
        // the parser's override.
        doc.setContentId(result.getContentId());
        result.setDocument(doc);
      }
      // Each text child becomes one TextMatch, added in document order, so getText returns the
      // text of the first one.
      for (SearchMessageNode textMatch : currentResponseIDX.getChildren(TEXT) ) {
        TextMatch tm = new TextMatch();
        tm.setName(textMatch.getStringAttrVal(NAME));
        tm.setScore(textMatch.getFloatAttrVal(SCORE));
        tm.setGoTo(textMatch.getIntAttrVal(GO_TO));
        tm.setText(textMatch.getValue());
        result.addTextMatch(tm);
      }
      result.setDebugInfo(currentResponseIDX.getStringElementVal(DEBUG));
      results.add(result);
    }
   
    return results;
  }
  
  
  
  public void setParentResponse(SearchResultsResponse pParentResponse) {
    mParentResponse = pParentResponse;
  }


  public SearchResultsResponse getParentResponse() {
    return mParentResponse;
  }

  private static final String RESPONSE = "response";
  private static final String TYPE = "type";
  private static final String FIELD = "field";
  private static final String SORTPROP = "sortprop";
  private static final String FEATURES = "features";
  
  private static final String MOVE_RULE = "moveRule";
  private static final String EXCLUDED = "excluded";
  private static final String ANSWER_GROUP = "answerGroup";
  private static final String ID = "id";
  
  private static final String CONTENT_ID = "contentID";
  
  private static final String SCORE = "score";
  private static final String DOCUMENT = "document";
  private static final String DEBUG = "debug";
  private static final String TEXT = "text";
  private static final String NAME = "name";
  private static final String GO_TO = "goto";

}

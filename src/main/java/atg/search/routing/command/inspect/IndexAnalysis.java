/*
 * Builds an "indexanalysis" inspect request that sends text as a required attribute and parser
 * options in the body, then reads the reply's language, content ID and list of words. When several
 * partitions answer, merge combines their replies into one Response by list position. Word
 * frequencies and item counts are added, and a word's stem and source are copied from a partition
 * whose source is not "*new*".
 */
package atg.search.routing.command.inspect;

import atg.search.routing.MergeException;
import atg.search.routing.command.IncompleteCommandException;
import atg.search.routing.command.RoutingCommandException;
import atg.search.routing.command.SearchEngineResponse;
import atg.search.routing.command.search.ParserOptions;
import atg.search.routing.command.search.SearchRequest;
import atg.search.routing.command.search.SearchResponse;
import atg.search.routing.utils.SearchMessageNode;
import atg.search.routing.utils.SearchMessageParser;

import java.util.ArrayList;
import java.util.List;

public class IndexAnalysis extends InspectRequest
{
  public static String CLASS_VERSION = "$Id: //product/DAF/version/11.2/Search/Base/src/classes/atg/search/routing/command/inspect/IndexAnalysis.java#3 $$Change: 1174377 $";

  private static final String INDEX_ANALYSIS = "indexanalysis";
  
  private String text;
  private ParserOptions mOptions;

  public String getText()
  {
    return text;
  }

  public void setText(
 String text)
  {
    this.text = text;
  }

  public ParserOptions getOptions()
  {
    return mOptions;
  }

  public void setOptions(ParserOptions pOptions)
  {
    mOptions = pOptions;
  }

  @Override
  public String getRequestTag()
  {
    return INDEX_ANALYSIS;
  }

  protected void getAttributeXML(StringBuilder sb)
    throws IncompleteCommandException
  {
    appendRequiredAttr(sb, "text", getText());
  }

  protected void getBodyXML(StringBuilder sb)
    throws IncompleteCommandException
  {
    appendOptionalElem(sb, "parserOptions", getOptions());
  }

  protected SearchResponse doMerge(
      List<SearchResponse> pParsedResponses)
    throws MergeException
  {
    Response mergeResp = new Response(this, pParsedResponses);
    return mergeResp;
  }

  public SearchResponse processSearchResponse(SearchEngineResponse response)
    throws RoutingCommandException
  {
    // Parses a single partition's reply; unlike the merge path, this constructor takes no request.
    return new Response(response);
  }

  public static class Response extends InspectResponse
  {
    public static final String CLASS_VERSION =
        "$Id: //product/DAF/version/11.2/Search/Base/src/classes/atg/search/routing/command/inspect/IndexAnalysis.java#3 $$Change: 1174377 $";
      
    protected static final String WORD = "word";
    private static final String newContentString="*new*";

    private String contentID;
    private String language;
    private List<Word> words = new ArrayList<Word>();

    /**
     * Leaves words as an empty list and contentID and language null.
     */
    public Response()
    {

    }

    public Response(SearchEngineResponse response)
    {
      super(response);
      
      SearchMessageParser xml = getNonSAXParser();
      SearchMessageNode idx = xml.getRoot();
      // With no root node the language and content ID stay null and words stays empty.
      if (idx != null)
      {
        setLanguage(idx.getStringAttrVal("language"));
        setContentID(idx.getStringAttrVal("contentID"));
        for (SearchMessageNode wordIdx : idx.getChildren(WORD))
        {
          Word w = Word.fromXmlParser(wordIdx);
          getWords().add(w);
        }
      }
    }

    @Override
    protected void getBodyXML(StringBuilder sb)
      throws IncompleteCommandException
    {
      for (Word w : getWords())
      {
        appendRequiredElem(sb, WORD, w);
      }
    }

    @Override
    protected void getAttributeXML(StringBuilder sb)
      throws IncompleteCommandException
    {
      appendRequiredAttr(sb, "language", getLanguage());
      appendRequiredAttr(sb, "contentID", getContentID());
    }

    public Response(
        SearchRequest request, 
        List<SearchResponse> pParsedResponses)
      throws MergeException
    {
      handleMerge(request, pParsedResponses);
    }

    /**
     * The content ID becomes each response's ID followed by '|', so IDs a and b give a|b|. The
     * language comes from the first response that supplies one.
     */
    protected void merge(
      SearchRequest pRequest,
      List<SearchResponse> pParsedResponses)
    throws MergeException
    {
      setContentID("");
      for (SearchResponse resp : pParsedResponses)
      {
        Response iaResp = (Response)resp;
        
        setContentID(getContentID()+ iaResp.getContentID() + '|');
        if (getLanguage()==null)
          setLanguage(iaResp.getLanguage());
        
        // While the merged list is empty, the response's own list is adopted as is. Each later
        // response is then added into those same Word objects.
        if (getWords().size()==0) 
        {
          setWords(iaResp.getWords());
          continue;
        }
        
        // Words are paired by index, so each later response is expected to list the same words, in
        // the same order, and no more of them than the adopted list.
        for (int i = 0; i < iaResp.getWords().size(); i++)
        {

          Word mergeW = ((Word)getWords().get(i)); 
          Word baseW = ((Word)iaResp.getWords().get(i));
          // Frequencies 3 and 5 for the same word give 8, and item counts add the same way.
          mergeW.setFrequency(mergeW.getFrequency()+baseW.getFrequency());
          mergeW.setItems(mergeW.getItems()+baseW.getItems());
          
          // Take the stem and source from a response that already knows the word
          if ((mergeW.getSource()!=null) && (mergeW.getSource().equals("*new*")) && 
              (baseW.getSource()!=null) && (!baseW.getSource().equals("*new*")))
          {
            
            mergeW.setStem(baseW.getStem());
            mergeW.setSource(baseW.getSource());
          }
        }
      }
    }

    public String getContentID()
    {
      return contentID;
    }

    public void setContentID(String contentID)
    {
      this.contentID = contentID;
    }

    public String getLanguage()
    {
      return language;
    }

    public void setLanguage(String language)
    {
      this.language = language;
    }

    public List<Word> getWords()
    {
      return words;
    }

    public void setWords(List<Word> words)
    {
      this.words = words;
    }
  }


}

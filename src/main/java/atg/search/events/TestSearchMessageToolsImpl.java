/*
 * Builds sample search event messages filled with fixed literal values and hands each one to the
 * configured SearchMessageTools component, one public method per message kind. The only shared
 * state is that component reference, which must be injected before any send method runs. Query,
 * browse, structured and view content messages pass through the tool's enabled flag, spider check
 * and IP or login filter before reaching the message source. The use search environment message
 * goes straight to the source.
 */
package atg.search.events;

import atg.nucleus.GenericService;
import atg.search.events.bean.Question;
import atg.search.events.bean.TopicSelection;
import atg.search.routing.command.search.BrowseRequest;
import atg.search.routing.command.search.QueryRequest;
import atg.search.routing.command.search.StructuredQueryRequest;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class TestSearchMessageToolsImpl
    extends GenericService
{
  
  public static final String CLASS_VERSION = "$Id: //product/DAF/version/11.2/Search/Base/src/classes/atg/search/events/TestSearchMessageToolsImpl.java#3 $$Change: 1174377 $";
  
     /**
      * Set through setSearchMessageService; each send method dereferences it without a null check,
      * so it must be configured first.
      */
     SearchMessageTools mSearchMessageService;

	public void sendSimpleSearchMessage(){
	SimpleSearchMessage sm = new SimpleSearchMessage(new QueryRequest());
    Question ques=new Question();
    ques.setQuestion("Question1");
    ques.setNormalizedQuestion("NormalizedQuestion1");
    sm.setQuestion(ques);
    

    // Unknown words are a set, so the three distinct literals give three entries and a repeated
    // word would collapse into one.
    Set li=(Set)Collections.synchronizedSet(new HashSet());
    li.add("Word1");
    li.add("Word2");
    li.add("Word3");
    sm.setUnknownWords(li);
    
     // Only the response count of 5 is set here; the message reaches it through setResults.
     QueryRequest.Response rs = new QueryRequest.Response(null);
     rs.setResponseCount(5)  ;

     sm.setResults(rs);   
     // This returns quietly when the tool is disabled, the user agent is spiderlike or a filter
     // matches, and exceptions from the source are logged rather than thrown.
     getSearchMessageService().sendSimpleSearchMessage(sm);
    }

	public void sendBrowseMessage(){
	BrowseMessage bm = new BrowseMessage(new BrowseRequest());
     BrowseRequest.Response rs = new BrowseRequest.Response(null);
     rs.setStartCategory("/boo");
     bm.setResults(rs);   
    Set li=(Set)Collections.synchronizedSet(new HashSet());
    li.add("Word1");
    li.add("Word2");
    li.add("Word3");
    bm.setUnknownWords(li);
    TopicSelection ts=new TopicSelection();
    ts.setTopicId("topic1");
    ts.setTopicSelectionMethod("topicSelectM1");
    TopicSelection ts2=new TopicSelection();
    ts2.setTopicId("topic2");
    ts2.setTopicSelectionMethod("topicSelectM2");

    // The two topic selections ride on the browse message next to its unknown words.
    Set tli =(Set)Collections.synchronizedSet(new HashSet());
    tli.add(ts);
    tli.add(ts2);
    bm.setTopicSelections(tli);
    this.getSearchMessageService().sendBrowseMessage(bm);
    }

	public void sendStructuredSearchMessage(){
	StructuredSearchMessage sm = new StructuredSearchMessage(new StructuredQueryRequest());
    Question ques=new Question();
    ques.setQuestion("Question1");
    ques.setNormalizedQuestion("NormalizedQuestion1");
    ques.setWordCount(11);
    // Each question gets a newly built list for qTypes, so the three questions do not share one
    // list of types.
    List qTypes=new ArrayList();
    qTypes.add("ques");
    ques.setQuestionTypes(qTypes);
    Question ques2=new Question();
    ques2.setQuestion("Question2");
    ques2.setNormalizedQuestion("NormalizedQuestion2");
    ques2.setWordCount(12);
    qTypes=new ArrayList();
    qTypes.add("ques2");
    ques2.setQuestionTypes(qTypes);
    Question ques3=new Question();
    ques3.setQuestion("Question3");
    ques3.setNormalizedQuestion("NormalizedQuestion3");
    ques3.setWordCount(13);
    qTypes=new ArrayList();
    qTypes.add("ques3");
    ques3.setQuestionTypes(qTypes);
    Set li=(Set)Collections.synchronizedSet(new HashSet());
    li.add("Word1");
    li.add("Word2");
    li.add("Word3");
    ArrayList qli=new ArrayList();
    qli.add(ques);
    qli.add(ques2);
    qli.add(ques3);
    sm.setUnknownWords(li);
    // The statements are the three questions, kept in insertion order by the ArrayList.
    sm.setStatements(qli);
    StructuredQueryRequest.Response rs = new StructuredQueryRequest.Response(null);
     rs.setTop(12)  ;
     sm.setResults(rs);   

     getSearchMessageService().sendStructuredSearchMessage(sm);
    }

	public void sendViewContentMessage(){
	 ViewContentMessage vm=new ViewContentMessage();
     vm.setQueryId("TestId1") ;
     vm.setRepositoryId("TestId11");
     vm.setItemDescName("Solution");
     vm.setRepositoryPath("/atg/service/ServiceRepository");
     getSearchMessageService().sendViewContentMessage(vm);
    }
   
   public void sendUseSearchEnvironmentMessage(){
     BaseSearchMessage usem = new BaseSearchMessage ();
     // An empty base message is used here because this path skips proceedFireMessage; the tool
     // only stamps the base properties with the use search environment event type and sends.
     getSearchMessageService().sendUseSearchEnvironmentMessage(usem);
   }
 
     public SearchMessageTools getSearchMessageService()
   {
       return mSearchMessageService;
   }

  public void setSearchMessageService(SearchMessageTools pSearchMessageService)
   {
        mSearchMessageService  = pSearchMessageService;
   }
    
}

package atg.search.events;

import atg.search.events.bean.Question;
import atg.search.routing.SearchTargetNames;
import atg.search.routing.command.search.QueryRequest;
import atg.search.routing.command.search.SearchRequest;

/**
 * This class holds information about the ATG "simple search" request when it takes
 * place. The data held here on one side comes from the search result,
 * and on the other it is converted to JMS messages for publication, so
 * it uses java.io.Serializable types and conventions.
 *
 */
public class SimpleSearchMessage
    extends QueryMessage          
{ 
      public static String CLASS_VERSION = "$Id: //product/DAF/version/11.2/Search/Base/src/classes/atg/search/events/SimpleSearchMessage.java#3 $$Change: 1174377 $";
  

  public SimpleSearchMessage(SearchRequest pClientRequest) {
    super(pClientRequest);
  }
  public SimpleSearchMessage(QueryRequest pClientRequest, SearchTargetNames pTargets,
                                 QueryRequest.Response pResults) {
    super(pClientRequest);
    setResults(pResults);
    // A null pTargets is allowed and leaves the environment id null, so session tracking is later
    // skipped; pResults, however, must not be null.
    if (pTargets != null)
    		setSearchEnvironmentId( pTargets.getSearchEnvironmentId());
    // Keeps both the user's question text and the engine's normalized form from the response.
    Question ques = new Question();
    ques.setQuestion(pResults.getUserQuestion());
    ques.setNormalizedQuestion(pResults.getQuestion());
    setQuestion( ques);      
  }
  //-------------------------------------
  //
  //  Properties
  //
  //-------------------------------------
  Question mQuestion;
  
  public Question  getQuestion()
   {
       return   mQuestion  ;
   }
  public void setQuestion(Question pQuestion)
   {
         mQuestion = pQuestion;
   }
     

 public QueryRequest getRequest()
  {
     // Returns the request through getQuery, unlike the sibling messages, which cast
     // getSearchRequest.
     return   getQuery();
  }

public QueryRequest.Response getResponse()
  {
        return   (QueryRequest.Response)getResults();
  }


  public String toString() {
    return super.toString();
  }

}

/*
 * Holds one captured question as a serializable bean: its raw text, normalized text, a list of
 * question types, a word count and a list of number terms, each set and read through plain
 * accessors with no checks or derived values. The toString method joins all five values into one
 * line for logging.
 */
package atg.search.events.bean;

import java.io.Serializable;
import java.util.List;

/**
 * This class is a simple JavaBean to store information about question captured.
 */
public class Question implements Serializable {

  //-------------------------------------
  // Class members
  
  /** Class ID string. **/
  public static String CLASS_VERSION = "$Id: //product/DAF/version/11.2/Search/Base/src/classes/atg/search/events/bean/Question.java#3 $$Change: 1174377 $";


  private String mQuestion;
  private String mNormalizedQuestion;
  /**
   * The setters store the caller's list reference as given, so later changes to that list show up
   * here; serializing this object also needs the list contents to be serializable.
   */
  private List mQuestionTypes;
  /**
   * Stays 0 until setWordCount is called.
   */
  private int mWordCount;
  private List mNumberTerms;


  //-------------------------------------
  //String representation of the object 
  /**
   * Returns a string representing the information in this object. 
   */
  public String toString() {
       StringBuffer buf = new StringBuffer();
       // String concatenation prints an unset field as the text null, so toString works on a fresh
       // instance.
       buf.append(" Question value is :"+mQuestion + ", ");
       buf.append(" NormalizedQuestion value is :"+mNormalizedQuestion + ", ");
       buf.append(" Question Types value is :"+mQuestionTypes  + ", ");
       buf.append(" Word Count value is :"+mWordCount);
       buf.append(" NumberTerms value is :"+mNumberTerms);
       return buf.toString();
     }    

  //--------------------------------------------------------------------------
  // Accessors Methods

  public String  getNormalizedQuestion() {
    return mNormalizedQuestion;
  }
  
  public void setNormalizedQuestion(String pNormalizedQuestion) {
    mNormalizedQuestion=pNormalizedQuestion;
  }
    
  public String getQuestion() {
    return mQuestion;
  }
  
  public void setQuestion(String pQuestion) {
    mQuestion=pQuestion;
  }
  
  public List getQuestionTypes() {
    return mQuestionTypes;
  }
  
  public void setQuestionTypes(List pQuestionTypes) {
    mQuestionTypes=pQuestionTypes;
  }
  
  public int getWordCount() {
    return mWordCount;
  }
  
  public void setWordCount(int pWordCount) {
    mWordCount=pWordCount;
  }
  
  public List getNumberTerms() {
    return mNumberTerms;
  }
  
  public void setNumberTerms(List pNumberTerms) {
    mNumberTerms=pNumberTerms;
  }
   
}

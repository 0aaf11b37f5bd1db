package atg.search.events.bean;

import java.io.Serializable;

/**
 * This class is a simple JavaBean to store information about topic selection.
 */
public class TopicSelection implements Serializable {

  //-------------------------------------
  // Class members
  
  /** Class ID string. **/
  public static String CLASS_VERSION = "$Id: //product/DAF/version/11.2/Search/Base/src/classes/atg/search/events/bean/TopicSelection.java#3 $$Change: 1174377 $";


  /**
   * Both fields stay null until set, and toString then prints them as "null".
   */
  private String mTopicId;
  private String mTopicSelectionMethod;


  //-------------------------------------
  //String representation of the object 
  /**
   * Returns a string representing the information in this object. 
   */
     public String toString() {
     	StringBuffer buf = new StringBuffer();
     	buf.append(" Topic Id value is :"+mTopicId+", ");
     	buf.append(" Topic Selection Method value is :"+mTopicSelectionMethod);
     	return buf.toString();
     }    

     
  //--------------------------------------------------------------------------
  // Accessors Methods

  public String getTopicId() {
    return mTopicId;
  }
  
  public void setTopicId(String pTopicId) {
    mTopicId=pTopicId;
  }
  
  public String getTopicSelectionMethod() {
    return mTopicSelectionMethod;
  }
  
  public void setTopicSelectionMethod(String pTopicSelectionMethod) {
    mTopicSelectionMethod=pTopicSelectionMethod;
  }
   
  
}

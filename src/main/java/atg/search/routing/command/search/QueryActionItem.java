/*
 * Represents one query action: an action name, its argument strings, and an optional rule and id.
 * It is written as an 'action' element with rule and id attributes and a comma-joined body, which
 * is the form QueryAction.fromXmlParser splits back into a name and arguments. equals and hashCode
 * use all four fields.
 */
package atg.search.routing.command.search;

import atg.search.routing.command.IncompleteCommandException;
import atg.search.routing.command.SearchXMLObject;
import atg.search.routing.utils.Diff;
import atg.search.routing.utils.HashUtil;

import java.util.List;

/**
 * A single query action.
 *
 */
public class QueryActionItem extends SearchXMLObject {
  public static String CLASS_VERSION = "$Id: //product/DAF/version/11.2/Search/Base/src/classes/atg/search/routing/command/search/QueryActionItem.java#3 $$Change: 1174377 $";
  private String        mRule;
  private String        mId;
  private String        mAction;
  private List<String>  mActionArgs;
  
  private static final String TAG_NAME         = "action";
  
  // Attribute names
  private static final String ID = "id";
  private static final String RULE = "rule";

  /**
   * Returns true if this object is equal to the pObject paramater.
   *
   * @param pObject - object to compare with
   * @return Boolean - if true then objects are equal
   */
  @Override
  public boolean equals(Object pObject){
    if(pObject == null || !(pObject instanceof QueryActionItem)){
      return false;
    }
    else {
      QueryActionItem r = (QueryActionItem) pObject;
      // All four fields must match through Diff.compare, and the argument list is compared as a
      // whole.
      if (! (Diff.compare(this.getId(), r.getId()) && 
             Diff.compare(this.getRule(), r.getRule()) && 
             Diff.compare(this.getAction(), r.getAction()) && 
             Diff.compare(this.getActionArgs(), r.getActionArgs())) ) {
        return false;
      }
    }
    return true;
  }

  /**
   * Generate a hash code for use in hashtables
   * 
   * @return int - the hashcode
   */
  @Override
  public int hashCode(){
    // Sums the hashes of the same four fields that equals compares, so equal items hash alike.
    return HashUtil.hashCode( getId() ) +
           HashUtil.hashCode( getRule() ) +
           HashUtil.hashCode( getAction() ) +
           HashUtil.hashCode( getActionArgs());
  }
  
  public String getRule(){
    return mRule;
  }
  
  public void setRule(final String name){
    mRule = name;
  }
  
  public String getId(){
    return mId;
  }

  public void setId(final String pId){
    this.mId = pId;
  }
  
  public String getAction(){
    return mAction;
  }

  public void setAction(final String ruleResultType){
    mAction = ruleResultType;
  }
  
  public List<String> getActionArgs(){
    return mActionArgs;
  }
  
  public void setActionArgs(final List<String> actionArgs){
    mActionArgs = actionArgs;
  }

  @Override
  public String getRequestTag() {
    return TAG_NAME;
  }

  @Override
  protected void getAttributeXML(final StringBuilder sb) throws IncompleteCommandException {
    // Rule is written before id, and both go through the optional-attribute path.
    appendOptionalAttr(sb, RULE, this.getRule());
    appendOptionalAttr(sb, ID, this.getId());
  }

  public QueryActionItem(){
  }
  
  @Override
  protected void getBodyXML(final StringBuilder sb) throws IncompleteCommandException {
    StringBuilder sbinner = new StringBuilder(128);
    // The action is always followed by a comma, even when there are no arguments: action 'boost'
    // with arguments [a, b] gives 'boost,a,b', and 'boost' alone gives 'boost,'. Reparsing
    // 'boost,' yields action 'boost' with no arguments, because split drops the trailing empty
    // token.
    if (this.getAction() != null && this.getAction().length() > 0){
      sbinner.append(this.getAction());
      sbinner.append(',');
    }
    if (mActionArgs != null && !mActionArgs.isEmpty()){
      for (int i = 0; i < mActionArgs.size(); i++){
        sbinner.append(mActionArgs.get(i));
        // A comma separates the arguments, but none follows the last one.
        if (i < mActionArgs.size() - 1){
          sbinner.append(',');
        }
      }
    }
    // The joined text is passed as a required value even when both the action and the arguments
    // are empty.
    appendRequiredValue(sb, sbinner.toString());
  }

}

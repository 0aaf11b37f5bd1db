/*
 * Represents one operation of a query rule as a list of item strings plus an optional rule and id,
 * written as an 'operation' element. getBodyXML rebuilds the element text from the items.
 * Expression operations get an 'expr|' prefix, the form QueryRule.fromXmlParser reads back as two
 * items without splitting on commas. equals and hashCode use the items, rule and id.
 */
package atg.search.routing.command.search;

import atg.search.routing.command.IncompleteCommandException;
import atg.search.routing.command.SearchXMLObject;
import atg.search.routing.utils.Diff;
import atg.search.routing.utils.HashUtil;

import java.io.Serializable;
import java.util.List;

/**
 * A single operation of a query rule.
 *
 */
public class QueryRuleOperation extends SearchXMLObject implements Serializable {
  public static String CLASS_VERSION = "$Id: //product/DAF/version/11.2/Search/Base/src/classes/atg/search/routing/command/search/QueryRuleOperation.java#3 $$Change: 1174377 $";
  private List<String>  mItems;
  private String        mRule;
  private String        mId;

  // Attribute names
  private static final String OPERATION = "operation";
  private static final String RULE = "rule";
  private static final String ID = "id";
  
  
  private static final String EXPR = "expr";
  /**
   * Prefix written before the expression text, giving 'expr|'.
   */
  private static final String EXPR_BAR = EXPR + '|';

  /**
   * Returns true if this object is equal to the pObject paramater.
   *
   * @param pObject - object to compare with
   * @return Boolean - if true then objects are equal
   */
  @Override
  public boolean equals(Object pObject){
    if(pObject == null || !(pObject instanceof QueryRuleOperation)){
      return false;
    }
    else {
      QueryRuleOperation op = (QueryRuleOperation) pObject;
      // The items are compared as a whole list, together with id and rule.
      if (! (Diff.compare(this.getId(), op.getId()) && 
             Diff.compare(this.getRule(), op.getRule()) && 
             Diff.compare(this.getItems(), op.getItems()) ) ) {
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
    // Sums the hashes of id, rule and items, the fields that equals compares.
    return HashUtil.hashCode( getId() ) +
           HashUtil.hashCode( getRule() ) +
           HashUtil.hashCode( getItems());
  }
  
  public String getRule(){
    return mRule;
  }
  
  public void setRule(final String pRule){
    mRule = pRule;
  }
  
  public String getId(){
    return mId;
  }

  public void setId(final String pId){
    this.mId = pId;
  }
  
  public void setItems(List<String> pItems){
    this.mItems = pItems;
  }
  
  public List<String> getItems(){
    return mItems;
  }
  
  @Override
  public String getRequestTag() {
    return OPERATION;
  }

  @Override
  protected void getBodyXML(final StringBuilder sb) throws IncompleteCommandException {
    // Null or empty items write no body text.
    if (mItems != null &&  !mItems.isEmpty()){
      // Exactly two items headed by 'expr' are written as one expression, so commas inside it
      // survive: [expr, 'a,b'] gives 'expr|a,b'. Any other list is joined by commas, with [x, y,
      // z] giving 'x,y,z'; this includes 'expr' lists of any other length.
      if (mItems.get(0).equals(EXPR) && mItems.size() == 2){
        appendRequiredValue(sb, EXPR_BAR + mItems.get(1));
      } else {
        StringBuilder sbinner = new StringBuilder(64);
        int sz = mItems.size();
        for (int i = 0; i < sz; i++){
          sbinner.append(mItems.get(i));
          if (i < mItems.size() - 1){
            sbinner.append(',');
          }
        }
        appendRequiredValue(sb, sbinner.toString());
      }
    }
  }
  @Override
  protected void getAttributeXML(final StringBuilder sb) throws IncompleteCommandException {
    // Rule is written before id, and both go through the optional-attribute path.
    appendOptionalAttr(sb, RULE, this.getRule());
    appendOptionalAttr(sb, ID, this.getId());
  }
}

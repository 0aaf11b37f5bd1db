package atg.search.routing.command.search;

import atg.search.routing.command.IncompleteCommandException;
import atg.search.routing.command.SearchXMLObject;
import atg.search.routing.utils.Diff;
import atg.search.routing.utils.HashUtil;
import atg.search.routing.utils.SearchMessageNode;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

/**
 * A rule.
 * 
 */
public class QueryRule extends SearchXMLObject implements Serializable {
  
  public static final String CLASS_VERSION = "$Id: //product/DAF/version/11.2/Search/Base/src/classes/atg/search/routing/command/search/QueryRule.java#3 $$Change: 1174377 $";
  /**
   * Null until set; fromXmlParser always sets a list, possibly empty.
   */
  private List<QueryRuleOperation> operations;

  private static final String OPERATION = "operation";
  private static final String QUERY_RULE = "queryRule";
  private static final String RULE = "rule";
  private static final String ID = "id";

  /**
   * Returns true if this object is equal to the pObject paramater.
   *
   * @param pObject - object to compare with
   * @return Boolean - if true then objects are equal
   */
  @Override
  public boolean equals(Object pObject){
    if (pObject == null || !(pObject instanceof QueryRule)) {
      return false;
    } else {
      QueryRule r = (QueryRule)pObject;
      if (!Diff.compare(this.getOperations(), r.getOperations())){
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
    int h = HashUtil.hashCode(this.getOperations());
    return h;
  }
  
  public void setOperations(List<QueryRuleOperation> val){
    this.operations = val;
  }
  
  public List<QueryRuleOperation> getOperations(){
    return this.operations;
  }
  

  /**
   * Returns null when xml has no 'queryRule' child.
   */
  protected static QueryRule fromXmlParser(final SearchMessageNode xml) {
    
    QueryRule queryRule = null;
    SearchMessageNode queryRuleNode = xml.getChild(QUERY_RULE);
    if (queryRuleNode != null) {
      queryRule = new QueryRule();
      ArrayList<QueryRuleOperation> operations = new ArrayList<QueryRuleOperation>();
      // Every child becomes an operation whatever its element name, unlike QueryAction, which
      // reads only 'action' children.
      for (SearchMessageNode operationNode : queryRuleNode.getChildren()) {
        QueryRuleOperation operation = new QueryRuleOperation();
        // Each child must carry text, since operationData is dereferenced with no null check.
        String operationData = operationNode.getValue();
        operation.setRule(operationNode.getStringAttrVal(RULE));
        operation.setId(operationNode.getStringAttrVal(ID));
        ArrayList<String> items = new ArrayList<String>();
        
        String expr = "expr";
        // Text that starts with 'expr' and has at least one character after it takes this
        // branch: 'expr|a,b' gives items ['expr', 'a,b'].
        if (operationData.startsWith(expr) && operationData.length() > expr.length()) {
          // An expr operation is stored as "expr" followed by the whole remaining text as one item
          items.add(expr);
          // consume all the text after "expr" and its separator character
          items.add(operationData.substring(expr.length() + 1));
        } else {
          // StringTokenizer skips empty tokens, so 'a,,b' and ',a,b' both give ['a', 'b'].
          StringTokenizer tok = new StringTokenizer(operationData, ",");
          while(tok.hasMoreTokens()) {
            items.add(tok.nextToken());
          }
        }
        operation.setItems(items);
        operations.add(operation);
      }
      queryRule.setOperations(operations);
    }
    return queryRule;
  }
  
  /* (non-Javadoc)
   * @see atg.search.routing.command.SearchXMLObject#getRequestTag()
   */
  @Override
  public String getRequestTag() {
    return QueryRule.QUERY_RULE;
  }

  /* (non-Javadoc)
   * @see atg.search.routing.command.SearchXMLObject#getBodyXML(java.lang.StringBuilder)
   */
  @Override
  protected void getBodyXML(final StringBuilder sb) throws IncompleteCommandException {
    if (this.getOperations() != null){
      for (QueryRuleOperation op : this.getOperations()){
        appendOptionalElem(sb, OPERATION, op);
      }
    }
  }
}

/*
 * Holds the actions of a 'queryAction' element as QueryActionItem objects. fromXmlParser reads
 * each 'action' child and splits its comma-separated text into an action name and its arguments.
 * getBodyXML writes each item back as an 'action' element, where QueryActionItem rejoins the text.
 * equals and hashCode depend only on the action list.
 */
package atg.search.routing.command.search;

import atg.search.routing.command.IncompleteCommandException;
import atg.search.routing.command.SearchXMLObject;
import atg.search.routing.utils.Diff;
import atg.search.routing.utils.HashUtil;
import atg.search.routing.utils.SearchMessageNode;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A query action holding a list of action items.
 *
 */
public class QueryAction extends SearchXMLObject implements Serializable {

  public static String CLASS_VERSION = "$Id: //product/DAF/version/11.2/Search/Base/src/classes/atg/search/routing/command/search/QueryAction.java#3 $$Change: 1174377 $";
  /**
   * Stays null until addAction or setActions is called, so getActions may return null.
   */
  private List<QueryActionItem> mActions;
  
  private static final String QUERY_ACTION         = "queryAction";
  private static final String ACTION        = "action";
  
  // Attribute names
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
    if (pObject == null || !(pObject instanceof QueryAction)) {
      return false;
    } else {
      QueryAction r = (QueryAction)pObject;
      if (!Diff.compare(this.getActions(), r.getActions())){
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
    int h = HashUtil.hashCode(this.getActions());
    return h;
  }
  
  public List<QueryActionItem> getActions(){
    return mActions;
  }
  
  /**
   * Creates the list on first use; it is package-private and is called while parsing.
   */
  void addAction (final QueryActionItem pAction){
    if (mActions == null){
      mActions = new ArrayList<QueryActionItem>();
    }
    mActions.add(pAction);
  }

  public void setActions (final List<QueryActionItem> pActions){
    this.mActions = pActions;
  }

  protected static QueryAction fromXmlParser (final SearchMessageNode pRoot) {
    QueryAction qa = null;
    // Returns null when the root has no 'queryAction' child, and an object with a null action list
    // when that child holds no usable action text.
    SearchMessageNode queryAction = pRoot.getChild(QueryAction.QUERY_ACTION);
    if (queryAction != null) {
      qa = new QueryAction();
      for (SearchMessageNode actionNode : queryAction.getChildren(ACTION)) {
        String action = (String) actionNode.getValue();
        String ruleName = actionNode.getStringAttrVal(RULE);
        // Empty action texts are skipped.
        if (action != null && action.length() > 0) {
          // The first token is the action and the rest are its arguments: 'boost,a,b' gives action
          // 'boost' and arguments [a, b]. String.split drops trailing empty tokens, so 'boost,,'
          // gives no arguments, and text made only of commas gives zero tokens, which the next
          // check skips.
          String[] tok = action.split(",");
          if (tok.length > 0){
            QueryActionItem ai = new QueryActionItem();
            ai.setAction(tok[0]);
            ArrayList<String> args = new ArrayList<String>();
            for (int i = 1 ; i < tok.length; i++){
              args.add(tok[i]);
            }
            ai.setActionArgs(args);
            ai.setRule(ruleName);
            // Rule and id attributes are copied onto each item so that they are written back as
            // attributes.
            ai.setId(actionNode.getStringAttrVal(ID));
            qa.addAction(ai);
          }
        }
      }
    }
    return qa;
  }

  /* (non-Javadoc)
   * @see atg.search.routing.command.SearchXMLObject#getRequestTag()
   */
  @Override
  public String getRequestTag() {
    // Returns a new String copy of the tag name.
    return new String(QUERY_ACTION);
  }

  /* (non-Javadoc)
   * @see atg.search.routing.command.SearchXMLObject#getBodyXML(java.lang.StringBuilder)
   */
  @Override
  protected void getBodyXML(final StringBuilder sb) throws IncompleteCommandException {
    if (this.getActions() != null){
      for (QueryActionItem qai : this.getActions()){
        appendOptionalElem(sb, ACTION, qai);
      }
    }
  }

}

/*
 * Reads the responseTree child of a parsed search message into a ResponseTree. It builds one
 * ResponseGroup per responseGroup child, using the same attribute names that ResponseGroup writes.
 */
package atg.search.routing.command.search;

import atg.search.routing.utils.SearchMessageNode;

public class ResponseTreeParser
{
    public static String CLASS_VERSION =
    "$Id: //product/DAF/version/11.2/Search/Base/src/classes/atg/search/routing/command/search/ResponseTreeParser.java#3 $$Change: 1174377 $";


  private static final String RESPONSE_TREE = "responseTree";
  private static final String RESPONSE_GROUP = "responseGroup";
  private static final String PATH = "path";
  private static final String LABEL = "label";
  private static final String N_CHILDREN = "nChildren";
  private static final String N_GROUPS = "nGroups";
  private static final String ID = "id";
  private static final String N_TOTAL_CHILDREN = "nTotalChildren";
  private static final String N_TOTAL_GROUPS = "nTotalGroups";
  private static final String N_UNIQUE_GROUPS = "nUniqueGroups";

  public static ResponseTree getResponseTree 
    (SearchMessageNode cxml)
  {
    // Stays null when there is no responseTree child or when it has no responseGroup children, so
    // callers get null rather than an empty tree.
    ResponseTree tree = null;
    // cxml must not be null, since it is dereferenced at once.
    SearchMessageNode responseTreeNode =
      cxml.getChild (RESPONSE_TREE);
    if (responseTreeNode != null)
    {
      for (SearchMessageNode responseGroupNode :
        responseTreeNode.getChildren (RESPONSE_GROUP))
      {
        if (tree == null)
        {
          tree = new ResponseTree();
        }
        ResponseGroup rg = new ResponseGroup();
        rg.setPath (responseGroupNode.getStringAttrVal (PATH));
        rg.setLabel (responseGroupNode.getStringAttrVal (LABEL));
        rg.setChildren (responseGroupNode.getIntAttrVal (N_CHILDREN));
        rg.setGroups (responseGroupNode.getIntAttrVal (N_GROUPS));
        rg.setId (responseGroupNode.getIntAttrVal (ID));
        rg.setTotalChildren 
          (responseGroupNode.getIntAttrVal (N_TOTAL_CHILDREN));
        rg.setTotalGroups (responseGroupNode.getIntAttrVal (N_TOTAL_GROUPS));
        rg.setUniqueGroups 
          (responseGroupNode.getIntAttrVal (N_UNIQUE_GROUPS));
        // Groups are added in document order, and addResponseGroup indexes each by path, so a
        // repeated path leaves the index pointing at the later group.
        tree.addResponseGroup (rg);
      }
    }
    return tree;
  }
}

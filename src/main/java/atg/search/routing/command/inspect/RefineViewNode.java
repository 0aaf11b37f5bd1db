/*
 * Serializable holder for a single name, built by fromXmlParser from the value of one node in a
 * refineview reply.
 */
package atg.search.routing.command.inspect;

import atg.search.routing.utils.SearchMessageNode;

import java.io.Serializable;

/**
 * RefineViewNode
 * 
 */
public class RefineViewNode implements Serializable {
  /** Version Information */
  public static String CLASS_VERSION = "$Id: //product/DAF/version/11.2/Search/Base/src/classes/atg/search/routing/command/inspect/RefineViewNode.java#3 $$Change: 1174377 $";

  private String mName;

  public String getName() {
    return mName;
  }

  public void setName(String pName) {
    mName = pName;
  }

  public static RefineViewNode fromXmlParser(SearchMessageNode pXml) {
    RefineViewNode n = new RefineViewNode();
    // Only getValue() is read; nothing else on the node is stored.
    n.setName(pXml.getValue());
    return n;
  }
}

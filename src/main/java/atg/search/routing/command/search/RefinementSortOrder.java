/*
 * Defines the four sort orders a refinement can carry as named constants on atg.core.util.Enum,
 * each with a name and an int. Loading the class registers an editor with the JavaBeans
 * PropertyEditorManager, and valueOf resolves a name back to its constant through the base class
 * lookup.
 */
package atg.search.routing.command.search;

import java.beans.PropertyEditorManager;

public class RefinementSortOrder
extends atg.core.util.Enum {
  public static String CLASS_VERSION = "$Id: //product/DAF/version/11.2/Search/Base/src/classes/atg/search/routing/command/search/RefinementSortOrder.java#3 $$Change: 1174377 $";


  private RefinementSortOrder(String pName, int pVal) {
    super(pName, pVal);
  }

  public static class RefinementSortOrderEditor extends atg.core.util.Enum.EnumEditor
  {
    public static final String CLASS_VERSION = "$Id: //product/DAF/version/11.2/Search/Base/src/classes/atg/search/routing/command/search/RefinementSortOrder.java#3 $$Change: 1174377 $";
    
    public Class getEnumClass()
    { return RefinementSortOrder.class;
    }
  }

  public static final RefinementSortOrder COUNT = new RefinementSortOrder("count", 0);
  public static final RefinementSortOrder VALUE = new RefinementSortOrder("value", 1);
  public static final RefinementSortOrder ORDER = new RefinementSortOrder("order", 2);
  public static final RefinementSortOrder NONE  = new RefinementSortOrder("none",  3);

  static {
    // Static initializers run in textual order, so this runs after the constants above exist; the
    // editor reports this class to its base so text can be converted to these constants.
    PropertyEditorManager.registerEditor(RefinementSortOrder.class, RefinementSortOrderEditor.class);
  }

  public static RefinementSortOrder valueOf(String pName) {
    return (RefinementSortOrder)lookup(RefinementSortOrder.class, pName);
  }
}

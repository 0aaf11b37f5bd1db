/*
 * Lists the six value types a refinement may have as constants on atg.core.util.Enum, keyed by
 * name and int. Refinements.getIntFromType turns each type, plus the range flag, into the
 * comparison code used when sorting values. Loading the class registers a JavaBeans property
 * editor, and valueOf maps a name back to its constant.
 */
package atg.search.routing.command.search;

import java.beans.PropertyEditorManager;

public class RefinementType
extends atg.core.util.Enum {
  
  public static String CLASS_VERSION = "$Id: //product/DAF/version/11.2/Search/Base/src/classes/atg/search/routing/command/search/RefinementType.java#3 $$Change: 1174377 $";

  
  private RefinementType(String pName, int pVal) {
    super(pName, pVal);
  }

  public static class RefinementTypeEditor extends atg.core.util.Enum.EnumEditor
  {
    public static final String CLASS_VERSION = "$Id: //product/DAF/version/11.2/Search/Base/src/classes/atg/search/routing/command/search/RefinementType.java#3 $$Change: 1174377 $";
    
    public Class getEnumClass()
    { return RefinementType.class;
    }
  }

  public static final RefinementType ENUM = new RefinementType("enum", 0);
  public static final RefinementType STRING = new RefinementType("string", 1);
  public static final RefinementType INTEGER = new RefinementType("integer", 2);
  public static final RefinementType FLOAT = new RefinementType("float", 3);
  public static final RefinementType DATE = new RefinementType("date", 4);
  public static final RefinementType BOOLEAN = new RefinementType("boolean", 5);

  static {
    // Registration happens once, when the class is initialised, after all six constants have been
    // built.
    PropertyEditorManager.registerEditor(RefinementType.class, RefinementTypeEditor.class);
  }

  public static RefinementType valueOf(String pName) {
    return (RefinementType)lookup(RefinementType.class, pName);
  }
}

/*
 * Defines a fixed set of named arithmetic operation types as instances of the core Enum base
 * class, each with a name and ordinal, and registers a property editor so bean properties of this
 * type can be set from text.
 */
package atg.search.routing.command.search;

import java.beans.PropertyEditorManager;

/**
 * OpType contains the possible operation types
 * (assign, add, subtract, divide, multiply).
 */
public class OpType extends atg.core.util.Enum
{
  public static String CLASS_VERSION = "$Id: //product/DAF/version/11.2/Search/Base/src/classes/atg/search/routing/command/search/OpType.java#3 $$Change: 1174377 $";

  /**
   * Private, so the five constants below are the only instances this class creates.
   */
  private OpType(String enumName, int ordinalVal) {
    super(enumName, ordinalVal);
  }

  public static final OpType ASSIGN = new OpType("assign", 0);
  public static final OpType ADD = new OpType("add", 1);
  public static final OpType SUBTRACT = new OpType("subtract", 2);
  public static final OpType MULTIPLY = new OpType("multiply", 3);
  public static final OpType DIVIDE = new OpType("divide", 4);

  static {
    // Runs once at class load, after the constants above exist.
    PropertyEditorManager.registerEditor(OpType.class,
                                         OpTypeEditor.class);
  }

  public static class OpTypeEditor extends atg.core.util.Enum.EnumEditor {
    public static final String CLASS_VERSION =
       "$Id: //product/DAF/version/11.2/Search/Base/src/classes/atg/search/routing/command/search/OpType.java#3 $$Change: 1174377 $";

    public Class getEnumClass() {
      return OpType.class;
    }
  }

  /**
   * Looks up a constant by its name, for example "add" yields ADD.
   */
  public static OpType valueOf(String pName) {
    return (OpType)lookup(OpType.class,pName);
  }

}

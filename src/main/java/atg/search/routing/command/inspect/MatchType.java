/*
 * Defines a fixed set of seven named match types on the Enum base class, each with a distinct
 * ordinal from 0 to 6. valueOf resolves a name to its instance, and a static block registers a
 * property editor so these values can be set from text.
 */
package atg.search.routing.command.inspect;

import atg.core.util.Enum;

import java.beans.PropertyEditorManager;

/**
 * The different match types available for an inspect match command
 */
public class MatchType extends Enum {
  
  public static String CLASS_VERSION =
 "$Id: //product/DAF/version/11.2/Search/Base/src/classes/atg/search/routing/command/inspect/MatchType.java#3 $$Change: 1174377 $";

  
  /**
   * Match.fromXmlParser and Match.setType(String) pass type strings to valueOf, which looks them
   * up among these names.
   */
  public static final MatchType STEMISSTART = new MatchType("stemisstart", 0);
  public static final MatchType STEMISEND = new MatchType("stemisend", 1);
  public static final MatchType SUBSTRING = new MatchType("substring", 2);
  public static final MatchType ENDOFSTEM = new MatchType("endofstem", 3);
  public static final MatchType STARTOFSTEM = new MatchType("startofstem", 4);
  public static final MatchType SUPERSTRING = new MatchType("superstring", 5);
  public static final MatchType SPELLING = new MatchType("spelling", 6);

  
  protected MatchType(String enumName, int ordinalVal) {
    super(enumName, ordinalVal);
  }

  /**
   * Returns the object based on string name lookup.
   *
   *  @param pName the token name (e.g., TOKEN).
   */  
  public static MatchType valueOf(String pName) {
    // The lookup is keyed by MatchType.class, so its result is cast back to this type.
    return (MatchType) Enum.lookup(MatchType.class, pName);
  }

  /**
   * Property editor for the enumeration.
   */  
  public static class MatchingStemTypeEditor extends Enum.EnumEditor {
    public static final String CLASS_VERSION = 
"$Id: //product/DAF/version/11.2/Search/Base/src/classes/atg/search/routing/command/inspect/MatchType.java#3 $$Change: 1174377 $";

    /**
     * Tells the inherited editor which enumeration to convert property text into.
     */
    public Class getEnumClass() {
      return MatchType.class;
    }
  }
  
  static {
    // Runs once when the class loads, so PropertyEditorManager supplies this editor for any bean
    // property of type MatchType.
    PropertyEditorManager.registerEditor(MatchType.class, MatchingStemTypeEditor.class);
  }
}

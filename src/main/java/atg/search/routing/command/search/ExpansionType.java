package atg.search.routing.command.search;

import java.beans.PropertyEditorManager;

/**
 * Expansion types
 */
public class ExpansionType extends atg.core.util.Enum {
   
  /**
   * The source revision of this class file.
   */
  public static String  CLASS_VERSION = "$Id: //product/DAF/version/11.2/Search/Base/src/classes/atg/search/routing/command/search/ExpansionType.java#3 $$Change: 1174377 $";

  static {
    // Register this type's editor with the global registry
    PropertyEditorManager.registerEditor(ExpansionType.class,
			ExpansionType.ExpansionTypeEditor.class);
	}

	/**
	 * Ordinals run from 0 to 5 in this order; valueOf resolves by name, so each name must stay
	 * unique.
	 */
	public static final ExpansionType IDENTITY = new ExpansionType("identity", 0);
	public static final ExpansionType EQUAL = new ExpansionType("equal", 1);
	public static final ExpansionType STRONG = new ExpansionType("strong", 2);
	public static final ExpansionType MEDIUM = new ExpansionType("medium", 3);
	public static final ExpansionType WEAK = new ExpansionType("weak", 4);
	public static final ExpansionType UNKNOWN = new ExpansionType("unknown", 5);

  //--------------------------------------
  /**
   * Constructor which records the name and the ordinal for this instance.
   * This constructor is protected so that only the static instances 
   * get defined.
   */
  protected ExpansionType(String name, int ordinal) {
		super(name, ordinal);
	}

  //--------------------------------------  
	/**
   * This is a nested class that is the PropertyEditor for this enumeration.
   */
	public static class ExpansionTypeEditor extends atg.core.util.Enum.EnumEditor {
    /**
     * CLASS_VERSION
     */
    public static final String CLASS_VERSION = "$Id: //product/DAF/version/11.2/Search/Base/src/classes/atg/search/routing/command/search/ExpansionType.java#3 $$Change: 1174377 $";


    /**
     * Get the Class that defines the enum.
     * @return an ExpansionType(.class)
     */
    public Class getEnumClass() {
			return ExpansionType.class;
		}
	}

	//--------------------------------------  
	/**
   * Static method to retrieve a type based on its name.
   * @param typeName  The String name that you are looking for.
	 * @return 				The previously created Enum matching the name
   */
	public static ExpansionType valueOf(String typeName) {
	    return (ExpansionType)lookup(ExpansionType.class, typeName);
	}
  
  

}

/*
 * Defines eleven numeric comparison operators as singleton instances of atg.core.util.Enum. Each
 * operator has a name used for lookup and an ordinal from 0 to 10. The static block registers
 * NumOpEditor with the JavaBeans PropertyEditorManager. valueOf maps a name back to its instance,
 * and isRangeOp separates the six range operators from the five single comparisons.
 */
package atg.search.routing.command.search;

import java.beans.PropertyEditorManager;

/**
 * Numerical operators to use when comparing numeric fields. 
 */
public class NumOp extends atg.core.util.Enum {
  public static String CLASS_VERSION = "$Id: //product/DAF/version/11.2/Search/Base/src/classes/atg/search/routing/command/search/NumOp.java#3 $$Change: 1174377 $";

  /**
   * The private constructor means the constants below are the only instances created in this
   * class.
   */
  private NumOp (String enumName,int ord) { super(enumName,ord);}
  public final static NumOp EQUAL   = new NumOp("equal",0); //$NON-NLS-1$ 
  public final static NumOp GREATER = new NumOp("greater",1);  //$NON-NLS-1$ 
  public final static NumOp GREATEREQ = new NumOp("greatereq",2); //$NON-NLS-1$ 
  public final static NumOp LESS    = new NumOp("less",3); //$NON-NLS-1$ 
  public final static NumOp LESSEQ  = new NumOp("lesseq",4); //$NON-NLS-1$ 
  public final static NumOp BETWEEN = new NumOp("between",5); //$NON-NLS-1$ 
  public final static NumOp WITHIN = new NumOp("within",6); //$NON-NLS-1$ 

  public final static NumOp GREATER_LESS
	= new NumOp("greater-less",7); //$NON-NLS-1$ 
  public final static NumOp GREATER_LESSEQ 
	= new NumOp("greater-lesseq",8); //$NON-NLS-1$ 
  public final static NumOp GREATEREQ_LESS 
	= new NumOp("greatereq-less",9); //$NON-NLS-1$ 
  public final static NumOp GREATEREQ_LESSEQ       
	= new NumOp("greatereq-lesseq",10); //$NON-NLS-1$ 
  
  static {
    // Runs once when the class is initialized, which ties NumOp properties to NumOpEditor.
    PropertyEditorManager.registerEditor(NumOp.class, NumOpEditor.class);
  }

  public static class NumOpEditor extends EnumEditor { 
    static final public String CLASS_VERSION = 
      "$Id: //product/DAF/version/11.2/Search/Base/src/classes/atg/search/routing/command/search/NumOp.java#3 $$Change: 1174377 $"; //$NON-NLS-1$
    /**
     * Tells the inherited editor which enum class it converts.
     */
    public Class getEnumClass() {return atg.search.routing.command.search.NumOp.class;}
  }
  
  /**
   * Resolves by the name given at construction; for example, "greatereq-less" yields
   * GREATEREQ_LESS.
   */
  public static NumOp valueOf(String name) {
    return (NumOp)lookup(NumOp.class,name);
  }
  
  /**
   * Compares by reference, which relies on each operator being its single static instance. Null,
   * EQUAL, GREATER, GREATEREQ, LESS and LESSEQ all give false.
   */
  public static boolean isRangeOp(NumOp opVal) {
    boolean range = false;    
    if (opVal ==  NumOp.BETWEEN
        || opVal ==  NumOp.WITHIN
        || opVal == NumOp.GREATER_LESS 
        || opVal == NumOp.GREATER_LESSEQ  
        || opVal == NumOp.GREATEREQ_LESS 
        || opVal == NumOp.GREATEREQ_LESSEQ) {
      range = true;
    }   
    return range;
  }
}

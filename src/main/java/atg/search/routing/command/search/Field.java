/*
 * Models one field condition of a search request: one or more field names, a comparison operator
 * and a value. It is written as a field element with the names and op as attributes and the value
 * as the body. fromXmlParser fills the three parts from a parsed node, and getAttributeXML and
 * getBodyXML write them back. The names travel as one comma-separated attribute, so getNamesString
 * and setNamesString convert between that text and the array. The nested Op type is a fixed set of
 * named operator constants, resolved by name when parsing, with a property editor registered when
 * it initializes.
 */
package atg.search.routing.command.search;

import atg.core.util.Enum;
import atg.core.util.StringUtils;
import atg.search.routing.command.IncompleteCommandException;
import atg.search.routing.command.SearchXMLObject;
import atg.search.routing.utils.SearchMessageNode;

import java.beans.PropertyEditorManager;

public class Field extends SearchXMLObject {
  /**
   * Class version string
   */
  public static String CLASS_VERSION = "$Id: //product/DAF/version/11.2/Search/Base/src/classes/atg/search/routing/command/search/Field.java#3 $$Change: 1174377 $"; //$NON-NLS-1$

  /**
   * Field names in order; index 0 is what getName and setName work on, and a null or empty array
   * both make getName return null.
   */
  private String[] mNames;
  private Op mOp;
  private String mValue;
  private static final String NAME = "name";
  private static final String OP = "op";
  private static final String FIELD = "field";
  // -------------------------------------

  protected boolean isNull() {
    // getName is null for a null or empty names array, so a Field with an empty array and no op or
    // value also counts as null.
    return getName()==null && getOp()==null && getValue()==null;
  }
  
  // ------------------------------------

  /**
   * @return the first name
   */
  public String getName() {
    return mNames == null || mNames.length == 0 ? null : mNames[0];
  }

  /**
   * @param pName the first name to set
   */
  public void setName(String pName) {
    // Goes through the indexed setter, so a null array becomes a one-element array and any names
    // after index 0 are kept.
    setNames(0, pName);
  }
  
  /**
   * @param pNames the names to set
   */
  public void setNames(String[] pNames) {
    // Stores the caller's array reference itself, so later changes to that array are seen by this
    // Field.
    mNames = pNames;
  }

  /**
   * @return the names
   */
  public String[] getNames() {
    return mNames;
  }

  /**
   * @param pName the name to set at the given index, growing the array if needed
   */
  public void setNames(int pIndex, String pName) {
    // Grows the array to pIndex+1 slots when needed, copying the old entries and leaving new gaps
    // null; with one name and pIndex 3 the array becomes length 4 as [old, null, null, pName]. A
    // negative index throws ArrayIndexOutOfBoundsException at the final store.
    if (mNames==null)
      mNames = new String[1];
    int cnt= pIndex+1;
    int arrLen = mNames.length;
    if (arrLen < cnt) {
      String[] tmpNames= new String[cnt];
      System.arraycopy(mNames, 0, tmpNames, 0, arrLen);
      for (int i=arrLen; i<cnt; i++)
        tmpNames[i]= null;
      mNames= tmpNames;
    }mNames[pIndex]= pName;
  }

  /**
   * @return one of the names
   */
  public String getNames(int pIndex) {
    // Reading past the end changes state: it grows the array and stores an empty string at pIndex,
    // so getNames(2) on a one-name field leaves [name, null, ""] and returns "".
    if (mNames==null || pIndex+1>mNames.length)
      setNames(pIndex, "");
    return mNames[pIndex];
  }

  public String getNamesString() {
    // Uses the same comma that setNamesString splits on, so the name attribute written by
    // getAttributeXML can be read back into an array by fromXmlParser.
    return StringUtils.makeList(getNames(), ",");
  }

  public void setNamesString(String pNames){
    // A null string sets the names to null, not to an empty array.
    mNames = pNames != null ? StringUtils.splitStringAtCharacter(pNames, ',') : null;
  }
  
  /**
   * @return the op
   */
  public Op getOp() {
    return mOp;
  }

  /**
   * @param pOp the op to set
  */
  public void setOp(Op pOp) {
    mOp = pOp;
  }
  
  /**
   * @return the value
   */
  public String getValue() {
    return mValue;
  }

  /**
   * @param pValue the value to set
  */
  public void setValue(String pValue) {
    mValue = pValue;
  }

  /**
   * @return the XML request tag
   */
  public String getRequestTag() {
    return FIELD;
  }
  
  protected static Field fromXmlParser(SearchMessageNode pXml){
    Field it= new Field();
    
    it.setNamesString(pXml.getStringAttrVal(NAME));
    // The op attribute text is resolved by name to one of the Op constants.
    it.setOp(Op.valueOf(pXml.getStringAttrVal(OP)));
    it.setValue(pXml.getValue());
    return it;
  }
  
  @Override
  protected void getAttributeXML(StringBuilder sb) throws IncompleteCommandException {
    // The comma-joined names and the op both go out as required attributes; the value is written
    // separately as the element body.
    appendRequiredAttr(sb, NAME, getNamesString());
    appendRequiredAttr(sb, OP, getOp());

  }

  @Override
  protected void getBodyXML(StringBuilder sb) throws IncompleteCommandException {
    appendRequiredValue(sb, getValue());
  }

  // -------------------------------------
  // Class Field.Op;
  // -------------------------------------
  public static class Op extends Enum {
    
    /**
     * Class version string
     */
    public static final String CLASS_VERSION = "$Id: //product/DAF/version/11.2/Search/Base/src/classes/atg/search/routing/command/search/Field.java#3 $$Change: 1174377 $"; //$NON-NLS-1$
    
    /**
     * The private constructor limits the operators to the constants below, which is why isRangeOp
     * can compare them with ==.
     */
    private Op(String enumName, int ordinalVal) {
      super(enumName, ordinalVal);
    }

    public static final Op EQUAL= new Op("equal", 0);
    public static final Op GREATER= new Op("greater", 1);
    public static final Op GREATEREQ= new Op("greatereq", 2);
    public static final Op LESS= new Op("less", 3);
    public static final Op LESSEQ= new Op("lesseq", 4);
    public static final Op BETWEEN= new Op("between", 5);
    public static final Op WITHIN= new Op("within", 6);
    public static final Op GREATER_LESS= new Op("greater-less", 7);
    public static final Op GREATER_LESSEQ= new Op("greater-lesseq", 8);
    public static final Op GREATEREQ_LESS= new Op("greatereq-less", 9);
    public static final Op GREATEREQ_LESSEQ= new Op("greatereq-lesseq", 10);
    public static final Op STARTS= new Op("starts", 11);
    public static final Op EXACT= new Op("exact", 12);
    public static final Op CONTAINS= new Op("contains", 13);
    public static final Op ENDS= new Op("ends", 14);

    static {
      // Registering OpEditor lets java.beans property editing convert between text and Op values.
      PropertyEditorManager.registerEditor(Op.class, OpEditor.class);
    }

    /**
     * Returns the Op for the given name
     */
    public static Op valueOf(String pName) {
      return (Op) lookup(Op.class, pName);
    }
    
    /**
     * Returns true if the Op expects a range value
     * @param opVal the Op
     */
    public static boolean isRangeOp(Op opVal) {
      boolean range = false;
      // Six of the fifteen operators count as range operators: BETWEEN, WITHIN and the four
      // greater/less pairs. Any other value, including null, gives false.
      if (opVal == BETWEEN ||
          opVal == WITHIN ||
          opVal == GREATER_LESS ||
          opVal == GREATER_LESSEQ ||
          opVal == GREATEREQ_LESS ||
          opVal == GREATEREQ_LESSEQ) {
        range = true;
      }
      return range;
    }

    public static class OpEditor extends EnumEditor {
      /**
       * Class version string
       */
      public static final String CLASS_VERSION = "$Id: //product/DAF/version/11.2/Search/Base/src/classes/atg/search/routing/command/search/Field.java#3 $$Change: 1174377 $"; //$NON-NLS-1$

      public Class getEnumClass() {
        return Op.class;
      }
    }

  }  // -------------------------------------

}  // -------------------------------------

package atg.search.routing.command.search;

import atg.search.routing.command.IncompleteCommandException;
import atg.search.routing.command.SearchXMLObject;
import atg.search.routing.utils.SearchMessageNode;

/**
 * The response counterpart of Field. It has a single name, the op, the item and result counts and
 * an optional warning, with the value as the body.
 */
public class FieldResponse extends SearchXMLObject {
  /**
   * Class version string
   */
  public static String CLASS_VERSION = "$Id: //product/DAF/version/11.2/Search/Base/src/classes/atg/search/routing/command/search/FieldResponse.java#3 $$Change: 1174377 $"; //$NON-NLS-1$

  private String mName;
  private Field.Op mOp;
  private String mValue;
  private int mItems;
  private int mResults;
  private String mWarn;
  
  private static final String NAME = "name";
  private static final String OP = "op";
  private static final String ITEMS = "items";
  private static final String RESULTS = "results";
  private static final String WARN = "warn";

  private static final String FIELD = "field";
  // -------------------------------------

  protected boolean isNull() {
    // Items, results and warn are not checked, so a response with only counts still counts as
    // null.
    return getName()==null && getOp()==null && getValue()==null;
  }
  
  // ------------------------------------

  /**
   * @return the name
   */
  public String getName() {
    return mName;
  }

  /**
   * @param pName the name to set
   */
  public void setName(String pName) {
    mName = pName;
  }
  
  /**
   * @return the op
   */
  public Field.Op getOp() {
    return mOp;
  }

  /**
   * @param pOp the op to set
  */
  public void setOp(Field.Op pOp) {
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
  
  /**
   * @return the items
   */
  public int getItems() {
    return mItems;
  }

  /**
   * @param pItems the items to set
   */
  public void setItems(int pItems) {
    mItems = pItems;
  }
  
  
  /**
   * @return the results
   */
  public int getResults() {
    return mResults;
  }

  /**
   * @param pResults the results to set
   */
  public void setResults(int pResults) {
    mResults = pResults;
  }
  
  /**
   * @return the warn
   */
  public String getWarn() {
    return mWarn;
  }

  /**
   * @param pWarn the warn to set
   */
  public void setWarn(String pWarn) {
    mWarn = pWarn;
  }
  
  protected static FieldResponse fromXmlParser(SearchMessageNode pXml){
    FieldResponse it= new FieldResponse();
    
    it.setName(pXml.getStringAttrVal(NAME));
    // Op names are shared with the request side through Field.Op.
    it.setOp(Field.Op.valueOf(pXml.getStringAttrVal(OP)));
    it.setItems(pXml.getIntAttrVal(ITEMS));
    it.setResults(pXml.getIntAttrVal(RESULTS));
    it.setWarn(pXml.getStringAttrVal(WARN));
    it.setValue(pXml.getValue());
    return it;
  }
  
  @Override
  protected void getAttributeXML(StringBuilder sb) throws IncompleteCommandException {
    appendRequiredAttr(sb, NAME, getName());
    appendRequiredAttr(sb, OP, getOp());
    // Items and results are primitive ints, so they always carry a value; 0 is written when
    // nothing was set.
    appendRequiredAttr(sb, ITEMS, getItems());
    appendRequiredAttr(sb, RESULTS, getResults());
    // Warn is the only optional attribute.
    appendOptionalAttr(sb, WARN, getWarn());

  }

  @Override
  protected void getBodyXML(StringBuilder sb) throws IncompleteCommandException {
    appendRequiredValue(sb, getValue());
  }

}  // -------------------------------------

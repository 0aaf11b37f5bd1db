package atg.search.routing.command.search;

import java.io.Serializable;

/**
 * Leaf ranking group rendered as an element named after the operator type, holding the value as
 * text.
 */
public class RankingGroupOp implements Serializable, RankingGroup {
  /**
   * Class version string
   */
  public static String CLASS_VERSION =
    "$Id: //product/DAF/version/11.2/Search/Base/src/classes/atg/search/routing/command/search/RankingGroupOp.java#3 $$Change: 1174377 $";
  
  private String value;
  private OpType opType;

  /**
   * Constructs a <code>RankingGroupOp</code> object.
   *
   * @param pOpType The operator type.
   * @param pValue A <code>String</code> value.
   */
  public RankingGroupOp(OpType pOpType, String pValue) {
    this.opType = pOpType;
    this.value = pValue;
  }

  /**
   * Constructs a <code>RankingGroupOp</code> object.
   */
  public RankingGroupOp() {
  }

  /**
   * Gets the operator type.
   *
   * @return The operator type.
   */
  public OpType getOpType() {
    return this.opType;
  }

  /**
   * Sets the operator type.
   *
   * @param pOpType The operator type.
   */
  public void setOpType(OpType pOpType) {
    this.opType = pOpType;
  }

  /**
   * Gets the value.
   *
   * @return A <code>String</code> value.
   */
  public String getValue() {
    return this.value;
  }

  /**
   * Sets the value.
   *
   * @param pValue A <code>String</code> value.
   */
  public void setValue(String pValue) {
    this.value = pValue;
  }

  /**
   * Gets the XML string representation of the ranking group.
   *
   * @return A <code>String</code> of the XML.
   */
  public String toXML() {
    // The operator type has no null check, so the no-argument constructor needs setOpType before
    // toXML is called. The value is written unescaped and shows as "null" when unset.
    return "<" + getOpType().toString() + ">" + 
            getValue() + 
           "</" + getOpType().toString() + ">";
  }
}

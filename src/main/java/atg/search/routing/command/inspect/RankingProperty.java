/*
 * Holds one property entry of a ranking: its name, type, weight, value, max, default and a list of
 * mappings. fromXmlParser fills a new instance from a property node's attributes and mapping
 * children, and getAttributeXML and getBodyXML write the same data back under the property tag, so
 * reading and writing share the same tag constants.
 */
package atg.search.routing.command.inspect;

import atg.search.routing.command.IncompleteCommandException;
import atg.search.routing.command.SearchXMLObject;
import atg.search.routing.command.search.PropType;
import atg.search.routing.utils.SearchMessageNode;

import java.util.ArrayList;
import java.util.List;

/**
 * Represents a ranking property of the ranking element in the index
 * configuration.
 * 
 * 
 */
public class RankingProperty extends SearchXMLObject {

  public static String CLASS_VERSION = "$Id: //product/DAF/version/11.2/Search/Base/src/classes/atg/search/routing/command/inspect/RankingProperty.java#3 $$Change: 1174377 $";

  protected static final String RANK = "rank";

  protected static final String MAPPING = "mapping";

  protected static final String VALUE = "value";

  private String mName;

  private PropType mType;

  /**
   * Primitive, so an instance that never had setWeight called reports 0.0.
   */
  private float mWeight;

  private String mValue;

  /**
   * Boxed, so unlike weight it can hold null.
   */
  private Integer mMax;

  private String mDefault;

  private static final String NAME = "name";

  private static final String TYPE = "type";

  private static final String WEIGHT = "weight";

  private static final String MAX = "max";

  private static final String DEFAULT = "default";

  private static final String PROPERTY = "property";

  /**
   * Starts empty; fromXmlParser appends to it through getMapping.
   */
  private List<Mapping> mapping = new ArrayList<Mapping>();

  public String getName() {
    return mName;
  }

  public void setName(String pName) {
    mName = pName;
  }

  public PropType getType() {
    return mType;
  }

  public void setType(PropType pType) {
    mType = pType;
  }

  public float getWeight() {
    return mWeight;
  }

  public void setWeight(float pWeight) {
    mWeight = pWeight;
  }

  public String getValue() {
    return mValue;
  }

  public void setValue(String pValue) {
    mValue = pValue;
  }

  public Integer getMax() {
    return mMax;
  }

  public void setMax(Integer pMax) {
    mMax = pMax;
  }

  /**
   * @return the default
   */
  public String getDefault() {
    return mDefault;
  }

  /**
   * @param mDefault
   *          the default to set
   */
  public void setDefault(String mDefault) {
    this.mDefault = mDefault;
  }

  /**
   * @return the mapping
   */
  public List<Mapping> getMapping() {
    return mapping;
  }

  /**
   * @param mapping
   *          the mapping to set
   */
  public void setMapping(List<Mapping> mapping) {
    this.mapping = mapping;
  }

  /**
   * Create a new RankingProperty from the given xml.
   * 
   * @param pXml
   *          RankingProperty xml
   * @return RankingProperty
   */
  protected static RankingProperty fromXmlParser(SearchMessageNode pXml) {
    // Built with the no-argument constructor and filled only through the setters, so mapping keeps
    // its empty starting list until children are added.
    RankingProperty rp = new RankingProperty();

    rp.setName(pXml.getStringAttrVal(NAME));
    // The type attribute text goes through PropType.valueOf, so it must be a name PropType
    // accepts.
    rp.setType(PropType.valueOf(pXml.getStringAttrVal(TYPE)));
    rp.setWeight(pXml.getFloatAttrVal(WEIGHT));
    rp.setValue(pXml.getStringAttrVal(VALUE));
    rp.setMax(pXml.getIntegerAttrVal(MAX));
    rp.setDefault(pXml.getStringAttrVal(DEFAULT));
    // Only mapping children are read, each converted by Mapping.fromXmlParser and kept in document
    // order.
    for (SearchMessageNode map : pXml.getChildren(MAPPING)) {
      rp.getMapping().add(Mapping.fromXmlParser(map));
    }
    return rp;
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public String getRequestTag() {
    return PROPERTY;
  }

  /**
   * {@inheritDoc}
   */
  @Override
  protected void getAttributeXML(StringBuilder cmd)
      throws IncompleteCommandException {
    // Writes the six attributes in a fixed order, name, type, weight, value, max, default, each
    // through appendRequiredAttr, including max and default.
    appendRequiredAttr(cmd, NAME, getName());
    appendRequiredAttr(cmd, TYPE, getType());
    appendRequiredAttr(cmd, WEIGHT, getWeight());
    appendRequiredAttr(cmd, VALUE, getValue());
    appendRequiredAttr(cmd, MAX, getMax());
    appendRequiredAttr(cmd, DEFAULT, getDefault());
  }

  /**
   * {@inheritDoc}
   */
  @Override
  protected void getBodyXML(StringBuilder cmd)
      throws IncompleteCommandException {
    // Emits one mapping element per entry in list order, mirroring the loop in fromXmlParser.
    for (int i = 0; i < mapping.size(); i++) {
      appendRequiredElem(cmd, MAPPING, mapping.get(i));
    }
  }

}

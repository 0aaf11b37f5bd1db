/*
 * Builds a Refinements object from a search response tree that is already parsed; it neither reads
 * nor writes XML text itself. getRefinements finds the refinements element and copies its name and
 * mapping. It hands selectConfig and source elements to their own factories and turns every other
 * child element into a Refinement, collecting that element's values. When a value has child nodes,
 * getRefinements is called again on the first of them, so the result nests as deeply as the input
 * does.
 */
package atg.search.routing.command.search;

import atg.search.routing.utils.SearchMessageNode;

/**
 * This class holds a static utility method used to read a Refinements object from an XML tree.
 * This class does not directly create or parse XML trees, it
 * is only here to build refinement objects out of existing xml trees.
 */
public class RefinementsParser {
  public static String CLASS_VERSION =
      "$Id: //product/DAF/version/11.2/Search/Base/src/classes/atg/search/routing/command/search/RefinementsParser.java#3 $$Change: 1174377 $";

  private static final String REFINEMENTS = "refinements";
  private static final String NAME = "name";
  private static final String MAPPING = "mapping";
  private static final String SELECT_CONFIG = "selectConfig";
  private static final String SOURCE = "source";
  private static final String SORT = "sort";
  private static final String RANGE = "range";
  private static final String TOTAL = "total";
  private static final String LABEL = "label";
  private static final String ID = "id";
  private static final String TOP = "top";
  private static final String LEVEL = "level";
  private static final String DEBUG = "debug";
  private static final String COUNT = "count";
  private static final String DATA = "data";
  private static final String TEXT = "text";

  /**
   * Returns a Refinements object parsed from an XML body
   * @param xml parsed xml body
   * @return a Refinements object parsed from the given xml
   */
  public static Refinements getRefinements(SearchMessageNode xml) {
    // Only the direct children of the given node are searched, so callers pass the parent of the
    // refinements element rather than the element itself.
    SearchMessageNode refinementsNode = xml.getChild(REFINEMENTS);
    if (refinementsNode != null) {
      Refinements refinements = new Refinements();

      refinements.setName(refinementsNode.getStringAttrVal(NAME));
      refinements.setMapping(refinementsNode.getStringAttrVal(MAPPING));

      for (SearchMessageNode child : refinementsNode.getChildren()) {

        String elemName = child.getName();
        // Names are matched exactly and case-sensitively; any name other than these two is treated
        // as a refinement.
        if (elemName.equals(SELECT_CONFIG)) {
          SelectConfig sc = SelectConfig.fromXmlParser(child);
          refinements.setSelectConfig(sc);

        } else if (elemName.equals(SOURCE)) {
          Source src = Source.fromXmlParser(child);
          refinements.setSource(src);

        } else {
          // must be a refinement, just put it on the list
          Refinement refinement = new Refinement();
          // The element name itself is resolved through RefinementType.valueOf, so it must spell
          // one of that type's names.
          refinement.setType(RefinementType.valueOf(elemName ));

          refinement.setName(child.getStringAttrVal(NAME));
          // The sort attribute text must likewise spell a RefinementSortOrder name for valueOf.
          refinement.setSort(RefinementSortOrder.valueOf(child.getStringAttrVal(SORT )));
          // Only a range value of exactly 1 marks a range; 0 or any other number gives false.
          refinement.setRange(child.getIntAttrVal(RANGE) == 1);
          refinement.setTotal(child.getIntAttrVal(TOTAL ));
          refinement.setLabel(child.getStringAttrVal(LABEL));
          refinement.setId(child.getStringAttrVal(ID));
          refinement.setTop(child.getIntAttrVal(TOP ));
          refinement.setLevel(child.getIntAttrVal(LEVEL ));
          refinement.setDebug(child.getStringAttrVal(DEBUG));

          // Every child of a refinement element is read as one value, whatever its name.
          for (SearchMessageNode valueNode : child.getChildren()) {
            Refinements childRefinements = null;
            int valueChild = valueNode.getChildCount();
            if (valueChild > 0) {
              // Only the first child is used, and the recursive call then looks for a refinements
              // element beneath that child, so nesting runs value, then wrapper, then refinements;
              // later children are ignored.
              childRefinements = getRefinements(valueNode.getChildren().get(0));
            }
            String textValue = valueNode.getStringAttrVal (TEXT);

            RefinementValue refinementValue;
            // Which branch is taken depends on the range flag set on the parent refinement above,
            // so that flag is read before any value.
            if (refinement.isRange()) {
              // range values come as "start|end"
              String rangeStart = "";
              String rangeEnd = "";
              int pipe;
              // Example: "10|20" gives start "10", end "20" and value "10-20". The split is at the
              // first pipe, so "1|2|3" gives end "2|3". With null text or no pipe, both ends stay
              // empty and the text is kept unchanged.
              if (textValue != null &&  (pipe = textValue.indexOf("|")) != -1) {
                rangeStart =  textValue.substring(0, pipe);
                rangeEnd = textValue.substring(pipe+1);
                textValue = rangeStart + '-' + rangeEnd;
              }
              refinementValue = new RefinementValue();
              refinementValue.setCount(valueNode.getIntAttrVal(COUNT));
              refinementValue.setValue(textValue);
              refinementValue.setRangeStart(rangeStart);
              refinementValue.setRangeEnd(rangeEnd);
              refinementValue.setExtraData(valueNode.getStringAttrVal(DATA));
              refinementValue.setDebug(valueNode.getStringAttrVal(DEBUG));
              refinementValue.setRefinements(childRefinements);
            } else {

              // Non-range values never have rangeStart or rangeEnd set.
              refinementValue = new RefinementValue();
              refinementValue.setCount(valueNode.getIntAttrVal(COUNT));
              refinementValue.setValue(textValue);
              refinementValue.setExtraData(valueNode.getStringAttrVal(DATA));
              refinementValue.setDebug(valueNode.getStringAttrVal(DEBUG));
              refinementValue.setRefinements(childRefinements);
            }
            refinement.addRefinementValue(refinementValue);
          }
          // Refinements are added in document order.
          refinements.addRefinement(refinement);
        }
      }
      return refinements;
    } else {
      // Null signals that no refinements element exists, not an empty result.
      return null;
    }
  }

}

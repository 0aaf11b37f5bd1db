/*
 * Makes DocumentParser produce CategoryDocument objects and reads the category-specific
 * attributes: content id, answer group, sort property, rank calculation and float score. The
 * answer group is copied into the original answer group right after parsing, so that field keeps
 * the response's value.
 */
package atg.search.routing.command.search;

import atg.search.routing.utils.SearchMessageNode;

class CategoryDocumentParser extends DocumentParser {
  public static String CLASS_VERSION =
      "$Id: //product/DAF/version/11.2/Search/Base/src/classes/atg/search/routing/command/search/CategoryDocumentParser.java#3 $$Change: 1174377 $"; //$NON-NLS-1$

  private static final String
      CONTENT_ID =
      "contentID"; //$NON-NLS-1$
  private static final String ANSWER_GROUP = "answerGroup"; //$NON-NLS-1$
  private static final String SORT_PROP = "sortprop"; //$NON-NLS-1$
  private static final String RANK_CALC = "rankCalc"; //$NON-NLS-1$
  private static final String SCORE = "score"; //$NON-NLS-1$

  protected Document getDocument() {
    return new CategoryDocument();
  }

  protected void getExtraAttributes(SearchMessageNode cxml, Document doc) {
    CategoryDocument cdoc = (CategoryDocument) doc;
    cdoc.setContentId(cxml.getStringAttrVal(CONTENT_ID));
    cdoc.setAnswerGroup(cxml.getIntAttrVal(ANSWER_GROUP));
    // Copied immediately so the original group records the parsed value even if the current group
    // is reassigned later.
    cdoc.setOriginalAnswerGroup(cdoc.getAnswerGroup());
    cdoc.setSortProp(cxml.getStringAttrVal(SORT_PROP));
    cdoc.setRankCalc(cxml.getStringAttrVal(RANK_CALC));
    cdoc.setScore(cxml.getFloatAttrVal(SCORE));
  }

}

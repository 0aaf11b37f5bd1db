/*
 * Hooks that make DocumentParser build ViewedDocument objects and copy the contentID, answerGroup
 * and sortProp attributes of a document node onto them. The cast in getExtraAttributes depends on
 * getDocument returning a ViewedDocument.
 */
package atg.search.routing.command.search;

import atg.search.routing.utils.SearchMessageNode;

public class ViewedDocumentParser extends DocumentParser{
	
	public static String CLASS_VERSION = "$Id: //product/DAF/version/11.2/Search/Base/src/classes/atg/search/routing/command/search/ViewedDocumentParser.java#3 $$Change: 1174377 $";
	
	private static final String CONTENT_ID   = "contentID";
	private static final String ANSWER_GROUP = "answerGroup";
	private static final String SORT_PROP    = "sortProp";
	
	@Override
	protected Document getDocument() {
		return new ViewedDocument();
	}
	
	@Override
	protected void getExtraAttributes(SearchMessageNode cxml, Document doc) {
		ViewedDocument cdoc = (ViewedDocument) doc;
		cdoc.setContentId(cxml.getStringAttrVal(CONTENT_ID));
		cdoc.setAnswerGroup(cxml.getIntAttrVal(ANSWER_GROUP));
		cdoc.setSortProp(cxml.getStringAttrVal(SORT_PROP));
	}

}

/*
 * Document subtype that also carries a sort property name and an integer answer group.
 * ViewedDocumentParser creates and fills these objects, and ViewDocumentRequest.Response exposes
 * them.
 */
package atg.search.routing.command.search;

public class ViewedDocument extends Document {
	
	public static String CLASS_VERSION = "$Id: //product/DAF/version/11.2/Search/Base/src/classes/atg/search/routing/command/search/ViewedDocument.java#3 $$Change: 1174377 $";
	
	private String mSortProp;
	private int    mAnswerGroup;

	public int getAnswerGroup() {
		return mAnswerGroup;
	}

	public void setAnswerGroup(int answerGroup) {
		mAnswerGroup = answerGroup;
	}

	public String getSortProp() {
		return mSortProp;
	}

	public void setSortProp(String sortProp) {
		mSortProp = sortProp;
	}

}

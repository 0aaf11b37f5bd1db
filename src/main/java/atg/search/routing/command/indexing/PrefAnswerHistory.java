/*
 * Renders the creation and last-modified times of a preferred answer as two empty elements, create
 * and lastModify, each with an optional time attribute; the times are kept as strings and written
 * without parsing.
 */
package atg.search.routing.command.indexing;

/**
 * Represents the create and last modification time of
 * a <code>PrefAnswer</code>
 */
public class PrefAnswerHistory extends IndexingRequestFragment {
	public static String CLASS_VERSION = 
		"$Id: //product/DAF/version/11.2/Search/Base/src/classes/atg/search/routing/command/indexing/PrefAnswerHistory.java#3 $$Change: 1174377 $";

	String mCreateTime;
	String mModifyTime;

	private static final String TIME = "time";

	public String getCreateTime() {
		return mCreateTime;
	}

	public void setCreateTime(String createTime) {
		mCreateTime = createTime;
	}

	public String getModifyTime() {
		return mModifyTime;
	}

	public void setModifyTime(String modifyTime) {
		mModifyTime = modifyTime;
	}

	public RequestTagType getRequestEnum() {
		return RequestTagType.HISTORY;
	}
	
	protected void getBodyXML(StringBuilder buf) {
		// The opening tag is left unclosed so the attribute text appended by the helper lands
		// inside it before the closing bracket is added.
		buf.append("<create");
		appendOptionalAttr(buf, TIME, getCreateTime());
		buf.append("></create>");
		buf.append("<lastModify");
		appendOptionalAttr(buf, TIME, getModifyTime());
		buf.append("></lastModify>");  
	}
}

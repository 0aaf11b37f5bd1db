/*
 * Holds one entry of an index view: its value text, counts of children and items, two answer-group
 * numbers and the content ID it came with. fromXmlParser builds it from an engine node element,
 * and the XML methods write it back as a node element with the counts as attributes and the value
 * as body. Equality and hashing use only the value, which lets the index view merge match nodes
 * from different partitions.
 */
package atg.search.routing.command.inspect;

import atg.search.routing.command.IncompleteCommandException;
import atg.search.routing.command.SearchXMLObject;
import atg.search.routing.command.search.Document;
import atg.search.routing.command.search.Groupable;
import atg.search.routing.command.search.InternalAnswerGroup;
import atg.search.routing.utils.Diff;
import atg.search.routing.utils.HashUtil;
import atg.search.routing.utils.SearchMessageNode;

public class IndexViewNode extends SearchXMLObject implements Groupable {
  public static String CLASS_VERSION = "$Id: //product/DAF/version/11.2/Search/Base/src/classes/atg/search/routing/command/inspect/IndexViewNode.java#3 $$Change: 1174377 $";

	private static final String CHILDREN = "children";
	private static final String ITEMS = "items";

	private int mChildren;
	private int mItems;
	private String mValue;

	// indexview node needs support for answer group/original answer group
	private int answerGroup;
	private int originalAnswerGroup;

    private String contentId;

	@Override
	public boolean equals(Object obj) {
		if (obj != null && obj instanceof IndexViewNode) {
			// Counts, answer groups and content ID are ignored, so two nodes with the same value
			// but different item counts are equal.
			return Diff.compare(getValue(), ((IndexViewNode)obj).getValue());
		}
		else {
			return false;
		}
	}

	@Override
	public int hashCode() {
		// Hashes the same single field that equals compares.
		return (HashUtil.hashCode(getValue()));
	}

	public int getChildren() {
		return mChildren;
	}

	public void setChildren(int children) {
		this.mChildren = children;
	}

	public int getItems() {
		return mItems;
	}

	public void setItems(int mItems) {
		this.mItems = mItems;
	}

	public String getValue() {
		return mValue;
	}

	public void setValue(String mValue) {
		this.mValue = mValue;
	}

	public static IndexViewNode fromXmlParser(SearchMessageNode pXml) {
		IndexViewNode n = new IndexViewNode();

		n.setChildren(pXml.getIntAttrVal(CHILDREN));
		n.setItems(pXml.getIntAttrVal(ITEMS));
		// The element's text becomes the value; contentId is left for the caller to set.
		n.setValue(pXml.getValue());

		return n;
	}

	@Override
	public String getRequestTag() {
		return String.valueOf("node" );
	}

	@Override
	protected void getAttributeXML(StringBuilder sb)
			throws IncompleteCommandException {
		appendRequiredAttr(sb, CHILDREN, getChildren());
		appendRequiredAttr(sb, ITEMS, getItems());

        appendOptionalAttr(sb, "contentID", getContentId());

	}

	@Override
	protected void getBodyXML(StringBuilder sb) throws IncompleteCommandException
	{
		sb.append(getValue());
	}

	// Groupable interface methods

	public InternalAnswerGroup createNewAnswerGroup() {return null;}

	/**
	 * Groupable members that have nothing to hold here return null or 0, and setId and setScore
	 * discard their argument.
	 */
	public String getSortProp() {return null;}

	public int getAnswerGroup()
	{
		return answerGroup;
	}

	public void setAnswerGroup(int pAnswerGroup)
	{
		answerGroup = pAnswerGroup;
	}

	public int getOriginalAnswerGroup() {
		return originalAnswerGroup;
	}

	public void setOriginalAnswerGroup(int pOriginalAnswerGroup) {
		originalAnswerGroup = pOriginalAnswerGroup;
	}

	public Document getDocument() {return null;}

	@Override
	public void setId(int pId) {}

	@Override
	public float getScore() {return 0;}

	@Override
	public void setScore(float pScore) {}

	@Override
	public String getContentId() {return this.contentId;}

	@Override
	public void setContentId(String pContentId) {this.contentId = pContentId;}
}

/*
 * Keeps a document-set constraint as a tree parsed by FastXMLModel. getXmlConstraint re-serializes
 * that tree, and equals and hashCode both work on the resulting string. When the constraint is
 * embedded in a message, the root's attributes become the attributes and each child's text becomes
 * the body. The root element's name serves as the request tag.
 */
package atg.search.routing.command.search;

import atg.search.routing.command.IncompleteCommandException;
import atg.search.routing.utils.Diff;
import atg.search.routing.utils.FastXMLModel;
import atg.search.routing.utils.HashUtil;
import atg.search.routing.utils.SearchMessageNode;

import java.util.List;
import java.util.Map;

/**
 * Use this constraint element if passing the complete subquery in XML. It just maintains a copy of the XML
 * internally, and injects it directly into the XML of the message being created. 
 *
 */
public class XmlDocumentSetConstraint extends BaseConstraint {

	public static String CLASS_VERSION = "$Id: //product/DAF/version/11.2/Search/Base/src/classes/atg/search/routing/command/search/XmlDocumentSetConstraint.java#3 $$Change: 1174377 $";
	
	private SearchMessageNode mRoot;

	public XmlDocumentSetConstraint() {
		// The empty string is parsed here as well, so the no-argument constructor goes through the
		// same setup as the other one.
		setXmlConstraint("");
	}

	public XmlDocumentSetConstraint(String pXmlConstraint) {
		setXmlConstraint(pXmlConstraint);
	}

	@Override
	public boolean equals(Object pObject) {
		if (pObject == null || !(pObject instanceof XmlDocumentSetConstraint)) {
			return false;
		}
		XmlDocumentSetConstraint r = (XmlDocumentSetConstraint) pObject;
		// Equality compares the two re-serialized XML strings with Diff.compare, not the parsed
		// trees.
		return Diff.compare(getXmlConstraint(), r.getXmlConstraint());
	}

	@Override
	public int hashCode() {
		return HashUtil.hashCode(getXmlConstraint());
	}

	public String getXmlConstraint() {
		return mRoot == null ? null : mRoot.getXML();
	}

	/**
	 * Replaces the held tree with a fresh parse. A null argument throws NullPointerException at
	 * toCharArray.
	 */
	public void setXmlConstraint(String pXmlConstraint) {
		FastXMLModel parser = new FastXMLModel();
		parser.parseXML(pXmlConstraint.toCharArray());
		mRoot = parser.getRoot();
	}

	public String toXml() {
		return getXmlConstraint();
	}
	
	@Override
	protected void getAttributeXML(StringBuilder sb) throws IncompleteCommandException {
		// Copies every attribute of the root element onto the element being written, in the map's
		// iteration order.
		if (mRoot != null) {
			Map<String, String> attributes = mRoot.getAttributes();
			if (attributes != null) {
				for (Map.Entry<String, String> entry : attributes.entrySet()) {
					appendOptionalAttr(sb, entry.getKey(), entry.getValue());
				}
			}
		}
	}

	@Override
	protected void getBodyXML(StringBuilder sb) throws IncompleteCommandException {
		if (mRoot == null) {
			return;
		}
		List<SearchMessageNode> childNodes = mRoot.getChildren();

		for (SearchMessageNode childNode : childNodes) {
			String bodyXml = childNode.toString();
			// Each child's own markup is appended as it stands, with null passed in place of a
			// wrapping tag name.
			appendComplexXml(sb, null, bodyXml);
		}
	}
	

	@Override
	protected DocumentSetConstraint createFromParser(SearchMessageNode pRoot) {
		// Turns the given node back into XML text and parses that text again, so the new
		// constraint holds its own tree.
		return new XmlDocumentSetConstraint(pRoot.getXML());
	}


	@Override
	public String getRequestTag() {
		// Returns null when no tree is held; otherwise it returns the root element's name.
		return mRoot == null ? null : mRoot.getName();
	}

	@Override
	public String toXML() throws IncompleteCommandException {
		return toXml();
	}

}

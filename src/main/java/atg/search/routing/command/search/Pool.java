package atg.search.routing.command.search;

import atg.search.routing.command.IncompleteCommandException;
import atg.search.routing.command.SearchXMLObject;
import atg.search.routing.utils.Diff;
import atg.search.routing.utils.HashUtil;
import atg.search.routing.utils.SearchMessageNode;

import java.io.Serializable;

/**
 * Diagnostic status of a pool, with its setting, comparison and value attributes.
 */
public class Pool extends SearchXMLObject implements Serializable {
	@SuppressWarnings("nls")
	public static String CLASS_VERSION = "$Id: //product/DAF/version/11.2/Search/Base/src/classes/atg/search/routing/command/search/Pool.java#3 $$Change: 1174377 $";

	/**
	 * Carried as the element's text content, while setting, compare and value are attributes of
	 * the same element.
	 */
	private DiagnosticStatus mStatus;
	private int mSetting;
	private String mCompare;
	private String mValue;

	@SuppressWarnings("nls")
	private static final String SETTING = "setting";

	@SuppressWarnings("nls")
	private static final String COMPARE = "compare";

	@SuppressWarnings("nls")
	private static final String VALUE = "value";

	@SuppressWarnings("nls")
	private static final String POOL = "pool";

	/** Override equals method to compare 2 Java objects. */
	@Override
	public boolean equals(final Object pObject) {
		final boolean rc;
		if (pObject != null && pObject instanceof Pool) {
			final Pool r = (Pool) pObject;

			// The int setting is boxed so the same Diff.compare path handles every field.
			rc = Diff.compare(getStatus(), r.getStatus()) && //
					Diff.compare(Integer.valueOf(getSetting()), Integer.valueOf(r.getSetting())) && //
					Diff.compare(getCompare(), r.getCompare()) && //
					Diff.compare(getValue(), r.getValue());

		} else {
			rc = false;
		}
		return rc;
	}

	/** Delegate the hashCode to all of the fields in the class. */
	@Override
	public int hashCode() {
		// The int setting is added as-is; summing lets different field mixes give the same hash,
		// which only adds collisions.
		return HashUtil.hashCode(getStatus()) + //
				getSetting() + //
				HashUtil.hashCode(getCompare())
				+ HashUtil.hashCode(getValue());
	}

	public DiagnosticStatus getStatus() {
		return mStatus;
	}

	public void setStatus(final DiagnosticStatus pStatus) {
		mStatus = pStatus;
	}

	public int getSetting() {
		return mSetting;
	}

	public void setSetting(int pSetting) {
		mSetting = pSetting;
	}

	public String getCompare() {
		return mCompare;
	}

	public void setCompare(String pCompare) {
		mCompare = pCompare;
	}

	public String getValue() {
		return mValue;
	}

	public void setValue(String pValue) {
		mValue = pValue;
	}

	/**
	 * Convenience method for extracting a Pool object from a Search Server response
	 * @param pXml the parsed responses with the xml nodes
	 * @return a Pool object containing the values found in the pool node
	 */
	protected static Pool fromXmlParser(final SearchMessageNode pXml) {
		Pool p = null;
		// Looks only for a direct pool child of the given node; with none, the method returns null
		// instead of an empty Pool.
		final SearchMessageNode idx = pXml.getChild(POOL);

		if (idx != null) {
			p = new Pool();
			// The element's text must be a name DiagnosticStatus.valueOf accepts.
			p.setStatus(DiagnosticStatus.valueOf(idx.getValue()));
			// A missing setting attribute becomes whatever getIntAttrVal returns for it; the field
			// is a primitive int, so it is never null.
			p.setSetting(idx.getIntAttrVal(SETTING));
			p.setCompare(idx.getStringAttrVal(COMPARE));
			p.setValue(idx.getStringAttrVal(VALUE));
		}
		return p;
	}

	/*
	 * (non-Javadoc)
	 * @see atg.search.routing.command.SearchXMLObject#getRequestTag()
	 */
	@Override
	public String getRequestTag() {
		return POOL;
	}

	/*
	 * (non-Javadoc)
	 * @see atg.search.routing.command.SearchXMLObject#getAttributeXML(java.lang.StringBuilder)
	 */
	@Override
	protected void getAttributeXML(final StringBuilder sb) throws IncompleteCommandException {
		// Attributes are written in this order; the status goes in the body as required, so a
		// missing status raises IncompleteCommandException during serialization.
		appendOptionalAttr(sb, SETTING, getSetting());
		appendOptionalAttr(sb, COMPARE, getCompare());
		appendOptionalAttr(sb, VALUE, getValue());
	}

	/*
	 * (non-Javadoc)
	 * @see atg.search.routing.command.SearchXMLObject#getBodyXML(java.lang.StringBuilder)
	 */
	@Override
	protected void getBodyXML(final StringBuilder sb) throws IncompleteCommandException {
		appendRequiredValue(sb, getStatus());
	}
}

package atg.search.routing.command.search;

/**
 * {@link TrimmedGroupElement} objects keep track of the elements that are
 * <i>trimmed</i> from groups when performing a final merge of responses from
 * multiple search engines.
 */
class TrimmedGroupElement {

    /**
     * Groups are tracked by Integer id, so a null mGroupTrimmedFrom is possible.
     */
    public static String CLASS_VERSION = "$Id: //product/DAF/version/11.2/Search/Base/src/classes/atg/search/routing/command/search/TrimmedGroupElement.java#3 $$Change: 1174377 $";

	/**
	 * The group this element was trimmed from.
	 */
	public Integer mGroupTrimmedFrom;

	/**
	 * The document that described the element that was trimmed.
	 */
	public Document mDocument;
}

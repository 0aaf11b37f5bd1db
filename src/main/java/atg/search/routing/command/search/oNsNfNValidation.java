/*
 * Validation subclass whose only behavior is reporting the fixed request tag "oNsNfN".
 */
package atg.search.routing.command.search;

public class oNsNfNValidation extends BaseValidation {
	public static String CLASS_VERSION = "$Id: //product/DAF/version/11.2/Search/Base/src/classes/atg/search/routing/command/search/oNsNfNValidation.java#3 $$Change: 1174377 $";

	@Override
	public String getRequestTag() {
		return "oNsNfN";
	}
}

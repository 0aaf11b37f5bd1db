/*
 * A validation element that inherits all behavior from BaseValidation and only supplies "context"
 * as its request tag.
 */
package atg.search.routing.command.search;

/**
 * A context validation element
 *
 */
public class ContextValidation extends BaseValidation
{
    public static String CLASS_VERSION =
        "$Id: //product/DAF/version/11.2/Search/Base/src/classes/atg/search/routing/command/search/ContextValidation.java#3 $$Change: 1174377 $";

	@Override
	public String getRequestTag()
	{
	    return "context";
	}
}

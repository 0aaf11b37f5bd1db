/*
 * Base for inspect responses. The no-argument constructor serves merged responses built from
 * parsed ones, the engine constructor leaves parsing to SearchResponse, and the request tag is
 * always inspectresults.
 */
package atg.search.routing.command.inspect;

import atg.search.routing.command.SearchEngineResponse;
import atg.search.routing.command.search.SearchResponse;

public abstract class InspectResponse extends SearchResponse {

  public static String CLASS_VERSION = "$Id: //product/DAF/version/11.2/Search/Base/src/classes/atg/search/routing/command/inspect/InspectResponse.java#3 $$Change: 1174377 $";

  private final static String INSPECT_RESULTS = "inspectresults";

  protected final static String LANGUAGE = "language";

  protected InspectResponse() {
		;
	}

	protected InspectResponse(SearchEngineResponse response)
  {
        // let super handle errors and get us "good enough" for subclasses.
        super(response);
  }

  @Override
  public String getRequestTag()
  {
        return INSPECT_RESULTS;
  }

}

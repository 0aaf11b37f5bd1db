package atg.search.routing.command.indexing;

import atg.search.routing.command.SearchEngineRequest;

/**
 * Interface for indexing commands supporting a set of indexing options 
 */
public interface Optionable extends SearchEngineRequest {
	
	/**
	 * Implemented by indexing requests that carry an Options element, such as PrefAnswerLoad and
	 * QueryRuleLoad.
	 */
	public static String CLASS_VERSION = 
		"$Id: //product/DAF/version/11.2/Search/Base/src/classes/atg/search/routing/command/indexing/Optionable.java#3 $$Change: 1174377 $";

	/**
	 * Return the set of indexing options.
	 * 
	 * @return [0..1] indexing options.
	 */
	public Options getOptions();

	/**
	 * Set indexing options.
	 * 
	 * @param options
	 *                indexing options.
	 */
	public void setOptions(Options options);

}

package atg.search.formhandlers;

import atg.search.routing.command.search.SearchRequest;
import atg.search.routing.command.search.TypeAheadRequest;
import atg.search.routing.utils.Language;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

/**
 * This FormHandler executes TypeAheadRequests to retrieve a list of
 * suggested terms for the given query.
 */
public class TypeAheadFormHandler extends BaseSearchFormHandler {
  public static String CLASS_VERSION =
    "$Id: //product/DAF/version/11.2/Search/Base/src/classes/atg/search/formhandlers/TypeAheadFormHandler.java#3 $$Change: 1174377 $";


  /**
   * Decodes the passed in string into a TypeAheadRequest.
   */
  protected SearchRequest stringToRequest(String pString) {
    // The string is decoded without a base request, unlike the paged handlers.
    return TypeAheadRequest.valueOf(pString);
  }

  /**
   * Returns a Collection of the string forms of all known {@link Language} values.
   */
  public Collection getEnvironmentLanguages() {
    // A new list is built on each call, in Language iteration order. The cast below assumes the
    // iterator yields only Language values.
    Collection langs = new ArrayList();
    Iterator iter = Language.getIterator();
    while (iter.hasNext()) {
      Language lang = (Language) iter.next();
      langs.add(lang.toString());
    }
    return langs;
  }
  
}

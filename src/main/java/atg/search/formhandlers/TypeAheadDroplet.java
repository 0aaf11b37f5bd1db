package atg.search.formhandlers;

import atg.search.client.SearchClientException;
import atg.search.routing.command.search.TypeAheadRequest;
import atg.search.routing.command.search.TypeAheadSortType;
import atg.servlet.DynamoHttpServletRequest;
import atg.servlet.DynamoHttpServletResponse;
import atg.servlet.DynamoServlet;

import java.io.IOException;

import javax.servlet.ServletException;

/**
 * Generic search droplet to retrieve suggested terms derived from
 * search indexed terms. From the given query, it outputs a list of strings sorted
 * by the given sort field and order.
 * Mainly used for search box auto-complete feature.
 *
 * <br><br>Input parameters:
 * <UL>
 * <LI>  text - the word/phrase used to search for suggested terms
 * <LI>  environment - the search environment name to execute the request
 * <LI>  language - Language property of the target nodes to search on (can be null)
 * <LI>  targetType - target type of the dynamic target to use for the information
 * <LI>  contentLabels - Optional dynamic target folder labels to retrieve
 * <LI>  sort - the field to sort the list on
 * <LI>  sortOrder - ascending or descending order of the sort field
 * <LI>  name - optional name for the request
 * <LI>  context - the SearchContext used to execute the request
 * </UL>
 *
 * <br><br>Output parameters:
 * <UL>
 * <LI>  match - the string representation of a suggested term
 * </UL>
 *
 * <br><br>Open parameters:
 * <UL>
 * <LI>  itemformat - repeated for each match, a representation of
 *          one occurrence
 * </UL>
 *
 */
public class TypeAheadDroplet
extends DynamoServlet
{
  public static String CLASS_VERSION =
    "$Id: //product/DAF/version/11.2/Search/Base/src/classes/atg/search/formhandlers/TypeAheadDroplet.java#3 $$Change: 1174377 $";

  /**
   * Every service call mutates this single configured instance. Values from one call stay for the
   * next unless they are overwritten.
   */
  private TypeAheadRequest searchRequest;

  public synchronized void service(DynamoHttpServletRequest request, DynamoHttpServletResponse response)
    throws ServletException, IOException {
    // Extract parameters
    String text = request.getParameter ("text");
    String sort = request.getParameter ("sort");
    String sortOrder = request.getParameter ("sortOrder");
    String environment = request.getParameter("environment");
    String targetType = request.getParameter("targetType");
    String contentLabels = request.getParameter("contentLabels");
    String lang = request.getParameter("language");
    String name = request.getParameter("name");

    // Extract the SearchContext object
    SearchContext context = (SearchContext)request.getObjectParameter("context");

    // Set up basic search request object
    TypeAheadRequest tar = getSearchRequest();
    // Text and language are always overwritten, with null when the parameter is absent. Sort,
    // sortOrder and name are only set when present, so earlier values persist.
    tar.setText(text);
    tar.setLanguage(lang);

    // Add optional sorting criteria if available
    if (sort != null)  tar.setSort(TypeAheadSortType.valueOf(sort));
    if (sortOrder != null)  tar.setSortOrder(sortOrder);
    if (name != null)  tar.setName(name);

    // Add optional dynamic target parameters
    if (tar.getDynamicTargetSpecifier() != null) {
      // Target type and content labels are applied only when the configured request already has a
      // dynamic target specifier; otherwise those parameters are ignored.
      tar.setTargetType(targetType);
      tar.setContentLabelsString(contentLabels);
    }

    tar.setSearchEnvironmentName(environment);

    // Send request and obtain response
    try {
      // A missing context parameter throws NullPointerException, which this catch does not handle.
      // Each call begins a new session, and the first getSearchClient may also connect.
      TypeAheadRequest.Response resp = context.getSearchClient().
        search(tar, context.getSearchClient().beginSession());

      // Output the list of string values to the output parameter as "match"
      for (int i = 0; i < resp.getStrings().size(); i++){
        // The itemformat parameter is rendered once per suggestion, so an empty list renders
        // nothing.
        request.setParameter("match", resp.getStrings().get(i));
        request.serviceParameter("itemformat", request, response);
      }
    } catch (SearchClientException e) {
      // On failure, the error message is rendered through itemformat exactly like a suggestion.
      request.setParameter("match", e.getMessage());
      request.serviceParameter("itemformat", request, response);
      e.printStackTrace();
    }
  }

  /**
   * Returns the object of the type specific to a search engine implementation
   *
   * @beaninfo
   *   description: Generic search related data that is extended by the implementation.
   */
  public TypeAheadRequest getSearchRequest() {
    return searchRequest;
  }

  public void setSearchRequest(TypeAheadRequest searchRequest) {
    this.searchRequest = searchRequest;
  }
}

/*
 * Base for indexing command responses. It wraps a search engine response, which may be absent, and
 * carries two caller-set values: whether an existing entry was deleted and the deletion time in
 * milliseconds.
 */
package atg.search.routing.command.indexing;

import atg.search.routing.command.SearchEngineCommandResponse;
import atg.search.routing.command.SearchEngineResponse;

/**
 * Indexing Response type.
 */
public abstract class IndexingResponse
  extends SearchEngineCommandResponse
{
  boolean mDeletedExisting;
  double mDeletedTimeMs;
  public static String CLASS_VERSION =
      "$Id: //product/DAF/version/11.2/Search/Base/src/classes/atg/search/routing/command/indexing/IndexingResponse.java#3 $$Change: 1174377 $";

  protected IndexingResponse()
  {
    // Empty constructor
  }

  protected IndexingResponse(final SearchEngineResponse response)
  {
    super(response);
  }

  @Override
  public String toString()
  {
    // The null check lets a response with nothing wrapped print as an empty string instead of
    // throwing.
    return getSearchEngineResponse() != null? getSearchEngineResponse().getXmlResponseDecoded(): "";
  }

  public boolean isDeletedExisting()
  {
      return mDeletedExisting;
  }

  public void setDeletedExisting(boolean pDeletedExisting)
  {
      mDeletedExisting = pDeletedExisting;
  }

  public double getDeletedTimeMs()
  {
      return mDeletedTimeMs;
  }

  public void setDeletedTimeMs(double pDeletedTimeMs)
  {
      mDeletedTimeMs = pDeletedTimeMs;
  }

}

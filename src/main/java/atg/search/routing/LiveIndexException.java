package atg.search.routing;

import atg.search.routing.command.indexing.IndexingResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * Subclass of RoutingException used to indicate a failure in an indexing operation.<br>
 * 
 * If the search engine sends any specific fatal responses then they may be sent in
 * this exception.
 */
public class LiveIndexException extends RoutingException {
  /**
   * Version control ID.
   */
  public static String CLASS_VERSION =
      "$Id: //product/DAF/version/11.2/Search/Base/src/classes/atg/search/routing/LiveIndexException.java#3 $$Change: 1174377 $";

  /** The fatal responses received from the search engine. */
  private List <IndexingResponse> mFatalResponses = new ArrayList<IndexingResponse>(3);

  /**
   * Constructs an instance of LiveIndexException with the specified detail message.
   * 
   * @param pMessage
   *          the detail message.
   */
  public LiveIndexException(String pMessage) {
    super(pMessage);
  }

  /**
   * Constructs an instance of LiveIndexException with the specified cause.
   * 
   * @param pCause
   *          the cause
   */
  public LiveIndexException(Throwable pCause) {
    super(pCause);
  }

  /**
   * Constructs an instance of LiveIndexException with the specified detail message and cause.
   * 
   * @param pMessage
   *          the detail message.
   * @param pCause
   *          the cause
   */
  public LiveIndexException(String pMessage, Throwable pCause) {
    super(pMessage, pCause);
  }

  /**
   * adds a fatal response
   * 
   * @param pFatalResponse
   *          the fatal response to absorb
   */
  public void addFatalResponse(IndexingResponse pFatalResponse) {
    // Responses keep the order in which they were added, and duplicates are kept.
    mFatalResponses.add(pFatalResponse);
  }

  /**
   * gets the fatal responses
   * 
   * @return the fatal responses
   */
  public List<IndexingResponse> getFatalResponses() {
    // Returns the live list rather than a copy, so changes made by the caller show up in this
    // exception.
    return mFatalResponses;
  }
}

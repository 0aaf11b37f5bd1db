package atg.search.routing.command;

import atg.search.routing.utils.XMLUtils;

import java.io.Serializable;

/**
 * This simple bean represents a specific request with command index and corresponding response.
 */
public class RequestResponsePair implements Serializable {
  public static String CLASS_VERSION =
    "$Id: //product/DAF/version/11.2/Search/Base/src/classes/atg/search/routing/command/RequestResponsePair.java#3 $$Change: 1174377 $";
  long mCommandIndex;
  String mRequestXml;
  SearchEngineResponse mResponse;

  /**
   * Constructor for this object.
   * @param pCommandIndex The index of this command
   * @param pRequestXml The request that issued this response
   * @param pResponse The response itself
   */
  public RequestResponsePair(long pCommandIndex, String pRequestXml, SearchEngineResponse pResponse) {
    // With a null response, mResponse stays null and getResponse returns null.
    mCommandIndex = pCommandIndex;
    mRequestXml = pRequestXml;

    //  Only a shallow copy of the response is kept.
    if (pResponse != null) {
      // The copy keeps only the XML, activity type and response time; the error, engine details,
      // parser and statistics are not carried over.
      mResponse = new SearchEngineResponse();
      // An empty stored XML counts as absent, so the pair falls back to encoding the decoded form,
      // which is never null and gives "" when nothing was set.
      if ((pResponse.getXmlResponse() != null) && (pResponse.getXmlResponse().length() > 0))
        mResponse.setXmlResponse(pResponse.getXmlResponse());
      else
        mResponse.setXmlResponse(XMLUtils.encodeXML(pResponse.getXmlResponseDecoded()));
      mResponse.setActivityType(pResponse.getActivityType());
      mResponse.setResponseTimeMs(pResponse.getResponseTimeMs());
    }
  }


  /**
   * Return the command index of this object.
   * @return The command index associated with the corresponding operation
   */
  public long getCommandIndex() {
    return mCommandIndex;
  }

  /**
   * Return the XML associated with the request.
   * @return The XML associated with the request
   */
  public String getRequestXml() {
    return mRequestXml;
  }

  /**
   * Return the response associated with this object
   * @return The response associated with this request
   */
  public SearchEngineResponse getResponse() {
    return mResponse;
  }
}

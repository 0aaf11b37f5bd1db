package atg.search.routing.utils;

import java.util.ArrayList;
import java.util.List;

/**
 * Basic class for holding info about a request/response pair, used by
 * loggers that interact with routing.
 */
public class RequestGroup {
  /**
   * Version string for this Java Source File.
   */
  public static String CLASS_VERSION = "$Id: //product/DAF/version/11.2/Search/Base/src/classes/atg/search/routing/utils/RequestGroup.java#3 $$Change: 1174377 $"; //$NON-NLS-1$
  
  /**
   * Request message
   */
  String mRequest;

  /**
   * List of responses
   */
  List<String> mResponses = new ArrayList<String>();

  /**
   * Aggregated response.
   */
  String mResponse;

  /**
   * Stack trace that would indicate a failed search
   */
  String mStacktrace;

  /**
   * Engine Informative string
   */
  String mEngineInfo;

  
  
  /**
   * @return the mRequest
   */
  public String getRequest() {
    return mRequest;
  }
  
  /**
   * @param pRequest the mRequest to set
   */
  public void setRequest(String pRequest) {
    this.mRequest = pRequest;
  }
  
  /**
   * @return the mResponses
   */
  public List<String> getResponses() {
    // The live list is returned, not a copy, so callers' changes show up here.
    return mResponses;
  }
  
  /**
   * @param pResponses the mResponses to set
   */
  public void setResponses(List<String> pResponses) {
    // The given list is stored as is and may be null, which would replace the empty default.
    this.mResponses = pResponses;
  }
  
  /**
   * @return the mResponse
   */
  public String getResponse() {
    return mResponse;
  }
  
  /**
   * @param pResponse the mResponse to set
   */
  public void setResponse(String pResponse) {
    this.mResponse = pResponse;
  }
  
  /**
   * @return the mStacktrace
   */
  public String getStacktrace() {
    return mStacktrace;
  }
  
  /**
   * @param pStacktrace the mStacktrace to set
   */
  public void setStacktrace(String pStacktrace) {
    this.mStacktrace = pStacktrace;
  }

  
  /**
   * @return the mEngineInfo
   */
  public String getEngineInfo() {
    return mEngineInfo;
  }

  
  /**
   * @param pEngineInfo the mEngineInfo to set
   */
  public void setEngineInfo(String pEngineInfo) {
    this.mEngineInfo = pEngineInfo;
  }

  
}

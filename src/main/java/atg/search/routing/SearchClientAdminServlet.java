/*
 * Renders an HTML admin page that lists search environments and lets an operator run a query
 * against one environment and view the documents it returns. Every page view enters through
 * printAdmin. When an envName parameter is present, printAdmin first prints that environment
 * through printEnv, then prints the table of all environments. printEnv draws the query form and,
 * depending on which request parameters are present, hands off to handlePerformQuery or
 * handlePerformViewDocument. The query handler emits links for each result, built by the
 * getViewDocument*Link methods, and each link carries parameters that steer
 * handlePerformViewDocument into one of its branches, so all page state travels in the URL query
 * string.
 */
package atg.search.routing;

import atg.core.net.URLUtils;
import atg.nucleus.Nucleus;
import atg.nucleus.ServiceAdminServlet;
import atg.search.client.SearchClientException;
import atg.search.client.SearchClientService;
import atg.search.client.SearchSession;
import atg.search.routing.command.IncompleteCommandException;
import atg.search.routing.command.search.Document;
import atg.search.routing.command.search.QueryRequest;
import atg.search.routing.command.search.Result;
import atg.search.routing.command.search.ViewDocumentRequest;
import atg.search.routing.utils.XMLUtils;

import java.io.IOException;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import javax.servlet.ServletException;
import javax.servlet.ServletOutputStream;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * A simple subclass of ServiceAdminServlet that can be used as the adminServlet for a SearchClientService.
 * This admin servlet can be used to send arbitrary queries to arbitrary Search Environments.
 * 
 */
public class SearchClientAdminServlet
  extends ServiceAdminServlet {
  //-------------------------------------
  /**
   * Version control ID.
   */
  public static String CLASS_VERSION = "$Id: //product/DAF/version/11.2/Search/Base/src/classes/atg/search/routing/SearchClientAdminServlet.java#3 $$Change: 1174377 $";

  /**
   * Within this class, this path appears only in the message printed when no search client service
   * is found.
   */
  public static final String SEARCH_CLIENT_SERVICE_PATH = "/atg/search/routing/SearchClient";
  public static final String ROUTING_SYSTEM_SERVICE_PATH = "/atg/search/routing/RoutingSystemService";


  //-------------------------------------
  public SearchClientAdminServlet(Object pService, Nucleus pNucleus) {
    super(pService, pNucleus);
  }
  
  //-------------------------------------
  public SearchClientService getSearchClientService() {
    // Casts the inherited mService field, so a service of any other type raises ClassCastException
    // here.
    return (SearchClientService)mService;
  }

  //-------------------------------------

  protected void printAdmin(HttpServletRequest pReq,
      HttpServletResponse pRes, ServletOutputStream pOut)
      throws ServletException, IOException {
    
    // A non-null envName selects one environment, so its detail page and query form are printed
    // above the full environment list.
    String strEnvName = pReq.getParameter("envName");
    SearchClientService scs = getSearchClientService();
    if (strEnvName != null) {
      printEnv(pReq, pRes, pOut, strEnvName);
    } // end of if ()
    try {
      // The array is sized from the collection and filled in iteration order, with each element
      // cast to SearchEnvironmentTarget; an empty collection yields a table with only the header
      // row.
      Collection targets = scs.getSearchEnvironmentTargets();
      String [] envNames = new String[targets.size()];
      int i=0;
      for (Iterator iterator = targets.iterator(); iterator.hasNext(); ) {
        SearchEnvironmentTarget target = (SearchEnvironmentTarget) iterator.next();
        envNames[i++] = target.getEnvironmentName();
      }
      printEnvs(pReq, pRes, pOut, envNames, "All Search Environments");
    } catch (SearchClientException e) {
      pOut.print("Search connection is unavailable. No custom admin functionality will be available. ");
      pOut.print(e.getMessage());
    }
  } // end of method printAdmin
  
  //-------------------------------------
  protected void printEnv(HttpServletRequest pRequest,
                          HttpServletResponse pResponse,
                          ServletOutputStream pOut,
                          String pEnvironment)
    throws ServletException, IOException {
    pOut.println("<h1>Search Environment " + escapeHtml(pEnvironment) + " </h1>");
    printEnvs(pRequest, pResponse, pOut, new String [] {pEnvironment}, null);
    // Each form action and link starts from the servlet's own service URL, formatted from the
    // request path info, so every navigation returns to this same admin page.
    StringBuilder strbufURL = new StringBuilder(formatServiceName(pRequest.getPathInfo(), pRequest));

    // For a service URL with no query string, an environment named prod gives a form action of the
    // form ...?envName=prod.
    appendParam(strbufURL, "envName", pEnvironment);
    pOut.println("<form action='" + strbufURL + "'>");
    appendParam(strbufURL, "envName", pEnvironment);
    String strQuery = pRequest.getParameter("query");
    pOut.println("<P>");
    pOut.println("Query:<BR>");
    pOut.println("<textarea name='query'>");
    if ( strQuery != null ) {
      pOut.println(escapeHtml(strQuery));
    }
    pOut.println("</textarea><BR>");
    //we keep the env around for after it has been submitted.
    pOut.println("<input type='hidden' value='" + escapeHtml(pEnvironment) + "' name='envName'/>");
    // Both buttons submit under the name action, and their labels are the exact values compared
    // below to choose a plain or a logged search.
    pOut.println("<input type='submit' value='Search' name='action'/>");
    pOut.println("<input type='submit' value='Search with Logging' name='action'/>");
    pOut.println("</form>");

    //if the query submit was previously pressed we do a query
    String strAction = pRequest.getParameter("action");
    // Both labels lead to the same handler; handlePerformQuery reads the action value again itself
    // to decide whether to fire search events.
    if (strAction != null && strAction.equals("Search")) {
      handlePerformQuery(pRequest, pResponse, pOut);
    }
    if (strAction != null && strAction.equals("Search with Logging")) {
      handlePerformQuery(pRequest, pResponse, pOut);
    }

//if the viewdocument link is pushed we'll need to handle it.
    strAction = pRequest.getParameter("vicInput");
    // The vicInput parameter is set by the getViewDocument*Link methods, so its presence marks a
    // document view request; those links carry no action parameter, so the query is not run again.
    if (strAction != null) {
        handlePerformViewDocument(pRequest, pResponse, pOut);
      }
  } // end of method printEnv
  
  //-------------------------------------
  StringBuilder appendParam(StringBuilder pBuffer, String pName, String pValue) {
    // Null values are skipped entirely, so callers can pass optional fields such as a missing
    // content id without emitting an empty parameter; only the value is URL-escaped, and the name
    // is appended as given.
    if (pValue != null) {
      appendDelim(pBuffer).append(pName).
        append("=").append(URLUtils.escapeUrlString(pValue));
    } // end of if ()
    return pBuffer;
  } // end of method appendParam
  
  //-------------------------------------
  StringBuilder appendDelim(StringBuilder pBuffer) {
    // The first parameter gets '?' and later ones get '&'; the choice is made by searching the
    // whole buffer, so a base URL that already contains '?' goes straight to '&'.
    if (pBuffer.indexOf("?") == -1) {
      pBuffer.append("?");
    } else {
      pBuffer.append("&");
    }
    return pBuffer;
  }

  //-------------------------------------
  protected void printEnvs(HttpServletRequest pRequest,
                          HttpServletResponse pResponse,
                          ServletOutputStream pOut,
                           String [] pEnvironments, String pTitle)
    throws ServletException, IOException {
    // The title is written as given, without the escaping applied to environment names.
    if (pTitle != null) {
      pOut.println("<h1>" + pTitle + "</h1>");
    } // end of if ()
    pOut.println("<table border>");
    pOut.println("  <tr>");
    pOut.println("    <th>Name</th>");
    pOut.println("  </tr>");
    for (int i = 0; i < pEnvironments.length; i++) {
      String env = pEnvironments[i];
      // Rows alternate classes by index: row 0 is even, row 1 is odd, and so on.
      String tableRowClass = ((i%2==0) ? "even" : "odd");
      pOut.println("  <tr class=\"" + tableRowClass + "\">");
      pOut.println("    <td>" + getEnvironmentLink(pRequest, env) + "</td>");
      pOut.println("  </tr>");
    }
    pOut.println("</table>");
  } // end of method printEnvs
  
  //-------------------------------------

  String getEnvironmentLink(HttpServletRequest pRequest, String pEnv) {
    // A null environment yields null rather than a link.
    if (pEnv == null) {
      return null;
    } // end of if ()
    StringBuilder strbufURL = new StringBuilder(formatServiceName(pRequest.getPathInfo(), pRequest));
    
    appendParam(strbufURL, "envName", pEnv);

    // The href holds URL-escaped values inside a single-quoted attribute, while the visible
    // environment name goes through escapeHtml.
    return "<a href='" + strbufURL + "'>Environment " + escapeHtml(pEnv) + "</a>";
    
  } // end of method getEnvironmentLink
  
  //-------------------------------------

  //escape text for use in HTML element content and quoted attribute values
  private String escapeHtml(String src) {
    if (src == null) {
      return null;
    }
    // Escapes the five characters that matter both in element text and in quoted attributes; for
    // example, a<b becomes a&lt;b.
    StringBuilder escaped = new StringBuilder(src.length());
    for (int i = 0; i < src.length(); i++) {
      char c = src.charAt(i);
      switch (c) {
        case '<': escaped.append("&lt;"); break;
        case '>': escaped.append("&gt;"); break;
        case '&': escaped.append("&amp;"); break;
        case '"': escaped.append("&quot;"); break;
        case '\'': escaped.append("&#39;"); break;
        default: escaped.append(c);
      }
    }
    return escaped.toString();
  }

//escape string for use in Javascript
  private String escape(String src) {
    StringBuilder escaped = new StringBuilder(src.length() * 2);
    for (int i = 0; i < src.length(); i++) {
      char c = src.charAt(i);
      switch (c) {
        case '"': escaped.append("\\\""); break;
        case '\'': escaped.append("\\'"); break;
        case '\\': escaped.append("\\\\"); break;
        case '<': escaped.append("\\u003c"); break;
        case '>': escaped.append("\\u003e"); break;
        case '\u2028': escaped.append("\\u2028"); break;
        case '\u2029': escaped.append("\\u2029"); break;
        case '\r': break; // strip CR
        case '\n': break; // strip LF
        default: escaped.append(c);
      }
    }
    return escaped.toString();
  }

  public void handlePerformViewDocument(HttpServletRequest pRequest, HttpServletResponse pResponse, ServletOutputStream pOut)
      throws IOException {
    // Every value here comes from parameters written by the view document links; vicInput carries
    // the original query text.
    String strQuery = pRequest.getParameter("vicInput");
    String strQueryEnvName = pRequest.getParameter("envName");
    String strDocUrl = pRequest.getParameter("docUrl");
    String strDocContextId = pRequest.getParameter("contextId");
    // docContextId is a working copy that may be rewritten below, while strDocContextId keeps the
    // raw value for the null test in the URL-only branch.
    String docContextId = strDocContextId;
    String strDocContentId = pRequest.getParameter("contentId");
    String strLogOnly = pRequest.getParameter("logOnly");
    String strLogging = pRequest.getParameter("logging");
    String strQueryId = pRequest.getParameter("queryId");

    ViewDocumentRequest vic = new ViewDocumentRequest();
    // Search events fire only when both logging and queryId are non-empty, which the links produce
    // only for a logged query; the view is then tied to that query's identifier.
    if (strLogging != null && strLogging.length() > 0 && strQueryId != null && strQueryId.length() > 0) {
      vic.setFiringSearchEvents(true);
      vic.setAssociatedRequestIdentifier(strQueryId);
    }
    vic.setSearchEnvironmentName(strQueryEnvName);
    vic.setInput(strQuery);
    // DOCUMENT is the default return mode, and only the log-only branch changes it.
    vic.setReturn(ViewDocumentRequest.Return.DOCUMENT);

    // The branches are tested in order, so a logOnly flag wins over a content id, and a content id
    // wins over a URL.
    if (strLogOnly != null && strLogOnly.length() > 0) {
        vic.setURL(strDocUrl);
        // Everything before the first colon is replaced with -1, so a context id of 42:abc becomes
        // -1:abc; an id with no colon is passed on unchanged.
        int colon = docContextId == null ? -1 : docContextId.indexOf(":");
        if (colon != -1) {
          docContextId = "-1" + docContextId.substring(colon);
        }
        vic.setDocContextId(docContextId);
        vic.setReturn(ViewDocumentRequest.Return.LOGONLY);
    } else if (strDocContentId != null && strDocContentId.length() > 0) {
      // In this branch the context info is sent as given, without the -1 rewrite.
      Document d = new Document();
      d.setContentId(strDocContentId);
      d.setContextInfo(docContextId);
      vic.setDocument(d);
    } else if (strDocUrl != null && strDocUrl.length() > 0 && strDocContextId == null) {
      vic.setURL(strDocUrl);
    } else {
        // The by-context link, which sends both a URL and a context id, lands here; the context id
        // gets the same -1 rewrite as in the log-only branch.
        vic.setURL(strDocUrl);
        int colon = docContextId.indexOf(":");
        if (colon != -1) {
          docContextId = "-1" + docContextId.substring(colon);
        }
        vic.setDocContextId(docContextId);
    }

    if (null == getSearchClientService()) {
      pOut.println("Could not find search client service at " + SEARCH_CLIENT_SERVICE_PATH + "<P>");
    } // end of if ()
    try {
      // A new session is begun for each view request.
      SearchSession s = getSearchClientService().beginSession();
      ViewDocumentRequest.Response r = getSearchClientService().search(vic, s);

      // Log-only mode prints just the request XML; no document is shown.
      if (vic.getReturn() == ViewDocumentRequest.Return.LOGONLY) {
        
        pOut.println("<hr>ViewDocumentRequest logged.<br>");
        pOut.println("<hr>request:<br>");
        pOut.println("<pre>");
        // An IncompleteCommandException from toXML is ignored, which leaves the pre block empty.
        try {
          pOut.println(XMLUtils.encodeXML(vic.toXML()));
        } catch (IncompleteCommandException e) {
        }
        pOut.println("</pre>");
        
      } else {
        pOut.println("<hr>request:<br>");
        pOut.println("<pre>");
        try {
          pOut.println(XMLUtils.encodeXML(vic.toXML()));
        } catch (IncompleteCommandException e) {
        }
        pOut.println("</pre>");
        
        pOut.println("<hr>document:<br>");
        
        String docText = r.getDocumentText();
        
        // Text documents are shown twice: rendered inside an iframe by a script that writes the
        // escaped text into it, and as encoded source in a pre block.
        if (docText != null && docText.length() > 0) {
          
          pOut.println(" " + 
              "<iframe width=\"80%\" height=\"600\" src=\"\"></iframe>\n" + 
              " \n" + 
              " <script language=\"JavaScript\"><!--\n" +
              " document.frames[0].document.open();\n" + 
              " document.frames[0].document.write('" + 
              escape(docText) + "');\n" + 
              " document.frames[0].document.close();\n" + 
              " //--></script>");
          
          pOut.println("<pre>");
          pOut.println(XMLUtils.encodeXML(r.getDocumentText() != null ? r.getDocumentText().toCharArray() : null));
          pOut.println("</pre>");
        }
        else { //this is probably a binary document. just display the response
          
          // When there is no text, the raw XML from the search engine is printed, HTML-escaped, so
          // the result can still be inspected.
          pOut.println("No document text available. This might be a binary file. The response follows");
          pOut.println("<hr>response:<br>");
          pOut.println("<pre>");
          pOut.println(escapeHtml(String.valueOf(r.getSearchEngineResponse().getXmlResponse())));
          pOut.println("</pre>");
        }
      }
    
    } catch (SearchClientException e) {
      pOut.println("Problem with search: " + e.getMessage());
    } // end of catch        
  }

  public void handlePerformQuery(HttpServletRequest pRequest, HttpServletResponse pResponse, ServletOutputStream pOut)
    throws IOException {

    String strQuery = pRequest.getParameter("query");
    String strQueryEnvName = pRequest.getParameter("envName");

    pOut.println("<H2>Query Result</H2>");
    pOut.println("Querying " + escapeHtml(strQueryEnvName) + " with text '" + escapeHtml(strQuery) + "'<BR>");
    // Returns early when no service is present, so no search is attempted.
    if (null == getSearchClientService()) {
      pOut.println("Could not find search client service at " + SEARCH_CLIENT_SERVICE_PATH + "<P>");
      return;
    } 
    try {
      
      QueryRequest q = new QueryRequest();
      q.setSearchEnvironmentName(strQueryEnvName);
      q.setQuestion(strQuery);
      SearchSession s = getSearchClientService().beginSession();
      // The action parameter is non-null here because printEnv calls this method only after
      // matching it to one of the two button labels; the logging button turns on search events.
      if (pRequest.getParameter("action").equals("Search with Logging"))
        q.setFiringSearchEvents(true);
      QueryRequest.Response r = getSearchClientService().search(q, s);
      
      pOut.println("First page of results:<br>");
      
      List results = r.getResults();
      for (Iterator iterator = results.iterator(); iterator.hasNext();) {
        Result result = (Result) iterator.next();
        pOut.println(escapeHtml(result.getText()) + "<br>");
        
	      String queryId = null;
	      // A query id is passed to the links only for a logged search, so views opened from those
	      // links are tied to this query.
	      if (q.isFiringSearchEvents()) {
	    		queryId = r.getRequestIdentifier();
	      }
        
        // Four links are printed for each result, each steering handlePerformViewDocument into a
        // different branch: by content id, by URL alone, by URL plus context id, and log-only.
        pOut.println(getViewDocumentLink(pRequest, strQuery, strQueryEnvName, result.getDocument(), queryId) + "<br>");
        pOut.println(getViewDocumentByUrlLink(pRequest, strQuery, strQueryEnvName,
          result.getDocument().getUrl(), result.getDocument().getContextInfo(), queryId) + "<br>");
        pOut.println(getViewDocumentByContextLink(pRequest, strQuery, strQueryEnvName,
          result.getDocument().getUrl(), result.getDocument().getContextInfo(), queryId) + "<br>");
        pOut.println(getViewDocumentLogOnlyLink(pRequest, strQuery, strQueryEnvName,
            result.getDocument().getUrl(), result.getDocument().getContextInfo(), queryId) + "<br>");
        pOut.println("<hr>");
      } // end of for ()

      // The full engine response follows the result list, HTML-escaped.
      pOut.println("Raw Response:");
      pOut.println("<pre>");
      pOut.println(escapeHtml(String.valueOf(r.getSearchEngineResponse().getXmlResponse())));
      pOut.println("</pre>");

    } catch (RoutingException e) {
      pOut.println("Problem with search: " + e.getMessage());
    } // end of catch
  }

  /**
   * This link sends contextId and contentId but no docUrl, so the view handler takes its
   * content-id branch. A null content id is dropped by appendParam, which sends the handler past
   * that branch.
   */
  String getViewDocumentLink(HttpServletRequest pRequest, String query, String pEnv, Document pDocument, String queryId) {
    if (pEnv == null) {
      return null;
    }
    StringBuilder strbufURL = new StringBuilder(formatServiceName(pRequest.getPathInfo(), pRequest));
    
    appendParam(strbufURL, "vicInput", query);
    appendParam(strbufURL, "envName", pEnv);
    appendParam(strbufURL, "contextId", pDocument.getContextInfo());
    appendParam(strbufURL, "contentId", pDocument.getContentId());
    // The logging and queryId parameters are added only when the query fired search events; the
    // same rule holds in each link builder below.
    if (queryId != null) {
    	appendParam(strbufURL, "logging", "1");
    	appendParam(strbufURL, "queryId", queryId); 
    }
    return "<a href='" + strbufURL + "'>View Document from content " + escapeHtml(pDocument.getContentId()) + "</a>";
  }

  /**
   * This link sends docUrl with no contextId, matching the view handler's URL-only branch.
   */
  String getViewDocumentByUrlLink(HttpServletRequest pRequest, String query, String pEnv, String pDocUrl, String pDocContextId, String queryId) {
    if (pEnv == null) {
      return null;
    } // end of if ()
    StringBuilder strbufURL = new StringBuilder(formatServiceName(pRequest.getPathInfo(), pRequest));
    
    appendParam(strbufURL, "vicInput", query);
    appendParam(strbufURL, "envName", pEnv);
    appendParam(strbufURL, "docUrl", pDocUrl);
    if (queryId != null) {
    	appendParam(strbufURL, "logging", "1");
    	appendParam(strbufURL, "queryId", queryId); 
    }

    return "<a href='" + strbufURL + "'>View Document by URL " + escapeHtml(pDocUrl) + "</a>";
  }

  /**
   * Sending both docUrl and contextId skips the URL-only branch and reaches the final branch,
   * which rewrites the context id.
   */
  String getViewDocumentByContextLink(HttpServletRequest pRequest, String query, String pEnv, String pDocUrl, String pDocContextId, String queryId) {
    if (pEnv == null) {
      return null;
    } // end of if ()
    StringBuilder strbufURL = new StringBuilder(formatServiceName(pRequest.getPathInfo(), pRequest));
    
    appendParam(strbufURL, "vicInput", query);
    appendParam(strbufURL, "envName", pEnv);
    appendParam(strbufURL, "docUrl", pDocUrl);
    appendParam(strbufURL, "contextId", pDocContextId);
    if (queryId != null) {
    	appendParam(strbufURL, "logging", "1");
    	appendParam(strbufURL, "queryId", queryId); 
    }

    return "<a href='" + strbufURL + "'>View Document by Context " + escapeHtml(pDocContextId) + "</a>";
  }

  /**
   * The logOnly flag makes the handler record the view in log-only mode instead of fetching the
   * document.
   */
  String getViewDocumentLogOnlyLink(HttpServletRequest pRequest, String query, String pEnv, String pDocUrl, String pDocContextId, String queryId) {
      if (pEnv == null) {
        return null;
      } // end of if ()
      StringBuilder strbufURL = new StringBuilder(formatServiceName(pRequest.getPathInfo(), pRequest));
      
      appendParam(strbufURL, "vicInput", query);
      appendParam(strbufURL, "envName", pEnv);
      appendParam(strbufURL, "docUrl", pDocUrl);
      appendParam(strbufURL, "contextId", pDocContextId);
      // The handler checks only that logOnly is non-empty, so the value 1 is just a marker.
      appendParam(strbufURL, "logOnly", "1");
      if (queryId != null) {
      	appendParam(strbufURL, "logging", "1");
      	appendParam(strbufURL, "queryId", queryId); 
      }
  
      return "<a href='" + strbufURL + "'>Log Only</a>";
    }
}

package atg.reporting.datacollection.search;

import atg.reporting.datacollection.GroupListLogEntryGenerator;
import atg.repository.RepositoryItem;
import atg.search.events.ViewContentMessage;
import atg.search.routing.command.search.ViewDocumentRequest;
import atg.search.routing.utils.Language;
import atg.search.routing.utils.SearchMessageNode;
import atg.search.routing.utils.SearchMessageParser;
import atg.servlet.ServletUtil;

/**
 * This class listens for the ViewContentMessage generated after each content view event and generates corresponding
 * ViewContentLogEntry entries to be logged to the Data Collection logs.  Utilized with standard Search applications.
 *
 */

public class ViewContentLogEntryGenerator extends GroupListLogEntryGenerator {
    public static String CLASS_VERSION =
        "$Id: //product/DAF/version/11.2/Search/Base/src/classes/atg/reporting/datacollection/search/ViewContentLogEntryGenerator.java#3 $$Change: 1174377 $";


  //---------------------------------------------------------------------------
  // Methods:
  //---------------------------------------------------------------------------

  /**
   * The entry point for adding the data item to be logged.  The
   * addDataItem implementation will create a log entry from the pDataItem and
   * send it to the Nucleus queue.
   *
   * @param pDataItem - ViewContentMessage object as the data passed in.
   **/

   public void addDataItem (Object pDataItem)  {

      // When disabled, the message is dropped without building an entry or logging anything.
      if (!isEnabled())
          return;

        // Validate that the pDataItem is of the correct type (ViewContentMessage)
      if (!(pDataItem instanceof ViewContentMessage)) {

        // The error text names a different event type than the ViewContentMessage this check tests
        // for; the item is skipped either way.
        if (isLoggingError())
          logError("dataItem: " + pDataItem + " is not a PropertiesChangedEvent " +
              "object");

        return;
      }

        // Create a new ViewContentLogEntry using the pDataItem
      ViewContentLogEntry logEntry =
        generateViewContentLogEntry((ViewContentMessage)pDataItem);

        // sendDataItem is the method that places the log entry on the Nucleus queue.
      if (logEntry != null)
        sendDataItem(logEntry);


    } // End of addDataItem()

  //---------------------------------------------------------------------------

  /**
   * The main method of the log entry generator.  generateViewContentLogEntry will
   * instantiate the instance of our object, populate its members, and return
   * it for placement in the Nucleus queue.
   *
   * @param pVICMessage - the ViewContentMessage object
   * that wraps the query and result data for a chain request.
   *
   * @returns ViewContentLogEntry with the data retrieved
   * from the entities held in the pVICMessage.
   **/

  protected ViewContentLogEntry generateViewContentLogEntry(
      ViewContentMessage pVICMessage) {

    // The debug line is built before the null check, so a null message is still logged here as
    // "null".
    if(isLoggingDebug())
      logDebug("Generating ViewContentLogEntry for " + pVICMessage);

      // If we don't get valid parameters, skip entry logging
    if(pVICMessage == null) {

      if(isLoggingWarning())
        logWarning("ViewContentMessage is null. We will skip this entry for " +
                   "logging");

      return null;
    }


      // Instantiate the log entry that we are to populate
    ViewContentLogEntry logEntry = new ViewContentLogEntry(null);

    // Any runtime failure while reading the message, such as a null result, request or event date,
    // lands in the catch below and the entry is dropped rather than half logged.
    try {

        // Retrieve the profile to put in log entry.
      RepositoryItem profile = pVICMessage.getProfile();

        // The profile may be null if anonymous.  This is okay.
      if(profile != null) {
        logEntry.setProfileId(profile.getRepositoryId());
        // Both the id and the repository name come from the same profile, so anonymous views leave
        // both unset.
        logEntry.setRepositoryName(profile.getRepository().getRepositoryName());
      }

      // Find which groups content view belongs to.
      if(getRepositoryGroupListManager() != null) {
        // The profile passed here may be null for anonymous views; the group list manager receives
        // it as is.
        logEntry.setSegmentList(getRepositoryGroupListManager().
                                generateGroupsString(getRepositoryGroupLists(),
                                                     profile));
      }

        // Set key members of the log entry.
        // Retrieve session ID from message and set it in the log entry.
      logEntry.setSessionId(pVICMessage.getSessionId());

        // Retrieve and set parent session ID.
      logEntry.setParentSessionId(pVICMessage.getParentSessionId());

        // Retrieve and set environment ID.
      logEntry.setEnvironmentId(pVICMessage.getSearchEnvironmentId());
      logEntry.setSiteId(pVICMessage.getSite());


      // The event date is converted to epoch milliseconds; a null date throws and the entry is
      // skipped.
      logEntry.setTimestamp(pVICMessage.getEventDate().getTime());

        // Populate the remaining logEntry data from the query/result data...

      if (pVICMessage.getQuery() != null) {

        // Retrieve and set language code
        if ( pVICMessage.getRequest().getParserOptions() != null
             && pVICMessage.getRequest().getParserOptions().getLanguage() != null ) {
          // The language is only read when the query is present, and both the parser options and
          // the language must be non-null.
          logEntry.setLanguageCode (
              Language.getLanguageCode(
                  pVICMessage.getRequest().getParserOptions().getLanguage().toString()));
        }

    	ViewDocumentRequest.Response vResponse = pVICMessage.getResult();
    	ViewDocumentRequest qry = pVICMessage.getQuery();


    	// An associated request id, when present, wins over the view request's own id, so the view
    	// is tied to the query that led to it.
    	if (qry.getAssociatedRequestIdentifier() != null) {
    	  logEntry.setQueryId (qry.getAssociatedRequestIdentifier());
        }
    	else {
    	  logEntry.setQueryId (qry.getRequestIdentifier());
    	}


    	if (vResponse.getDocument() != null) {
    	  logEntry.setTitle(vResponse.getDocument().getTitle());
          logEntry.setURL(vResponse.getDocument().getUrl());
          // The document type must be non-null here, otherwise the whole entry is dropped by the
          // catch block.
          logEntry.setType(vResponse.getDocument().getType().toString());
    	}

    	// if could not get URL from Message document, fall back to the request URL, then the response URL
    	if (logEntry.getURL() == null) {
    	  // The URL fallback order is document URL, then request URL, then response URL; the last
    	  // may still be null.
    	  if (pVICMessage.getRequest().getURL() != null) {
    		logEntry.setURL(pVICMessage.getRequest().getURL());
    	  }
    	  else {
    		logEntry.setURL(vResponse.getURL());
    	  }
    	}
      }
      // When there is no query, the entry keeps only the profile, segment, session, environment,
      // site and timestamp fields.
      return(logEntry);
    }
    catch(Exception e) {

        // If there is an exception, we don't want to log anything.
      if(isLoggingError()) {
        logError("There was an exception while processing ViewContentMessage." +
                 " ViewContentMessage = " + pVICMessage + " exception = " +
                 ServletUtil.getStackTrace(e) +
                 "\n We will skip this entry for logging");
      }

      return null;
    }


  } // End of generateViewContentLogEntry
  
  /**
   * Return the language from the parser options message.
   * 
   * @param parserOptions - the string form of the parser options
   * @returns language code, if it exists.
   **/
  private String getLanguage(String parserOptions) {
    String language = null;
    // A null pParserOptions throws before parsing starts.
    SearchMessageParser xml = SearchMessageParser.parseMessage(parserOptions.toCharArray());

    SearchMessageNode rootIdx = xml.getRoot();
    if (rootIdx != null) {
      // Null is returned when the parsed message has no root node or no language element.
      language = rootIdx.getStringElementVal("language");
    }

    return language;
  }    

} // End of class ViewContentLogEntryGenerator

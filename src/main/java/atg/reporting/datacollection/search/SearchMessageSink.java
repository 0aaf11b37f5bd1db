package atg.reporting.datacollection.search;

import atg.dms.patchbay.MessageSink;
import atg.service.datacollection.GenericDataListenerService;

import javax.jms.JMSException;
import javax.jms.Message;
import javax.jms.ObjectMessage;

/**
 *  This class is setup as a JMS listener to listen for search messages.
 *  Messages of the configured search JMS type are passed on to the data listeners.
 */
public class SearchMessageSink 
  extends GenericDataListenerService
  implements MessageSink
{
  /**
   * Kept as public static so the version string can be read by reflection; it plays no part in
   * logging.
   */
  public static String CLASS_VERSION = "$Id: //product/DAF/version/11.2/Search/Base/src/classes/atg/reporting/datacollection/search/SearchMessageSink.java#3 $$Change: 1174377 $";

  // switch to enable/disable this listener.
  boolean mEnabled;

  /**
   * Sets enabled property.
   * If enabled is set to false, then listener will not process any events.
   *
   * @param pEnabled true if listener enabled, false - otherwise.
   */
  public void setEnabled(boolean pEnabled) {
    // When false, receiveMessage returns at once and every message is dropped without a warning.
    mEnabled = pEnabled;
  }

  /**
   * @return true if listener is enabled, false - otherwise.
   */
  public boolean isEnabled() { return mEnabled; }

  // search jms pub/sub type
  String mSearchJMSType;

  /**
   * Sets search jms publish type.
   * We will process events with this jms publish type only.
   *
   * @param pSearchJMSType search jms publish type
   */
  public void setSearchJMSType(String pSearchJMSType) {
    mSearchJMSType = pSearchJMSType;
  }

  /**
   * @return search jms publish type
   */
  public String getSearchJMSType() {
    return mSearchJMSType;
  }

  /**
   * This method obtains search message from JMS listener, determines if this is a valid message for reporting and
   * propagates it to the data listeners in case it is.
   *
   * @param pPortName Port name that this messages came from
   * @param pMessage contains an object message with search data
   * @exception javax.jms.JMSException if anything goes wrong when trying to process <code>pMessage</code>
   */
  public synchronized void receiveMessage(String pPortName, Message pMessage)
    throws JMSException
  {
    // If we are disabled, skip everything
    if (!isEnabled())
      return;

    // The message is cast to ObjectMessage only after its JMS type matches; a matching type
    // carried in any other message class throws ClassCastException.
    String type = pMessage.getJMSType();

    // determine if this is message to handle
    if (type != null && type.equals(getSearchJMSType())) {
      // The payload is passed on unchecked; each listener checks its own type, as the generators
      // do with instanceof.
      ObjectMessage oMessage = (ObjectMessage)pMessage;

     //propagate to the data listeners
     Object messageObject = oMessage.getObject();

     if (isLoggingDebug())
        logDebug("SearchMessageSink receive object = " + messageObject);

     sendDataItem(messageObject);
    } // end if
    // we received some unknown message overall. Log it as warning
    else if (isLoggingWarning()) {
      // Also reached when type is null, so untyped messages are only warned about, never sent on.
      logWarning("SearchMessageSink receive unknown JMS event type = " + type + ". Please, check your patch bay configuration.");
    } // end else

  }// end method receiveMessage( ... )
} // end class SearchMessageSink

/*
 * Stand-in for the host framework's atg.dms.patchbay.MessageSink: a component
 * that the host's messaging (the patch bay) delivers messages to.
 */
package atg.dms.patchbay;

import javax.jms.JMSException;
import javax.jms.Message;

/**
 * Receives the messages of the ports it is connected to.
 */
public interface MessageSink {

  /**
   * Receives a message.
   * @param pPortName the port the message came from
   * @param pMessage the message
   * @throws JMSException when the message can't be read
   */
  void receiveMessage(String pPortName, Message pMessage) throws JMSException;
}

/*
 * Stand-in for the host framework's atg.nucleus.dms.DASMessageSource together
 * with its messaging (the patch bay): the host's configuration connects the
 * ports of a source to message sinks, and each fired message is delivered to
 * the sinks of its port as a javax.jms.ObjectMessage, on the caller's thread
 * and by reference, as a local delivery does. Only the members that the
 * project calls are here, and the connection that the configuration makes.
 */
package atg.nucleus.dms;

import atg.dms.patchbay.MessageSink;
import atg.nucleus.GenericService;

import java.io.Serializable;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.jms.JMSException;
import javax.jms.ObjectMessage;

/**
 * A component that sends messages on named ports.
 */
public class DASMessageSource extends GenericService {

  /** The sinks connected to each port. */
  private final Map<String, List<MessageSink>> mSinks = new HashMap<String, List<MessageSink>>();

  /**
   * Connects a sink to a port, as the host's messaging configuration does.
   * @param pPortName the port
   * @param pSink the sink that receives the port's messages
   */
  public synchronized void connect(String pPortName, MessageSink pSink) {
    List<MessageSink> sinks = mSinks.get(pPortName);
    if (sinks == null) {
      sinks = new ArrayList<MessageSink>();
      mSinks.put(pPortName, sinks);
    }
    sinks.add(pSink);
  }

  /**
   * Sends an object as a message of a JMS type to the sinks of a port.
   * @param pObject the message's object
   * @param pPortName the port
   * @param pJMSType the message's JMS type
   */
  public void fireObjectMessage(Serializable pObject, String pPortName, String pJMSType) {
    List<MessageSink> sinks;
    synchronized (this) {
      sinks = mSinks.containsKey(pPortName) ? new ArrayList<MessageSink>(mSinks.get(pPortName))
                                            : new ArrayList<MessageSink>();
    }
    ObjectMessage message = createObjectMessage(pObject, pJMSType);
    for (MessageSink sink : sinks) {
      try {
        sink.receiveMessage(pPortName, message);
      }
      catch (JMSException e) {
        if (isLoggingError()) {
          logError("Message of type " + pJMSType + " on port " + pPortName + " not delivered", e);
        }
      }
    }
  }

  /**
   * Return a message that holds an object by reference and tells its JMS type.
   */
  private static ObjectMessage createObjectMessage(final Serializable pObject, final String pJMSType) {
    InvocationHandler handler = new InvocationHandler() {
      public Object invoke(Object pProxy, Method pMethod, Object[] pArgs) {
        String name = pMethod.getName();
        if (name.equals("getObject")) {
          return pObject;
        }
        if (name.equals("getJMSType")) {
          return pJMSType;
        }
        if (name.equals("toString")) {
          return "ObjectMessage[" + pJMSType + ": " + pObject + "]";
        }
        if (name.equals("hashCode")) {
          return Integer.valueOf(System.identityHashCode(pProxy));
        }
        if (name.equals("equals")) {
          return Boolean.valueOf(pProxy == pArgs[0]);
        }
        throw new UnsupportedOperationException(name);
      }
    };
    return (ObjectMessage) Proxy.newProxyInstance(ObjectMessage.class.getClassLoader(),
                                                  new Class[] { ObjectMessage.class }, handler);
  }
}

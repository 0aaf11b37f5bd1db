/*
 * Stand-in for the host framework's
 * atg.service.datacollection.GenericDataListenerService, a component that hands
 * each item it sends to its configured data listeners. Only the members that
 * the project calls are here, and the listeners that the configuration sets.
 */
package atg.service.datacollection;

import atg.nucleus.GenericService;

/**
 * Hands items to its data listeners.
 */
public class GenericDataListenerService extends GenericService {

  private DataListener[] mDataListeners = new DataListener[0];

  public void setDataListeners(DataListener[] pDataListeners) {
    mDataListeners = pDataListeners;
  }

  /**
   * Hands an item to each data listener, in order.
   */
  public void sendDataItem(Object pDataItem) {
    for (DataListener listener : mDataListeners) {
      listener.addDataItem(pDataItem);
    }
  }
}

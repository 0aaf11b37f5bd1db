/*
 * Stand-in for the host framework's atg.service.datacollection.DataListener: a
 * component that the host's data collection hands items to.
 */
package atg.service.datacollection;

/**
 * Receives the items of data collection.
 */
public interface DataListener {

  /**
   * Receives an item.
   */
  void addDataItem(Object pDataItem);
}

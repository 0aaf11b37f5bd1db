package atg.search.client;

import atg.nucleus.GenericService;

/**
 * This component holds all the configuration information necessary to configure
 * a SearchClient. 
 */
public class SearchClientConfiguration
  extends GenericService
{

  public static String CLASS_VERSION = "$Id: //product/DAF/version/11.2/Search/Base/src/classes/atg/search/client/SearchClientConfiguration.java#3 $$Change: 1174377 $";

  /**
   * Both names stay null until set. No check is made for null or empty values.
   */
  private String mSearchEnvironmentName;
  /**
   * This holds one partition name, while session targets carry lists of partition names.
   */
  private String mLogicalPartitionName;

  /**
   * Returns the Search Environment name associated with this configuration.
   * @return The Search Environment name for searches through this configuration.
   */
  public String getSearchEnvironmentName() {
    return mSearchEnvironmentName;
  }

  /**
   * Sets the Search Environment name associated with this configuration.
   * @param pSearchEnvironmentName The Search Environment name for content.
   */
  public void setSearchEnvironmentName(String pSearchEnvironmentName) {
    mSearchEnvironmentName = pSearchEnvironmentName;
  }

  /**
   * Returns the Logical Partition name associated with this configuration.
   * @return The Logical Partition name for searches through this configuration.
   */
  public String getLogicalPartitionName() {
    return mLogicalPartitionName;
  }

  /**
   * Sets the Logical Partition name associated with this configuration.
   * @param pLogicalPartitionName The Logical Partition name for content.
   */
  public void setLogicalPartitionName(String pLogicalPartitionName) {
    mLogicalPartitionName = pLogicalPartitionName;
  }

}

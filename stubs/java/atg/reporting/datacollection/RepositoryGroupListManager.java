/*
 * Stand-in for the host framework's repository group list manager, which names
 * the groups (segments) of the configured group lists that a profile belongs to.
 */
package atg.reporting.datacollection;

import atg.repository.RepositoryItem;

/**
 * Names the groups that a profile belongs to.
 */
public interface RepositoryGroupListManager {

  /**
   * Return the names of the groups of the lists that a profile belongs to, as one string.
   * @param pGroupLists the group lists
   * @param pProfile the profile, which may be null
   */
  String generateGroupsString(String[] pGroupLists, RepositoryItem pProfile);
}

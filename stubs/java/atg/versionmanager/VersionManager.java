/*
 * Stand-in for the host framework's atg.versionmanager.VersionManager, which
 * keeps the versions of the application's assets. Only the members that the
 * project calls are here.
 */
package atg.versionmanager;

import atg.nucleus.GenericService;

/**
 * Keeps the versions of the application's assets.
 */
public class VersionManager extends GenericService {

  /** The main branch, which holds the deployed assets. */
  private final DevelopmentLine mMainBranch = new DevelopmentLine("main");

  /**
   * Return the main branch.
   */
  public DevelopmentLine getMainBranch() {
    return mMainBranch;
  }
}

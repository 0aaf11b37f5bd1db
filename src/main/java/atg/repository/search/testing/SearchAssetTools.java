package atg.repository.search.testing;

import atg.nucleus.GenericService;
import atg.nucleus.Nucleus;
import atg.versionmanager.VersionManager;
import atg.versionmanager.WorkingContext;

/**
 *  When loading assets and schemas for a search engine instance, 
 *  the deployed repository assets are used rather than the current 
 *  AssetManager versions which may be working copies. Since the 
 *  deployed assets are used to implement the engine's in-memory 
 *  persistent data, they will also be used in items which are indexed.
 *  
 *  This component provides the necessary support to activate deployed
 *  assets.
 */
public class SearchAssetTools
extends GenericService
{
  /** Class version string. */
  public static String CLASS_VERSION = 
    "$Id: //product/DAF/version/11.2/Search/Base/src/classes/atg/repository/search/testing/SearchAssetTools.java#3 $$Change: 1174377 $";

  /** The version manager component. */
  private VersionManager mVersionManager = null;

  /**
   * Get the version manager component.
   * 
   * @return the versionManager
   */
  public VersionManager getVersionManager()
  {
    if(mVersionManager == null)
    {
      try 
      {
        // The lookup runs only while the field is null, so a failed lookup is retried on each
        // call.
        mVersionManager = (VersionManager) Nucleus.getGlobalNucleus()
          .resolveName("/atg/epub/version/VersionManagerService");
      }
      catch (Throwable t) 
      {
        // Any failure, such as a missing service, is treated as no version manager rather than an
        // error.
        mVersionManager = null;
      }
    }
    
    return mVersionManager;
  }

  /**
   * Set the version manager.
   * 
   * @param pVersionManager  the Nucleus component .
   */
  public void setVersionManager(VersionManager pVersionManager)
  {
    mVersionManager = pVersionManager;
  }

  /**
   * Call this method with true from your application initialization 
   * business or with false during your application tear down business
   * before the final clearing of the AssetManager. Do not call this
   * method during your service or application prepare phase.
   * 
   * Effectively this method toggles between using deployed and using
   * working assets (from AssetManager).
   * 
   * @param pEnable  Indicate desire to use deployed assets.
   * 
   * @return Returns success status.
   */
  public boolean useDeployedAssets(boolean pEnable) 
  { 
    // Assume good outcome.
    boolean success = true;
    
    // No version manager, nothing to do.
    VersionManager vm = getVersionManager();
    if(vm == null)
    {
      if(isLoggingDebug()) logDebug("No version manager running so exiting.");
      
      // A missing version manager reports failure even though nothing was attempted.
      return false;
    }

    try 
    {
      if(pEnable)
      {
        if(isLoggingDebug()) logDebug("Pushing Main development line on the working context.");

        // Each call with true pushes again. Pushes are not counted, so repeated enables need
        // matching disables.
        WorkingContext.pushDevelopmentLine(vm.getMainBranch());
      }
      else if(WorkingContext.getCurrentDevelopmentLine() == vm.getMainBranch())
      {
        if(isLoggingDebug()) logDebug("Popping Main development line off the working context.");

        // The pop happens only when the main branch is on top, so a disable without a matching
        // enable does nothing.
        WorkingContext.popDevelopmentLine();
      }
    }
    catch (Exception e) 
    { 
      if(isLoggingError()) logError("Failure in useDeployedAssets(" + pEnable +")", e);
      
      success = false;
    }
    
    return success;
  }
}

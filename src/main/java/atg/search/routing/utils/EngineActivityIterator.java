/*
 * Reads the files directly in one directory and gathers them into RequestGroup records, then hands
 * them out one by one as an Iterator. In grouped mode, files sharing the id before their first
 * underscore share a group, and the suffix decides whether a file is the request, a partition
 * response, a merged response marked by '_m_' right after the id, a stack trace or engine info. In
 * all-requests mode each file becomes its own group holding just a request path. The array is
 * built once in the constructor and then only walked.
 */
package atg.search.routing.utils;

import atg.nucleus.logging.ApplicationLoggingImpl;
import atg.nucleus.logging.ClassLoggingFactory;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class EngineActivityIterator implements Iterator<RequestGroup> {

  /** Class version string */
  public static String CLASS_VERSION = 
      "$Id: //product/DAF/version/11.2/Search/Base/src/classes/atg/search/routing/utils/EngineActivityIterator.java#3 $$Change: 1174377 $";


  File mRoot;
  boolean mSaveURIs;
  boolean mAllRequests;

  RequestGroup[] mRequestGroups;
  /**
   * Index of the next group to hand out; loadPaths sets it to 0.
   */
  int mIndex = -1;
  boolean mDebug;

  public static ApplicationLoggingImpl mLogger = 
    (ApplicationLoggingImpl) ClassLoggingFactory.getFactory().getLoggerForClass(EngineActivityIterator.class);

  public EngineActivityIterator(File pDir, boolean pSaveURIs, boolean pAllRequests) {
    mAllRequests = pAllRequests;
    mRoot = pDir;
    mSaveURIs = pSaveURIs;
    loadPaths();
  }

  /**
   * The two-argument constructors leave mAllRequests false, so files are grouped by id.
   */
  public EngineActivityIterator(String pDir, boolean pSaveURIs) {
    mRoot = new File (pDir);
    mSaveURIs = pSaveURIs;
    loadPaths();
  }

  public EngineActivityIterator(File pDir, boolean pSaveURIs) {
    mRoot = pDir;
    mSaveURIs = pSaveURIs;
    loadPaths();
  }

  private void loadPaths() {
    String id, fname;
    Map<String, RequestGroup> tmpMap = new HashMap<String, RequestGroup>();

    if (mLogger.isLoggingDebug())  mLogger.logDebug("Walking: "+mRoot);

    List<RequestGroup> tmpList = new ArrayList<RequestGroup>();

    // listFiles does not recurse and directories are skipped, so only top-level files count.
    for (File xmlFile : mRoot.listFiles()) {
      if (!xmlFile.isDirectory()) {
        if (mAllRequests) {
          RequestGroup g = new RequestGroup();
          g.mRequest = getPath(xmlFile);
          tmpList.add(g);
        }
        else {
          fname = xmlFile.getName();
          int underscore = fname.indexOf('_');

          if (underscore != -1) {
            id = fname.substring(0, underscore);

            RequestGroup g = tmpMap.get(id);
  
            // The group is created before the suffix is checked, so a file like 7_notes.txt still
            // yields a group with no paths.
            if (g == null) {
              g = new RequestGroup();
              tmpMap.put(id, g);
            }

            // True only when '_m_' starts at the first underscore: 12_m_response.xml is a merge,
            // 12_x_m_response.xml is not.
            boolean isMerge = fname.indexOf("_m_") == underscore;
      
            // Only the first request and first merged response are kept, while every non-merged
            // response is appended to mResponses.
            if (g.mRequest == null && !isMerge && fname.endsWith("_request.xml")) {
              if (mLogger.isLoggingDebug()) mLogger.logDebug("Found request: " + xmlFile.toURI().toString());
              g.mRequest = getPath(xmlFile);
            }
            else if (!isMerge && (fname.endsWith("_response.xml") || fname.endsWith("_response_raw.xml")) ) {
              if (mLogger.isLoggingDebug()) {
                mLogger.logDebug("Found partition response " + g.mResponses.size() + ": " + xmlFile.toURI().toString());
              }
              g.mResponses.add(getPath(xmlFile));
            }
            else if (g.mResponse == null && isMerge && (fname.endsWith("_response.xml") || fname.endsWith("_response_raw.xml"))) {
              if (mLogger.isLoggingDebug())  mLogger.logDebug("Found merge response: " + xmlFile.toURI().toString());
              g.mResponse = getPath(xmlFile);
            }
            else if (g.mStacktrace == null && fname.endsWith("_stack_trace.txt")) {
              if (mLogger.isLoggingDebug()) mLogger.logDebug("Found stacktrace: " + xmlFile.toURI().toString());
              g.mStacktrace = getPath(xmlFile);
            }
            else if ( g.mEngineInfo == null && fname.endsWith("_engineinfo.xml")) {
              if (mLogger.isLoggingDebug()) mLogger.logDebug("Found engine info: " + xmlFile.toURI().toString());
              g.mEngineInfo = getPath(xmlFile);
            }
          }
        }
      }

    }

    // The list is filled only in all-requests mode; grouped results come from HashMap values, so
    // their order is unspecified.
    mRequestGroups = !tmpList.isEmpty() ? 
      tmpList.toArray(new RequestGroup[0]) : tmpMap.values().toArray(new RequestGroup[0]);
    mIndex = 0;
  }



  private String getPath(File xmlFile) {
    return mSaveURIs ? xmlFile.toURI().toString() : xmlFile.getPath();
  }

  @Override
  public boolean hasNext() {
    return mIndex == -1 || mRequestGroups == null || mIndex >= mRequestGroups.length ? false : true;
  }

  @Override
  public RequestGroup next() {
    // No bounds check here; callers test hasNext first.
    return mRequestGroups[mIndex++];
  }

  @Override
  public void remove() { }
}

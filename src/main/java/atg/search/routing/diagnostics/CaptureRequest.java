/*
 * Carries the options for one capture: a switch for each log and config group, explicit lists of
 * storage and index file paths, a system summary switch, the capture type and the destination
 * directory. Capturer.capture checks the switches and lists in a fixed order to decide what goes
 * into the zip, and doMegaCapture reads only the destination directory. All switches default to
 * false and both lists start as null.
 */
package atg.search.routing.diagnostics;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * POJO to provide configuration to a Capture
 */

public class CaptureRequest implements Serializable {
    public static String CLASS_VERSION = "$Id: //product/DAF/version/11.2/Search/Base/src/classes/atg/search/routing/diagnostics/CaptureRequest.java#3 $$Change: 1174377 $";

    boolean mGetEngineLogs;
    boolean mGetEngineConfigs;
    boolean mGetActivityLogs;
    boolean mGetServerLogs;
    boolean mGetArchivedServerLogs;
    List<String> mIndexFilesToGet;
    List<String> mStorageFilesToGet;
    private Type mCaptureType;
    private boolean mGetSystemSummary;
    /**
     * Directory the finished zip is copied into; Capturer fails the capture unless it exists and
     * is writable, and a null value makes the File constructor there throw NullPointerException.
     */
    private String mCopyCaptureTo;

    public void setGetSystemSummary(boolean pGetSystemSummary) {
        mGetSystemSummary = pGetSystemSummary;
    }

    public boolean isGetSystemSummary() {
        return mGetSystemSummary;
    }

    /**
     * Its name appears in Capturer's opening status message and inside the local zip file name, as
     * in '..._RoutingInstance_capture.zip'.
     */
    public static enum Type {
        RoutingInstance, StandaloneLauncher;
    }

    public String getCopyCaptureTo() {
        return mCopyCaptureTo;
    }

    public void setCopyCaptureTo(String pCopyCaptureTo) {
        mCopyCaptureTo = pCopyCaptureTo;
    }

    /**
     * A null list and an empty list count the same, so Capturer iterates the list only after this
     * returns true.
     */
    public boolean hasStorageFilesToGet() {
        return mStorageFilesToGet != null && !mStorageFilesToGet.isEmpty();
    }

    public boolean hasIndexFilesToGet() {
        return mIndexFilesToGet != null && !mIndexFilesToGet.isEmpty();
    }

    public boolean isGetEngineLogs() {
        return mGetEngineLogs;
    }

    public void setGetEngineLogs(boolean pGetEngineLogs) {
        mGetEngineLogs = pGetEngineLogs;
    }

    public boolean isGetEngineConfigs() {
        return mGetEngineConfigs;
    }

    public void setGetEngineConfigs(boolean pGetEngineConfigs) {
        mGetEngineConfigs = pGetEngineConfigs;
    }

    public List<String> getIndexFilesToGet() {
        return mIndexFilesToGet;
    }

    /**
     * Stores the caller's list itself, so later addIndexFileToGet calls add to that same list.
     */
    public void setIndexFilesToGet(List<String> pIndexFilesToGet) {
        mIndexFilesToGet = pIndexFilesToGet;
    }

    public List<String> getStorageFilesToGet() {
        return mStorageFilesToGet;
    }

    public void setStorageFilesToGet(List<String> pStorageFilesToGet) {
        mStorageFilesToGet = pStorageFilesToGet;
    }

    /**
     * Creates the list on first use; a repeated path is kept here, and Capturer then logs a
     * Warning when the second copy hits the duplicate zip entry name.
     */
    public void addStorageFileToGet(String pStorageFileToGet) {
        if (mStorageFilesToGet == null) {
            mStorageFilesToGet = new ArrayList<>();
        }
        mStorageFilesToGet.add(pStorageFileToGet);
    }

    public void addIndexFileToGet(String pIndexFileToGet) {
        if (mIndexFilesToGet == null) {
            mIndexFilesToGet = new ArrayList<>();
        }
        mIndexFilesToGet.add(pIndexFileToGet);
    }

    public boolean isGetActivityLogs() {
        return mGetActivityLogs;
    }

    public void setGetActivityLogs(boolean pGetActivityLogs) {
        mGetActivityLogs = pGetActivityLogs;
    }

    public boolean isGetServerLogs() {
        return mGetServerLogs;
    }

    public void setGetServerLogs(boolean pGetServerLogs) {
        mGetServerLogs = pGetServerLogs;
    }

    public boolean isGetArchivedServerLogs() {
        return mGetArchivedServerLogs;
    }

    public void setGetArchivedServerLogs(boolean pGetArchivedServerLogs) {
        mGetArchivedServerLogs = pGetArchivedServerLogs;
    }

    public Type getCaptureType() {
        return mCaptureType;
    }

    public void setCaptureType(Type pCaptureType) {
        mCaptureType = pCaptureType;
    }
}

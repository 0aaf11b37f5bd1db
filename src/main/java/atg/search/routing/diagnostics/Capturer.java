/*
 * Builds a diagnostic zip for one target by copying log, config, activity and index files, plus
 * in-memory system summary pages, into named folders, then copies the zip to a destination
 * directory. capture drives the sequence: prepareCapture opens a timestamped zip in the working
 * directory, and the add methods write entries into that shared stream and record each file or
 * failure in the shared response. finishCapture then closes the stream and, unless a step failed,
 * moves the zip to the destination. The static doMegaCapture packs several such per-target zips
 * into one combined zip and deletes the originals.
 */
package atg.search.routing.diagnostics;

import atg.common.text.FastStandardDateFormatters;
import atg.core.io.FileUtils;
import atg.core.text.DateFormatter;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.Deflater;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class Capturer {
    public static String CLASS_VERSION = "$Id: //product/DAF/version/11.2/Search/Base/src/classes/atg/search/routing/diagnostics/Capturer.java#3 $$Change: 1174377 $";
    private static final DateFormatter DATE_FORMAT = FastStandardDateFormatters.getInstance().fromFormatString("yyyy-MM-dd-HHmmss", null, null);
    /**
     * Zips are first written relative to the process's working directory; finishCapture copies
     * them out and then deletes them.
     */
    private final String LOCAL_DEST = "." + File.separator;

    private static final int BUFFER_SIZE = 2048;

    File mEngineDir;
    File mAEConfigXmlFile;
    File mServerLogsDir;
    File mArchivedServerLogsDir;
    File mEngineActivityDir;

    /**
     * One response per instance: every message and entry from capture lands here, so a second
     * capture call on the same instance would add to the first call's results.
     */
    private CaptureResponse mResponse=new CaptureResponse();
    private ZipOutputStream mZipOut;
    /**
     * Set when the local zip cannot be created or finishing fails; once set, it blocks the adds
     * and the copy to the destination.
     */
    private boolean mFailed;

    /**
     * Names of top-level folders inside the zip; storage files and index files both go under
     * INDEX_FILES.
     */
    public static final String ENGINE_LOGS = "engineLogs";
    public static final String ENGINE_CONFIG = "engineConfig";
    public static final String ENGINE_ACTIVITY = "engineActivity";
    public static final String SERVER_LOGS = "serverLogs";
    public static final String ARCHIVED_SERVER_LOGS = "archivedServerLogs";
    public static final String INDEX_FILES = "indexFiles";

    /**
     * Maps a file name inside the systemSummary folder to the page text written there.
     */
    private HashMap<String, String> mSystemSummaryHtmlFileMap;
    private int mTargetHostPort;
    private String mTargetHost;

    public Capturer() {
    }


    public HashMap<String, String> getSystemSummaryHtmlFileMap() {
        return mSystemSummaryHtmlFileMap;
    }

    public void setSystemSummaryHtmlFileMap(HashMap<String, String> pSystemSummaryHtmlFileMap) {
        mSystemSummaryHtmlFileMap = pSystemSummaryHtmlFileMap;
    }

    public void addMessage(CaptureMessage pCm) {
        mResponse.addMessage(pCm);
    }

    public void setTargetHostPort(int pTargetHostPort) {
        mTargetHostPort = pTargetHostPort;
    }

    public int getTargetHostPort() {
        return mTargetHostPort;
    }

    public String getTargetHost() {
        return mTargetHost;
    }

    public void setTargetHost(String pTargetHost) {
        mTargetHost = pTargetHost;
    }

    public void setEngineDir(File pEngineDir) {
        mEngineDir = pEngineDir;
    }

    public void setAEConfigXmlFile(File pAEConfigXmlFile) {
        mAEConfigXmlFile = pAEConfigXmlFile;
    }

    public File getEngineDir() {
        return mEngineDir;
    }

    public File getAEConfigXmlFile() {
        return mAEConfigXmlFile;
    }

    public CaptureResponse getResponse() {
        return mResponse;
    }

    public CaptureResponse capture(CaptureRequest pRequest) {
        addMessage(new CaptureMessage("Capturing " + pRequest.getCaptureType() + " at " + getTargetHost() + ":" + getTargetHostPort(), CaptureMessage.Type.Info));
        // Checks the destination before creating anything, so an unwritable target ends with one
        // Error message and no zip at all.
        File dest = new File(pRequest.getCopyCaptureTo());
        if (!dest.exists() || !dest.canWrite()) {
            addMessage(new CaptureMessage("Cannot write to capture distination '" + pRequest.getCopyCaptureTo() + "' so capture failed.", CaptureMessage.Type.Error));
            return getResponse();
        }

        try {
            // If the local zip cannot be opened, prepareCapture marks the capture failed and every
            // add below is skipped.
            prepareCapture(pRequest);
            if (!isFailed()) {
                if (pRequest.isGetEngineLogs()) {
                    // Engine logs and engine configs come from the same directory and are split by
                    // file-name suffix.
                    addFilesInDir(getEngineDir(), "log", ENGINE_LOGS);
                }
                if (pRequest.isGetEngineConfigs()) {
                    addFilesInDir(getEngineDir(), "xml", ENGINE_CONFIG);
                }
                // Optional directories are read only when set; an unset engine directory instead
                // reaches addFilesInDir and yields an Error message.
                if (pRequest.isGetActivityLogs() && (getEngineActivityDir() != null)) {
                    addFilesInDir(getEngineActivityDir(), ENGINE_ACTIVITY);
                }
                if (pRequest.isGetServerLogs() && (getServerLogsDir() != null)) {
                    addFilesInDir(getServerLogsDir(), SERVER_LOGS);
                }
                if (pRequest.isGetArchivedServerLogs() && (getArchivedServerLogsDir() != null)) {
                    addFilesInDir(getArchivedServerLogsDir(), ARCHIVED_SERVER_LOGS);
                }

                // Storage and index paths share one zip folder, so two files with the same name
                // collide and the second is reported as a Warning.
                if (pRequest.hasStorageFilesToGet()) {
                    for (String f : pRequest.getStorageFilesToGet()) {
                        addFile(new File(f), INDEX_FILES);
                    }
                }

                if (pRequest.hasIndexFilesToGet()) {
                    for (String f : pRequest.getIndexFilesToGet()) {
                        addFile(new File(f), INDEX_FILES);
                    }
                }

                if (getSystemSummaryHtmlFileMap() != null && !getSystemSummaryHtmlFileMap().isEmpty()) {
                    addMappedFiles(getSystemSummaryHtmlFileMap());
                }
            }
        } finally {
            // Runs even if an add throws, so an opened zip stream is closed and the copy
            // attempted.
            finishCapture(pRequest);
        }

        return getResponse();
    }

    private void addMappedFiles(Map<String, String> pMap) {
        String root = "systemSummary";
        for (Map.Entry<String, String> e : pMap.entrySet()) {
            addStringAsFile(e.getValue(), e.getKey(), root);
        }
    }

    /**
     * Combines per-target results into one response and one zip named '<time>_capture.zip' in the
     * request's destination directory. Each target zip, such as
     * 'h-8810_<time>_RoutingInstance_capture.zip', is stored as an entry of that same name inside
     * a folder of that name. The target zip is then deleted. Null responses are skipped, and the
     * entries and messages of every other response are copied over.
     */
    public static CaptureResponse doMegaCapture(CaptureRequest pRequest, List<CaptureResponse> pResponses) {
        CaptureResponse megaResponse = new CaptureResponse();

        String finalOutputName = null;
        try {
            String timeString = DATE_FORMAT.formatDate(new Date(System.currentTimeMillis()));
            finalOutputName = timeString + "_capture.zip";
            String finalLoc = pRequest.getCopyCaptureTo() + File.separator + finalOutputName;
            megaResponse.setCaptureLocation(finalLoc);
            FileOutputStream dest = new FileOutputStream(finalLoc);
            megaResponse.setLocalOutputName(finalLoc);

            ZipOutputStream zipOut = new ZipOutputStream(new BufferedOutputStream(dest));
            zipOut.setLevel(Deflater.BEST_COMPRESSION);

            for (CaptureResponse resp: pResponses) {
                if (resp == null) {
                    continue;
                }
                megaResponse.addCaptureEntries(resp.getCaptureEntries());
                // A response whose capture never reached the destination has no location and
                // contributes only its entries and messages.
                if (resp.getCaptureLocation() != null && resp.getLocalOutputName() != null) {
                    File f = new File(resp.getCaptureLocation());
                    addFile(f, resp.getLocalOutputName(), zipOut, megaResponse);
                    f.delete();
                }
                megaResponse.getMessages().addAll(resp.getMessages());
            }

            try {
                zipOut.close();
            } catch (IOException e) {
                megaResponse.addMessage(new CaptureMessage(new CaptureException("Unable to close mega capture file: " + finalOutputName, e), CaptureMessage.Type.Error));
            }
        } catch (FileNotFoundException e) {
            // Reached when the combined zip cannot be opened, before any response is merged, so
            // the returned response holds this Error and the planned location but no merged
            // entries or messages.
            megaResponse.addMessage(new CaptureMessage(new CaptureException("Unable to create mega capture file: " + finalOutputName, e), CaptureMessage.Type.Error));
        }

        return megaResponse;
    }

    /**
     * Names the local zip '<host>-<port>_<time>_<type>_capture.zip'; for example, host h, port
     * 8810 and type RoutingInstance give 'h-8810_<time>_RoutingInstance_capture.zip'. An unset
     * host appears as 'null' and an unset port as 0.
     */
    private void prepareCapture(CaptureRequest pRequest) {
        String localOutputName = null;
        try {
            String timeString = DATE_FORMAT.formatDate(new Date(System.currentTimeMillis()));
            localOutputName = getTargetHost() + "-" + getTargetHostPort() + "_" + timeString + "_" + pRequest.getCaptureType() + "_capture.zip";
            FileOutputStream dest = new FileOutputStream(LOCAL_DEST + localOutputName);
            // The name is recorded only after the file opens; a failed open leaves mZipOut null,
            // so finishCapture copies nothing.
            mResponse.setLocalOutputName(localOutputName);

            mZipOut = new ZipOutputStream(new BufferedOutputStream(dest));
            mZipOut.setLevel(Deflater.BEST_COMPRESSION);
        } catch (FileNotFoundException e) {
            addMessage(new CaptureMessage(new CaptureException("Unable to create local capture file: " + LOCAL_DEST + localOutputName, e), CaptureMessage.Type.Error));
            setFailed(true);
        }
    }

    private void addFilesInDir(File pSourceDir, String pPutInZipFolder) {
        addFilesInDir(pSourceDir, null, pPutInZipFolder);
    }

    /**
     * Adds each regular file of the directory without recursing into subdirectories. With an
     * extension, the match is a case-insensitive suffix test, so 'Engine.LOG' and a file named
     * 'changelog' both match 'log'.
     */
    private void addFilesInDir(File pSourceDir, String pExtension, String pPutInZipFolder) {
        if (pSourceDir != null) {
            File[] files = pSourceDir.listFiles();
            // listFiles() yields null when the directory is missing or unreadable
            if (files == null) {
                return;
            }
            String lowerExt = (pExtension != null) ? pExtension.toLowerCase() : null;
            for (File f : files) {
                if (f.isFile()) {
                    if (pExtension == null || f.getName().toLowerCase().endsWith(lowerExt)) {
                        addFile(f, pPutInZipFolder);
                    }
                }
            }
        } else {
            // A null directory is reported rather than thrown, so the remaining sections still
            // run.
            addMessage(new CaptureMessage(new CaptureException("Attempt to add files (with extension '" + pExtension + "') from null source directory to folder " + pPutInZipFolder, null), CaptureMessage.Type.Error));
        }
    }

    private void addFile(File pSourceFile, String pPutInZipFolder) {
        addFile(pSourceFile, pPutInZipFolder, mZipOut, mResponse);
    }

    private static void addFile(File pSourceFile, String pPutInZipFolder, ZipOutputStream pZipOut, CaptureResponse pResponse) {
        byte[] data = new byte[BUFFER_SIZE];
        BufferedInputStream origin = null;
        FileInputStream fi = null;
        int count;
        try {
            fi = new FileInputStream(pSourceFile);
            origin = new BufferedInputStream(fi, BUFFER_SIZE);
            // Zip entry names use '/' regardless of File.separator; putNextEntry also closes the
            // previous entry, so no explicit closeEntry is needed.
            ZipEntry entry = new ZipEntry(pPutInZipFolder + "/" + pSourceFile.getName());
            pZipOut.putNextEntry(entry);
            while ((count = origin.read(data, 0, BUFFER_SIZE)) != -1) {
                pZipOut.write(data, 0, count);
            }
            // The recorded length is read from the file after copying, not counted from the bytes
            // written.
            pResponse.addCaptureEntry(pSourceFile.getName(), pSourceFile.getAbsolutePath(), pPutInZipFolder, pSourceFile.length());
        } catch (IOException e) {
            pResponse.addMessage(new CaptureMessage(new CaptureException("Unable to add file: '" + pSourceFile.getAbsolutePath() + "'", e), CaptureMessage.Type.Warning));
        } finally {
            try{
                if(origin != null) origin.close();
            }
            catch (IOException iex){ }
            finally{
                try{
                    if(fi != null) fi.close();
                }
                catch (IOException iex2){ }
            }
        }
    }

    /**
     * Writes a string as the zip entry '<folder>/<name>' encoded as UTF-8; for example, key
     * 'summary.html' becomes 'systemSummary/summary.html'. No CaptureEntry is recorded for it.
     */
    private void addStringAsFile(String pSource, String pDesiredFilename, String pPutInZipFolder) {

        byte[] data = null;
        try {
            data = pSource.getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            data = pSource.getBytes();
        }
        try {
            ZipEntry entry = new ZipEntry(pPutInZipFolder + "/" + pDesiredFilename);
            mZipOut.putNextEntry(entry);
            mZipOut.write(data, 0, data.length);
        } catch (IOException e) {
            addMessage(new CaptureMessage(new CaptureException("Unable to add String as File: '" + pDesiredFilename + "'", e), CaptureMessage.Type.Warning));
        }
    }

    /**
     * Closes the zip before copying, because closing writes the zip's central directory and
     * without it the copy would be incomplete. It then records the destination path as the capture
     * location and deletes the local file.
     */
    private void finishCapture(CaptureRequest pRequest) {
        try {
            if (mZipOut != null) {
                mZipOut.close();
                if (!isFailed()) {
                    FileUtils.copyFile(LOCAL_DEST + mResponse.getLocalOutputName(), pRequest.getCopyCaptureTo() + File.separator + mResponse.getLocalOutputName());
                    getResponse().setCaptureLocation(pRequest.getCopyCaptureTo() + File.separator + mResponse.getLocalOutputName());
                    FileUtils.deleteFile(LOCAL_DEST + mResponse.getLocalOutputName());
                }
            }
        } catch (IOException e) {
            // Any IOException from closing or from the file steps lands here; the location is
            // recorded only after the copy call returns.
            addMessage(new CaptureMessage(new CaptureException("Failed to finish capture", e), CaptureMessage.Type.Error));
            setFailed(true);
        }
    }

    public void setFailed(boolean pFailed) {
        mFailed = pFailed;
    }

    public boolean isFailed() {
        return mFailed;
    }

    public File getServerLogsDir() {
        return mServerLogsDir;
    }

    public File getArchivedServerLogsDir() {
        return mArchivedServerLogsDir;
    }

    public void setArchivedServerLogsDir(File pArchivedServerLogsDir) {
        mArchivedServerLogsDir = pArchivedServerLogsDir;
    }

    public void setServerLogsDir(File pServerLogsDir) {
        mServerLogsDir = pServerLogsDir;
    }

    public File getEngineActivityDir() {
        return mEngineActivityDir;
    }

    public void setEngineActivityDir(File pEngineActivityDir) {
        mEngineActivityDir = pEngineActivityDir;
    }
}

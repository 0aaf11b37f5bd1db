/*
 * Records one file that was written into a capture zip: its bare name, its absolute source path,
 * the zip folder it went under, and its length in bytes. CaptureResponse builds these from
 * Capturer's addFile and collects them in its entry list.
 */
package atg.search.routing.diagnostics;

import java.io.Serializable;

/**
 * POJO to represent the state of a single file captured in a ZipOutputStream
 */

public class CaptureEntry  implements Serializable {
    public static String CLASS_VERSION = "$Id: //product/DAF/version/11.2/Search/Base/src/classes/atg/search/routing/diagnostics/CaptureEntry.java#3 $$Change: 1174377 $";
    String mOriginalName;
    String mOriginalPath;
    String mPutInZipFolder;
    long mFileLength;

    /**
     * The first argument is stored as the original name, and CaptureResponse.addCaptureEntry
     * passes the source file's bare name here, not its path inside the zip.
     */
    public CaptureEntry(String pPathInZip, String pOriginalPath, String pPutInZipFolder, long pFileLength) {
        mOriginalName = pPathInZip;
        mOriginalPath = pOriginalPath;
        mPutInZipFolder = pPutInZipFolder;
        mFileLength = pFileLength;
    }

    public String getOriginalName() {
        return mOriginalName;
    }

    public void setOriginalName(String pPOriginalName) {
        mOriginalName = pPOriginalName;
    }

    public String getOriginalPath() {
        return mOriginalPath;
    }

    public void setOriginalPath(String pOriginalPath) {
        mOriginalPath = pOriginalPath;
    }

    public String getPutInZipFolder() {
        return mPutInZipFolder;
    }

    public void setPutInZipFolder(String pPutInZipFolder) {
        mPutInZipFolder = pPutInZipFolder;
    }

    public long getFileLength() {
        return mFileLength;
    }

    public void setFileLength(long pFileLength) {
        mFileLength = pFileLength;
    }
}

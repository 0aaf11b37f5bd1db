/*
 * Accumulates the outcome of a capture: status messages in the order they were added, one
 * CaptureEntry per file written, the name of the zip produced and where it ended up. Capturer
 * fills one per target, and doMegaCapture merges several into a new one.
 */
package atg.search.routing.diagnostics;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * POJO to represent the result of a Capture. Includes status messages as well as details of files included in capture.
 */

public class CaptureResponse  implements Serializable {
    public static String CLASS_VERSION = "$Id: //product/DAF/version/11.2/Search/Base/src/classes/atg/search/routing/diagnostics/CaptureResponse.java#3 $$Change: 1174377 $";

    List<CaptureMessage> mMessages =  new ArrayList<>();
    /**
     * Capturer sets this to the bare zip file name, while doMegaCapture sets it to the full
     * destination path.
     */
    private String mLocalOutputName;
    /**
     * Stays null when a per-target zip never reached the destination, and doMegaCapture skips
     * responses without it.
     */
    private String mCaptureLocation;
    private List<CaptureEntry> mCaptureEntries = new ArrayList<>();

    public CaptureResponse() {
    }

    public void addMessage(CaptureMessage pMessage) {
        mMessages.add(pMessage);
    }

    /**
     * Returns the live list, which doMegaCapture appends to directly.
     */
    public List<CaptureMessage> getMessages() {
        return mMessages;
    }

    public void setMessages(List<CaptureMessage> pMessages) {
        mMessages = pMessages;
    }

    public void setLocalOutputName(String pLocalOutputName) {
        mLocalOutputName = pLocalOutputName;
    }

    public String getLocalOutputName() {
        return mLocalOutputName;
    }

    public void setCaptureLocation(String pCaptureLocation) {
        mCaptureLocation = pCaptureLocation;
    }

    public String getCaptureLocation() {
        return mCaptureLocation;
    }

    public void addCaptureEntry(String pOriginalName, String pOriginalPath, String pPutInZipFolder, long pFileLength) {
        mCaptureEntries.add(new CaptureEntry(pOriginalName, pOriginalPath, pPutInZipFolder, pFileLength));
    }

    public void addCaptureEntry(CaptureEntry pCe) {
        mCaptureEntries.add(pCe);
    }

    /**
     * Adds every element of the given list; a null list throws NullPointerException.
     */
    public void addCaptureEntries(List<CaptureEntry> pLog) {
        mCaptureEntries.addAll(pLog);
    }

    public List<CaptureEntry> getCaptureEntries() {
        return mCaptureEntries;
    }
}

/*
 * Holds one status line from a capture, tagged Info, Warning or Error, and optionally the
 * exception behind it.
 */
package atg.search.routing.diagnostics;

import java.io.Serializable;

/**
 * POJO to represent an error/warning/info message generated during the Capture process
 */

public class CaptureMessage  implements Serializable {
    public static String CLASS_VERSION = "$Id: //product/DAF/version/11.2/Search/Base/src/classes/atg/search/routing/diagnostics/CaptureMessage.java#3 $$Change: 1174377 $";

    /**
     * Capturer uses Warning when a single file or string cannot be added, and Error when the
     * destination, the zip or a source directory makes a step fail.
     */
    public static enum Type {
        Info, Warning, Error;
    }
    String mMessage;
    CaptureException mException;
    Type mType;

    public CaptureMessage(String pMessage, Type pType) {
        setMessage(pMessage);
        setType(pType);
    }

    /**
     * The text is taken from the exception, so a null exception throws NullPointerException here.
     */
    public CaptureMessage(CaptureException pEx, Type pType) {
        setException(pEx);
        setMessage(pEx.getMessage());
        setType(pType);
    }

    public String getMessage() {
        return mMessage;
    }

    public void setMessage(String pMessage) {
        mMessage = pMessage;
    }

    public CaptureException getException() {
        return mException;
    }

    public void setException(CaptureException pException) {
        mException = pException;
    }

    public Type getType() {
        return mType;
    }

    public void setType(Type pType) {
        mType = pType;
    }
}

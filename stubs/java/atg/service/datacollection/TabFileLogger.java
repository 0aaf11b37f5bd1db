/*
 * Stand-in for the host framework's data collection file loggers: a data
 * listener that writes each item it receives (such as a reporting log entry)
 * as one line of tab-separated values, the item's configured properties, to a
 * file.
 */
package atg.service.datacollection;

import atg.nucleus.GenericService;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;

/**
 * Writes data items as tab-separated lines.
 */
public class TabFileLogger extends GenericService implements DataListener {

  /** The file the lines go to. */
  private String mLogFileName;

  /** The property paths of the items, such as question.question, one per column. */
  private String[] mFields = new String[0];

  public String getLogFileName() {
    return mLogFileName;
  }

  public void setLogFileName(String pLogFileName) {
    mLogFileName = pLogFileName;
  }

  public void setFields(String[] pFields) {
    mFields = pFields;
  }

  /**
   * Writes an item as a line: the values of the fields, a tab between two, with
   * the tabs, line breaks and backslashes of a value escaped.
   */
  public synchronized void addDataItem(Object pDataItem) {
    StringBuilder line = new StringBuilder();
    for (int i = 0; i < mFields.length; i++) {
      if (i > 0) {
        line.append('\t');
      }
      Object value = value(pDataItem, mFields[i]);
      if (value != null) {
        line.append(value.toString().replace("\\", "\\\\").replace("\t", "\\t").replace("\r", "\\r")
                    .replace("\n", "\\n"));
      }
    }
    File file = new File(mLogFileName);
    if (file.getParentFile() != null) {
      file.getParentFile().mkdirs();
    }
    try (Writer writer = new OutputStreamWriter(new FileOutputStream(file, true), StandardCharsets.UTF_8)) {
      writer.write(line.append('\n').toString());
    }
    catch (IOException e) {
      if (isLoggingError()) {
        logError("Unable to write to " + mLogFileName, e);
      }
    }
  }

  /**
   * Return the value of a property path of an item, or null.
   */
  private Object value(Object pItem, String pPath) {
    Object value = pItem;
    for (String name : pPath.split("\\.")) {
      if (value == null) {
        return null;
      }
      String getter = Character.toUpperCase(name.charAt(0)) + name.substring(1);
      try {
        value = value.getClass().getMethod("get" + getter).invoke(value);
      }
      catch (ReflectiveOperationException e) {
        if (isLoggingError()) {
          logError("No property " + pPath + " in " + pItem.getClass().getName());
        }
        return null;
      }
    }
    return value;
  }
}

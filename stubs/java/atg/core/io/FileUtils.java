/*
 * Stand-in for the host framework's atg.core.io.FileUtils (file helpers). Only
 * the members that the project calls are here.
 */
package atg.core.io;

import java.io.File;
import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.file.Files;

/**
 * File helpers.
 */
public class FileUtils {

  /**
   * Reads a whole file as text.
   * @param pFile the file
   * @param pEncoding the file's character set
   * @return the text
   * @throws IOException when the file can't be read
   */
  public static String readFileString(File pFile, String pEncoding) throws IOException {
    return new String(Files.readAllBytes(pFile.toPath()), Charset.forName(pEncoding));
  }
}

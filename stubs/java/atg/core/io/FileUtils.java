/*
 * Stand-in for the host framework's atg.core.io.FileUtils (file helpers). Only
 * the members that the project calls are here.
 */
package atg.core.io;

import java.io.File;
import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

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

  /**
   * Copies a file.
   * @param pSource the file's path
   * @param pDestination the copy's path
   * @throws IOException when the file can't be copied
   */
  public static void copyFile(String pSource, String pDestination) throws IOException {
    Files.copy(new File(pSource).toPath(), new File(pDestination).toPath(),
               StandardCopyOption.REPLACE_EXISTING);
  }

  /**
   * Deletes a file.
   * @param pPath the file's path
   * @return whether the file was deleted
   */
  public static boolean deleteFile(String pPath) {
    return new File(pPath).delete();
  }
}

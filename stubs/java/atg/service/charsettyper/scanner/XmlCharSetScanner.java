/*
 * Stand-in for the host framework's
 * atg.service.charsettyper.scanner.XmlCharSetScanner (finds the character set
 * that an XML file declares). Only the members that the project calls are here.
 */
package atg.service.charsettyper.scanner;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Reads the encoding of an XML declaration.
 */
public class XmlCharSetScanner {

  /** The encoding pseudo-attribute of an XML declaration. */
  private static final Pattern ENCODING =
    Pattern.compile("^\\s*<\\?xml[^>]*\\sencoding\\s*=\\s*[\"']([A-Za-z0-9._-]+)[\"']");

  /**
   * Return the character set that the XML declaration at the start of a stream names.
   * @param pStream the stream, read from its start
   * @param pContentType the content type, such as text/xml
   * @param pPath the file's path, for messages
   * @return the character set, or null when none is declared
   * @throws IOException when the stream can't be read
   */
  public String getCharSet(InputStream pStream, String pContentType, String pPath)
    throws IOException {
    byte[] head = new byte[256];
    int length = 0;
    int count;
    while (length < head.length && (count = pStream.read(head, length, head.length - length)) > 0) {
      length += count;
    }
    Matcher matcher = ENCODING.matcher(new String(head, 0, length, StandardCharsets.ISO_8859_1));
    return matcher.find() ? matcher.group(1) : null;
  }
}

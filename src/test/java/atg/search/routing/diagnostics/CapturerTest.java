package atg.search.routing.diagnostics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import org.junit.Test;

/**
 * Tests the diagnostics capture of an engine's files.
 */
public class CapturerTest
{
  private static File write(File pDir, String pName, String pText) throws Exception
  {
    File file = new File(pDir, pName);
    Files.write(file.toPath(), pText.getBytes(StandardCharsets.UTF_8));
    return file;
  }

  /**
   * The engine's logs and configuration, the server logs, the index files and the
   * system summary go into one zip at the destination.
   */
  @Test
  public void testCapture() throws Exception
  {
    File engineDir = Files.createTempDirectory("engine").toFile();
    write(engineDir, "engine.log", "started");
    write(engineDir, "engine.xml", "<config/>");
    write(engineDir, "notes.txt", "left out");
    File serverLogs = Files.createTempDirectory("serverlogs").toFile();
    write(serverLogs, "server.log", "ok");
    File index = write(Files.createTempDirectory("index").toFile(), "part1.idx", "index");
    File destination = Files.createTempDirectory("capture").toFile();

    Capturer capturer = new Capturer();
    capturer.setTargetHost("localhost");
    capturer.setTargetHostPort(6072);
    capturer.setEngineDir(engineDir);
    capturer.setServerLogsDir(serverLogs);
    HashMap<String, String> summary = new HashMap<String, String>();
    summary.put("summary.html", "<p>up</p>");
    capturer.setSystemSummaryHtmlFileMap(summary);

    CaptureRequest request = new CaptureRequest();
    request.setCopyCaptureTo(destination.getPath());
    request.setGetEngineLogs(true);
    request.setGetEngineConfigs(true);
    request.setGetServerLogs(true);
    request.addIndexFileToGet(index.getPath());
    CaptureResponse response = capturer.capture(request);

    List<String> names = new ArrayList<String>();
    for (CaptureEntry entry : response.getCaptureEntries()) {
      names.add(entry.getPutInZipFolder() + "/" + entry.getOriginalName());
    }
    Collections.sort(names);
    assertEquals("[engineConfig/engine.xml, engineLogs/engine.log, indexFiles/part1.idx, serverLogs/server.log]",
                 names.toString());
    File zip = new File(response.getCaptureLocation());
    assertEquals(destination, zip.getParentFile());
    assertTrue(!new File(response.getLocalOutputName()).exists());
    try (ZipFile file = new ZipFile(zip)) {
      ZipEntry entry = file.getEntry("systemSummary/summary.html");
      assertEquals("<p>up</p>", new String(file.getInputStream(entry).readAllBytes(), StandardCharsets.UTF_8));
      assertTrue(file.getEntry("engineLogs/engine.log") != null);
    }
  }

  /**
   * A destination that does not exist gives an error and no zip.
   */
  @Test
  public void testMissingDestination()
  {
    CaptureRequest request = new CaptureRequest();
    request.setCopyCaptureTo(new File("no-such-capture-folder").getAbsolutePath());
    CaptureResponse response = new Capturer().capture(request);
    CaptureMessage last = response.getMessages().get(response.getMessages().size() - 1);
    assertEquals(CaptureMessage.Type.Error, last.getType());
    assertTrue(last.getMessage(), last.getMessage().startsWith("Cannot write to capture distination"));
    assertNull(response.getCaptureLocation());
  }
}

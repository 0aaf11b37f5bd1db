package atg.search.routing.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import atg.search.routing.command.indexing.LanguageLoadParser;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * Runs the programs with a main on the sample files of example/data.
 */
public class MainProgramsTest
{
  private static final String LANGUAGE = "example/data/language.xml";

  private static final String BROWSE_ANSWER = "example/data/browse-answer.xml";

  private PrintStream mOut;

  private ByteArrayOutputStream mPrinted = new ByteArrayOutputStream();

  @Before
  public void capture()
  {
    mOut = System.out;
    System.setOut(new PrintStream(mPrinted, true));
  }

  @After
  public void restore()
  {
    System.setOut(mOut);
  }

  private String printed()
  {
    return new String(mPrinted.toByteArray(), StandardCharsets.UTF_8);
  }

  /**
   * LanguageLoadParser writes the load command of the enabled languages to its fixed file.
   */
  @Test
  public void testLanguageLoadParser() throws Exception
  {
    Path output = Paths.get("f:\\ll.xml");
    try {
      LanguageLoadParser.main(new String[] { LANGUAGE });
      String xml = new String(Files.readAllBytes(output), StandardCharsets.UTF_8);
      assertTrue(xml, xml.startsWith("<LanguageLoad><Language><Name main=\"true\" display=\"true\" base=\"english\">english</Name>"));
      assertTrue(xml, xml.contains("<BridgeFile target=\"french\">lang/english/french.bridge</BridgeFile>"));
      assertTrue(xml, !xml.contains("french</Name>"));
    }
    finally {
      Files.deleteIfExists(output);
    }
  }

  /**
   * FastXMLModel prints the parsed XML of its first file and parses the browse answer of its second.
   */
  @Test
  public void testFastXMLModel()
  {
    FastXMLModel.main(new String[] { LANGUAGE, BROWSE_ANSWER });
    assertTrue(printed(), printed().contains("<AdaptorFile name=\"thesaurus\">lang/english/thesaurus.dat</AdaptorFile>"));
    assertTrue(printed(), printed().contains("===================/parseSoapMessage================"));
  }

  /**
   * FileUtils copies a file read in the given encoding and finds the copy identical.
   */
  @Test
  public void testFileUtils() throws Exception
  {
    File dir = Files.createTempDirectory("fileutils").toFile();
    File input = new File(dir, "language.xml");
    Files.copy(Paths.get(LANGUAGE), input.toPath());
    FileUtils.main(new String[] { "UTF-8", input.getPath() });
    assertTrue(printed(), printed().contains("strings are identical"));
    assertEquals(new String(Files.readAllBytes(input.toPath()), StandardCharsets.UTF_8),
                 new String(Files.readAllBytes(Paths.get(input.getPath() + "_recon")), StandardCharsets.UTF_8));
  }
}

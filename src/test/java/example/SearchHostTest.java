package example;

import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;

import org.junit.Test;

/**
 * Runs the example as the README's command does.
 */
public class SearchHostTest
{
  /**
   * The example starts the stand-in routing server, submits the question of its
   * command line and prints the results and where the form handler redirected.
   */
  @Test
  public void testMain() throws Exception
  {
    PrintStream out = System.out;
    ByteArrayOutputStream printed = new ByteArrayOutputStream();
    // Autoflush pushes each printed line into the buffer before it is read.
    System.setOut(new PrintStream(printed, true));
    try {
      SearchHost.main(new String[] { "garden", "hose" });
    }
    finally {
      // Restored in finally so a failing main leaves System.out working for later tests.
      System.setOut(out);
    }
    String text = new String(printed.toByteArray(), StandardCharsets.UTF_8);
    assertTrue(text, text.startsWith("3 results; the first page:\n  80.0  Garden hose  http://shop.example.com/garden/hose\n"));
    assertTrue(text, text.endsWith("Redirected to /search/results.jsp\n"));
  }
}

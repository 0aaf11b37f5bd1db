package atg.search.routing.command.inspect;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/**
 * Tests the XML of the search set command.
 */
public class SearchSetTest
{
  /**
   * The paging attributes are written once, with the constraints in the body.
   */
  @Test
  public void testPagingWrittenOnce() throws Exception
  {
    SearchSet set = new SearchSet();
    set.setPageNum(Integer.valueOf(2));
    set.setPageSize(Integer.valueOf(5));
    set.addProp(new PropContentConstraint("color", "red"));
    assertEquals("<inspect><searchset pageNum=\"2\" pageSize=\"5\" pageOffsetInfo=\"X\" respform=\"comp\""
                 + " multiPartition=\"false\" time=\"0\" lm=\"true\" ms=\"true\" cache=\"true\">"
                 + "<PROP name=\"color\">red</PROP></searchset></inspect>",
                 set.toXML());
  }
}

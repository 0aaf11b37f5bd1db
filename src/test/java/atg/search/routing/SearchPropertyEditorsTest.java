package atg.search.routing;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import atg.nucleus.Nucleus;
import atg.search.routing.command.indexing.OptionsBase;
import atg.search.routing.command.search.DocSort;
import atg.search.routing.command.search.QueryRequest;
import atg.search.routing.utils.Language;

import java.beans.PropertyEditor;
import java.beans.PropertyEditorManager;

import org.junit.Test;

/**
 * Tests that the started SearchPropertyEditors makes the command enums editable by name.
 */
public class SearchPropertyEditorsTest
{
  private static void assertEditor(String pClassName, String pName, Object pConstant) throws Exception
  {
    PropertyEditor editor = PropertyEditorManager.findEditor(Class.forName(pClassName, false, SearchPropertyEditorsTest.class.getClassLoader()));
    assertNotNull(pClassName, editor);
    editor.setAsText(pName);
    assertSame(pConstant, editor.getValue());
  }

  /**
   * Once the component starts, the enums it touches have editors.
   */
  @Test
  public void testEditorsRegistered() throws Exception
  {
    Nucleus.getGlobalNucleus().addComponent("/atg/search/routing/SearchPropertyEditors", new SearchPropertyEditors());
    assertEditor("atg.search.routing.command.search.DocSort", "relevance", DocSort.RELEVANCE);
    assertEditor("atg.search.routing.command.indexing.OptionsBase$Index", "paragraph", OptionsBase.Index.PARAGRAPH);
    assertEditor("atg.search.routing.command.search.QueryRequest$Sorting", "document", QueryRequest.Sorting.DOCUMENT);
    assertEditor("atg.search.routing.utils.Language", "French", Language.FRENCH);
  }
}

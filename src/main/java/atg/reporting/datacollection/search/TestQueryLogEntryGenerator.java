package atg.reporting.datacollection.search;

import atg.search.events.bean.Question;

import java.util.Arrays;

/**
 * Utility class for testing upload of normal and strange text.
 */
public class TestQueryLogEntryGenerator extends QueryLogEntryGenerator {
  public static String CLASS_VERSION = "$Id: //product/DAF/version/11.2/Search/Base/src/classes/atg/reporting/datacollection/search/TestQueryLogEntryGenerator.java#3 $$Change: 1174377 $";
  
  /**
   * Sends a log entry whose question contains tabs, line breaks and non-Latin text.
   */
  public void doTest() {
    // The log entry
    QueryLogEntry logEntry = new QueryLogEntry(null);
    
    // Set up a question with strange text
    StringBuffer sb = new StringBuffer();
    // Tabs and CR/LF are placed inside the text, and one question type also holds a tab, to test
    // how delimiter characters survive upload.
    Question question = new Question();
    question.setQuestion(sb.append("Hey there,").
                         append('\t').append("come here").
                         append('\r').append('\n').
                         append("\u0432\u043E\u043F\u0440\u043E\u0441").toString());
    question.setNormalizedQuestion("Hey there, come here");
    question.setWordCount(2);
    // The entry has no timestamp, session or profile, so only question handling is exercised.
    question.setQuestionTypes(Arrays.asList(new Object[] {"Why question", "With\ttab"}));
    
    // Add the question to the log entry
    logEntry.setQuestion(question);
    
    // Send the log entry
    sendDataItem(logEntry);
  }
}

package atg.search.routing.utils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Basic interface for document parsers.
 * Allows to measure
 * interface methods called at parse time and later when using the parsed model. We don't make any
 * assumptions about the structure of the model.
 */
public abstract class SearchMessageParser {
  /**
   * CLASS_VERSION
   */
  public static String CLASS_VERSION = "$Id: //product/DAF/version/11.2/Search/Base/src/classes/atg/search/routing/utils/SearchMessageParser.java#3 $$Change: 1174377 $";
  /**
   * MMessageParseMs - measured parsing time
   */
  private double mMessageParseMs;
  /**
   * XMLEncoded - whether the message body is embedded in an xml response element
   */
  private boolean mXMLEncoded;

  /**
   * Set measured parsing time for a document
   * @param pMessageParseMs parsing time in milliseconds
   */
  public void setMessageParseMs(double pMessageParseMs) {
    mMessageParseMs = pMessageParseMs;
  }

  /**
   * Return time taken to parse document in milliseconds
   * @return parsing time in milliseconds
   */
  public double getMessageParseMs() {
    return mMessageParseMs;
  }

  protected boolean isXMLEncoded() {
    return mXMLEncoded;
  }

  protected void setXMLEncoded(boolean pXMLEncoded) {
    mXMLEncoded = pXMLEncoded;
  }

  /**
   * Parse a raw character array
   * @param buf message as a string
   * @param pBodyPos start position in input for message body
   */
  protected abstract void parse(char buf[], int pBodyPos);

  /**
   * Static factory method to parse a passed message and return the parser holding the resulting
   * parsed format.
   * @param buf message character array
   * @return parser for the message
   */
  public static SearchMessageParser parseMessage(char buf[]) {
    return parseMessage(buf, false);
  }

  /**
   * The format is chosen from the first characters. Text starting with "1=" is compressed. A first
   * tag other than a SOAP envelope or <response> is plain XML. A SOAP envelope that wraps
   * <response> gets the body parsed after that tag.
   */
  public static SearchMessageParser parseMessage(char buf[], boolean pDecodeOnly) {
    long start = System.nanoTime();
    SearchMessageParser parser = null;
    int len;

    try {
      // A null or empty buffer falls through to an empty FastXMLModel, so callers always get a
      // parser back.
      if (buf != null && (len = buf.length) != 0) {
        boolean isSoap = false;
        for (int i = 0; i < len; i++) {
          if (!isSoap && buf[i] == '<') {
            // The first '<' that is not a SOAP-ENV tag goes to FastXMLModel. A tag too short to
            // hold the nine characters of "<SOAP-ENV" is treated the same way.
            if (i + 8 >= len ||
              (buf[i + 1] != 'S' || buf[i + 2] != 'O' || buf[i + 3] != 'A' || buf[i + 4] != 'P' ||
              buf[i + 5] != '-' || buf[i + 6] != 'E' || buf[i + 7] != 'N' || buf[i + 8] != 'V')) {
              parser = new FastXMLModel();
              ((FastXMLModel)parser).parseXML(buf);
              ((FastXMLModel)parser).setDecodeOnly(pDecodeOnly);
              return parser;
            } else {
              isSoap = true;
              // Skips past "<SOAP-ENV"; the loop's increment then moves to the next character
              // after it.
              i += 8;
              continue;
            }
          } else if (buf[0] == '1' && len >= 2 && buf[1] == '=') {
            parser = new CompressedResponseParser();
            parser.parse(buf, -1);
            return parser;
          } else if (buf[i] == '<' && buf[i + 1] == 'r' && buf[i + 2] == 'e' && buf[i + 3] == 's' &&
              buf[i + 4] == 'p' && buf[i + 5] == 'o' && buf[i + 6] == 'n' && buf[i + 7] == 's' &&
              buf[i + 8] == 'e') {
            i += 8;
            while (i < len && buf[i] != '>') {
              i++;
            }

            // Reads the two characters after the '>' of <response>; body text starting with "1="
            // means the compressed form.
            if (buf[i + 1] == '1' && buf[i + 2] == '=') {// we have a compressed message
              parser = new CompressedResponseParser();
            } else {
              parser = new FastXMLModel();
              ((FastXMLModel)parser).setDecodeOnly(pDecodeOnly);
            }

            parser.setXMLEncoded(true);
            // i is the position of the '>' that ends the <response> tag, passed as the body start.
            parser.parse(buf, i);
            break;
          }
        }
        if (parser == null) {
          parser = new FastXMLModel();
        }
      } else {
        parser = new FastXMLModel();
      }
      return parser;
    } finally {
      // Runs on every return, including the early ones, so parse time is always recorded. If an
      // exception leaves parser null, this line itself throws NullPointerException.
      parser.setMessageParseMs((System.nanoTime() - start) / 1000000.0);
    }
  }

  /**
   * Access the model as an xml nested tree of nodes
   * @return root node of a parsed tree representation
   */
  public abstract SearchMessageNode getRoot();

  /**
   * Method that generates the compressed XML for this response
   */
  public String generateCompressedXml() {
    StringBuilder compXml = new StringBuilder();
    SearchMessageNode root = getRoot();
    Map<String, Integer> mapElem = new HashMap<String, Integer>();
    Map<String, Integer> mapValue = new HashMap<String, Integer>();
    // Both maps start empty for each call, so numbering of names and values begins at 0 in each
    // generated document.
    printCompressedXml(mapElem, mapValue, 1, root, compXml);
    return compXml.toString();
  }

  /**
   * Returns -1 the first time a name is seen and stores it under the next index; later calls
   * return that index. For example, a, b, a gives -1, -1, 0.
   */
  private int compressElement(String name, Map<String, Integer> mapElem) {
    int idx = -1;
    if (mapElem.containsKey(name)) {
      idx = mapElem.get(name);
    } else {
      // Names and values use separate maps, so the same text can carry one index as a name and
      // another as a value.
      mapElem.put(name, new Integer(mapElem.size()));
    }
    return idx;
  }

  private void compressElement(String name, Map<String, Integer> mapElem, StringBuilder sb) {
    int id = compressElement(name, mapElem);
    if (id != -1) {
      // A repeated name is written as @index, and a first occurrence is written in full as =name.
      sb.append('@').append(id);
    } else {
      sb.append('=').append(name);
    }
  }

  private int compressValue(String value, Map<String, Integer> mapValue) {
    int id = -1;
    if (mapValue.containsKey(value)) {
      id = mapValue.get(value);
    } else {
      mapValue.put(value, new Integer(mapValue.size()));
    }
    return id;
  }

  private void compressValue(String ovalue, Map<String, Integer> mapValue, StringBuilder sb) {
    int id = compressValue(ovalue, mapValue);
    if (id != -1) {
      sb.append('@').append(id);
    } else {
      int nStart = 0;
      int nEnd;
      // A multi-line value is split at each '\n'. The first line gets '=' and each later line gets
      // "+=". For example, "x\ny" becomes "=x\n+=y".
      while ((nEnd = ovalue.indexOf('\n', nStart)) != -1) {
        if (nStart == 0) {
          sb.append('=').append(ovalue.substring(nStart, nEnd)).append('\n');
        } else {
          sb.append("+=").append(ovalue.substring(nStart, nEnd)).append('\n');
        }
        nStart = nEnd + 1;
      }
      if (nStart == 0) {
        sb.append('=').append(ovalue);
      } else {
        sb.append("+=").append(ovalue.substring(nStart));
      }
    }
  }

  private void printCompressedAttributes(SearchMessageNode node,
                                         Map<String, Integer> mapElem,
                                         Map<String, Integer> mapValue,
                                         StringBuilder sb) {
    if ((node.getAttributes()) == null || node.getAttributes().size() == 0) {
      return;
    }
    Iterator<Map.Entry<String, String>> iter = node.getAttributes().entrySet().iterator();
    while (iter.hasNext()) {
      Map.Entry<String, String> attr = iter.next();
      if (attr.getValue() != null) {
        // Attribute lines use level 0 so they can be told apart from element lines, which start at
        // level 1. Attributes with null values are skipped.
        sb.append('0');
        compressElement(attr.getKey(), mapElem, sb);
        compressValue(attr.getValue(), mapValue, sb);
        sb.append('\n');
      }
    }
  }

  private void printCompressedXml(Map<String, Integer> mapElem,
                                  Map<String, Integer> mapValue,
                                  int nLevel,
                                  SearchMessageNode node,
                                  StringBuilder sb) {
    int nChildCount = node.getChildCount();
    if (nChildCount == 0) { // singleton node
      // Each element line starts with its depth, where the root is 1. Its attribute lines follow,
      // then its children at depth plus one.
      sb.append(nLevel);
      compressElement(node.getName(), mapElem, sb);
      if (node.getValue() != null) {
        compressValue(node.getValue(), mapValue, sb);
      }
      sb.append('\n');
      printCompressedAttributes(node, mapElem, mapValue, sb);
    } else {
      sb.append(nLevel);
      compressElement(node.getName(), mapElem, sb);
      sb.append('\n');
      printCompressedAttributes(node, mapElem, mapValue, sb);
      for (SearchMessageNode childNode : node.getChildren()) {
        printCompressedXml(mapElem, mapValue, nLevel + 1, childNode, sb);
      }
    }
  }
}

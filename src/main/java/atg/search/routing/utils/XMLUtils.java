package atg.search.routing.utils;

/**
 *  A Collection of useful XML utilities
 */
public class XMLUtils
{
  /**
   * Version marker string; nothing in this class reads it.
   */
  public static String CLASS_VERSION =
    "$Id: //product/DAF/version/11.2/Search/Base/src/classes/atg/search/routing/utils/XMLUtils.java#3 $$Change: 1174377 $";

    public static String NEWLINE = System.getProperty("line.separator");

    /**
     * Number of nanoseconds in a millisecond
     */
   static public final double MsInNs = 1e6;

    /**
     *  Converts a character array to a int.  This method
     *  should be faster than conversion to a String first.
     *  Returns -1 if the 1st character is '+'
     *  @param pBuf the buffer
     *  @param pStart the start position (starts from 0)
     *  @param pCount the length
     *  @return an Number
     */
    static public int getInt(char[] pBuf, int pStart, int pCount)
    {
        if (pBuf[pStart] == '+')
          return -1;

        // i counts the digits still to read. Each digit's place value is rebuilt from scratch as
        // 10^(i-1).
        int i = pCount;
        int k;
        int val = 0, pow;

        do
        {
            k = i;
            pow = 1;

            while (--k > 0)
            {
                pow *= 10;
            }

            // pStart + pCount - i walks left to right. With pCount 3, the offsets are 0, 1 and 2.
            val += pow * (pBuf[pStart + pCount - i] - '0');
         }
        while (--i > 0);

        return val;
    }

    /**
     *  Converts a string to a int.  This method
     *  should be faster than conversion to a String first.
     *  Numbers less than 0 are only allowed if the 1st character
     *  is '-'
     *  @param pString the string to convert
     *  @return an Number
     */
    static public int getInt(String pString) {
      if(pString == null || pString.length()==0)
        return 0;
      int sign = 1;
      int offset = 0;
      if(pString.charAt(0) == '-') {
        sign = -1;
        offset = 1;
      }

      int i = pString.length();
      int len = i;
      int k;
      int val = 0, pow;

      do
      {
        k = i;
        pow = 1;

        // Comparing against offset rather than 0 keeps the sign from counting as a digit place.
        while (--k > offset)
          pow *= 10;

        // len - i + offset is 1 then 2 for "-42", always pointing past the '-'.
        val += pow * ((int)pString.charAt(len-i+offset) - '0');
      }
      while (--i > offset);

      return val*sign;
    }


    /**
     *  Converts a string to a int.  This method
     *  should be faster than conversion to a String first.
     *  Numbers less than 0 are only allowed if the 1st character
     *  is '-'
     *  @param pString the string to convert
     *  @return an Number
     */
    static public Integer getInteger(String pString)
    {

      if(pString == null || pString.length() == 0 )
        return null;

      char[] buf = pString.toCharArray();
      int sign = 1;
      int offset = 0;
      if(buf[0] == '-') {
        sign = -1;
        offset = 1;
      }

      int i = buf.length;
      int len = i;
      int k;
      int val = 0, pow;

      do
      {
        k = i;
        pow = 1;

        while (--k > offset)
          pow *= 10;

        val += pow * (buf[len-i+offset] - '0');
      }
      while (--i > offset);

      return val*sign;

    }

    /**
     *  Converts a string to a long.  This method
     *  should be faster than conversion to a String first.
     *  Numbers less than 0 are only allowed if the 1st character
     *  is '-'
     *  @param pString the string to convert
     *  @return a Number
     */
    static public long getLong(String pString) {
      if(pString == null || pString.length() == 0 )
        return 0L;

      char[] buf = pString.toCharArray();
      long sign = 1L;
      int offset = 0;
      if(buf[0] == '-') {
        sign = -1L;
        offset = 1;
      }

      int i = buf.length;
      int len = i;
      int k;
      long val = 0, pow;

      do
      {
        k = i;
        pow = 1L;

        while (--k > offset)
          pow *= 10;

        val += pow * (buf[len-i+offset] - '0');
      }
      while (--i > offset);

      return val*sign;

    }

    /**
     *  Converts a character array to a string
     *  @param pBuf the char array
     *  @param pStart the start position (starts from 0)
     *  @param pCount the length
     *  @return a String
     */
    static public String getString(char [] pBuf, int pStart, int pCount) {
      return new String(pBuf,pStart,pCount);
    }

    /**
     * Converts a character array to a string which can be decoded with encoded XML.
     *
     * @param pBuf the char array
     * @param pStart the start position (starts from 0)
     * @param pCount the length
     * @param pIsXMLEncoded whether the string is encoded by XML
     * @return a String
     */
    public static String getString(char [] pBuf, int pStart, int pCount, boolean pIsXMLEncoded) {
      if(pIsXMLEncoded)
        return decodeXML(pBuf, pStart, pCount);

      return getString(pBuf, pStart, pCount);
    }

    /**
     *  Appends the element tag with value to a buffer paying attention
     *  to the correct number of tags
     *  @param  buf the StringBuilder holding the xml output
     *  @param tag the element tag
     *  @param value the value to be included in the tag
     */
  static public void appendXmlSubElement(StringBuilder buf, String tag, String value)
  {
    buf.append("<").append(tag).append(">")
       .append(value)
       .append("</").append(tag).append(">");
  }

    /**
     *  Strips the XML header from the incoming XML.
     *  @param  pXml the xml document.
     *  @return the same xml document without the &lt;?xml ... ?&gt;
     *   header
     */
  static public String stripXmlHeader(String pXml) {

    if (null == pXml || pXml.length() <= 2 || !pXml.startsWith("<?")) {
      return pXml;
    }

    char[] buf = pXml.toCharArray();
    int i = 2;

    // Skips to just past the first '?' after the opening "<?", then to just past the next '>'.
    // Whatever follows, including a line break, is kept. If no '?' is found, i reaches len and the
    // result is "".
    int len = buf.length;
    while (i < len && buf[i++] != '?');
    while (i < len && buf[i++] != '>');

    return new String(buf,i,len-i);
  }


  /**
   * Method to encode an XML input String with
   * &quot;, &amp;, &apos;, &lt;, &gt;, *  Values like   &#..;  and &#x..; and &##x....; are not decoded by this program.
   *
   * @param xml the input String.
   * @return String the encoded String.
   **/
  static public String encodeXML(String xml)
  {
    // Delegates to the StringBuilder-based encoder.
    return encodeXMLFromString(xml);
  }

  /**
   * Method to encode an XML input character array with
   * &quot;, &amp;, &apos;, &lt;, &gt;, *  Values like   &#..;  and &#x..; and &##x....; are not decoded by this program.
   *
   * @param buf the input character array.
   * @return String the encoded String.
   **/
  static public String encodeXML(char[] buf)
  {

    if ( null == buf || buf.length < 1) {
      return "";
    }

    int o = 0;
    int shortestAllowed = 10;

    // The initial capacity allows for some expansion, with a floor of 10 chars. For example, 7
    // input chars give 7 + 2 = 9, raised to 10.
    char[] outBuf = new char[(int) Math.max(buf.length+(int) (buf.length/3.5), shortestAllowed)];

    char[] tmpBuf;
    // Keeping at least 10 free slots before each character guarantees room for the longest entity,
    // "&quot;" or "&apos;" at 6 chars, without per-case bounds checks.
    int minLen = outBuf.length-shortestAllowed;
    for(int i=0; i < buf.length; i++)
    {
      if(o > minLen)
      {
        // Doubles the buffer and copies what is written so far. For example, 10 becomes 20, and
        // minLen becomes 10.
        tmpBuf = new char[outBuf.length+outBuf.length];
        for(int j=outBuf.length-1; j >= 0; j--)
          tmpBuf[j] = outBuf[j];
        outBuf = tmpBuf;
        minLen = outBuf.length-shortestAllowed;
      }
      switch(buf[i])
      {
        case '"':
            outBuf[o  ] = '&';
            outBuf[o+1] = 'q';
            outBuf[o+2] = 'u';
            outBuf[o+3] = 'o';
            outBuf[o+4] = 't';
            outBuf[o+5] = ';';
            o += 6;
        break;

        case '&':
            outBuf[o  ] = '&';
            outBuf[o+1] = 'a';
            outBuf[o+2] = 'm';
            outBuf[o+3] = 'p';
            outBuf[o+4] = ';';
            o += 5;
        break;

        case '\'':
            outBuf[o  ] = '&';
            outBuf[o+1] = 'a';
            outBuf[o+2] = 'p';
            outBuf[o+3] = 'o';
            outBuf[o+4] = 's';
            outBuf[o+5] = ';';
            o += 6;
        break;

        case '<':
            outBuf[o  ] = '&';
            outBuf[o+1] = 'l';
            outBuf[o+2] = 't';
            outBuf[o+3] = ';';
            o +=4;
        break;

        case '>':
            outBuf[o  ] = '&';
            outBuf[o+1] = 'g';
            outBuf[o+2] = 't';
            outBuf[o+3] = ';';
            o +=4;
        break;

        default:
            outBuf[o] = buf[i];
            o++;
      }
    }

    // Only the first o chars are filled; the rest is spare capacity.
    return new String(outBuf,0,o);
  }

  /**
   * Method to encode an XML input String with
   * &quot;, &amp;, &apos;, &lt;, &gt;, *  Values like   &#..;  and &#x..; and &##x....; are not decoded by this program.
   *
   * @param buf the input String
   * @return String the encoded String.
   **/
  static public String  encodeXMLFromString(String buf)
  {
    if (null == buf || buf.length() < 1) {
      return "";
    }

    int bufLen = buf.length();
    // Presizes for roughly one entity per 3.5 chars to limit regrowth. Other characters, including
    // non-ASCII, are copied unchanged.
    StringBuilder outBuf = new StringBuilder(bufLen+(int) (bufLen/3.5));
    char c;
    for(int i=0; i < bufLen; i++)
    {
      switch(c=buf.charAt(i))
      {
        case '"':
          outBuf.append("&quot;");
        break;
        case '&':
          outBuf.append("&amp;");
        break;
        case '\'':
          outBuf.append("&apos;");
        break;
        case '<':
          outBuf.append("&lt;");
        break;
        case '>':
          outBuf.append("&gt;");
        break;
        default:
          outBuf.append(c);
      }
    }
    return outBuf.toString();
  }

/**
   * Method to decode an XML input character array with
   * &quot;, &amp;, &apos;, &lt;, &gt;. Two-digit decimal values like &#..; and
   * hex values like &#x.; , &#x..; and &#x....; are decoded as well.
   *
   * @param buf the input character array.
   * @return String the decoded String.
   **/
  static public String decodeXML(char[] buf)
  {
    return decodeXML(buf, 0, buf.length);
  }

  /**
   * Method to decode an XML input character array with
   * &quot;, &amp;, &apos;, &lt;, &gt;. Two-digit decimal values like &#..; and
   * hex values like &#x.; , &#x..; and &#x....; are decoded as well.
   *
   * @param buf the input character array.
   * @param pStart the start index of the buf to be decoded.
   * @param pLen the length of the buf to be decoded.
   * @return String the decoded String.
   **/
  static public String decodeXML(char[] buf, int pStart, int pLen)
  {
    int o = 0;
    int len = pStart + pLen;
    // Decoding never lengthens text, so pLen chars are always enough for the output.
    char[] outBuf = new char[pLen];

    for(int i=pStart; i < len; i++)
    {
      // An '&' that starts none of the recognised forms is dropped from the output, and scanning
      // resumes at the next character.
      if(buf[i] == '&')
      {
        // The one-digit hex reference is tried first, then the 6-char entities and the longer hex
        // references. Then the two-digit decimal reference and "&amp;" under a smaller bound, then
        // "&lt;" and "&gt;", so each test only needs enough remaining characters for its own length.
        // For example, "&#x9;" gives a tab.
        if(i < len - 4 && buf[i+1] == '#' && buf[i+2] == 'x' && buf[i+4] == ';')
        {
          int v1 = Character.digit(buf[i+3],16);
          if(v1 != -1)
            outBuf[o++] = (char) v1;
          i += 4;
          continue;
        }
        if(i < len - 5)
        {
          if(buf[i+1] == 'q' && buf[i+2] == 'u' && buf[i+3] == 'o' && buf[i+4] == 't' && buf[i+5] == ';')
          {
            outBuf[o++] = '"';
            i += 5;
            continue;
          }
          if(buf[i+1] == 'a' && buf[i+2] == 'p' && buf[i+3] == 'o' && buf[i+4] == 's' && buf[i+5] == ';')
          {
            outBuf[o++] = '\'';
            i += 5;
            continue;
          }
          // Hex reference with 2 or 4 digits, detected by where the ';' falls. For example,
          // "&#x41;" gives 4*16 + 1 = 65, which is 'A'. "&#x0041;" gives the same value.
          if(buf[i+1] == '#' && buf[i+2] == 'x')
          {
            if(buf[i+5] == ';')
            {
              int v1 = Character.digit(buf[i+3],16);
              int v2 = Character.digit(buf[i+4],16);
              if(v1 != -1 && v2 != -1)
              {
                v1 = v1*16+v2;
                outBuf[o++] = (char) v1;
              }
              i += 5;
              continue;
            }
            if(i < len - 7 && buf[i+7] == ';')
            {
              int v1 = Character.digit(buf[i+3],16);
              int v2 = Character.digit(buf[i+4],16);
              int v3 = Character.digit(buf[i+5],16);
              int v4 = Character.digit(buf[i+6],16);
              if(v1 != -1 && v2 != -1 && v3 != -1 && v4 != -1)
              {
                // Four hex digits build a 16-bit value, which fits a char exactly.
                v1 = v1*16*16*16+v2*16*16+v3*16+v4;
                outBuf[o++] = (char) v1;
              }
              i += 7;
              continue;
            }
          }
        }
        if(i < len - 4)
        {
          // Two-digit decimal reference, for example "&#65;" becomes 'A'. A non-digit second
          // character emits nothing, but the 5 chars are still consumed.
          if(buf[i+1] == '#' && Character.isDigit(buf[i+2]) && buf[i+4] == ';' )
          {
            int v1 = Character.digit(buf[i+2],10);
            int v2 = Character.digit(buf[i+3],10);
            if(v1 != -1 && v2 != -1)
            {
              v1 = v1*10+v2;
              outBuf[o++] = (char) v1;
            }
            i += 4;
            continue;
          }
          if(buf[i+1] == 'a' && buf[i+2] == 'm' && buf[i+3] == 'p' && buf[i+4] == ';')
          {
            outBuf[o++] = '&';
            i += 4;
            continue;
          }
        }
        if(i < len - 3)
        {
          if(buf[i+1] == 'l' && buf[i+2] == 't' && buf[i+3] == ';')
          {
            outBuf[o++] = '<';
            i += 3;
          }
          else if(buf[i+1] == 'g' && buf[i+2] == 't' && buf[i+3] == ';')
          {
            outBuf[o++] = '>';
            i += 3;
          }
        }
      }
      else
      {
        outBuf[o++] = buf[i];
      }
    }

    return new String(outBuf,0,o);
  }

  /**
   * Method to get the start and end position of the body in a SOAP response message.
   *
   * @param soapMsg the SOAP response message.
   * @return a SOAPBodyMarker object which contains the start and end position of the body in a SOAP response message.
   * SOAPBodyMarker object will be null if the SOAP response message does not contain the message.
   **/
  static public SOAPBodyMarker getSOAPMsgBodyStartEndPos(String soapMsg)
  {
    SOAPBodyMarker soapMarker = new SOAPBodyMarker();
    int len = soapMsg.length();
    int i = soapMsg.indexOf("<response");
    while(i != -1 && i < len && soapMsg.charAt(i) != '>')
      i++;
    soapMarker.startPos = i+1;
    soapMarker.endPos = soapMsg.lastIndexOf("</response>")-1;
    if (soapMarker.endPos < 0)
      return null;
    return soapMarker;
  }
}

package atg.search.routing.utils;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;

public class FileUtils
{
  /** Class version string */
  public static String CLASS_VERSION = 
   "$Id: //product/DAF/version/11.2/Search/Base/src/classes/atg/search/routing/utils/FileUtils.java#3 $$Change: 1174377 $";


  // ---------------------------------------
  /**
   * Internal buffer size for read operations.
   */
  private static final int BLOCK_SIZE = 256;

  // ---------------------------------------
  /**
   * Not instantiable.
   */
  private FileUtils()
  {
  } // FileUtils

  // ---------------------------------------
  /**
   * Converts the contents of a text file to a string.
   * @param filename The filename of the file to convert.
   * @return The file contents in string form.
   * @exception java.io.IOException
   */
  public static String fileToString(String filename)
    throws IOException
  {
    // FileReader decodes with the platform default charset.
    FileReader  fr  = null;

    try
    {
      fr  = new FileReader(filename);

      String  str = readerToString(fr);

      return str;
    }
    finally
    {
      if ( fr != null )
      {
        fr.close();
      }
    }
  } // fileToString

  /**
   * Decodes the file with the named encoding instead of the platform default.
   */
  public static String fileToString(String filename, String encoding)
    throws IOException
  {
    FileInputStream fis = null;
    InputStreamReader isr = null;
    BufferedReader br = null;
    try
    {
      fis = new FileInputStream(filename);
      isr = new InputStreamReader(fis, encoding);
      br = new BufferedReader(isr);
      String result = readerToString(br);
      return result;
    }
    finally
    {
      try
      {
        try
        {
          if (fis != null)
          {
            fis.close();
          }
        }
        finally
        {
          if (isr != null)
          {
            isr.close();
          }
        }
      }
      finally
      {
        if (br != null)
        {
          br.close();
        }
      }
    }
  } // fileToString

  // ---------------------------------------
  /**
   * Converts the contents of an input stream to a string.
   * <p>
   * The stream is assumed to map to a text file.
   * @param is The input stream containing the text file contents.
   * @return The file contents in string form.
   * @exception java.io.IOException
   */
  public static String istreamToString(InputStream is)
    throws IOException
  {
    // Uses the platform default charset. The caller's stream is closed by readerToString.
    InputStreamReader isr = new InputStreamReader(is);
    return readerToString(isr);
  } // istreamToString

  public static String istreamToString(InputStream is, String encoding)
    throws IOException
  {
    InputStreamReader isr = new InputStreamReader(is, encoding);
    return readerToString(isr);
  } // istreamToString


  // ---------------------------------------
  /**
   * Reads the contents of a reader into a string, then closes the reader.
   * @param reader The input contents.
   * @return The reader contents in string form.
   * @exception java.io.IOException
   */
  public static String readerToString(Reader reader)
    throws IOException
  {
    int n;
    StringBuilder strbuf  = new StringBuilder();
    char[] buffer = new char[BLOCK_SIZE];

    // read returns -1 at end of stream, which ends the loop. A zero-length read would also stop
    // it.
    while ( (n = reader.read(buffer)) > 0 )
    {
      strbuf.append(buffer,0,n);
    }

    // The reader is closed here, so callers must not reuse it.
    reader.close();

    return strbuf.toString();
  } // readerToString

  /** helper method to dump string to named file **/
  public static void dumpFile(boolean bDebug,String output,String fileName) {
    // Any failure, including an unsupported encoding, is printed and not passed to the caller.
    try {
      dumpFile(bDebug,output,fileName,null);
    } catch (Exception e ) {
      e.printStackTrace();
    }
  }
  /** helper method to dump string to named file **/
  public static void dumpFile(boolean bDebug,String output, String fileName, String encoding) throws Exception {
    // Nothing is written unless bDebug is true. Empty output creates no file at all.
    if ( bDebug ) {
      FileOutputStream fos = null;

      try {
        if ( output.length() > 0 ) {
          fos = new FileOutputStream(fileName);
          // When encoding is null, the string is encoded with the platform default charset.
          fos.write(encoding != null ? output.getBytes(encoding) : output.getBytes());
        }
      }
      finally {
        try {
          if ( fos != null ) fos.close();
        }
        catch ( IOException e1 ) {}
      }
    }
  }
   

  /**
   * Round-trip check: reads the file in the given encoding, copies every character, writes the
   * copy to "<inputfile>_recon" in the same encoding, and reports whether the strings match.
   */
  public static void main(String[] args) throws Exception
  {
    if (args.length != 2)
    {
      System.out.println("Usage: FileUtils encoding inputfile");
      System.out.println("       encoding  - encoding of file");
      System.out.println("       inputfile - full path to file");
      return;
    }
    String encoding = args[0];
    String input = fileToString(args[1], encoding);
    
    char[] inputChars = input.toCharArray();
    char[] copyChars = new char[input.length()];
    for (int i=0; i<inputChars.length; i++)
    {
      switch (inputChars[i])
      {
        case 'a': copyChars[i] = inputChars[i]; break;
        case 'b': copyChars[i] = inputChars[i]; break;
        default: copyChars[i] = inputChars[i];
      }
    }
    String reconstituted = new String(copyChars);
    System.out.println("See file: "+args[1]+"_recon");
    dumpFile(true,reconstituted,args[1]+"_recon",encoding);
    if (reconstituted.equals(input))
    {
      System.out.println("strings are identical");
    }
    else
    {
      System.out.println("strings DIFFER");
    }
  }
}

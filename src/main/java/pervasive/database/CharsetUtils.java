/*
 * Encodes a string in the named charset; Charset.forName throws on an unknown name.
 */
package pervasive.database;

import java.nio.charset.Charset;

public class CharsetUtils
{
  public static byte[] getStringBytes ( String s, String charsetName )
  {
    return s.getBytes(Charset.forName(charsetName));
  }
}

/* Stand-in for the Btrieve engine (the MicroKernel of a PSQL server), which cannot be had here. */
package pervasive.database;

import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.*;
import java.util.regex.*;

public class Btrieve
{
  public static final Map<String, String> users = new HashMap<>(), owners = new HashMap<>();
  private static final Set<String> loggedIn = new HashSet<>();

  public static int BTRCALL ( int op, byte[] posBlock, byte[] dataBuffer, byte[] keyBuffer, int keyLength, int keyNumber )
  {
    // Operations other than 0, 1 and 78 do nothing here and return 1, and close returns 0 touching
    // no file.
    if ( op != 0 && op != 78 )
      return op == 1 ? 0 : 1;
    URI uri = URI.create(zString(keyBuffer, keyLength));
    if ( op == 0 )
    {
      String file = param(uri, "dbfile"), owner = owners.get(file != null ? file : param(uri, "file"));
      return owner == null ? 12 : owner.isEmpty() || owner.equals(zString(dataBuffer, dataBuffer.length)) ? 0 : 51;
    }
    String user = uri.getUserInfo(), pwd = param(uri, "pwd"), login = user + uri.getPath();
    if ( keyNumber != 0 )
      return loggedIn.remove(login) ? 0 : 170;
    if ( pwd == null || !pwd.equals(users.get(user)) )
      return 171;
    loggedIn.add(login);
    return 0;
  }

  private static String zString ( byte[] buffer, int length )
  {
    return new String(buffer, 0, length, StandardCharsets.UTF_8).split("\0", 2)[0];
  }

  private static String param ( URI uri, String name )
  {
    Matcher m = Pattern.compile("(^|&)" + name + "=([^&]*)").matcher("" + uri.getQuery());
    return m.find() ? m.group(2) : null;
  }
}

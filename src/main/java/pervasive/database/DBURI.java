/*
 * Parses a URI string and reads its connection parts: user info, a database name from the path,
 * and the table, dbfile and file query parameters. Parse errors are rethrown as
 * PsqlMalformedURIException with the same message.
 */
package pervasive.database;

import java.net.URI;
import java.net.URISyntaxException;

public class DBURI
{
  private final URI uri;

  public DBURI ( String uri ) throws PsqlMalformedURIException
  {
    try
    {
      this.uri = new URI(uri);
    }
    catch ( URISyntaxException e )
    {
      throw new PsqlMalformedURIException(e.getMessage());
    }
  }

  public String getUser ()
  {
    return uri.getUserInfo();
  }

  public String getDBName ()
  {
    String path = uri.getPath();
    // A path of "/" or "" gives null; "/db" gives "db".
    return path.length() < 2 ? null : path.substring(1);
  }

  public String getTable ()
  {
    return param("table");
  }

  public String getDBFile ()
  {
    return param("dbfile");
  }

  public String getFile ()
  {
    return param("file");
  }

  private String param ( String name )
  {
    if ( uri.getQuery() != null )
      for ( String pair : uri.getQuery().split("&") )
        if ( pair.startsWith(name + "=") )
          return pair.substring(name.length() + 1);
    return null;
  }

  public String toEscapedString ()
  {
    return uri.toASCIIString();
  }

  public String toString ()
  {
    return uri.toString();
  }
}

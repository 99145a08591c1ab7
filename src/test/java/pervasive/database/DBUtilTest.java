/*
 * Checks login, open and logout against Btrieve tables seeded with user al (password pw) and file
 * a's owner, including the exact messages of refused calls and a URI parse failure.
 */
package pervasive.database;

import static org.junit.Assert.*;
import org.junit.Test;

public class DBUtilTest
{
  Database db = new Database("UTF-8");

  static
  {
    Btrieve.users.put("al", "pw");
    Btrieve.owners.put("a", "abcdefghijklmnop");
  }

  @Test
  public void loginOpenLogout () throws Exception
  {
    DBUtil.login(db, new DBURI("btrv://al@h/db?pwd=pw"));
    DBUtil.openDBResource(db.createSCursor(99), new DBURI("btrv://h/db?dbfile=a"), "abcdefghijklmnop");
    // Opens file a again via the file parameter, with the owner given in 0x-prefixed hex.
    DBUtil.openDBResource(db.createSCursor(99), new DBURI("btrv://h/db?file=a"), "0x6162636465666768696A6B6C6D6E6F70");
    DBUtil.logout(db, new DBURI("btrv://al@h/db"));
  }

  /**
   * fail() throws AssertionError, which is not an Exception, so a call that succeeds fails the
   * test instead of reaching the catch.
   */
  void refused ( String message, String uri, String owner )
  {
    try{
      if ( owner != null )
        DBUtil.openDBResource(db.createSCursor(99), new DBURI(uri), owner);
      else if ( uri.contains("pwd") )
        DBUtil.login(db, new DBURI(uri));
      else
        DBUtil.logout(db, new DBURI(uri));
      fail();
    }catch ( Exception e ){
      assertEquals(message, e.getMessage());
    }
  }

  @Test
  public void refusals ()
  {
    refused("Login failed for al on database db.", "btrv://al@h/db?pwd=no", null);
    refused("al is not logged in to database db.", "btrv://al@h/db", null);
    refused("File not found: btrv://h/db?dbfile=x", "btrv://h/db?dbfile=x", "");
    refused("Owner name invalid: btrv://h/db?dbfile=a", "btrv://h/db?dbfile=a", "no");
  }

  @Test(expected = PsqlMalformedURIException.class)
  public void malformedURI () throws Exception
  {
    // The space in the path is illegal in a URI.
    new DBURI("btrv://h/my db");
  }
}

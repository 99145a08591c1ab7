/*
 * Seeds Btrieve's user and owner tables, then logs in with the URI in the first argument, opens
 * orders.mkd with the second argument as owner, and logs out.
 */
import pervasive.database.*;

public class Example
{
  public static void main ( String[] args )
  {
    Btrieve.users.put("alice", "secret");
    Btrieve.owners.put("orders.mkd", "gatekeeper");
    Database db = new Database("UTF-8");
    try{
      DBURI uri = new DBURI(args[0]);
      DBUtil.login(db, uri);
      System.out.println("Logged in");
      DBUtil.openDBResource(db.createSCursor(1024), new DBURI("btrv://localhost/demo?dbfile=orders.mkd"), args[1]);
      System.out.println("Opened orders.mkd");
      DBUtil.logout(db, uri);
      System.out.println("Logged out");
    }catch ( Exception e ){
      System.out.println(e.getMessage());
    }
  }
}

/*
 * Checked exception carrying a message; the operation and status arguments are accepted but not
 * stored.
 */
package pervasive.database;

public class PsqlSecurityException extends Exception
{
  public PsqlSecurityException ( int operation, int status, String message )
  {
    super(message);
  }
}

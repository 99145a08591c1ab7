/*
 * Checked exception with a message; DBURI throws it when parsing fails.
 */
package pervasive.database;

public class PsqlMalformedURIException extends Exception
{
  public PsqlMalformedURIException ( String message )
  {
    super(message);
  }
}

/*
 * Checked exception that carries only a message string.
 */
package pervasive.database;

public class PsqlIOException extends Exception
{
  public PsqlIOException ( String message )
  {
    super(message);
  }
}

/*
 * Keeps the charset name that strings are encoded with, and creates SCursors bound to this
 * database.
 */
package pervasive.database;

public class Database
{
  private final String charsetName;

  public Database ( String charsetName )
  {
    this.charsetName = charsetName;
  }

  public String getCharsetName ()
  {
    return charsetName;
  }

  public SCursor createSCursor ( int bufferSize )
  {
    return new SCursor(this, bufferSize);
  }
}

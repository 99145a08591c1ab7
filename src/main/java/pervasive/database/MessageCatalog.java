/*
 * Formats the pattern under key in the pervasive.database.messages bundle with args; a missing
 * bundle or key throws.
 */
package pervasive.database;

import java.text.MessageFormat;
import java.util.ResourceBundle;

public class MessageCatalog
{
  public static String getMsg ( String key, Object[] args )
  {
    return MessageFormat.format(ResourceBundle.getBundle("pervasive.database.messages").getString(key), args);
  }
}

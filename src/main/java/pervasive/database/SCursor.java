/*
 * Holds the buffers passed to Btrieve.BTRCALL: a 128-byte position block plus data and key buffers
 * sized at creation. Callers fill buffers with the set methods, then call BTRV with an operation
 * and key number; keySize says how much of the key buffer the call reads.
 */
package pervasive.database;

public class SCursor
{
  private final Database database;
  private final byte[] posBlock = new byte[128], dataBuffer, keyBuffer;
  private int keySize, keyNumber;

  SCursor ( Database database, int bufferSize )
  {
    this.database = database;
    dataBuffer = new byte[bufferSize];
    keyBuffer = new byte[bufferSize];
    // Until setKeySize is called, the whole key buffer counts as key.
    keySize = bufferSize;
  }

  public Database getDatabase ()
  {
    return database;
  }

  public int getKeyNumber ()
  {
    return keyNumber;
  }

  public void setKeySize ( int keySize )
  {
    this.keySize = keySize;
  }

  public void setKBytes ( int offset, int length, byte[] bytes )
  {
    System.arraycopy(bytes, 0, keyBuffer, offset, length);
  }

  public void setDBytes ( int offset, int length, byte[] bytes )
  {
    System.arraycopy(bytes, 0, dataBuffer, offset, length);
  }

  public void setKZString ( int offset, int length, String s )
  {
    setZString(keyBuffer, offset, length, s);
  }

  public void setDZString ( int offset, int length, String s )
  {
    setZString(dataBuffer, offset, length, s);
  }

  private void setZString ( byte[] buffer, int offset, int length, String s )
  {
    byte[] bytes = CharsetUtils.getStringBytes(s, database.getCharsetName());
    int n = Math.min(length, bytes.length);
    System.arraycopy(bytes, 0, buffer, offset, n);
    // The zero goes at offset+n, so length+1 bytes must fit: "abc" with length 2 writes 'a','b',0.
    // Cutting by bytes may split a multibyte character.
    buffer[offset + n] = 0;
  }

  public int BTRV ( int op, int keyNumber )
  {
    this.keyNumber = keyNumber;
    return Btrieve.BTRCALL(op, posBlock, dataBuffer, keyBuffer, keySize, keyNumber);
  }

  public void close ()
  {
    // Close is operation 1 on key number 0; its status is discarded.
    BTRV(1, 0);
  }
}

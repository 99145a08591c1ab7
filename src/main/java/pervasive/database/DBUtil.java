package pervasive.database;

import java.util.Arrays;
import java.util.MissingResourceException;

public class DBUtil
{
  
  private static final int MAX_OWNER_NAME_BYTES = 32;
  private static final int HEX_OWNER_NAME_MIN_SIZE = 32;


  private DBUtil() {}
  
  
  public static void openDBResource ( SCursor cursor, DBURI dbURI, String ownerName ) 
  throws PsqlSecurityException, PsqlIOException
  {
    openDBResource(cursor, dbURI, ownerName, cursor.getKeyNumber());    
  }

  
  public static void openDBResource ( SCursor cursor, DBURI dbURI, String ownerName, int lockType ) 
  throws PsqlSecurityException, PsqlIOException
  {
    openDBResource(cursor, 0, dbURI, ownerName, lockType);
  }
  
  public static void openDBResource ( SCursor cursor, int stream, DBURI dbURI, String ownerName, int lockType ) 
  throws PsqlSecurityException, PsqlIOException
  {    
    int st;

    // A null or empty owner name leaves the cursor's owner buffer untouched.
    if ( (ownerName != null) && (ownerName.length() > 0) )
    {
      setOwnerName(cursor, ownerName);
    }      

    // Encoded in the database charset, so the key size below counts bytes, not characters.
    byte[] bytes = CharsetUtils.getStringBytes(dbURI.toEscapedString(), cursor.getDatabase().getCharsetName());
    cursor.setKBytes(0, bytes.length, bytes);

    cursor.setKeySize(bytes.length + 1); // the extra byte is a null-terminator byte
    // The stream value is added to operation 0.
    st = cursor.BTRV(0 + stream, lockType);
    if ( st != 0 ){
      String errorMsg = getErrorMsg(st, dbURI);
      throw new PsqlSecurityException(0, st, errorMsg);
    }
  }
  
  public static void login ( Database database, DBURI dbURI ) 
  throws PsqlSecurityException, PsqlIOException, PsqlMalformedURIException
  {
    // The temporary cursor is closed even when login throws.
    SCursor loginCursor = database.createSCursor(1024);
    try{
      login(loginCursor, dbURI);
    }finally{
      loginCursor.close();
    }
  }
  
  public static void login(SCursor loginCursor, DBURI dbURI ) 
  throws PsqlSecurityException, PsqlIOException, PsqlMalformedURIException
  {    
    String uriString = dbURI.toEscapedString();
    loginCursor.setKZString(0, uriString.length(), uriString);
    // Operation 78 with key 0 logs in; logout uses the same operation with key 1.
    int st = loginCursor.BTRV(78, 0);
    if (st != 0)
    {
      String errorMsg = getErrorMsg(st, new DBURI(uriString));
      throw new PsqlSecurityException(78, st, errorMsg);
    }
  }
  
  public static void logout ( Database database, DBURI dbURI ) 
  throws PsqlSecurityException, PsqlIOException, PsqlMalformedURIException
  {    
    SCursor logoutCursor = database.createSCursor(1024);    
    try{
      logout(logoutCursor, dbURI);
    }finally{
      logoutCursor.close();
    }
  }
  
  public static void logout ( SCursor logoutCursor, DBURI dbURI ) 
  throws PsqlSecurityException, PsqlIOException, PsqlMalformedURIException
  {    
    String uri = dbURI.toEscapedString();
    logoutCursor.setKZString(0, uri.length(), uri);
    int st = logoutCursor.BTRV(78, 1);
    if (st != 0)
    {
      DBURI dbUri = new DBURI(uri);
      throw new PsqlSecurityException(78, st, getErrorMsg(st, dbUri));
    }
  }
  
  /** 
   * Formats externalized Pervasive error messages based on error code and DBURI.
   * 
   * @param errorCode
   * @param dburi
   * @return errorMessage
   */
  private static String getErrorMsg(int errorCode, DBURI dburi) {
    // Stays empty when the catalog has no entry for this code.
    String errorMsg = "";
    try {
      // Catalog arguments {0} to {5} are the URI, database name, user, table, database file and
      // file.
      errorMsg = MessageCatalog.getMsg("security.err." + errorCode, new Object[] { dburi,
          dburi.getDBName(), dburi.getUser(), dburi.getTable(), dburi.getDBFile(), dburi.getFile() });
	} catch(MissingResourceException ex) {
	  // Do nothing if the resource is missing.
	}

    return errorMsg;
  }
  
  private static int bitness = 0;
  /*
   * Checks if the Java VM is a 64-bit implementation.
   * 
   * @return boolean True if the VM is 64-bit.
   */
  static boolean is64BitVM()
  {
    // Zero means not yet read. A missing property counts as 32-bit.
    if(bitness == 0)
    {
      bitness = Integer.parseInt(
          System.getProperty("sun.arch.data.model", "32")     
      );
    }
    return (bitness == 64);
  }
  
  /**
   * Convenience method for setting owner name into SCursor.
   * 
   * @param cursor SCursor object containing final destination buffer for ownername
   * @param stringOrHex Ownername expected to be a String or Hex-encoded String (if start with "0x")
   */
  public static void setOwnerName(SCursor cursor, String stringOrHex){
    // Hex form needs "0x" plus at least 32 hex digits. Each digit pair becomes one byte, so "0x"
    // followed by 32 digits fills 16 bytes and the remaining 16 stay zero.
    if( stringOrHex.toLowerCase().startsWith("0x") && stringOrHex.length() >= HEX_OWNER_NAME_MIN_SIZE + 2){
      byte[] targetBuffer = new byte[MAX_OWNER_NAME_BYTES];
      Arrays.fill(targetBuffer, (byte)0);
      // pad with null bytes (to spec length)
      for(int stringIdx = 2, targetIdx = 0; stringIdx < stringOrHex.length(); stringIdx+=2, targetIdx++){
        // Parsed as a short and then narrowed, so "ff" gives 255 and is stored as byte -1.
        targetBuffer[targetIdx] = (byte) Short.parseShort(
              "" + stringOrHex.charAt(stringIdx) + stringOrHex.charAt(stringIdx + 1), 16
        );
      }
      cursor.setDBytes(0, targetBuffer.length, targetBuffer);
    }else{
      // plain owner name, written as a null-terminated string
      cursor.setDZString(0, MAX_OWNER_NAME_BYTES, stringOrHex);
    }
  }
  
}

package emm;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.security.SecureRandom;
import java.util.Base64;
import java.util.Properties;

import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;

public class Tools
{

	public Tools(){	}

  /**
   * The parameter sting declared in the 'filename' is set with the 'value'; a failure is thrown
   * to the caller
   */
	public static void setPropertyString(String property, String value, String fileName, String appName)
		throws Exception
	{
		Properties p = new Properties();
		try
		{
			URL u = new URL("file:///" + fileName);
			URLConnection uc = u.openConnection();
			InputStream is = uc.getInputStream();
			p.load(is);
			is.close();

			//Add Information
			p.setProperty(property, value);

			//Store Information
			FileOutputStream fos = new FileOutputStream(fileName);
			p.store(fos, appName);
			fos.close();
		}	catch(Exception ex)
		{ System.err.println(ex.getMessage());
			throw ex;
		}
	}

  /**
   * The parameter sting declared in the 'filename' is get
   */
	public static String getPropertyString(String property, String fileName)
	{
		Properties p = new Properties();
		try
		{
			URL u = new URL("file:///" + fileName);
			URLConnection uc = u.openConnection();
			InputStream is = uc.getInputStream();
			p.load(is);
			is.close();

			//Read Information
			return p.getProperty(property);
		}	catch(Exception ex)
		{ System.err.println(ex.getMessage());
		}
		return "";
	}

  /**
   * The parameter integer declared in the 'filename' is get
   */
	public static int getPropertyInt(String property, String fileName)
	{
		Properties p = new Properties();
		try
		{	URL u = new URL("file:///" + fileName);
			URLConnection uc = u.openConnection();
			InputStream is = uc.getInputStream();
			p.load(is);
			is.close();
			
			//Read Information
			return Integer.parseInt(p.getProperty(property));
		}	catch(Exception ex)
		{ System.err.println(ex.getMessage());
		}
		return 0;
	}

  public static String Encriptar(String cadena)
  	throws Exception
  {
  	// Get the secret key
  	String encryptionKey = "ENCRYPTION_KEY_PLACEHOLDER_";
  	String encryptionScheme = "DES";

  	StringEncrypter encrypter = new StringEncrypter(encryptionScheme, encryptionKey);

  	// Encrypt string
  	String encryptedString = encrypter.encrypt(cadena);

  	return encryptedString;
  }

  public static String Desencriptar(String cadena)
  	throws Exception
  {
  	// Get the secret key
  	String encryptionKey = "ENCRYPTION_KEY_PLACEHOLDER_";
  	String encryptionScheme = "DES";

  	StringEncrypter encrypter = new StringEncrypter(encryptionScheme, encryptionKey);

  	// Decrypt string
  	String decryptedString = encrypter.decrypt(cadena);

  	return decryptedString;
  }

  /**
   * PBKDF2 hash of a user's passkey, as salt and hash in Base64 joined by ':'. The salt is the one
   * of 'stored' (a value returned here before), or a new random one when 'stored' has none.
   */
  public static String hashPassKey(String passKey, String stored)
  	throws Exception
  {
  	byte[] salt = new byte[16];
  	if(stored.indexOf(':') > 0) salt = Base64.getDecoder().decode(stored.substring(0, stored.indexOf(':')));
  	else new SecureRandom().nextBytes(salt);

  	PBEKeySpec spec = new PBEKeySpec(passKey.toCharArray(), salt, 65536, 256);
  	byte[] hash = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA256").generateSecret(spec).getEncoded();

  	return Base64.getEncoder().encodeToString(salt) + ":" + Base64.getEncoder().encodeToString(hash);
  }

  /**
   * Returns 0 for ok
   * Returns 1 if the output directory can't be created
   * Returns 100 if a file can't be opened (FileNotFoundException)
   * Returns 101 on unknown error (Exception)
   */
  public static int networkCopyFile(String inputPath, String inputFileName, String outputPath, String outputFileName)
  {
  	try
  	{
  		File directory = new File(outputPath);
  		boolean directoryReady = directory.isDirectory();
  		if(!directoryReady) directoryReady = (new File(outputPath)).mkdirs();
  		if(!directoryReady) return 1;

  		File fInput = new File(inputPath + inputFileName);
  		File fOutput = new File(outputPath + outputFileName);
  		try (FileInputStream fisInput = new FileInputStream(fInput); FileOutputStream fosOutput = new FileOutputStream(fOutput))
  		{
  			int c;
  			while ((c = fisInput.read()) != -1)
  			{	fosOutput.write(c);
  			}
  		}
  		
  		return 0;
  	}
  	
  	catch(FileNotFoundException fnfe)
  	{ System.out.println("Error at 'networkCopyFile': copying file");
  		return 100;
    }

  	catch(Exception ex)
  	{ System.out.println("Error at 'networkCopyFile': unknown");
  		return 101;
  	}
  }

  /**
   * Returns 0 for ok
   * Returns 1 if the file can't be deleted
   * Returns 100 on unknown error (Exception)
   */
  public static int networkDeleteFile(String path, String fileName)
  {
  	try
  	{
  		File file = new File(path + fileName);
  		if(!file.delete()) return 1;
  		return 0;
  	}
  	catch(Exception ex)
  	{ System.out.println("Error at 'networkDeleteFile': unknown");
  		return 100;
  	}
  }

  /**
   * Returns 0 for ok
   * Returns 1 if the directory can't be created
   * Returns 100 if the file can't be opened (FileNotFoundException)
   * Returns 101 on unknown error (Exception)
   */
  public static int saveAttachment(InputStream inputStream, String path, String fileName)
  {
  	try
  	{
  		File directory = new File(path);
  		boolean directoryReady = directory.isDirectory();
  		if(!directoryReady) directoryReady = (new File(path)).mkdirs();
  		if(!directoryReady) return 1;

  		File fOutput = new File(path + fileName);
  		try (FileOutputStream fosOutput = new FileOutputStream(fOutput))
  		{
  			int c;
  			while ((c = inputStream.read()) != -1)
  			{	fosOutput.write(c);
  			}
  		}
  		return 0;
  	}

  	catch(FileNotFoundException fnfe)
  	{ System.out.println("Error at 'saveAttachment': copying file");
  		return 100;
    }

  	catch(Exception ex)
  	{ System.out.println("Error at 'saveAttachment': unknown");
  		return 101;
  	}
  }

	public static void main(String[] args){ new Tools(); }
}

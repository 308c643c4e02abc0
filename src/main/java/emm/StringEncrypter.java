package emm;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

/**
 * Encrypts and decrypts the passkeys kept in the settings file, as Base64 text, with the given
 * scheme ("DES") and a key made from the given key string.
 */
public class StringEncrypter
{
  private SecretKey key;
  private String scheme;

  public StringEncrypter(String encryptionScheme, String encryptionKey)
  	throws Exception
  {
  	scheme = encryptionScheme;
  	key = SecretKeyFactory.getInstance(scheme).generateSecret(new DESKeySpec(encryptionKey.getBytes(StandardCharsets.UTF_8)));
  }

  public String encrypt(String text)
  	throws Exception
  {
  	Cipher cipher = Cipher.getInstance(scheme);
  	cipher.init(Cipher.ENCRYPT_MODE, key);
  	return Base64.getEncoder().encodeToString(cipher.doFinal(text.getBytes(StandardCharsets.UTF_8)));
  }

  public String decrypt(String text)
  	throws Exception
  {
  	Cipher cipher = Cipher.getInstance(scheme);
  	cipher.init(Cipher.DECRYPT_MODE, key);
  	return new String(cipher.doFinal(Base64.getDecoder().decode(text)), StandardCharsets.UTF_8);
  }
}

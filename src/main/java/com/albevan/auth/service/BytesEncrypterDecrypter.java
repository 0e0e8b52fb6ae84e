/*
 * Encrypts and decrypts byte arrays with AES, building a new Cipher on each call from a string key
 * converted to UTF-8 bytes.
 */
package com.albevan.auth.service;

import java.nio.charset.Charset;
import java.security.Key;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class BytesEncrypterDecrypter
{
   private static final String ALGORITHM = "AES";
      
   
   byte[] encryptBytes(String key, byte[] bytesToEncrypt) throws Exception
   {      
      Cipher cipher = getCipher(key, Cipher.ENCRYPT_MODE);
      return cipher.doFinal(bytesToEncrypt);
   }
   
   byte[] decryptBytes(String key, byte[] encryptedBytes) throws Exception
   {
      Cipher cipher = getCipher(key, Cipher.DECRYPT_MODE);
      return cipher.doFinal(encryptedBytes);
   }


   private Cipher getCipher(String key, int encryptMode) throws Exception
   {
      // The key's UTF-8 byte length must be a valid AES key size (16, 24 or 32 bytes), otherwise
      // init throws; a 16-character ASCII key gives 16 bytes.
      Key secretKey = new SecretKeySpec(key.getBytes(Charset.forName("UTF-8")), ALGORITHM);
      Cipher cipher = Cipher.getInstance(ALGORITHM);
      cipher.init(encryptMode, secretKey);
      return cipher;
   }
}

/*
 * Persists a Properties object as AES-encrypted bytes in a BinaryStorage. Storing serializes the
 * properties into memory in the standard properties text format, encrypts those bytes with the key
 * from PropertiesEncryptionKey, and hands the result to the storage as a stream. Loading reads all
 * bytes back, decrypts them with the same key and parses them into a new Properties. Both
 * directions fetch the key on every call, so stored data can be read back only while that key
 * stays the same.
 */
package com.albevan.auth.service;

import com.google.common.io.ByteSource;
import com.google.common.io.ByteStreams;
import com.google.inject.Inject;
import com.google.inject.name.Named;
import com.albevan.auth.model.PropertiesEncryptionKey;
import com.albevan.commons.file.storage.BinaryStorage;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public class GripperEncryptedPropertiesStorage
{
   private static final String NO_COMMENTS = "";
   
   
   private final BinaryStorage _binaryStorage;
   private final BytesEncrypterDecrypter _bytesEncrypterDecrypter;
   private final PropertiesEncryptionKey _propertiesEncryptionKey;
   
   
   @Inject
   public GripperEncryptedPropertiesStorage(@Named("ALLOWED_COMMAND_RANGES_BINARY_STORAGE") BinaryStorage     binaryStorage,
                                            BytesEncrypterDecrypter                                           bytesEncrypterDecrypter,
                                            PropertiesEncryptionKey                                           propertiesEncryptionKey)
   {
      _binaryStorage = binaryStorage;
      _bytesEncrypterDecrypter = bytesEncrypterDecrypter;
      _propertiesEncryptionKey = propertiesEncryptionKey;
   }
   
   
   public Properties loadProperties() throws Exception
   {     
      byte[] encryptedBytes = loadEncryptedBytes();
      byte[] decryptedBytes = decryptBytes(encryptedBytes);
      return extractProperties(decryptedBytes);
   }

   public void storeProperties(Properties properties) throws Exception
   {
      byte[] bytesToEncrypt = loadBytesToEncrypt(properties);
      byte[] encryptedBytes = encryptBytes(bytesToEncrypt);
      storeBytes(encryptedBytes);
   }
   
   
   private byte[] loadEncryptedBytes() throws IOException
   {
      // Try-with-resources closes the storage's stream once all of it has been read into memory.
      try (InputStream inputStream = _binaryStorage.load())
      {
         return ByteStreams.toByteArray(inputStream);
      }
   }
   
   private byte[] loadBytesToEncrypt(Properties properties) throws IOException
   {
      ByteArrayOutputStream byteArrayOutputStream =  new ByteArrayOutputStream();
      // Properties.store writes ISO 8859-1 text with escapes plus a timestamp comment line, so
      // storing the same properties twice produces different encrypted bytes.
      properties.store(byteArrayOutputStream, NO_COMMENTS);
      return byteArrayOutputStream.toByteArray();
   }
   
   private Properties extractProperties(byte[] bytes) throws IOException
   {
      Properties properties = new Properties();
      ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(bytes);
      // Properties.load(InputStream) reads the decrypted bytes as ISO 8859-1, the encoding store
      // used to write them.
      properties.load(byteArrayInputStream);
      return properties;
   }

   private void storeBytes(byte[] encryptedBytes) throws IOException
   {
      InputStream inputStream = ByteSource.wrap(encryptedBytes).openStream();
      _binaryStorage.store(inputStream);
   }

   private byte[] decryptBytes(byte[] encryptedBytes) throws Exception
   {
      return _bytesEncrypterDecrypter.decryptBytes(_propertiesEncryptionKey.get(), encryptedBytes);
   }

   private byte[] encryptBytes(byte[] bytesToEncrypt) throws Exception
   {
      return _bytesEncrypterDecrypter.encryptBytes(_propertiesEncryptionKey.get(), bytesToEncrypt);
   }
}

/*
 * Keeps the encrypted password as one entry of a Properties object persisted through a
 * PropertiesStorage. Reads and writes both start by loading the whole Properties from storage, and
 * a write then sets the entry and stores the whole object back. If loading throws an IOException,
 * the error is logged and a fresh Properties holding only the injected default encrypted password
 * is built and stored. A missing or unreadable store is therefore replaced by the default before
 * the read or write goes on.
 */
package com.albevan.auth.infra;

import com.google.inject.Inject;
import com.albevan.auth.model.AuthenticationModel;
import com.albevan.file.storage.PropertiesStorage;

import java.io.IOException;
import java.util.Properties;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class UrAuthenticationModel implements AuthenticationModel
{
   private static final Logger LOGGER = LoggerFactory.getLogger(UrAuthenticationModel.class);
   
   private static final String ENCRYPTED_PASSWORD_KEY = "PASSWORD";
   
   private final PropertiesStorage         _propertiesStorage;
   private final String                    _encryptedDefaultPassword;

   
   @Inject
   public UrAuthenticationModel(PropertiesStorage   propertiesStorage,
                                String              encryptedDefaultPassword)
   {
      _propertiesStorage = propertiesStorage;
      _encryptedDefaultPassword = encryptedDefaultPassword;
   }
   
   
   @Override
   public String getEncryptedPassword() throws IOException
   {
      Properties properties = loadPropertiesFromFile();
      // Returns null if the loaded properties have no PASSWORD entry, since getProperty gives null
      // for an absent key.
      return properties.getProperty(ENCRYPTED_PASSWORD_KEY);
   }

   @Override
   public void setEncryptedPassword(String encryptedPassword) throws IOException
   {
      Properties properties = loadPropertiesFromFile();
      properties.setProperty(ENCRYPTED_PASSWORD_KEY, encryptedPassword);
      storePropertiesInFile(properties);
   }
   
   
   private Properties loadPropertiesFromMemoryAndStoreInFile() throws IOException
   {
      Properties properties = loadPropertiesFromMemory();
      storePropertiesInFile(properties);
      return properties;
   }

   private Properties loadPropertiesFromFile() throws IOException
   {
      try
      {
         return _propertiesStorage.load();
      }
      catch (IOException ioException)
      {
         LOGGER.error("Unable to load properties file.", ioException);
         // The fallback writes the default over the store, so the next read can succeed from
         // storage; an IOException from that store call propagates to the caller.
         return loadPropertiesFromMemoryAndStoreInFile();
      }
   }
   
   private void storePropertiesInFile(Properties properties) throws IOException
   {
      _propertiesStorage.store(properties);
   }

   private Properties loadPropertiesFromMemory()
   {
      Properties properties = new Properties();
      properties.setProperty(ENCRYPTED_PASSWORD_KEY, _encryptedDefaultPassword);
      return properties;
   }
}

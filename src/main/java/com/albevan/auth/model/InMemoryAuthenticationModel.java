/*
 * Holds the encrypted password in a Properties object supplied by the caller, with no persistence.
 */
package com.albevan.auth.model;

import java.util.Properties;

public class InMemoryAuthenticationModel implements AuthenticationModel
{
   private static final String ENCRYPTED_PASSWORD_KEY = "PASSWORD";
   
   private Properties _properties;
   
   
   public InMemoryAuthenticationModel(Properties properties, String encryptedDefaultPassword)
   {
      _properties = properties;
      // Any existing PASSWORD entry in the given Properties is overwritten with the default, and
      // the caller's object itself is modified and kept.
      _properties.setProperty(ENCRYPTED_PASSWORD_KEY, encryptedDefaultPassword);
   }
   
   
   @Override
   public String getEncryptedPassword()
   {
     return _properties.getProperty(ENCRYPTED_PASSWORD_KEY);
   }
   
   @Override
   public void setEncryptedPassword(String password)
   {
      _properties.setProperty(ENCRYPTED_PASSWORD_KEY, password);
   }
}

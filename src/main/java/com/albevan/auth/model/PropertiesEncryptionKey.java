/*
 * Supplies the fixed string used as the key for property encryption.
 */
package com.albevan.auth.model;

public class PropertiesEncryptionKey
{
   private static final String ENCRYPTION_KEY = "CHANGE_ME_KEY_16";
   
   
   public String get()
   {
      return ENCRYPTION_KEY;
   }
}

/*
 * Read and write access to a single stored encrypted password.
 */
package com.albevan.auth.model;

import java.io.IOException;

public interface AuthenticationModel
{
   String getEncryptedPassword() throws IOException;
   void setEncryptedPassword(String encryptedPassword) throws IOException;
}

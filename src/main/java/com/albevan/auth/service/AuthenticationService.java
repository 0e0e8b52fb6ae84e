/*
 * Checks plain-text passwords against the encrypted password held by an AuthenticationModel, and
 * notifies registered listeners about unlock and lock. Verification and encryption go through the
 * injected StrongPasswordEncryptor, which compares a plain password with its stored digest. A
 * failed comparison and a digest the encryptor cannot process both count as an invalid password. A
 * password change first validates the current password, then requires the new password and its
 * confirmation to match and to differ from the current one. Only then does it encrypt the new
 * password and write it through the model.
 */
package com.albevan.auth.service;

import com.google.inject.Inject;
import com.albevan.auth.model.AuthenticationModel;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.jasypt.exceptions.EncryptionOperationNotPossibleException;
import org.jasypt.util.password.StrongPasswordEncryptor;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class AuthenticationService
{
   private static final Logger LOGGER = LoggerFactory.getLogger(AuthenticationService.class.getName());
   
   
   private final AuthenticationModel      _authenticationModel;
   private final StrongPasswordEncryptor  _passwordEncryptor;
   private final List<AuthenticationListener> _authenticationListeners;
   
   
   @Inject
   public AuthenticationService(AuthenticationModel      authenticationModel,
                                StrongPasswordEncryptor  passwordEncryptor)
   {
      _authenticationModel = authenticationModel;
      _passwordEncryptor = passwordEncryptor;
      // A copy-on-write list lets listeners be added or removed while a notification loop
      // iterates, without a ConcurrentModificationException.
      _authenticationListeners = new CopyOnWriteArrayList<>();
   }
   
   
   public boolean unlock(String password) throws IOException
   {
      boolean isPasswordValid = isPasswordValid(password);
      if (isPasswordValid)
      {
         notifyListenersOnUnlock();
         return true;
      }
      
      return false;
   }
   
   public void lock()
   {
      // Locking needs no password and notifies every registered listener.
      notifyListenersOnLock();
   }
   
   public ChangePasswordResult changePassword(String currentPassword,
                                              String newPassword,
                                              String confirmNewPassword) throws IOException
   {
      // The checks run in this order, so a wrong current password is reported even when the new
      // passwords also disagree: a wrong current password with new "a" and confirmation "b" gives
      // CURRENT_PASSWORD_MISMATCH.
      if (!isPasswordValid(currentPassword))
      {
         return ChangePasswordResult.PASSWORD_CHANGE_FAIL_CURRENT_PASSWORD_MISMATCH;
      }
      if (!newPassword.equals(confirmNewPassword)) 
      {
         return ChangePasswordResult.PASSWORD_CHANGE_FAIL_NEW_PASSWORD_MISMATCH;
      }
      if (currentPassword.equals(newPassword))
      {
         return ChangePasswordResult.PASSWORD_CHANGE_FAIL_IDENTICAL_PASSWORD;
      }
      
      setNewPassword(newPassword);
      
      return ChangePasswordResult.PASSWORD_CHANGE_SUCCESS;
   }
   
   public void addListener(AuthenticationListener listener)
   {
      _authenticationListeners.add(listener);
   }
   
   public void removeListener(AuthenticationListener listener)
   {
      _authenticationListeners.remove(listener);
   }
   
   
   public boolean isPasswordValid(String password) throws IOException
   {
      String encryptedPassword = _authenticationModel.getEncryptedPassword();
      boolean isPasswordValid = false;
      try
      {
         // EncryptionOperationNotPossibleException is logged and yields false instead of
         // propagating to the caller.
         isPasswordValid = _passwordEncryptor.checkPassword(password, encryptedPassword);
      }
      catch (EncryptionOperationNotPossibleException encryptionOperationNotPossibleException)
      {
         LOGGER.info("Wrong password entered by user.", encryptionOperationNotPossibleException);
      }
      return isPasswordValid;
   }

   private void setNewPassword(String newPassword) throws IOException
   {
      final String encryptedPassword = _passwordEncryptor.encryptPassword(newPassword);
      _authenticationModel.setEncryptedPassword(encryptedPassword);
   }
   
   private void notifyListenersOnUnlock()
   {
      for (AuthenticationListener listener : _authenticationListeners)
      {
         listener.onUnlock();
      }
   }

   private void notifyListenersOnLock()
   {
      for (AuthenticationListener listener : _authenticationListeners)
      {
         listener.onLock();
      }
   }
}

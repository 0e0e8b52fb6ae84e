/*
 * Mediates between an AuthenticationView and AuthenticationService: it forwards unlock and lock
 * requests to the service and reports their outcome to the view. setView must be called before any
 * other method, because each of them dereferences the view.
 */
package com.albevan.auth.ui;

import com.google.inject.Inject;
import com.albevan.auth.service.AuthenticationService;

import java.io.IOException;

public class AuthenticationPresenter
{
   private final AuthenticationService _authenticationService;

   private AuthenticationView _view;
   
   
   @Inject
   AuthenticationPresenter(AuthenticationService authenticationService)
   {
      _authenticationService = authenticationService;
   }

   public void onActivated()
   {
      _view.onActivated();
   }
   
   public void onDeactivated()
   {
      _view.onDeactivated();
   }
   
   public void setView(AuthenticationView view)
   {
      _view = view;
   }

   
   void unlock(String password) throws IOException
   {
      if (_authenticationService.unlock(password))
      {
         _view.onUnlockSuccess();
      }
      else
      {
         _view.onUnlockFail();
      }
   }

   void lock()
   {
      // The view is updated before the service notifies its listeners of the lock.
      _view.onLock();
      _authenticationService.lock();
   }
   
   void setUserControlsEnabled(boolean isEnabled)
   {
      _view.setUserControlEnabled(isEnabled);
   }
}

/*
 * Screen contract driven by AuthenticationPresenter for activation, unlock results, locking and
 * enabling user controls.
 */
package com.albevan.auth.ui;

public interface AuthenticationView
{
   void setPresenter(AuthenticationPresenter presenter);
   
   void onActivated();
   void onDeactivated();
   
   void onUnlockSuccess();
   void onUnlockFail();
   void onLock();  
   
   void setUserControlEnabled(boolean isEnabled);
}

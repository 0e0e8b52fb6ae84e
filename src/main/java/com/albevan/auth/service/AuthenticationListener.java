/*
 * Callbacks that AuthenticationService invokes after a successful unlock and on each lock.
 */
package com.albevan.auth.service;

public interface AuthenticationListener
{
   void onUnlock();
   void onLock();
}

/*
 * Outcome of a password change: success, or which check failed first.
 */
package com.albevan.auth.service;

public enum ChangePasswordResult
{
   PASSWORD_CHANGE_SUCCESS,
   PASSWORD_CHANGE_FAIL_CURRENT_PASSWORD_MISMATCH,
   PASSWORD_CHANGE_FAIL_NEW_PASSWORD_MISMATCH,
   PASSWORD_CHANGE_FAIL_IDENTICAL_PASSWORD
}

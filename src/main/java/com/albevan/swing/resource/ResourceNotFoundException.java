/*
 * Checked exception, with no message or cause, for a resource lookup that fails.
 */
package com.albevan.swing.resource;

public class ResourceNotFoundException extends Exception {
}

package com.albevan.gui.core;

/**
 * Validity of the item picked in an IO selector.
 */
public enum ItemState {
    VALID
}

package com.albevan.gui.core.wizard;

/**
 * Why a wizard page is left.
 */
public enum NavigationContext {
    BACK,
    NEXT,
    FINISH,
    CANCEL
}

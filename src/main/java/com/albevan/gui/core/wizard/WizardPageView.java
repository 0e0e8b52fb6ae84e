package com.albevan.gui.core.wizard;

/**
 * Marks the view of a wizard page; the Swing dialog shows it as a component.
 */
public interface WizardPageView {
}

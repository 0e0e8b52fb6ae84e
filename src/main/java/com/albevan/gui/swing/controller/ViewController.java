package com.albevan.gui.swing.controller;

import java.beans.PropertyChangeListener;

import javax.swing.JComponent;

/**
 * Owns one view and is told when that view is shown (activated) or left (deactivated).
 */
public abstract class ViewController<V extends JComponent> {

	private final V _view;

	protected ViewController(V view) {
		_view = view;
	}

	public V getView() {
		return _view;
	}

	public abstract String getName();

	public void onActivated() {
	}

	public void onDeactivated() {
	}

	/**
	 * A controller that tells of property changes keeps its own listeners and overrides these.
	 */
	public void addPropertyChangeListener(PropertyChangeListener listener) {
	}

	public void removePropertyChangeListener(PropertyChangeListener listener) {
	}
}

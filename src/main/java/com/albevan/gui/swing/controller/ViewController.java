package com.albevan.gui.swing.controller;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

import javax.swing.JComponent;

/**
 * Owns one view and is told when that view is shown (activated) or left (deactivated).
 */
public abstract class ViewController<V extends JComponent> {

	private final V _view;
	private final PropertyChangeSupport _propertyChangeSupport;

	protected ViewController(V view) {
		_view = view;
		_propertyChangeSupport = new PropertyChangeSupport(this);
	}

	public V getView() {
		return _view;
	}

	public abstract String getName();

	public void onActivated() {
	}

	public void onDeactivated() {
	}

	public void addPropertyChangeListener(PropertyChangeListener listener) {
		_propertyChangeSupport.addPropertyChangeListener(listener);
	}

	public void removePropertyChangeListener(PropertyChangeListener listener) {
		_propertyChangeSupport.removePropertyChangeListener(listener);
	}
}

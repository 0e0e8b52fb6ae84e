package com.albevan.gui.swing.controller.tabbed;

import com.albevan.gui.swing.controller.ViewController;
import com.albevan.gui.swing.view.tabbed.TabbedView;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JComponent;

/**
 * One tab per child controller, in the given order. The child of the chosen tab is the current
 * one: while this controller is active, choosing another tab deactivates the current child and
 * activates the new one.
 */
@SuppressWarnings("rawtypes")
public abstract class TabbedViewController<V extends JComponent & TabbedViewContainer> extends ViewController<V> {

	protected final TabbedView _tabbedView;
	private final List<ViewController> _viewControllers = new ArrayList<>();
	private ViewController _currentViewController;
	private boolean _active;

	protected TabbedViewController(V view, ViewController... viewControllers) {
		super(view);
		_tabbedView = view.getTabbedView();
		for (ViewController viewController : viewControllers) {
			_viewControllers.add(viewController);
			addTab(viewController);
		}
		_tabbedView.addChangeListener(changeEvent -> onTabSelected());
		onTabSelected();
	}

	/**
	 * Called once per child, from the constructor: only _tabbedView is set at that time.
	 */
	protected abstract void addTab(ViewController viewController);

	@Override
	public String getName() {
		return getClass().getSimpleName();
	}

	@Override
	public void onActivated() {
		_active = true;
		_currentViewController.onActivated();
	}

	@Override
	public void onDeactivated() {
		_currentViewController.onDeactivated();
		_active = false;
	}

	public void setCurrentViewController(ViewController viewController) {
		_tabbedView.setSelectedIndex(_viewControllers.indexOf(viewController));
	}

	public void setViewControllerEnabled(ViewController viewController, boolean enabled) {
		_tabbedView.setEnabledAt(_viewControllers.indexOf(viewController), enabled);
	}

	private void onTabSelected() {
		ViewController selectedViewController = _viewControllers.get(_tabbedView.getSelectedIndex());
		if (selectedViewController == _currentViewController) {
			return;
		}
		if (_active) {
			_currentViewController.onDeactivated();
		}
		_currentViewController = selectedViewController;
		if (_active) {
			_currentViewController.onActivated();
		}
	}
}

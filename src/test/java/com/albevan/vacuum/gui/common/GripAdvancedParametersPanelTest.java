/*
 * Builds the vacuum program node's view through Guice, with both keyboard factories bound to one
 * UserAtKeyboard, and activates a VacuumProgramPresenter on a UrVacuumModel. The tests then type
 * values into the level fields as a user would. The model's undo-redo callback counts each change
 * batch before running it, so a test can check how many recorded changes one accepted entry makes.
 * Each test finds a field by its component name and reads the value the keyboard opened with and
 * whether typed values are accepted.
 */
package com.albevan.vacuum.gui.common;

import com.albevan.grippers.gui.device.selection.UrDeviceSelectionView;
import com.albevan.grippers.ui.device.selection.DeviceSelectionPresenter;
import com.albevan.gui.swing.keyboard.KeyboardFactory;
import com.albevan.gui.ur.keyboard.UrKeyboardFactory;
import com.albevan.gui.ur.keyboard.UserAtKeyboard;
import com.albevan.vacuum.gui.program.UrVacuumProgramView;
import com.albevan.vacuum.gui.resource.VacuumImageResourceLoader;
import com.albevan.vacuum.infra.robot.program.UrVacuumModel;
import com.albevan.vacuum.ui.program.VacuumProgramPresenter;
import com.google.inject.Guice;
import com.google.inject.Injector;
import com.ur.urcap.api.domain.userinteraction.inputvalidation.InputValidationFactory;
import com.ur.urcap.api.domain.userinteraction.keyboard.KeyboardInputFactory;

import java.awt.Component;
import java.awt.Container;
import java.lang.reflect.Proxy;

import javax.swing.JComponent;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import standin.host.HostApi;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * The vacuum program node's level fields, wired as the plug-in wires them.
 */
class GripAdvancedParametersPanelTest {
	private final UserAtKeyboard _user = new UserAtKeyboard();
	private int _recordedChanges;
	/**
	 * Every change batch the model makes passes through this lambda, which counts it and then runs
	 * it; executeChanges is what applies the new value to the model.
	 */
	private final UrVacuumModel _model = new UrVacuumModel(HostApi.newDataModel(), changes -> {
		_recordedChanges++;
		changes.executeChanges();
	});
	private UrVacuumProgramView _view;

	@BeforeEach
	void openNode() throws Exception {
		// Keyboard input and input validation resolve to the same UserAtKeyboard, so the keyboard
		// a field opens and the range it validates against can both be read through _user.shown.
		Injector injector = Guice.createInjector(binder -> {
			binder.bind(KeyboardInputFactory.class).toInstance(_user);
			binder.bind(InputValidationFactory.class).toInstance(_user);
			binder.bind(KeyboardFactory.class).to(UrKeyboardFactory.class);
		});
		_view = new UrVacuumProgramView(injector.getInstance(GripParametersPanel.class),
				injector.getInstance(ReleaseParametersPanel.class), new CommandPanel(VacuumImageResourceLoader.getInstance()),
				injector.getInstance(MultiVacuumStatusPanel.class), new UrDeviceSelectionView());
		// The device selection presenter is a dynamic proxy that answers null to every call, so
		// the node runs with no device selection behaviour.
		DeviceSelectionPresenter deviceSelectionPresenter = (DeviceSelectionPresenter) Proxy.newProxyInstance(
				getClass().getClassLoader(), new Class<?>[] {DeviceSelectionPresenter.class}, (proxy, method, args) -> null);
		// onActivated loads the model into the view, so it has to run before the empty
		// invokeAndWait below, which returns only once the setters queued before it have run.
		new VacuumProgramPresenter(deviceSelectionPresenter, null, null, () -> true, _view).onActivated(_model, null);
		// Some of the view's setters land later, on the Swing thread.
		SwingUtilities.invokeAndWait(() -> {});
	}

	/**
	 * The field opens at 40 and refuses 61 and 9 while the model keeps 40, so its accepted range
	 * lies above 9 and below 61; the accepted 15 then records exactly one change.
	 */
	@Test
	void minimumLevelTypedInItsRangeIsRecordedOnceInTheNodeModelAndOutOfRangeIsRefused() {
		UserAtKeyboard.click(field("minimumVacuumTextField"));

		assertEquals(40, _user.shown.initialValue);
		assertFalse(_user.shown.type(61));
		assertFalse(_user.shown.type(9));
		assertEquals(40.0, _model.getMinimumVacuum());
		// The counter is cleared here so that only the change from the accepted value is counted.
		_recordedChanges = 0;
		assertTrue(_user.shown.type(15));
		assertEquals(15.0, _model.getMinimumVacuum());
		assertEquals(1, _recordedChanges);
	}

	/**
	 * A maximum of 50 becomes the minimum field's upper bound: 51 is refused and 50 is accepted,
	 * so the bound includes the maximum itself.
	 */
	@Test
	void newMaximumLevelBecomesTheMinimumFieldsUpperBound() {
		UserAtKeyboard.click(field("maximumVacuumTextField"));
		assertTrue(_user.shown.type(50));
		assertEquals(50.0, _model.getGripSetpointInPercent());

		UserAtKeyboard.click(field("minimumVacuumTextField"));
		assertFalse(_user.shown.type(51));
		assertTrue(_user.shown.type(50));
		assertEquals(50.0, _model.getMinimumVacuum());
	}

	private JComponent field(String name) {
		return find(_view, name);
	}

	/**
	 * Searches the component tree depth first, checking each component's name before its children,
	 * so the first match in component order wins; it returns null when no component carries the
	 * name.
	 */
	private static JComponent find(Container container, String name) {
		for (Component component : container.getComponents()) {
			if (name.equals(component.getName())) {
				return (JComponent) component;
			}
			JComponent found = component instanceof Container ? find((Container) component, name) : null;
			if (found != null) {
				return found;
			}
		}
		return null;
	}
}

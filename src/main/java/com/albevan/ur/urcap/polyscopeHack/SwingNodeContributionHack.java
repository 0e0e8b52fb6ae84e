/*
 * Shows a contribution's own Swing component inside a view that PolyScope builds from HTML. The
 * page holds a single text input, and its InputTextField is handed over through
 * setPolyscopeGeneratedTextField. openView then reaches the Swing text field behind that input by
 * reflection and passes it to PolyscopeKeyboardHack. It shrinks the field to zero size and
 * replaces the other children of its parent panel with the root component, which fills the panel.
 * openView does nothing until both the field and the root component are non-null.
 */
package com.albevan.ur.urcap.polyscopeHack;

import com.albevan.ur.urcap.polyscopeHack.keyboard.PolyscopeKeyboardHack;
import com.ur.urcap.api.ui.component.HTMLComponent;
import com.ur.urcap.api.ui.component.InputTextField;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.lang.reflect.Method;

import javax.swing.JComponent;
import javax.swing.JFormattedTextField;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class SwingNodeContributionHack {

	/**
	 * Shared between the generated HTML and any code that must find its input element by id.
	 */
	public final static String INPUT_TEXT_ID = "keyboard";

	public final static String CONTRIBUTION_HTML = "" //
			+ "<!DOCTYPE html>" //
			+ "<html>" //
			+ "<head></head>" //
			+ "<body><form><input type=\"text\" id=\"" + INPUT_TEXT_ID + "\" size=\"5\"/></form></body>" //
			+ "</html>";

	private final JComponent _rootComponent;

	private InputTextField _polyscopeGeneratedTextField;

	public SwingNodeContributionHack(JComponent rootComponent) {
		_rootComponent = rootComponent;
	}

	/**
	 * Returns CONTRIBUTION_HTML, whose input text field has the id INPUT_TEXT_ID
	 */
	public final static InputStream getContributionHtmlStream() {
		// getBytes uses the platform default charset; the page is plain ASCII, so common charsets
		// give the same bytes.
		return new ByteArrayInputStream(CONTRIBUTION_HTML.getBytes());
	}

	@SuppressWarnings("unchecked")
	public static <TComponent extends JComponent> TComponent getComponent(HTMLComponent htmlComponent) throws Exception {
		// getComponent is found by reflection on the runtime class of the HTMLComponent. Because
		// the cast is unchecked, a wrong TComponent only fails with ClassCastException where the
		// result is assigned.
		Method getComponentMethod = htmlComponent.getClass().getMethod("getComponent");

		return (TComponent) getComponentMethod.invoke(htmlComponent);
	}

	public final void setPolyscopeGeneratedTextField(InputTextField textField) {
		_polyscopeGeneratedTextField = textField;
	}

	public void openView() {
		try {
			if (_polyscopeGeneratedTextField != null && _rootComponent != null) {
				// Begin hack
				applyInputTextFieldHack(_polyscopeGeneratedTextField, _rootComponent);
				// End hack
			}
		} catch (Exception e) {
			// Reflection and cast failures are rethrown unchecked, since openView declares no
			// checked exceptions.
			throw new RuntimeException(e);
		}
	}

	private void applyInputTextFieldHack(InputTextField inputTextField, JComponent rootComponent) throws Exception {
		applyInputTextFieldHack(inputTextField);
		setComponentAsRootComponent(rootComponent);
	}

	private void setComponentAsRootComponent(JComponent rootComponent) throws Exception {
		hidePolyscopeGeneratedTextField();

		JPanel panel = getRootPanel();

		// Iterates over a snapshot array, so removing children inside the loop does not disturb
		// it. Children that are JFormattedTextField instances stay in the panel; all others are
		// removed.
		Component[] components = panel.getComponents();
		for (Component component : components) {
			if (component instanceof JFormattedTextField == false) { // We keep that component forever
				panel.remove(component);
			}
		}
		// GridBagLayout with weights of 100 on both axes and BOTH fill lets the root component
		// take the panel's spare space.
		panel.setLayout(new GridBagLayout());

		GridBagConstraints constraints = new GridBagConstraints() {
			{
				weighty = 100;
				weightx = 100;
				fill = GridBagConstraints.BOTH;
				anchor = GridBagConstraints.CENTER;
			}
		};

		panel.add(rootComponent, constraints);
	}

	private void applyInputTextFieldHack(InputTextField inputTextField) throws Exception {
		this._polyscopeGeneratedTextField = inputTextField;

		// Runs on every openView, so the keyboard helper gets the field supplied most recently.
		PolyscopeKeyboardHack.setInstanceInputTextField(_polyscopeGeneratedTextField);
	}

	private JPanel getRootPanel() throws Exception {
		JTextField inputTextField = getComponent(_polyscopeGeneratedTextField);

		// Requires the parent to be a JPanel; any other container raises ClassCastException, which
		// openView rethrows as RuntimeException.
		return (JPanel) inputTextField.getParent();
	}

	private void hidePolyscopeGeneratedTextField() throws Exception {
		JTextField textField = getComponent(_polyscopeGeneratedTextField);
		// Hide the polyscope generated text field
		Dimension d = new Dimension(0, 0);
		// Zero preferred, minimum and maximum sizes keep the field in the panel while it takes no
		// space.
		textField.setPreferredSize(d);
		textField.setMaximumSize(d);
		textField.setMinimumSize(d);
	}
}

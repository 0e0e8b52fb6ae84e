/*
 * Shows one gripper as a fixed-size horizontal row: an icon or "not available" label, an
 * activation status label, a gripper-id combo box, and activate, emergency-open and
 * emergency-close buttons. The constructor builds the widgets, registers this object as their
 * listener, asks the gripper for a status update and lays out the row. Button clicks and combo
 * selections are not acted on here. Each one becomes a PropertyChangeEvent whose source is the
 * gripper, delivered to the listeners held in this row's own list. setAsActivated and
 * setAsDeactivated let callers redraw the status after the gripper state changes.
 */
package com.albevan.gripper.gui.installation.dashboard;

import com.google.common.collect.Lists;
import com.albevan.gripper.domain.exception.GripperCommandException;
import com.albevan.gripper.domain.model.GripperInterface;
import com.albevan.gripper.gui.i18n.GripperI18nManager;
import com.albevan.gripper.gui.resource.GripperImageResourceLoader;
import com.albevan.gui.swing.button.AlbevanButton;
import com.albevan.gui.swing.label.AlbevanLabel;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.LinkedList;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class GripperDashboardView extends JPanel implements ActionListener, ItemListener
{
	private static final Logger LOGGER = LoggerFactory.getLogger(GripperDashboardView.class);

	public static final String GRIPPER_ID_CHANGED_PROPERTY_NAME = "GripperIdChanged";
	public static final String ACTIVATE_GRIPPER_PROPERTY_NAME = "ActivateGripper";
	public static final String EMERGENCY_OPEN_GRIPPER_PROPERTY_NAME = "EmergencyOpenGripper";
	public static final String EMERGENCY_CLOSE_GRIPPER_PROPERTY_NAME = "EmergencyCloseGripper";

	/**
	 * These are translated once, when the class is initialized, so the labels keep the language
	 * that was active at that time.
	 */
	private static final String ACTIVATE_BUTTON_ACTIVATE_TEXT = GripperI18nManager.translate("GripperConfigurationView.ActivateButton.Activate");
	private static final String EMERGENCY_BUTTON_OPEN_TEXT = GripperI18nManager.translate("GripperConfigurationView.EmergencyOpenButton");
	private static final String EMERGENCY_BUTTON_CLOSE_TEXT = GripperI18nManager.translate("GripperConfigurationView.EmergencyCloseButton");

	private static final String ACTIVATE_BUTTON_REACTIVATE_TEXT = GripperI18nManager.translate("GripperConfigurationView.ActivateButton.Reactivate");

	private static final String ACTIVATED_FEEDBACK_BUTTON_ACTIVATED_TEXT = GripperI18nManager.translate("GripperConfigurationView.ActivatedFeedbackLabel.Activated");
	private static final String ACTIVATED_FEEDBACK_BUTTON_DEACTIVATED_TEXT = GripperI18nManager.translate("GripperConfigurationView.ActivatedFeedbackLabel.NotActivated");

	private static final Insets DEFAULT_BUTTON_INSETS = new Insets(3, 5, 3, 5);

	/**
	 * setFrameToG5Layout uses this width instead of the 590 px set in setupComponents; the height
	 * stays 50 px.
	 */
	private static final Dimension G5_FRAME_SIZE = new Dimension(1000, 50);

	private static final Dimension GRIPPER_ID_COMBOBOX_SIZE = new Dimension(150, 25);

	private final GripperImageResourceLoader _imageResourceLoader;

	private final AlbevanLabel _gripperNameIconLabel;
	private final AlbevanLabel _activatedFeedbackLabel;
	private final JComboBox _gripperIdComboBox;
	private final AlbevanButton _activateButton;
	private final AlbevanButton _emergencyOpenButton;
	private final AlbevanButton _emergencyCloseButton;

	private final GripperInterface _gripper;

	private final LinkedList<PropertyChangeListener> _propertyChangeListeners;

	/**
	 * Create the panel of one gripper properties.
	 */
	public GripperDashboardView(GripperInterface gripper)
	{
		_gripper = gripper;
		_propertyChangeListeners = Lists.newLinkedList();

		// This must be assigned before setupComponents runs, because setAsActivated,
		// setAsDeactivated and setupGripperIcon read it.
		_imageResourceLoader = GripperImageResourceLoader.getInstance();

		_activatedFeedbackLabel = new AlbevanLabel();
		_gripperNameIconLabel = new AlbevanLabel();
		_gripperIdComboBox = new JComboBox();
		_activateButton = new AlbevanButton(ACTIVATE_BUTTON_ACTIVATE_TEXT);
		_emergencyOpenButton = new AlbevanButton(EMERGENCY_BUTTON_OPEN_TEXT);
		_emergencyCloseButton = new AlbevanButton(EMERGENCY_BUTTON_CLOSE_TEXT);

		// The listener list is still empty here, so any event fired during setup reaches no one.
		_gripperIdComboBox.addItemListener(this);
		_activateButton.addActionListener(this);
		_emergencyOpenButton.addActionListener(this);
		_emergencyCloseButton.addActionListener(this);

		setupComponents();
		layoutContent();
	}

	public JComboBox getGripperIdComboBox()
	{
		return _gripperIdComboBox;
	}

	/**
	 * Switches the activate button to its reactivate text and shows the check icon with the
	 * activated text. setAsDeactivated restores the activate text with the info icon.
	 */
	public void setAsActivated()
	{
		_activateButton.setText(ACTIVATE_BUTTON_REACTIVATE_TEXT);
		_activatedFeedbackLabel.setText(ACTIVATED_FEEDBACK_BUTTON_ACTIVATED_TEXT);
		_activatedFeedbackLabel.setIcon(_imageResourceLoader.getCheckIcon());
	}

	public void setAsDeactivated()
	{
		_activateButton.setText(ACTIVATE_BUTTON_ACTIVATE_TEXT);
		_activatedFeedbackLabel.setText(ACTIVATED_FEEDBACK_BUTTON_DEACTIVATED_TEXT);
		_activatedFeedbackLabel.setIcon(_imageResourceLoader.getInfoIcon());
	}

	@Override
	public void actionPerformed(ActionEvent event)
	{
		if (event.getSource().equals(_activateButton))
		{
			onActivateButtonPressed();
		}
		else if (event.getSource().equals(_emergencyOpenButton))
		{
			onEmergencyOpenButtonPressed();
		}
		else if (event.getSource().equals(_emergencyCloseButton))
		{
			onEmergencyCloseButtonPressed();
		}
	}

	@Override
	public void itemStateChanged(ItemEvent event)
	{
		// A selection change makes the combo box fire DESELECTED for the old item and SELECTED for
		// the new one, so only SELECTED is forwarded and listeners get one notification per
		// change. The item is cast to Integer, so the combo box must hold Integer items; any other
		// type throws ClassCastException here.
		if (event.getSource().equals(_gripperIdComboBox) && event.getStateChange() == ItemEvent.SELECTED)
		{
			onGripperIdChanged((Integer) event.getItem());
		}
	}

	/**
	 * This override does not call super, so listeners added here receive only the four events this
	 * row sends, not the panel's standard bound-property notifications.
	 */
	@Override
	public void addPropertyChangeListener(PropertyChangeListener listener)
	{
		_propertyChangeListeners.add(listener);
	}

	@Override
	public void removePropertyChangeListener(PropertyChangeListener listener)
	{
		_propertyChangeListeners.remove(listener);
	}

	/**
	 * Preferred, minimum and maximum get the same size so BoxLayout cannot stretch or shrink the
	 * row or the combo box. For example, the row becomes 1000x50 instead of 590x50 and the combo
	 * box 150x25 instead of 100x25.
	 */
	public void setFrameToG5Layout()
	{
		setPreferredSize(G5_FRAME_SIZE);
		setMinimumSize(G5_FRAME_SIZE);
		setMaximumSize(G5_FRAME_SIZE);

		_gripperIdComboBox.setPreferredSize(GRIPPER_ID_COMBOBOX_SIZE);
		_gripperIdComboBox.setMinimumSize(GRIPPER_ID_COMBOBOX_SIZE);
		_gripperIdComboBox.setMaximumSize(GRIPPER_ID_COMBOBOX_SIZE);
	}

	private void onActivateButtonPressed()
	{
		for (PropertyChangeListener listener : _propertyChangeListeners)
		{
			// Old and new values are both null; the property name and the gripper as source carry
			// all the information.
			listener.propertyChange(new PropertyChangeEvent(_gripper, ACTIVATE_GRIPPER_PROPERTY_NAME, null, null));
		}
	}

	private void onEmergencyOpenButtonPressed()
	{
		for (PropertyChangeListener listener : _propertyChangeListeners)
		{
			listener.propertyChange(new PropertyChangeEvent(_gripper, EMERGENCY_OPEN_GRIPPER_PROPERTY_NAME, null, null));
		}
	}

	private void onEmergencyCloseButtonPressed()
	{
		for (PropertyChangeListener listener : _propertyChangeListeners)
		{
			listener.propertyChange(new PropertyChangeEvent(_gripper, EMERGENCY_CLOSE_GRIPPER_PROPERTY_NAME, null, null));
		}
	}

	private void onGripperIdChanged(int gripperId)
	{
		for (PropertyChangeListener listener : _propertyChangeListeners)
		{
			// The new id is boxed back to Integer as the new value. The old value is null, so
			// listeners cannot learn the previous id from the event.
			listener.propertyChange(new PropertyChangeEvent(_gripper, GRIPPER_ID_CHANGED_PROPERTY_NAME, null, gripperId));
		}
	}

	private void setupComponents()
	{
		try
		{
			// If the status update fails, the error is only logged and isActivated is read anyway.
			// The row then shows whatever activation state the gripper object last held.
			_gripper.updateStatus();
		}
		catch (GripperCommandException gripperCommandException)
		{
			LOGGER.error("Error while updating gripper status from GripperDashboard vied", gripperCommandException);
		}

		if (_gripper.isActivated())
		{
			setAsActivated();
		}
		else
		{
			setAsDeactivated();
		}

		// This is called only from here, so the icon reflects the gripper id at construction.
		// Later combo selections do not change it within this class.
		setupGripperIcon();

		_activatedFeedbackLabel.setBold(true);
		_activatedFeedbackLabel.setFontSize(10);
		// Using the same value for preferred, minimum and maximum fixes the label at 100x50, which
		// keeps room for the icon with its text centered below it.
		_activatedFeedbackLabel.setPreferredSize(new Dimension(100, 50));
		_activatedFeedbackLabel.setMinimumSize(new Dimension(100, 50));
		_activatedFeedbackLabel.setMaximumSize(new Dimension(100, 50));
		_activatedFeedbackLabel.setHorizontalTextPosition(SwingConstants.CENTER);
		_activatedFeedbackLabel.setVerticalTextPosition(SwingConstants.BOTTOM);
		_activatedFeedbackLabel.setHorizontalAlignment(SwingConstants.CENTER);
		_activatedFeedbackLabel.setAlignmentX(Component.CENTER_ALIGNMENT);

		_gripperIdComboBox.setPreferredSize(new Dimension(100, 25));
		_gripperIdComboBox.setMinimumSize(new Dimension(100, 25));
		_gripperIdComboBox.setMaximumSize(new Dimension(100, 25));

		_activateButton.setMargin(DEFAULT_BUTTON_INSETS);
		_emergencyOpenButton.setMargin(DEFAULT_BUTTON_INSETS);
		_emergencyCloseButton.setMargin(DEFAULT_BUTTON_INSETS);
		setPreferredSize(new Dimension(590, 50));
		setMinimumSize(new Dimension(590, 50));
		setMaximumSize(new Dimension(590, 50));
		setLayout(new BoxLayout(this, BoxLayout.X_AXIS));
		setOpaque(false);
		setAlignmentX(Component.LEFT_ALIGNMENT);
	}

	private void layoutContent()
	{
		add(_gripperNameIconLabel);
		add(Box.createRigidArea(new Dimension(5, 0)));
		add(_activatedFeedbackLabel);
		add(Box.createRigidArea(new Dimension(5, 0)));
		add(_gripperIdComboBox);
		add(Box.createRigidArea(new Dimension(10, 0)));
		add(_activateButton);
		add(Box.createRigidArea(new Dimension(10, 0)));
		add(_emergencyOpenButton);
		add(Box.createRigidArea(new Dimension(10, 0)));
		add(_emergencyCloseButton);
		// This area has zero width, so it adds no horizontal space; its 5 px height is below the
		// row's fixed 50 px.
		add(Box.createRigidArea(new Dimension(0, 5)));
	}

	private void setupGripperIcon()
	{
		// With a valid slave id, the label shows only the icon for that gripper id. Otherwise it
		// shows the translated not-available text and clears any icon.
		if (_gripper.isSlaveIdValid())
		{
			_gripperNameIconLabel.setText("");
			_gripperNameIconLabel.setIcon(_imageResourceLoader.getGripperIcon(_gripper.getGripperId()));
		}
		else
		{
			_gripperNameIconLabel.setText(GripperI18nManager.translate("Installation.Dashboard.Grippers.NA"));
			_gripperNameIconLabel.setIcon(null);
		}
	}
}

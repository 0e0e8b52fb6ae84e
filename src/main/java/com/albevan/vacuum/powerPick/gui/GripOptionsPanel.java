/*
 * Builds the grip settings panel for a power-pick program. Two radio buttons choose between
 * waiting for a target vacuum level and waiting a fixed time. A checkbox turns on a minimum-level
 * stop. Each choice has its own indented rows of numeric fields. The constructor creates every
 * control, then names, configures and lays them out in that order. Owners push values in with
 * initialize and the setters, and setPresenter wires each control to a listener that reports user
 * changes to the presenter. The panel keeps no values of its own; the text fields hold them.
 */
package com.albevan.vacuum.powerPick.gui;

import com.albevan.gui.core.popup.content.PopupContent;
import com.albevan.gui.swing.button.QuestionMarkButton;
import com.albevan.gui.swing.keyboard.textfield.KeyboardTextField;
import com.albevan.gui.swing.keyboard.textfield.KeyboardTextFieldFactory;
import com.albevan.gui.swing.popup.PopupFactory;
import com.albevan.gui.swing.popup.component.AlbevanPopup;
import com.albevan.gui.swing.popup.component.message.MessageContentPanel;
import com.albevan.gui.swing.popup.component.message.MessagePopupContentPanelBuilder;
import com.albevan.vacuum.gui.i18n.VacuumI18nManager;
import com.albevan.vacuum.powerPick.gui.listener.BelowMinimumVacuumActionListener;
import com.albevan.vacuum.powerPick.gui.listener.FixedWaitDurationTextFieldListener;
import com.albevan.vacuum.powerPick.gui.listener.MinimumDurationTextFieldListener;
import com.albevan.vacuum.powerPick.gui.listener.MinimumVacuumTextFieldListener;
import com.albevan.vacuum.powerPick.gui.listener.TargetVacuumTextFieldListener;
import com.albevan.vacuum.powerPick.gui.listener.VacuumTimeoutTextFieldListener;
import com.albevan.vacuum.powerPick.gui.listener.WaitForFixedDurationSelectionListener;
import com.albevan.vacuum.powerPick.gui.listener.WaitForVacuumSelectionListener;

import java.awt.Dimension;

import javax.swing.ButtonGroup;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;

import net.miginfocom.swing.MigLayout;

public class GripOptionsPanel extends JPanel {
	private static final String WAIT_FOR_LEVEL_REACHED_TEXT = VacuumI18nManager.translate("Vacuum.Program.PowerPick.WaitForLevelReached");
	private static final String WAIT_FOR_FIXED_DURATION_TEXT = VacuumI18nManager.translate("Vacuum.Program.PowerPick.WaitForFixedDuration");
	private static final String BELOW_MINIMUM_LEVEL = VacuumI18nManager.translate("Vacuum.Program.PowerPick.BelowMinimumLevel");
	private static final String VACUUM_MINIMUM_LEVEL_TITLE = VacuumI18nManager.translate("Vacuum.Toolbar.MinimumVacuumLevel.Title");
	private static final String VACUUM_TARGET_LEVEL_TITLE = VacuumI18nManager.translate("Vacuum.General.TargetVacuumLevel.Title");
	private static final String MINIMUM_DURATION_LABEL_TEXT = VacuumI18nManager.translate("Vacuum.Program.PowerPick.MinimumDuration");
	private static final String FIXED_WAIT_DURATION_LABEL_TEXT = VacuumI18nManager.translate("Vacuum.Program.PowerPick.FixedWaitDuration");
	private static final String TIMEOUT_LABEL_TEXT = VacuumI18nManager.translate("Vacuum.Toolbar.Timeout.Title");
	private static final String MILLISECONDS_LABEL_TEXT = VacuumI18nManager.translate("Vacuum.General.Command.Milliseconds");
	private static final String PERCENT_LABEL_TEXT = VacuumI18nManager.translate("Vacuum.General.Command.Percent");

	/**
	 * Millisecond bounds for the minimum-duration and timeout fields. The fixed-wait field reuses
	 * the timeout pair, so all three fields are created with 0 and 25500.
	 */
	private static final int MINIMUM_MINIMUM_DURATION_IN_MILLISECOND = 0;
	private static final int MAXIMUM_MINIMUM_DURATION_IN_MILLISECOND = 25500;
	private static final int MINIMUM_TIMEOUT_IN_MILLISECOND = 0;
	private static final int MAXIMUM_TIMEOUT_IN_MILLISECOND = 25500;
	/**
	 * Percent bounds. The minimum-level field gets 10 and 100, and the target-level field gets the
	 * MAXIMUM_LEVEL pair, 20 and 100.
	 */
	private static final int MINIMUM_LEVEL_HIGHER_LIMIT_IN_PERCENT = 100;
	private static final int MINIMUM_LEVEL_LOWER_LIMIT_IN_PERCENT = 10;
	private static final int MAXIMUM_LEVEL_HIGHER_LIMIT_IN_PERCENT = 100;
	private static final int MAXIMUM_LEVEL_LOWER_LIMIT_IN_PERCENT = 20;

	/**
	 * One size object is applied to all five text fields so they share the same minimum width and
	 * height in the layout.
	 */
	private static final Dimension TEXT_FIELD_MINIMUM_SIZE = new Dimension(80, 20);

	/**
	 * Only the minimum-duration and fixed-wait info buttons use this; the target-level info button
	 * builds its own popup.
	 */
	private final PopupFactory _popupFactory;

	private final JRadioButton _waitForLevelReachedRadioButton;
	private final JRadioButton _waitForFixedDurationRadioButton;
	/**
	 * Holds the two wait-strategy radio buttons so that at most one of them is selected at a time.
	 */
	private final ButtonGroup _waitStrategyButtonGroup;
	private final JCheckBox _belowMinimumLevelCheckbox;
	private final JLabel _targetLevelTitle;
	private final JLabel _targetLevelUnits;
	private final QuestionMarkButton _targetVacuumInfoButton;
	private final KeyboardTextField<Integer> _targetLevelTextField;
	private final JLabel _minimumDurationLabel;
	private final JLabel _minimumDurationUnits;
	private final KeyboardTextField<Integer> _minimumDurationTextField;
	private final QuestionMarkButton _minimumDurationInfoButton;
	private final JLabel _timeoutLabel;
	private final JLabel _timeoutUnits;
	private final KeyboardTextField<Integer> _timeoutTextField;
	private final JLabel _fixedWaitDurationLabel;
	private final JLabel _fixedWaitDurationUnits;
	private final KeyboardTextField<Integer> _fixedWaitDurationTextField;
	private final QuestionMarkButton _fixedWaitDurationInfoButton;
	private final JLabel _minimumLevelTitle;
	private final JLabel _minimumLevelUnits;
	private final KeyboardTextField<Integer> _minimumLevelTextField;

	public GripOptionsPanel(KeyboardTextFieldFactory keyboardTextFieldFactory, PopupFactory popupFactory) {
		_popupFactory = popupFactory;
		_waitForLevelReachedRadioButton = new JRadioButton(WAIT_FOR_LEVEL_REACHED_TEXT);
		_waitForFixedDurationRadioButton = new JRadioButton(WAIT_FOR_FIXED_DURATION_TEXT);
		_waitStrategyButtonGroup = new ButtonGroup();

		// The bounds are passed lower first, so this field gets 20 and 100 percent.
		_targetLevelTextField = keyboardTextFieldFactory
				.createPositiveIntegerTextField(MAXIMUM_LEVEL_LOWER_LIMIT_IN_PERCENT, MAXIMUM_LEVEL_HIGHER_LIMIT_IN_PERCENT);
		_targetLevelTitle = new JLabel(VACUUM_TARGET_LEVEL_TITLE);
		_targetLevelUnits = new JLabel(PERCENT_LABEL_TEXT);
		_targetVacuumInfoButton = new QuestionMarkButton();

		_minimumDurationLabel = new JLabel(MINIMUM_DURATION_LABEL_TEXT);
		_minimumDurationUnits = new JLabel(MILLISECONDS_LABEL_TEXT);
		_minimumDurationTextField = keyboardTextFieldFactory
				.createPositiveIntegerTextField(MINIMUM_MINIMUM_DURATION_IN_MILLISECOND, MAXIMUM_MINIMUM_DURATION_IN_MILLISECOND);
		_minimumDurationInfoButton = new QuestionMarkButton();

		_timeoutLabel = new JLabel(TIMEOUT_LABEL_TEXT);
		_timeoutUnits = new JLabel(MILLISECONDS_LABEL_TEXT);
		_timeoutTextField = keyboardTextFieldFactory
				.createPositiveIntegerTextField(MINIMUM_TIMEOUT_IN_MILLISECOND, MAXIMUM_TIMEOUT_IN_MILLISECOND);

		_fixedWaitDurationLabel = new JLabel(FIXED_WAIT_DURATION_LABEL_TEXT);
		_fixedWaitDurationUnits = new JLabel(MILLISECONDS_LABEL_TEXT);
		_fixedWaitDurationTextField = keyboardTextFieldFactory
				.createPositiveIntegerTextField(MINIMUM_TIMEOUT_IN_MILLISECOND, MAXIMUM_TIMEOUT_IN_MILLISECOND);
		_fixedWaitDurationInfoButton = new QuestionMarkButton();

		_belowMinimumLevelCheckbox = new JCheckBox(BELOW_MINIMUM_LEVEL);
		_minimumLevelTextField = keyboardTextFieldFactory
				.createPositiveIntegerTextField(MINIMUM_LEVEL_LOWER_LIMIT_IN_PERCENT, MINIMUM_LEVEL_HIGHER_LIMIT_IN_PERCENT);
		_minimumLevelTitle = new JLabel(VACUUM_MINIMUM_LEVEL_TITLE);
		_minimumLevelUnits = new JLabel(PERCENT_LABEL_TEXT);

		// Order matters here. setupComponents installs MigLayout before layoutContent adds
		// components with string constraints. With the default FlowLayout still in place, those
		// constraints would be ignored.
		nameComponents();
		setupComponents();
		layoutContent();
	}

	/**
	 * Each control forwards user changes to the presenter through its own listener class.
	 * Listeners are added, not replaced, so any attached earlier stay attached. Before this runs,
	 * user edits reach no presenter.
	 */
	public void setPresenter(PowerPickProgramPresenter presenter) {
		_waitForLevelReachedRadioButton.addActionListener(new WaitForVacuumSelectionListener(presenter));
		_waitForFixedDurationRadioButton.addActionListener(new WaitForFixedDurationSelectionListener(presenter));
		_targetLevelTextField.addInputVerifiedListener(new TargetVacuumTextFieldListener(presenter));
		_fixedWaitDurationTextField.addInputVerifiedListener(new FixedWaitDurationTextFieldListener(presenter));
		_minimumDurationTextField.addInputVerifiedListener(new MinimumDurationTextFieldListener(presenter));
		_timeoutTextField.addInputVerifiedListener(new VacuumTimeoutTextFieldListener(presenter));
		_belowMinimumLevelCheckbox.addActionListener(new BelowMinimumVacuumActionListener(presenter));
		_minimumLevelTextField.addInputVerifiedListener(new MinimumVacuumTextFieldListener(presenter));
	}

	/**
	 * Calling setSelected on the radio buttons and the checkbox fires no ActionEvents, so loading
	 * values here does not trigger the presenter's action listeners. Because of the button group,
	 * if both wait flags are true, the fixed-duration button is set second and is the one left
	 * selected.
	 */
	public void initialize(int targetVacuum, int fixedWaitDuration, int minimumVacuum, int minimumDuration, int vacuumTimeout,
			boolean mustWaitForTargetVacuumReached, boolean mustWaitForFixedDuration, boolean mustStopBelowMinimumVacuum) {
		_waitForLevelReachedRadioButton.setSelected(mustWaitForTargetVacuumReached);
		_waitForFixedDurationRadioButton.setSelected(mustWaitForFixedDuration);

		_targetLevelTextField.setText(String.valueOf(targetVacuum));
		_minimumDurationTextField.setText(String.valueOf(minimumDuration));
		_timeoutTextField.setText(String.valueOf(vacuumTimeout));
		_fixedWaitDurationTextField.setText(String.valueOf(fixedWaitDuration));
		_belowMinimumLevelCheckbox.setSelected(mustStopBelowMinimumVacuum);
		_minimumLevelTextField.setText(String.valueOf(minimumVacuum));

		// The target level, minimum duration and timeout rows all belong to the wait-for-level
		// strategy, so one flag enables all three. The fixed-wait row and the minimum-level row
		// follow their own flags. The checkbox itself is never disabled.
		setTargetVacuumEnabled(mustWaitForTargetVacuumReached);
		setMinimumDurationEnabled(mustWaitForTargetVacuumReached);
		setTimeoutEnabled(mustWaitForTargetVacuumReached);

		setFixedWaitDurationEnabled(mustWaitForFixedDuration);
		setMinimumVacuumEnabled(mustStopBelowMinimumVacuum);
	}

	/**
	 * Toggles the title, field and units together. The info button is left enabled, so its help
	 * popup stays reachable while the row is greyed out.
	 */
	public void setTargetVacuumEnabled(boolean enabled) {
		_targetLevelTitle.setEnabled(enabled);
		_targetLevelTextField.setEnabled(enabled);
		_targetLevelUnits.setEnabled(enabled);
	}

	public void setMinimumDurationEnabled(boolean enabled) {
		_minimumDurationLabel.setEnabled(enabled);
		_minimumDurationTextField.setEnabled(enabled);
		_minimumDurationUnits.setEnabled(enabled);
	}

	public void setTimeoutEnabled(boolean enabled) {
		_timeoutLabel.setEnabled(enabled);
		_timeoutTextField.setEnabled(enabled);
		_timeoutUnits.setEnabled(enabled);
	}

	public void setFixedWaitDurationEnabled(boolean enabled) {
		_fixedWaitDurationLabel.setEnabled(enabled);
		_fixedWaitDurationTextField.setEnabled(enabled);
		_fixedWaitDurationUnits.setEnabled(enabled);
	}

	/**
	 * Only replaces the displayed text; enabled state and radio selection are unchanged.
	 */
	public void setFixedWaitDuration(int duration) {
		_fixedWaitDurationTextField.setText(String.valueOf(duration));
	}

	public void setMinimumVacuumEnabled(boolean enabled) {
		_minimumLevelTitle.setEnabled(enabled);
		_minimumLevelTextField.setEnabled(enabled);
		_minimumLevelUnits.setEnabled(enabled);
	}

	/**
	 * Gives the two buttons opposite states: true selects wait-for-level and false selects fixed
	 * duration. Row enabled states are not touched here and are left to the set...Enabled methods.
	 */
	public void setWaitForVacuumSelected(boolean selected) {
		_waitForLevelReachedRadioButton.setSelected(selected);
		_waitForFixedDurationRadioButton.setSelected(!selected);
	}

	/**
	 * Only the interactive controls get names, which other code can match through getName; labels
	 * and units stay unnamed.
	 */
	private void nameComponents() {
		_waitForLevelReachedRadioButton.setName("waitForLevelReachedRadioButton");
		_waitForFixedDurationRadioButton.setName("waitForFixedDurationRadioButton");
		_targetLevelTextField.setName("targetVacuumTextField");
		_targetVacuumInfoButton.setName("targetVacuumInfoButton");
		_fixedWaitDurationTextField.setName("fixedWaitDurationTextField");
		_fixedWaitDurationInfoButton.setName("fixedWaitDurationInfoButton");
		_minimumDurationTextField.setName("minimumDurationTextField");
		_minimumDurationInfoButton.setName("minimumDurationInfoButton");
		_timeoutTextField.setName("timeoutTextField");
		_belowMinimumLevelCheckbox.setName("belowMinimumLevelCheckbox");
		_minimumLevelTextField.setName("minimumVacuumTextField");
	}

	private void setupComponents() {
		// Focus painting is turned off for the level radio button and the checkbox only; the
		// fixed-duration radio button keeps the default.
		_waitForLevelReachedRadioButton.setFocusPainted(false);
		_belowMinimumLevelCheckbox.setFocusPainted(false);

		_targetLevelTextField.setHorizontalAlignment(JTextField.RIGHT);
		_fixedWaitDurationTextField.setHorizontalAlignment(JTextField.RIGHT);
		_minimumLevelTextField.setHorizontalAlignment(JTextField.RIGHT);
		_minimumDurationTextField.setHorizontalAlignment(JTextField.RIGHT);
		_timeoutTextField.setHorizontalAlignment(JTextField.RIGHT);

		_targetLevelTextField.setMinimumSize(TEXT_FIELD_MINIMUM_SIZE);
		_fixedWaitDurationTextField.setMinimumSize(TEXT_FIELD_MINIMUM_SIZE);
		_minimumLevelTextField.setMinimumSize(TEXT_FIELD_MINIMUM_SIZE);
		_minimumDurationTextField.setMinimumSize(TEXT_FIELD_MINIMUM_SIZE);
		_timeoutTextField.setMinimumSize(TEXT_FIELD_MINIMUM_SIZE);

		// The target-level popup is rebuilt from its content on every click, while the other two
		// info buttons ask the popup factory to show a predefined popup.
		_targetVacuumInfoButton.addActionListener(actionEvent -> createTargetVacuumInfoButtonPopup().showPopup());
		_minimumDurationInfoButton.addActionListener(actionEvent -> _popupFactory.show(PowerpickPopup.MINIMUM_DURATION));
		_fixedWaitDurationInfoButton.addActionListener(actionEvent -> _popupFactory.show(PowerpickPopup.FIXED_WAIT_DURATION));

		_waitStrategyButtonGroup.add(_waitForLevelReachedRadioButton);
		_waitStrategyButtonGroup.add(_waitForFixedDurationRadioButton);

		// Zero insets, 5-pixel vertical gaps between rows, and the content anchored at the top
		// left.
		setLayout(new MigLayout("ins 0, gapy 5, align left top"));
	}

	private void layoutContent() {
		// Each section starts with a full-width toggle row. It is followed by detail rows indented
		// 25 pixels, laid out in columns: label, field, units and an optional info button.
		add(_waitForLevelReachedRadioButton, "span, wrap");
		add(_targetLevelTitle, "gap left 25");
		add(_targetLevelTextField);
		add(_targetLevelUnits);
		add(_targetVacuumInfoButton, "wrap");
		add(_minimumDurationLabel, "gap left 25");
		add(_minimumDurationTextField);
		add(_minimumDurationUnits);
		add(_minimumDurationInfoButton, "wrap");
		add(_timeoutLabel, "gap left 25");
		add(_timeoutTextField);
		// The timeout row has no info button, so it wraps right after the units.
		add(_timeoutUnits, "wrap");

		add(_waitForFixedDurationRadioButton, "span, wrap");
		add(_fixedWaitDurationLabel, "gap left 25");
		add(_fixedWaitDurationTextField);
		add(_fixedWaitDurationUnits);
		// "wrap 7" leaves a 7-pixel gap before the checkbox row, and "gapx 7" on the checkbox
		// shifts it right by the same amount.
		add(_fixedWaitDurationInfoButton, "wrap 7");

		add(_belowMinimumLevelCheckbox, "gapx 7, span, wrap");
		add(_minimumLevelTitle, "gap left 25");
		add(_minimumLevelTextField);
		add(_minimumLevelUnits, "wrap");
	}

	/**
	 * Copies the message, title, image, style and option group from the shared content into a
	 * message panel, and wraps it in a new popup on every call.
	 */
	private AlbevanPopup createTargetVacuumInfoButtonPopup() {
		PopupContent popupContent = PowerpickPopup.createTargetVacuumInfoButtonPopupContent();
		MessagePopupContentPanelBuilder popupContentBuilder = MessageContentPanel.builder(popupContent.getMessage())
				.setTitle(popupContent.getTitle()).setImage(popupContent.getImage()).setPopupStyle(popupContent.getPopupStyle())
				.setPopupOptionGroup(popupContent.getPopupOptionGroup());
		return new AlbevanPopup(popupContentBuilder.build());
	}
}

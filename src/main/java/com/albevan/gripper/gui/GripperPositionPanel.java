/*
 * Swing panel that shows a gripper's position in a text field between two jog buttons and two full
 * open/close toggle buttons, and turns presses and typed values into command strings sent to every
 * registered position listener. Positions go in and out as percentages. Once a
 * PositionUnitsService is set, it converts them to and from user units and decides the widget
 * order and which jog button shows plus or minus. Without that service the panel works in percent.
 * updatePositionValue is the main refresh: it re-reads the units and re-lays out the widgets, then
 * fills in the value, the labels and the icons.
 */
package com.albevan.gripper.gui;

import com.albevan.gripper.domain.GripperCommand;
import com.albevan.gripper.domain.model.DefinedPositions;
import com.albevan.gripper.domain.service.units.PositionUnitsService;
import com.albevan.gripper.domain.service.units.UnitProvider;
import com.albevan.gripper.infra.gripper.Gripper;
import com.albevan.gui.swing.style.AlbevanStyle;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JToggleButton;
import javax.swing.SwingConstants;

@SuppressWarnings("serial")
public class GripperPositionPanel extends JPanel implements InputPanel {

	/**
	 * Action command strings carried by the ActionEvents sent to position listeners; listeners
	 * tell the commands apart only by these values.
	 */
	public static final String GRIPPER_JOG_OPEN = "jog_open";
	public static final String GRIPPER_JOG_CLOSE = "jog_close";
	public static final String GRIPPER_FULL_OPEN = "full_open";
	public static final String GRIPPER_FULL_CLOSE = "full_close";
	public static final String GRIPPER_GO_TO_POSITION_ACTION = "go_to";
	public static final String GRIPPER_STOP = "jog_stop";
	/**
	 * Name given to the close toggle button in nameComponents, so other code can find that button
	 * by name.
	 */
	public static final String CLOSE_BUTTON_NAME = "closeButton";

	private JToggleButton _closeButton;
	private JButton _jogCloseButton;
	private JButton _jogOpenButton;
	private JToggleButton _openButton;

	private GripperPositionInputPanel _inputPanel;

	/**
	 * Set in initComponents and updatePositionValue; the input panel itself receives its provider
	 * through updateUnitProvider.
	 */
	private UnitProvider _unitProvider;
	/**
	 * Null until setPositionUnitsService is called. Most methods then fall back to percent, while
	 * updatePositionValue does nothing at all.
	 */
	private PositionUnitsService _positionUnitsService;

	/**
	 * Notified in registration order; there is no method to remove a listener.
	 */
	private final List<ActionListener> _positionListeners;

	/**
	 * Holds the open and close toggles so at most one of them shows as selected.
	 */
	private ButtonGroup _moveButtonGroup;

	/**
	 * True from a press on an enabled jog button until the matching release.
	 */
	private boolean _isJogging;

	/**
	 * Creates the gripper position panel.
	 */
	public GripperPositionPanel() {
		// The button group and listener list are created only after this call, which works because
		// the listeners registered in initComponents read them only when an event fires.
		initComponents();
		// A fully transparent color plus non-opaque lets the parent's background show through.
		setBackground(new Color(0, 0, 0, 0));
		setOpaque(false);
		((FlowLayout) getLayout()).setHgap(0);

		_moveButtonGroup = new ButtonGroup();
		_moveButtonGroup.add(_openButton);
		_moveButtonGroup.add(_closeButton);

		_positionListeners = new ArrayList<ActionListener>();

		nameComponents();
	}

	/* (non-Javadoc)
	 * @see com.albevan.gripper.gui.InputPanel#onInputValueChanged()
	 */
	@Override
	public void onInputValueChanged() {
		// The input panel handles the change first, so listeners reacting to go_to read the
		// updated value through getPositionInPercent.
		getInputPanel().onInputValueChanged();
		notifyGoToPosition();
	}

	/**
	 * Only the input panel's unit provider changes here; layout, labels and icons follow at the
	 * next updatePositionValue.
	 */
	public void setPositionUnitsService(PositionUnitsService positionUnitsService) {
		_positionUnitsService = positionUnitsService;
		updateUnitProvider();
	}

	public GripperPositionInputPanel getInputPanel() {
		return _inputPanel;
	}

	/**
	 * Refreshes the whole panel for the given grippers, and only when a units service is set; with
	 * no service the call changes nothing.
	 */
	public void updatePositionValue(Set<Integer> gripperIds, GripperCommand gripperCommandDisplayed,
			Gripper mainGripper, boolean isToolbar) {
		// Set unit mode before setting values to the text boxes.
		if (_positionUnitsService != null) {
			_positionUnitsService.setGripperIds(gripperIds);
			_unitProvider = _positionUnitsService.getUnitProvider();
			// Layout is redone before values are set because the widget order depends on the units
			// just selected.
			layoutContent();
			updateUnitProvider();
			// Falls back to 0 when no gripper is connected
			double actualPosition = 0;
			if (mainGripper != null) {
				actualPosition = mainGripper.getPosition();
			}
			// An UNDEFINED command position shows the gripper's live position instead. For
			// example, an undefined command with no gripper shows 0 percent converted to user
			// units.
			if (gripperCommandDisplayed.getPosition() == DefinedPositions.UNDEFINED.getValue()) {
				setPosition(actualPosition);
			} else {
				setPosition(gripperCommandDisplayed.getPosition());
			}
			// Labels and jog icons are rebuilt because the open/close texts and the side that
			// shows plus both depend on the units.
			setupOpenCloseButtonsTexts();
			if (isToolbar) {
				setJogButtonsIconsOnToolbar();
			} else {
				setJogButtonsIcons();
			}
		}
	}

	/**
	 * Resizes widgets and swaps in toolbar icons without changing the widget order; the jog icons
	 * still follow the current units.
	 */
	public void setWidgetsForToolbar() {
		_inputPanel.setToolbarIcon();
		_inputPanel.setTextFieldFontSize(11);
		_inputPanel.setTextFieldSize(new Dimension(1, 20));

		_jogCloseButton.setPreferredSize(new Dimension(62, 62));
		_jogOpenButton.setPreferredSize(new Dimension(62, 62));
		setJogButtonsIconsOnToolbar();

		_openButton.setPreferredSize(new Dimension(68, 68));
		_openButton.setMinimumSize(new Dimension(68, 68));
		_openButton.setMaximumSize(new Dimension(68, 68));
		_openButton.setFont(new Font(AlbevanStyle.FONT_NAME, Font.BOLD, 10));
		_openButton.setIcon(new ImageIcon(
				getClass().getResource("/com/albevan/gripper/images/toolbar/commands/Open-small-bleu.png")));
		_openButton.setPressedIcon(new ImageIcon(
				getClass().getResource("/com/albevan/gripper/images/toolbar/commands/Open-small-bleu-pale.png")));
		_openButton.setDisabledIcon(new ImageIcon(
				getClass().getResource("/com/albevan/gripper/images/toolbar/commands/Open-small-gris.png")));

		_closeButton.setPreferredSize(new Dimension(68, 68));
		_closeButton.setMinimumSize(new Dimension(68, 68));
		_closeButton.setMaximumSize(new Dimension(68, 68));
		_closeButton.setFont(new Font(AlbevanStyle.FONT_NAME, Font.BOLD, 10));
		_closeButton.setIcon(new ImageIcon(
				getClass().getResource("/com/albevan/gripper/images/toolbar/commands/Close-small-bleu.png")));
		_closeButton.setPressedIcon(new ImageIcon(
				getClass().getResource("/com/albevan/gripper/images/toolbar/commands/Close-small-bleu-pale.png")));
		_closeButton.setDisabledIcon(new ImageIcon(
				getClass().getResource("/com/albevan/gripper/images/toolbar/commands/Close-small-gris.png")));

		// Transparency is applied again so the toolbar background shows behind the panel.
		setBackground(new Color(0, 0, 0, 0));
		setOpaque(false);
	}

	/**
	 * Each event's source is the listener receiving it, not this panel.
	 */
	public void notifyGoToPosition() {
		for (ActionListener listener : _positionListeners) {
			listener.actionPerformed(new ActionEvent(listener, ActionEvent.ACTION_PERFORMED, GRIPPER_GO_TO_POSITION_ACTION));
		}
	}

	public void addPositionListener(ActionListener actionListener) {
		_positionListeners.add(actionListener);
	}

	/**
	 * Set the position expressed in percentage. This position is convert to the user units before been displayed.
	 * 
	 * @param position
	 *          : gripper's position expressed in percentage
	 */
	public void setPosition(double position) {
		// The value -1.0 blanks the field with a single space and skips unit conversion.
		if (position == -1.0) {
			_inputPanel.setText(" ");
		} else if (_positionUnitsService == null) {
			// Without a service the value is already in percent and is printed as is. For example,
			// 42.7 with the default percent provider shows as "43%".
			setPositionInUserUnits(position);
		} else {
			double valueInUserUnits = _positionUnitsService.convertPercentToUserUnits(position);
			setPositionInUserUnits(valueInUserUnits);
		}
	}

	/**
	 * Set the position expressed in user units.
	 * 
	 * @param valueInUserUnits
	 *          : gripper's position expressed in user units
	 */
	public void setPositionInUserUnits(double valueInUserUnits) {
		// The pattern comes from getUnitFormat and the symbol from the input panel's provider. For
		// example, 1.2345 in inches formats as "1.23" followed by the symbol.
		String valueInUserUnitsText = MessageFormat.format(getUnitFormat(), valueInUserUnits, getInputPanel()
				.getUnitProvider().getSymbol());
		_inputPanel.setText(valueInUserUnitsText);
	}

	/**
	 * Get the actual position represented by the text fields value. This position is expressed in user units.
	 * 
	 * @return gripper's position expressed in user units
	 */
	public double getPositionInUserUnits() {
		// The input panel turns the field's text into this number.
		return _inputPanel.getValue();
	}

	/**
	 * Get the actual position represented by the text fields value. This position is in expressed percentage.
	 * 
	 * @return gripper's position expressed in percentage
	 */
	public double getPositionInPercent() {
		double valueInUserUnits = getPositionInUserUnits();
		if (_positionUnitsService == null) {
			// Without a service the default units are already percent, so no conversion is needed.
			return valueInUserUnits;
		} else {
			return _positionUnitsService.convertUserUnitsToPercent(valueInUserUnits);
		}
	}

	public void setJogEnabled(boolean enabled) {
		_jogCloseButton.setEnabled(enabled);
		_jogOpenButton.setEnabled(enabled);
	}

	/**
	 * Unlike setJogEnabled, this also switches the text field and shows its state through a blue
	 * or gray background.
	 */
	public void setControlsEnabled(boolean enabled) {
		_openButton.setEnabled(enabled);
		_jogCloseButton.setEnabled(enabled);
		_jogOpenButton.setEnabled(enabled);
		_closeButton.setEnabled(enabled);
		_inputPanel.getTextField().setEnabled(enabled);
		if (enabled) {
			_inputPanel.getTextField().setBackground(AlbevanStyle.ALBEVAN_BLUE);
		} else {
			_inputPanel.getTextField().setBackground(AlbevanStyle.ALBEVAN_GRAY);
		}
	}

	public void setJogVisible(boolean visible) {
		_jogCloseButton.setVisible(visible);
		_jogOpenButton.setVisible(visible);
	}

	public void setOpenCloseVisible(boolean visible) {
		_closeButton.setVisible(visible);
		_openButton.setVisible(visible);
	}

	public void setTextVisible(boolean visible) {
		_inputPanel.setVisible(visible);
	}

	/**
	 * This method is called from within the constructor to
	 * initialize the form.
	 */
	private void initComponents() {

		_openButton = new JToggleButton();
		_jogOpenButton = new JButton();
		// At construction the service field has not been set yet, so the 0 to 100 "%" provider is
		// the one used; updateUnitProvider replaces it later.
		if (_positionUnitsService == null) {
			_unitProvider = new UnitProvider(0, 100, "%");
		} else {
			_unitProvider = _positionUnitsService.getUnitProvider();
		}
		_inputPanel = new GripperPositionInputPanel(_unitProvider);
		_jogCloseButton = new JButton();
		_closeButton = new JToggleButton();

		_openButton.setIcon(new ImageIcon(
				getClass().getResource("/com/albevan/gripper/images/editAction/commands/Open-bleu-big.png"))); // NOI18N
		_openButton.setDisabledIcon(new ImageIcon(
				getClass().getResource("/com/albevan/gripper/images/editAction/commands/Open-gris-big.png"))); // NOI18N
		_openButton.setPressedIcon(new ImageIcon(
				getClass().getResource("/com/albevan/gripper/images/editAction/commands/Open-bleu-pale-big.png"))); // NOI18N
		_openButton.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
		_openButton.setBorderPainted(false);
		_openButton.setContentAreaFilled(false);
		_openButton.setFocusPainted(false);
		// The toggle buttons act on clicks, so one full move command is sent for each click.
		_openButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				buttonOpenActionPerformed(evt);
			}
		});

		_openButton.setForeground(Color.BLACK);
		_openButton.setFont(AlbevanStyle.BUTTON_FONT);
		_openButton.setVerticalTextPosition(SwingConstants.BOTTOM);
		_openButton.setHorizontalTextPosition(SwingConstants.CENTER);

		_jogOpenButton.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
		_jogOpenButton.setBorderPainted(false);
		_jogOpenButton.setContentAreaFilled(false);
		_jogOpenButton.setFocusPainted(false);
		_jogOpenButton.setIconTextGap(0);
		_jogOpenButton.setPreferredSize(new Dimension(100, 100));
		// Jog buttons listen for press and release rather than actions, so a jog lasts exactly as
		// long as the mouse button is held.
		_jogOpenButton.addMouseListener(new MouseAdapter() {
			@Override
			public void mousePressed(MouseEvent evt) {
				buttonJogOpenMousePressed(evt);
			}

			@Override
			public void mouseReleased(MouseEvent evt) {
				buttonJogOpenMouseReleased(evt);
			}
		});

		// Verified text input is reported to an InputChangeListener that holds this panel.
		_inputPanel.getTextField().addInputVerifiedListener(new InputChangeListener(this));
		
		_jogCloseButton.setActionCommand("mov +");
		_jogCloseButton.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
		_jogCloseButton.setBorderPainted(false);
		_jogCloseButton.setContentAreaFilled(false);
		_jogCloseButton.setFocusPainted(false);
		// The close jog copies the open jog's 100 by 100 size so both stay the same size.
		_jogCloseButton.setPreferredSize(_jogOpenButton.getPreferredSize());
		_jogCloseButton.addMouseListener(new MouseAdapter() {
			@Override
			public void mousePressed(MouseEvent evt) {
				buttonJogCloseMousePressed(evt);
			}

			@Override
			public void mouseReleased(MouseEvent evt) {
				buttonJogCloseMouseReleased(evt);
			}
		});

		_closeButton.setIcon(new ImageIcon(
				getClass().getResource("/com/albevan/gripper/images/editAction/commands/Close-big-bleu.png"))); // NOI18N
		_closeButton.setDisabledIcon(new ImageIcon(
				getClass().getResource("/com/albevan/gripper/images/editAction/commands/Close-big-gris.png"))); // NOI18N
		_closeButton.setPressedIcon(new ImageIcon(
				getClass().getResource("/com/albevan/gripper/images/editAction/commands/Close-big-bleu-pale.png"))); // NOI18N
		_closeButton.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
		_closeButton.setBorderPainted(false);
		_closeButton.setContentAreaFilled(false);
		_closeButton.setFocusPainted(false);
		_closeButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				buttonCloseActionPerformed(evt);
			}
		});

		_closeButton.setForeground(Color.BLACK);
		_closeButton.setFont(AlbevanStyle.BUTTON_FONT);
		_closeButton.setVerticalTextPosition(SwingConstants.BOTTOM);
		_closeButton.setHorizontalTextPosition(SwingConstants.CENTER);

		// Labels, icons and layout are set last, once all widgets exist.
		setupOpenCloseButtonsTexts();
		setJogButtonsIcons();

		layoutContent();
	}

	private void layoutContent() {
		// Only a set service with non-percent units reverses the widget order.
		if (_positionUnitsService != null && !_positionUnitsService.isUnitsPercent()) {
			layoutContentForOtherUnits();
		} else {
			layoutContentForPercentUnits();
		}
	}

	/*
	 * Names components so they can be looked up by name
	 */
	private void nameComponents() {
		_closeButton.setName(CLOSE_BUTTON_NAME);
	}
	
	private void layoutContentForPercentUnits() {
		// Clearing first means repeated calls never leave a stale order. Percent units put open on
		// the left and close on the right.
		removeAll();
		add(_openButton);
		add(_jogOpenButton);
		add(_inputPanel);
		add(_jogCloseButton);
		add(_closeButton);
	}

	/**
	 * Mirror of the percent layout: close sits on the left and open on the right, with the jog
	 * buttons mirrored too.
	 */
	private void layoutContentForOtherUnits() {
		removeAll();
		add(_closeButton);
		add(_jogCloseButton);
		add(_inputPanel);
		add(_jogOpenButton);
		add(_openButton);
	}

	private void setPlusIconOnButton(JButton jbutton) {
		jbutton.setIcon(new ImageIcon(
				getClass().getResource("/com/albevan/gripper/images/editAction/Plus-Fullscreen-Blue1.png")));
		jbutton.setDisabledIcon(new ImageIcon(
				getClass().getResource("/com/albevan/gripper/images/editAction/Plus-Fullscreen-Gray.png")));
		jbutton.setPressedIcon(new ImageIcon(
				getClass().getResource("/com/albevan/gripper/images/editAction/Plus-Fullscreen-Blue2.png")));
	}

	private void setMinusIconOnButton(JButton jbutton) {
		jbutton.setIcon(new ImageIcon(
				getClass().getResource("/com/albevan/gripper/images/editAction/Moins-Fullscreen-Blue1.png")));
		jbutton.setDisabledIcon(new ImageIcon(
				getClass().getResource("/com/albevan/gripper/images/editAction/Moins-Fullscreen-Gray.png")));
		jbutton.setPressedIcon(new ImageIcon(
				getClass().getResource("/com/albevan/gripper/images/editAction/Moins-Fullscreen-Blue2.png")));
	}

	private void setPlusToolbarIconOnButton(JButton jbutton) {
		jbutton.setIcon(new ImageIcon(
				getClass().getResource("/com/albevan/gripper/images/toolbar/Plus-Toolbar-Small-Blue1.png")));
		jbutton.setPressedIcon(new ImageIcon(
				getClass().getResource("/com/albevan/gripper/images/toolbar/Plus-Toolbar-Small-Blue2.png")));
		jbutton.setDisabledIcon(new ImageIcon(
				getClass().getResource("/com/albevan/gripper/images/toolbar/Plus-Toolbar-Small-Gray.png")));
	}

	private void setMinusToolbarIconOnButton(JButton jbutton) {
		jbutton.setIcon(new ImageIcon(
				getClass().getResource("/com/albevan/gripper/images/toolbar/Moins-Toolbar-Small-Blue1.png")));
		jbutton.setPressedIcon(new ImageIcon(
				getClass().getResource("/com/albevan/gripper/images/toolbar/Moins-Toolbar-Small-Blue2.png")));
		jbutton.setDisabledIcon(new ImageIcon(
				getClass().getResource("/com/albevan/gripper/images/toolbar/Moins-Toolbar-Small-Gray.png")));
	}

	/**
	 * With no service the labels are fixed "0%" and "100%"; otherwise the service supplies both
	 * labels in user units.
	 */
	private void setupOpenCloseButtonsTexts() {
		if (_positionUnitsService == null) {
			_openButton.setText(getOpenTextInPercent());
			_closeButton.setText(getClosedTextInPercent());
		} else {
			String closeText = _positionUnitsService.getUserUnitsClosedTextWithSpace();
			String openText = _positionUnitsService.getUserUnitsOpenedTextWithSpace();
			_openButton.setText(openText);
			_closeButton.setText(closeText);
		}
	}

	private String getOpenTextInPercent() {
		// Formats as "0%", so in percent mode the open end reads 0.
		return MessageFormat.format("{0, number,#}{1}", 0.0, "%");
	}

	private String getClosedTextInPercent() {
		// Formats as "100%", so in percent mode the closed end reads 100.
		return MessageFormat.format("{0, number,#}{1}", 100.0, "%");
	}

	/**
	 * The icons follow the layout, so minus always sits left of the field and plus right. In
	 * percent, for example, close-jog gets plus because closing raises the value toward 100%.
	 */
	private void setJogButtonsIcons() {
		if (_positionUnitsService != null && !_positionUnitsService.isUnitsPercent()) {
			setPlusIconOnButton(_jogOpenButton);
			setMinusIconOnButton(_jogCloseButton);
		} else {
			setPlusIconOnButton(_jogCloseButton);
			setMinusIconOnButton(_jogOpenButton);
		}
	}

	private void setJogButtonsIconsOnToolbar() {
		if (_positionUnitsService != null && !_positionUnitsService.isUnitsPercent()) {
			setPlusToolbarIconOnButton(_jogOpenButton);
			setMinusToolbarIconOnButton(_jogCloseButton);
		} else {
			setPlusToolbarIconOnButton(_jogCloseButton);
			setMinusToolbarIconOnButton(_jogOpenButton);
		}
	}

	/**
	 * A press on a disabled button sends nothing and leaves the jog flag unchanged.
	 */
	private void buttonJogOpenMousePressed(MouseEvent evt) {
		if (_jogOpenButton.isEnabled()) {
			for (ActionListener listener : _positionListeners) {
				listener.actionPerformed(new ActionEvent(listener, ActionEvent.ACTION_PERFORMED, GRIPPER_JOG_OPEN));
			}
			// Selection is cleared because a jog leaves the gripper at neither end.
			_moveButtonGroup.clearSelection();
			_isJogging = true;
		}
	}

	/**
	 * Stop is sent while the button is enabled, or while a jog is still running.
	 */
	private void buttonJogOpenMouseReleased(MouseEvent evt) {
		if (_jogOpenButton.isEnabled() || _isJogging) {
			for (ActionListener listener : _positionListeners) {
				listener.actionPerformed(new ActionEvent(listener, ActionEvent.ACTION_PERFORMED, GRIPPER_STOP));
			}
			_isJogging = false;
		}
	}

	private void buttonJogCloseMousePressed(MouseEvent evt) {
		if (_jogCloseButton.isEnabled()) {
			for (ActionListener listener : _positionListeners) {
				listener.actionPerformed(new ActionEvent(listener, ActionEvent.ACTION_PERFORMED, GRIPPER_JOG_CLOSE));
			}
			_moveButtonGroup.clearSelection();
			_isJogging = true;
		}
	}

	/**
	 * Mirrors the open-side release: stop is still sent if the button was disabled during the jog.
	 */
	private void buttonJogCloseMouseReleased(MouseEvent evt) {
		if (_jogCloseButton.isEnabled() || _isJogging) {
			for (ActionListener listener : _positionListeners) {
				listener.actionPerformed(new ActionEvent(listener, ActionEvent.ACTION_PERFORMED, GRIPPER_STOP));
			}
			_isJogging = false;
		}
	}

	/**
	 * Sent on every click, including a click on a toggle that is already selected.
	 */
	private void buttonOpenActionPerformed(ActionEvent evt) {
		for (ActionListener listener : _positionListeners) {
			listener.actionPerformed(new ActionEvent(listener, ActionEvent.ACTION_PERFORMED, GRIPPER_FULL_OPEN));
		}
	}

	private void buttonCloseActionPerformed(ActionEvent evt) {
		for (ActionListener listener : _positionListeners) {
			listener.actionPerformed(new ActionEvent(listener, ActionEvent.ACTION_PERFORMED, GRIPPER_FULL_CLOSE));
		}
	}

	/**
	 * Selecting through the group deselects close. No full_open is sent, because commands come
	 * only from the click listener.
	 */
	public void setOpenSelected() {
		_moveButtonGroup.setSelected(_openButton.getModel(), true);
	}

	public void setCloseSelected() {
		_moveButtonGroup.setSelected(_closeButton.getModel(), true);
	}

	public boolean isJogging() {
		return _isJogging;
	}

	/**
	 * With no service a fresh percent provider is built on each call.
	 */
	private void updateUnitProvider() {
		if (_positionUnitsService == null) {
			getInputPanel().setUnitProvider(new UnitProvider(0, 100, "%"));
		} else {
			getInputPanel().setUnitProvider(_positionUnitsService.getUnitProvider());
		}
	}

	/**
	 * Millimeters and percent show whole numbers; inches show up to two decimals.
	 */
	private String getUnitFormat() {
		if (_positionUnitsService != null && _positionUnitsService.isUnitsMillimeters()) {
			return "{0, number,#}{1}";
		} else if (_positionUnitsService != null && _positionUnitsService.isUnitsInches()) {
			return "{0, number,#.##}{1}";
		}
		return "{0, number,#}{1}";
	}

}

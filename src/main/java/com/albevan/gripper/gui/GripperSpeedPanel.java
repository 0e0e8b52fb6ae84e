/*
 * A Swing panel for setting the gripper's speed. It lays out min, down, a text input, up and max
 * controls in a row, and turns each user action into an ActionEvent sent to every registered speed
 * listener. Down and up send their command on mouse press and a stop command on release, paired
 * through the shared _speedMoving flag, while min and max send theirs on click. A verified text
 * entry comes back through InputChangeListener on a later event-dispatch cycle, reaches
 * onInputValueChanged and is broadcast as the "go_to" command. Callers read and write the value
 * through getSpeedInPercent and setSpeedInPercent.
 */
package com.albevan.gripper.gui;

import com.albevan.gripper.domain.service.units.PercentageUnitProvider;
import com.albevan.gripper.domain.service.units.SpeedUnitProvider;
import com.albevan.gripper.gui.i18n.GripperI18nManager;
import com.albevan.gui.swing.style.AlbevanStyle;

import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JPanel;

/**
 * Panel to configure gripper's speed.
 */
public class GripperSpeedPanel extends JPanel implements InputPanel {

    /**
     * The action commands for up, down, stop, min and max are translated strings, so their text
     * depends on the locale. Listeners must compare against these constants, not against literal
     * text.
     */
    static final String SPEED_UP = GripperI18nManager.translate("GripperSpeedPanel.SpeedUp");
    static final String SPEED_DOWN = GripperI18nManager.translate("GripperSpeedPanel.SpeedDown");
    static final String SPEED_STOP = GripperI18nManager.translate("GripperSpeedPanel.SpeedStop");
    static final String SPEED_MIN = GripperI18nManager.translate("GripperSpeedPanel.SpeedMin");
    static final String SPEED_MAX = GripperI18nManager.translate("GripperSpeedPanel.SpeedMax");
    /**
     * Unlike the other commands, this one is a fixed, untranslated string.
     */
    static final String GO_TO_SPEED_ACTION = "go_to";
    /**
     * Argument 0 is formatted with pattern "#": no grouping and no fraction digits, with
     * DecimalFormat's default half-even rounding. Argument 1 is appended directly, so 42.6 with a
     * symbol u gives "43u", 42.5 gives "42u" and 1234 gives "1234u".
     */
    private static final String SPEED_VALUE_WITH_UNITS_FORMAT = "{0, number,#}{1}";
    /**
     * Assigned in nameComponents, so other code can find the max button by its component name.
     */
    public static final String MAX_BUTTON_NAME = "maxButton";
    private JButton _buttonSpeedDown;
    private JButton _buttonSpeedMax;
    private JButton _buttonSpeedMin;
    private JButton _buttonSpeedUp;
    private GripperSpeedInputPanel _speedInputPanel;
    private LimitedWarningPanel _limitedWarningPanel;
    /**
     * Built in initComponents. Its user units feed both the input panel and the symbol written by
     * setSpeedInPercent, so the two always agree.
     */
    private SpeedUnitProvider _speedUnitProvider;

    /**
     * Listeners are called in the order they were added. There is no removal, and a listener added
     * twice is notified twice per event.
     */
    private final List<ActionListener> _speedListeners;
    /**
     * Shared by the up and down handlers. It is set only when an enabled button is pressed and
     * cleared on release, so each stop matches an earlier up or down.
     */
    private boolean _speedMoving;

    /**
     * Children are created and added before _speedListeners exists. This works because
     * InputChangeListener defers its callback with invokeLater, so no event can reach the list
     * during construction.
     */
    public GripperSpeedPanel() {
        initComponents();
        // A background with zero alpha, together with setOpaque(false), lets the parent show
        // through.
        this.setBackground(new Color(0, 0, 0, 0)); // Support transparent color
        _speedListeners = new ArrayList<ActionListener>();
        // JPanel defaults to FlowLayout, which makes the following cast valid. Setting the
        // horizontal gap to zero places the controls side by side.
        this.setOpaque(false);
        ((FlowLayout) getLayout()).setHgap(0);
        nameComponents();
    }

    @Override
    public void onInputValueChanged() {
        // The input panel is updated first, so listeners handling the following "go_to" see the
        // refreshed value.
        getInputPanel().onInputValueChanged();
        notifyGoToSpeed();
    }

    public GripperSpeedInputPanel getInputPanel() {
        return _speedInputPanel;
    }

    /**
     * Switches the widgets to their smaller toolbar sizes and icons.
     */
    void setWidgetsForToolbar() {
        _speedInputPanel.setToolbarIcon();
        _speedInputPanel.setTextFieldFontSize(11);

        // The text field's preferred width is set to 1, and the up and down buttons shrink from
        // 100x100 to 62x62. Min and max change only their icons.
        _speedInputPanel.setTextFieldSize(new java.awt.Dimension(1, 20));

        _buttonSpeedDown.setPreferredSize(new java.awt.Dimension(62, 62));
        _buttonSpeedDown.setIcon(new ImageIcon(getClass().getResource("/com/albevan/gripper/images/toolbar/Moins-Toolbar-Small-Blue1.png")));
        _buttonSpeedDown.setPressedIcon(new ImageIcon(getClass().getResource("/com/albevan/gripper/images/toolbar/Moins-Toolbar-Small-Blue2.png")));
        _buttonSpeedDown.setDisabledIcon(new ImageIcon(getClass().getResource("/com/albevan/gripper/images/toolbar/Moins-Toolbar-Small-Gray.png")));
        _buttonSpeedUp.setPreferredSize(new java.awt.Dimension(62, 62));
        _buttonSpeedUp.setIcon(new ImageIcon(getClass().getResource("/com/albevan/gripper/images/toolbar/Plus-Toolbar-Small-Blue1.png")));
        _buttonSpeedUp.setPressedIcon(new ImageIcon(getClass().getResource("/com/albevan/gripper/images/toolbar/Plus-Toolbar-Small-Blue2.png")));
        _buttonSpeedUp.setDisabledIcon(new ImageIcon(getClass().getResource("/com/albevan/gripper/images/toolbar/Plus-Toolbar-Small-Gray.png")));
        _buttonSpeedMin.setIcon(new ImageIcon(getClass().getResource("/com/albevan/gripper/images/toolbar/Min-Toolbar-Small-Blue1.png")));
        _buttonSpeedMin.setPressedIcon(new ImageIcon(getClass().getResource("/com/albevan/gripper/images/toolbar/Min-Toolbar-Small-Blue2.png")));
        _buttonSpeedMin.setDisabledIcon(new ImageIcon(getClass().getResource("/com/albevan/gripper/images/toolbar/Min-Toolbar-Small-Gray.png")));
        _buttonSpeedMax.setIcon(new ImageIcon(getClass().getResource("/com/albevan/gripper/images/toolbar/Max-Toolbar-Small-Blue1.png")));
        _buttonSpeedMax.setPressedIcon(new ImageIcon(getClass().getResource("/com/albevan/gripper/images/toolbar/Max-Toolbar-Small-Blue2.png")));
        _buttonSpeedMax.setDisabledIcon(new ImageIcon(getClass().getResource("/com/albevan/gripper/images/toolbar/Max-Toolbar-Small-Gray.png")));
        this.setBackground(new Color(0, 0, 0, 0));
        this.setOpaque(false);
    }

    void addSpeedListener(ActionListener actionListener) {
        _speedListeners.add(actionListener);
    }

    /**
     * Only the text is replaced; this method fires no speed event itself.
     */
    void setSpeedInPercent(double speed) {
        String speedInPercentText = MessageFormat.format(SPEED_VALUE_WITH_UNITS_FORMAT, speed, _speedUnitProvider.getUserUnits().getSymbol());
        _speedInputPanel.setText(speedInPercentText);
    }

    double getSpeedInPercent() {
        return _speedInputPanel.getValue();
    }

    /**
     * All four buttons and the text field follow the same flag. The background is blue when
     * enabled and gray when disabled. Disabling while up or down is held still lets release send
     * the stop, because release checks _speedMoving rather than the enabled state.
     */
    void setControlsEnabled(boolean enabled) {
        _buttonSpeedMin.setEnabled(enabled);
        _buttonSpeedDown.setEnabled(enabled);
        _buttonSpeedUp.setEnabled(enabled);
        _buttonSpeedMax.setEnabled(enabled);
        _speedInputPanel.getTextField().setEnabled(enabled);
        if (enabled)
            _speedInputPanel.getTextField().setBackground(AlbevanStyle.ALBEVAN_BLUE);
        else
            _speedInputPanel.getTextField().setBackground(AlbevanStyle.ALBEVAN_GRAY);
    }

    /**
     * The warning panel is a child of the up button, so it shows on top of that button.
     */
    void setLimitWarningVisible(boolean visible) {
        _limitedWarningPanel.setVisible(visible);
    }

    /**
     * Notifies all "go to speed" listeners.
     */
    void notifyGoToSpeed() {
        // The event source is the receiving listener itself, not this panel as in the button
        // events.
        for (ActionListener l : _speedListeners) {
            l.actionPerformed(new ActionEvent(l, ActionEvent.ACTION_FIRST, GO_TO_SPEED_ACTION));
        }
    }

    private void initComponents() {

        _buttonSpeedMin = new JButton();
        _buttonSpeedDown = new JButton();

        PercentageUnitProvider percentageUnitProvider = new PercentageUnitProvider();
        _speedUnitProvider = new SpeedUnitProvider(percentageUnitProvider);
        _speedInputPanel = new GripperSpeedInputPanel(_speedUnitProvider.getUserUnits());

        _buttonSpeedUp = new JButton();
        _buttonSpeedMax = new JButton();
        // Uses 80x12, smaller than the warning panel's own 80x20 default.
        _limitedWarningPanel = new LimitedWarningPanel(new java.awt.Dimension(80, 12));

        _buttonSpeedMin.setIcon(new ImageIcon(getClass().getResource("/com/albevan/gripper/images/editAction/Min-Fullscreen-Blue1.png")));
        _buttonSpeedMin.setToolTipText("");
        _buttonSpeedMin.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        _buttonSpeedMin.setBorderPainted(false);
        _buttonSpeedMin.setContentAreaFilled(false);
        _buttonSpeedMin.setDisabledIcon(new ImageIcon(getClass().getResource("/com/albevan/gripper/images/editAction/Min-Fullscreen-Gray.png")));
        _buttonSpeedMin.setFocusPainted(false);
        _buttonSpeedMin.setPressedIcon(new ImageIcon(getClass().getResource("/com/albevan/gripper/images/editAction/Min-Fullscreen-Blue2.png")));
        _buttonSpeedMin.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                buttonSpeedMinActionPerformed(evt);
            }
        });
        // Controls appear in the order they are added, giving min, down, input, up, max from left
        // to right.
        add(_buttonSpeedMin);

        _buttonSpeedDown.setIcon(new ImageIcon(getClass().getResource("/com/albevan/gripper/images/editAction/Moins-Fullscreen-Blue1.png")));
        _buttonSpeedDown.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        _buttonSpeedDown.setBorderPainted(false);
        _buttonSpeedDown.setContentAreaFilled(false);
        _buttonSpeedDown.setDisabledIcon(new ImageIcon(getClass().getResource("/com/albevan/gripper/images/editAction/Moins-Fullscreen-Gray.png")));
        _buttonSpeedDown.setFocusPainted(false);
        _buttonSpeedDown.setPreferredSize(new java.awt.Dimension(100, 100));
        _buttonSpeedDown.setPressedIcon(new ImageIcon(getClass().getResource("/com/albevan/gripper/images/editAction/Moins-Fullscreen-Blue2.png")));
        // A mouse listener is used instead of an action listener so that press and release arrive
        // as separate events, giving hold-to-move behavior.
        _buttonSpeedDown.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mousePressed(java.awt.event.MouseEvent evt) {
                buttonSpeedDownMousePressed(evt);
            }

            public void mouseReleased(java.awt.event.MouseEvent evt) {
                buttonSpeedDownMouseReleased(evt);
            }
        });
        add(_buttonSpeedDown);

        // A verified text entry reaches onInputValueChanged on a later event-dispatch cycle
        // through InputChangeListener.
        _speedInputPanel.getTextField().addInputVerifiedListener(new InputChangeListener(this));
        add(_speedInputPanel);

        _buttonSpeedUp.setIcon(new ImageIcon(getClass().getResource("/com/albevan/gripper/images/editAction/Plus-Fullscreen-Blue1.png")));
        _buttonSpeedUp.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        _buttonSpeedUp.setBorderPainted(false);
        _buttonSpeedUp.setContentAreaFilled(false);
        _buttonSpeedUp.setDisabledIcon(new ImageIcon(getClass().getResource("/com/albevan/gripper/images/editAction/Plus-Fullscreen-Gray.png")));
        _buttonSpeedUp.setFocusPainted(false);
        // Copies the down button's 100x100 so both match; setWidgetsForToolbar later sets each one
        // separately.
        _buttonSpeedUp.setPreferredSize(_buttonSpeedDown.getPreferredSize());
        _buttonSpeedUp.setPressedIcon(new ImageIcon(getClass().getResource("/com/albevan/gripper/images/editAction/Plus-Fullscreen-Blue2.png")));
        _buttonSpeedUp.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mousePressed(java.awt.event.MouseEvent evt) {
                buttonSpeedUpMousePressed(evt);
            }

            public void mouseReleased(java.awt.event.MouseEvent evt) {
                buttonSpeedUpMouseReleased(evt);
            }
        });
        add(_buttonSpeedUp);

        _buttonSpeedMax.setIcon(new ImageIcon(getClass().getResource("/com/albevan/gripper/images/editAction/Max-Fullscreen-Blue1.png")));
        _buttonSpeedMax.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        _buttonSpeedMax.setBorderPainted(false);
        _buttonSpeedMax.setContentAreaFilled(false);
        _buttonSpeedMax.setDisabledIcon(new ImageIcon(getClass().getResource("/com/albevan/gripper/images/editAction/Max-Fullscreen-Gray.png")));
        _buttonSpeedMax.setFocusPainted(false);
        _buttonSpeedMax.setPressedIcon(new ImageIcon(getClass().getResource("/com/albevan/gripper/images/editAction/Max-Fullscreen-Blue2.png")));
        _buttonSpeedMax.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                buttonSpeedMaxActionPerformed(evt);
            }
        });
        add(_buttonSpeedMax);

        // Hidden until setLimitWarningVisible(true) is called.
        _limitedWarningPanel.setVisible(false);
        _buttonSpeedUp.add(_limitedWarningPanel);
    }

    private void nameComponents() {
        _buttonSpeedMax.setName(MAX_BUTTON_NAME);
    }

    private void buttonSpeedDownMousePressed(java.awt.event.MouseEvent evt) {
        // A press on a disabled button sends nothing and leaves _speedMoving false, so the
        // matching release sends no stop either.
        if (_buttonSpeedDown.isEnabled()) {
            _speedMoving = true;
            for (ActionListener l : _speedListeners) {
                l.actionPerformed(new ActionEvent(this, ActionEvent.ACTION_FIRST, SPEED_DOWN));
            }
        }
    }

    /**
     * Every press on an enabled button is paired with a stop on release, even if the button was
     * disabled while held.
     */
    private void buttonSpeedDownMouseReleased(java.awt.event.MouseEvent evt) {
        if (_speedMoving) {
            _speedMoving = false;
            for (ActionListener l : _speedListeners) {
                l.actionPerformed(new ActionEvent(this, ActionEvent.ACTION_FIRST, SPEED_STOP));
            }
        }
    }

    /**
     * Same pairing as the down button and the same shared flag, so only one press is tracked at a
     * time.
     */
    private void buttonSpeedUpMousePressed(java.awt.event.MouseEvent evt) {
        if (_buttonSpeedUp.isEnabled()) {
            _speedMoving = true;
            for (ActionListener l : _speedListeners) {
                l.actionPerformed(new ActionEvent(this, ActionEvent.ACTION_FIRST, SPEED_UP));
            }
        }
    }

    private void buttonSpeedUpMouseReleased(java.awt.event.MouseEvent evt) {
        if (_speedMoving) {
            _speedMoving = false;
            for (ActionListener l : _speedListeners) {
                l.actionPerformed(new ActionEvent(this, ActionEvent.ACTION_FIRST, SPEED_STOP));
            }
        }
    }

    /**
     * Min and max fire through the button's action listener, which a disabled JButton does not
     * trigger; they send no stop.
     */
    private void buttonSpeedMinActionPerformed(ActionEvent evt) {
        for (ActionListener l : _speedListeners) {
            l.actionPerformed(new ActionEvent(this, ActionEvent.ACTION_FIRST, SPEED_MIN));
        }
    }

    private void buttonSpeedMaxActionPerformed(ActionEvent evt) {
        for (ActionListener l : _speedListeners) {
            l.actionPerformed(new ActionEvent(this, ActionEvent.ACTION_FIRST, SPEED_MAX));
        }
    }

    private void setFocusOnOtherComponent() {
        // To force focus removal of textfield
        _buttonSpeedMin.requestFocus();
    }
}

/*
 * Shows a row of force controls (min button, down button, a force text field, up button, max
 * button) and turns user input on them into ActionEvents sent to every listener added through
 * addForceListener. Up and down are hold-to-move: a press sends FORCE_UP or FORCE_DOWN and sets a
 * shared moving flag, and the following release sends FORCE_STOP once. Min and max fire on a plain
 * click. A value entered in the text field is shown again with its unit symbol and then announced
 * with the go_to command. The owner can switch to smaller toolbar icons, enable or disable all
 * controls together, and show a warning inside the up button.
 */
package com.albevan.gripper.gui;

import com.albevan.gripper.domain.service.units.ForceUnitProvider;
import com.albevan.gripper.domain.service.units.PercentageUnitProvider;
import com.albevan.gripper.gui.i18n.GripperI18nManager;
import com.albevan.gui.swing.style.AlbevanStyle;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JPanel;

public class GripperForcePanel extends JPanel implements InputPanel {

    /**
     * The command strings sent to listeners are translated texts, so listeners must compare an
     * event's command against these constants rather than against literal words.
     */
    static final String FORCE_UP = GripperI18nManager.translate("GripperForcePanel.ForceUp");
    static final String FORCE_DOWN = GripperI18nManager.translate("GripperForcePanel.ForceDown");
    static final String FORCE_STOP = GripperI18nManager.translate("GripperForcePanel.ForceStop");
    static final String FORCE_MAX = GripperI18nManager.translate("GripperForcePanel.ForceMax");
    static final String FORCE_MIN = GripperI18nManager.translate("GripperForcePanel.ForceMin");

    /**
     * Unlike the other commands this one is not translated, and notifyGoToForce is the only method
     * that sends it.
     */
    static final String GO_TO_FORCE_ACTION = "go_to";
    /**
     * Renders the number with no fraction digits and no grouping, followed directly by the unit
     * symbol. DecimalFormat rounds half-even, so 42.6 gives "43" and 42.5 gives "42".
     */
    private static final String FORCE_VALUE_WITH_UNITS_FORMAT = "{0, number,#}{1}";

    /**
     * nameComponents sets this on the max button so other code can find that button by its
     * component name.
     */
    public static final String MAX_BUTTON_NAME = "maxButton";

    private final JButton _buttonForceDown;
    private final JButton _buttonForceMax;
    private final JButton _buttonForceMin = new JButton();
    private final JButton _buttonForceUp;
    private final GripperForceInputPanel _forceInputPanel;
    private final LimitedWarningPanel _limitedWarningPanel;
    /**
     * Listeners get every command from this panel in the order they were added. There is no
     * duplicate check, so a listener added twice gets each event twice.
     */
    private final List<ActionListener> _forcelisteners;
    /**
     * Shared by the up and down buttons. It is true from an accepted press until the next release,
     * so one move yields one FORCE_STOP.
     */
    private boolean _forceMoving;

    private final ForceUnitProvider _forceUnitProvider;


    /**
     * The input panel must exist before initComponents, which adds it and hooks its text field.
     * The listener list is only created after initComponents, so no handler may fire before the
     * constructor returns.
     */
    public GripperForcePanel() {
        _buttonForceDown = new JButton();
        _buttonForceUp = new JButton();
        _buttonForceMax = new JButton();
        _limitedWarningPanel = new LimitedWarningPanel(new Dimension(80, 12));

        PercentageUnitProvider percentageUnitProvider = new PercentageUnitProvider();
        _forceUnitProvider = new ForceUnitProvider(percentageUnitProvider);
        // The input panel validates the value and labels it with the user units of a force
        // provider that wraps a percentage provider.
        _forceInputPanel = new GripperForceInputPanel(_forceUnitProvider.getUserUnits());
        initComponents();
        // A colour with alpha 0 is fully transparent, so the parent shows through behind the
        // buttons.
        this.setBackground(new Color(0, 0, 0, 0));
        ((FlowLayout) this.getLayout()).setHgap(0);
        _forcelisteners = new ArrayList<ActionListener>();
        nameComponents();
    }

    /**
     * The input panel first appends the unit symbol to the typed text, then listeners get go_to,
     * so they read a value that already carries its unit.
     */
    @Override
    public void onInputValueChanged() {
        getInputPanel().onInputValueChanged();
        notifyGoToForce();
    }


    public GripperForceInputPanel getInputPanel() {
        return _forceInputPanel;
    }

    /**
     * Replaces every button icon set by initComponents with the smaller toolbar images and shrinks
     * up and down from 100x100 to 62x62. It also gives the text field a smaller font and a height
     * of 20. Min and max get no explicit size and keep the size their icons give them.
     */
    void setWidgetsForToolbar() {
        _forceInputPanel.setToolbarIcon();
        _forceInputPanel.setTextFieldFontSize(11);
        _forceInputPanel.setTextFieldSize(new Dimension(1, 20));

        _buttonForceDown.setPreferredSize(new Dimension(62, 62));
        _buttonForceDown.setIcon(new ImageIcon(getClass().getResource("/com/albevan/gripper/images/toolbar/Moins-Toolbar-Small-Blue1.png")));
        _buttonForceDown.setPressedIcon(new ImageIcon(getClass().getResource("/com/albevan/gripper/images/toolbar/Moins-Toolbar-Small-Blue2.png")));
        _buttonForceDown.setDisabledIcon(new ImageIcon(getClass().getResource("/com/albevan/gripper/images/toolbar/Moins-Toolbar-Small-Gray.png")));

        _buttonForceUp.setPreferredSize(new Dimension(62, 62));
        _buttonForceUp.setIcon(new ImageIcon(getClass().getResource("/com/albevan/gripper/images/toolbar/Plus-Toolbar-Small-Blue1.png")));
        _buttonForceUp.setPressedIcon(new ImageIcon(getClass().getResource("/com/albevan/gripper/images/toolbar/Plus-Toolbar-Small-Blue2.png")));
        _buttonForceUp.setDisabledIcon(new ImageIcon(getClass().getResource("/com/albevan/gripper/images/toolbar/Plus-Toolbar-Small-Gray.png")));


        _buttonForceMin.setIcon(new ImageIcon(getClass().getResource("/com/albevan/gripper/images/toolbar/Min-Toolbar-Small-Blue1.png")));
        _buttonForceMin.setPressedIcon(new ImageIcon(getClass().getResource("/com/albevan/gripper/images/toolbar/Min-Toolbar-Small-Blue2.png")));
        _buttonForceMin.setDisabledIcon(new ImageIcon(getClass().getResource("/com/albevan/gripper/images/toolbar/Min-Toolbar-Small-Gray.png")));

        _buttonForceMax.setIcon(new ImageIcon(getClass().getResource("/com/albevan/gripper/images/toolbar/Max-Toolbar-Small-Blue1.png")));
        _buttonForceMax.setPressedIcon(new ImageIcon(getClass().getResource("/com/albevan/gripper/images/toolbar/Max-Toolbar-Small-Blue2.png")));
        _buttonForceMax.setDisabledIcon(new ImageIcon(getClass().getResource("/com/albevan/gripper/images/toolbar/Max-Toolbar-Small-Gray.png")));
        // Besides the transparent colour, making the panel non-opaque stops Swing from painting
        // any background for it.
        this.setBackground(new Color(0, 0, 0, 0));
        this.setOpaque(false);
    }

    void addForceListener(ActionListener actionListener) {
        _forcelisteners.add(actionListener);
    }

    /**
     * Despite the name, the symbol comes from the provider's user units. For example, 42.6 becomes
     * "43" followed by that symbol before it is placed in the text field.
     */
    void setForceInPercent(double force) {
        final String forceInPercentText = MessageFormat.format(FORCE_VALUE_WITH_UNITS_FORMAT, force, _forceUnitProvider.getUserUnits().getSymbol());
        _forceInputPanel.setText(forceInPercentText);
    }

    /**
     * Reads only the leading number in the text field and ignores the unit symbol after it.
     */
    double getForceInPercent() {
        return _forceInputPanel.getValue();
    }

    /**
     * The text field background also shows the state: blue when usable, gray when not.
     */
    void setControlsEnabled(boolean enabled) {
        _buttonForceMin.setEnabled(enabled);
        _buttonForceDown.setEnabled(enabled);
        _buttonForceUp.setEnabled(enabled);
        _buttonForceMax.setEnabled(enabled);
        _forceInputPanel.getTextField().setEnabled(enabled);
        if (enabled)
            _forceInputPanel.getTextField().setBackground(AlbevanStyle.ALBEVAN_BLUE);
        else
            _forceInputPanel.getTextField().setBackground(AlbevanStyle.ALBEVAN_GRAY);
    }

    /**
     * The warning panel is a child of the up button, so it appears within that button rather than
     * beside it.
     */
    void setLimitWarningVisible(boolean visible) {
        _limitedWarningPanel.setVisible(visible);
    }

    /**
     * Sends go_to to each listener in the order they were added.
     */
    void notifyGoToForce() {
        for (ActionListener l : _forcelisteners) {
            l.actionPerformed(new ActionEvent(l, ActionEvent.ACTION_PERFORMED, GO_TO_FORCE_ACTION));
        }
    }

    /**
     * Adds the controls in left-to-right order under FlowLayout: min, down, input panel, up, max.
     * Min and max use ActionListeners, so they fire once per click. Up and down use mouse press
     * and release, so a move lasts as long as the button is held.
     */
    private void initComponents() {
        _buttonForceMin.setIcon(new ImageIcon(getClass().getResource("/com/albevan/gripper/images/editAction/Min-Fullscreen-Blue1.png"))); // NOI18N
        _buttonForceMin.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        _buttonForceMin.setBorderPainted(false);
        _buttonForceMin.setContentAreaFilled(false);
        _buttonForceMin.setDisabledIcon(new ImageIcon(getClass().getResource("/com/albevan/gripper/images/editAction/Min-Fullscreen-Gray.png"))); // NOI18N
        _buttonForceMin.setFocusPainted(false);
        _buttonForceMin.setPressedIcon(new ImageIcon(getClass().getResource("/com/albevan/gripper/images/editAction/Min-Fullscreen-Blue2.png"))); // NOI18N
        _buttonForceMin.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                buttonForceMinActionPerformed(evt);
            }
        });
        add(_buttonForceMin);

        _buttonForceDown.setIcon(new ImageIcon(getClass().getResource("/com/albevan/gripper/images/editAction/Moins-Fullscreen-Blue1.png"))); // NOI18N
        _buttonForceDown.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        _buttonForceDown.setBorderPainted(false);
        _buttonForceDown.setContentAreaFilled(false);
        _buttonForceDown.setDisabledIcon(new ImageIcon(getClass().getResource("/com/albevan/gripper/images/editAction/Moins-Fullscreen-Gray.png"))); // NOI18N
        _buttonForceDown.setFocusPainted(false);
        // Up copies this preferred size later, so both hold buttons stay the same size.
        _buttonForceDown.setPreferredSize(new Dimension(100, 100));
        _buttonForceDown.setPressedIcon(new ImageIcon(getClass().getResource("/com/albevan/gripper/images/editAction/Moins-Fullscreen-Blue2.png"))); // NOI18N
        _buttonForceDown.addMouseListener(new MouseAdapter() {
            public void mousePressed(MouseEvent evt) {
                buttonForceDownMousePressed(evt);
            }

            public void mouseReleased(MouseEvent evt) {
                buttonForceDownMouseReleased(evt);
            }
        });
        add(_buttonForceDown);
        // Registers an InputChangeListener on the text field, built around this panel, before the
        // input panel is added to the row.
        _forceInputPanel.getTextField().addInputVerifiedListener(new InputChangeListener(this));
        add(_forceInputPanel);

        _buttonForceUp.setIcon(new ImageIcon(getClass().getResource("/com/albevan/gripper/images/editAction/Plus-Fullscreen-Blue1.png"))); // NOI18N
        _buttonForceUp.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        _buttonForceUp.setBorderPainted(false);
        _buttonForceUp.setContentAreaFilled(false);
        _buttonForceUp.setDisabledIcon(new ImageIcon(getClass().getResource("/com/albevan/gripper/images/editAction/Plus-Fullscreen-Gray.png"))); // NOI18N
        _buttonForceUp.setFocusPainted(false);
        _buttonForceUp.setPreferredSize(_buttonForceDown.getPreferredSize());
        _buttonForceUp.setPressedIcon(new ImageIcon(getClass().getResource("/com/albevan/gripper/images/editAction/Plus-Fullscreen-Blue2.png"))); // NOI18N
        _buttonForceUp.addMouseListener(new MouseAdapter() {
            public void mousePressed(MouseEvent evt) {
                buttonForceUpMousePressed(evt);
            }

            public void mouseReleased(MouseEvent evt) {
                buttonForceUpMouseReleased(evt);
            }
        });
        add(_buttonForceUp);

        _buttonForceMax.setIcon(new ImageIcon(getClass().getResource("/com/albevan/gripper/images/editAction/Max-Fullscreen-Blue1.png"))); // NOI18N
        _buttonForceMax.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        _buttonForceMax.setBorderPainted(false);
        _buttonForceMax.setContentAreaFilled(false);
        _buttonForceMax.setDisabledIcon(new ImageIcon(getClass().getResource("/com/albevan/gripper/images/editAction/Max-Fullscreen-Gray.png"))); // NOI18N
        _buttonForceMax.setFocusPainted(false);
        _buttonForceMax.setPressedIcon(new ImageIcon(getClass().getResource("/com/albevan/gripper/images/editAction/Max-Fullscreen-Blue2.png"))); // NOI18N
        _buttonForceMax.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                buttonForceMaxActionPerformed(evt);
            }
        });
        add(_buttonForceMax);

        // Hidden until setLimitWarningVisible(true).
        _limitedWarningPanel.setVisible(false);
        _buttonForceUp.add(_limitedWarningPanel);
    }

    private void nameComponents() {
        _buttonForceMax.setName(MAX_BUTTON_NAME);
    }

    /**
     * Only a press on an enabled button starts a move. The flag set here is what lets the later
     * release send FORCE_STOP.
     */
    private void buttonForceDownMousePressed(MouseEvent evt) {
        if (_buttonForceDown.isEnabled()) {
            _forceMoving = true;
            for (ActionListener l : _forcelisteners) {
                l.actionPerformed(new ActionEvent(this, ActionEvent.ACTION_PERFORMED, FORCE_DOWN));
            }
        }
    }

    /**
     * Checks the flag, not the enabled state, so a move begun while enabled still stops if the
     * controls were disabled while the button was held. A release with no move in progress sends
     * nothing.
     */
    private void buttonForceDownMouseReleased(MouseEvent evt) {
        if (_forceMoving) {
            _forceMoving = false;
            for (ActionListener l : _forcelisteners) {
                l.actionPerformed(new ActionEvent(this, ActionEvent.ACTION_PERFORMED, FORCE_STOP));
            }
        }
    }

    /**
     * Mirrors the down press with FORCE_UP, using the same moving flag.
     */
    private void buttonForceUpMousePressed(MouseEvent evt) {
        if (_buttonForceUp.isEnabled()) {
            _forceMoving = true;
            for (ActionListener l : _forcelisteners) {
                l.actionPerformed(new ActionEvent(this, ActionEvent.ACTION_PERFORMED, FORCE_UP));
            }
        }
    }

    private void buttonForceUpMouseReleased(MouseEvent evt) {
        // FORCE_STOP is sent whenever a press started a move, even if the button was disabled while held.
        if (_forceMoving) {
            _forceMoving = false;
            for (ActionListener l : _forcelisteners) {
                l.actionPerformed(new ActionEvent(this, ActionEvent.ACTION_PERFORMED, FORCE_STOP));
            }
        }
    }

    /**
     * Fires FORCE_MAX once per click. The moving flag is not involved because no stop follows.
     */
    private void buttonForceMaxActionPerformed(ActionEvent evt) {
        for (ActionListener l : _forcelisteners) {
            l.actionPerformed(new ActionEvent(this, ActionEvent.ACTION_PERFORMED, FORCE_MAX));
        }
    }

    /**
     * Works like the max handler but sends FORCE_MIN.
     */
    private void buttonForceMinActionPerformed(ActionEvent evt) {
        for (ActionListener l : _forcelisteners) {
            l.actionPerformed(new ActionEvent(this, ActionEvent.ACTION_PERFORMED, FORCE_MIN));
        }
    }

}

package com.albevan.gripper.gui.installation.about;

import com.google.common.collect.Lists;
import com.albevan.gripper.gui.i18n.GripperI18nManager;
import com.albevan.gripper.gui.installation.HorizontalLine;
import com.albevan.gripper.gui.installation.about.firmwareUpgrade.GripperFirmwareVersionView;
import com.albevan.grippers.gui.AlbevanCopyrightBanner;
import com.albevan.gui.swing.label.AlbevanLabel;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.LinkedList;
import java.util.Set;
import java.util.TreeSet;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

/**
 * This class implements the visual component of the about tab view.
 */
public class AboutView extends JPanel implements ItemListener {

    /**
     * Property name used in the events sent to listeners when another gripper ID is selected; the
     * old value in those events is always null.
     */
    public static final String GRIPPER_ID_SELECTION_CHANGED_PROPERTY_NAME = "GripperIdSelectionChanged";

    private final JPanel _headerPanel;
    private final AlbevanLabel _headerLabel;
    private final JPanel _gripperModelPanel;
    private final JPanel _gripperModelSelectionPanel;
    private final AlbevanLabel _gripperModelInformationLabel;
    private final AlbevanLabel _gripperIdSelectionLabel;
    private final JComboBox _gripperIdSelectionComboBox;
    private final JPanel _bottomPanel;
    private final GripperFirmwareVersionView _gripperFirmwareVersionView;
    /**
     * Listeners are kept in a plain list, so a listener added twice is notified twice until it has
     * been removed once for each addition.
     */
    private final LinkedList<PropertyChangeListener> _propertyChangeListeners;
    private HorizontalLine _horizontalLine;

    /**
     * Constructor.
     */
    public AboutView(GripperFirmwareVersionView gripperFirmwareVersionView) {

        _gripperFirmwareVersionView = gripperFirmwareVersionView;
        _headerPanel = new JPanel();
        _headerLabel = new AlbevanLabel();
        _gripperModelPanel = new JPanel();
        _gripperModelSelectionPanel = new JPanel();
        _gripperModelInformationLabel = new AlbevanLabel();
        _gripperIdSelectionLabel = new AlbevanLabel(GripperI18nManager.translate("Installation.About.GripperId"));
        _gripperIdSelectionComboBox = new JComboBox();
        _bottomPanel = new AlbevanCopyrightBanner();
        _propertyChangeListeners = Lists.newLinkedList();
        _horizontalLine = new HorizontalLine();

        setupComponents();
        layoutContent();
        nameComponent();
    }

    /**
     * Called when the view controller is visible. Listeners are started here.
     */
    public void onActivated() {
        // Each call adds another registration to the combo box, so activation and deactivation are
        // expected to alternate.
        _gripperIdSelectionComboBox.addItemListener(this);
    }

    /**
     * Called when the view controller is closed or no longer visible. Listeners are stopped.
     */
    public void onDeactivated() {
        _gripperIdSelectionComboBox.removeItemListener(this);
    }

    @Override
    public void itemStateChanged(ItemEvent event) {
        // Only SELECTED events count, because a change of selection also emits a DESELECTED event
        // for the item that was selected before.
        if (event.getSource().equals(_gripperIdSelectionComboBox) && event.getStateChange() == ItemEvent.SELECTED) {
            onGripperIdSelectionChanged(getSelectedGripperId());
        }
    }

    @Override
    public void addPropertyChangeListener(PropertyChangeListener propertyChangeListener) {
        _propertyChangeListeners.add(propertyChangeListener);
    }

    @Override
    public void removePropertyChangeListener(PropertyChangeListener propertyChangeListener) {
        _propertyChangeListeners.remove(propertyChangeListener);
    }

    public HorizontalLine getHorizontalLine() {
        return _horizontalLine;
    }

    private void onGripperIdSelectionChanged(int gripperId) {
        for (PropertyChangeListener propertyChangeListener : _propertyChangeListeners) {
            // Each listener gets its own event instance, in the order the listeners were
            // registered.
            propertyChangeListener.propertyChange(new PropertyChangeEvent(this, GRIPPER_ID_SELECTION_CHANGED_PROPERTY_NAME, null, gripperId));
        }
    }

    public void setAboutText(String text) {
        _headerLabel.setText(text);
    }

    public void setModelText(String text) {
        _gripperModelInformationLabel.setText(text);
    }

    public void setGripperIds(Set<Integer> gripperIdSet) {
        // Clearing the model text along with the items keeps an earlier model description from
        // showing beside a new ID list.
        _gripperIdSelectionComboBox.removeAllItems();
        _gripperModelInformationLabel.setText("");

        // We want to display the Gripper ID in ascending order
        Set<Integer> sortedGrippersSet = new TreeSet<>(gripperIdSet);

        // Gripper with ID 9 is displayed as Gripper ID 1
        if (sortedGrippersSet.contains(9)) {
            // If both 1 and 9 are present they merge into a single entry 1; for example {9, 3}
            // becomes {1, 3} and is listed as 1, 3.
            sortedGrippersSet.remove(9);
            sortedGrippersSet.add(1);
        }

        for (Integer gripperId : sortedGrippersSet) {
            // Items are stored as strings; with the default combo box model, adding the first item
            // to an empty box selects it, which fires a SELECTED event to active listeners.
            _gripperIdSelectionComboBox.addItem(Integer.toString(gripperId));
        }
    }

    public void setGripperModelVisible(boolean visibility) {
        // Both panels are toggled together, which hides the selector, the model text and the
        // firmware view at once.
        _gripperModelSelectionPanel.setVisible(visibility);
        _gripperModelPanel.setVisible(visibility);
    }

    /**
     * Returns -1 when nothing is selected, such as after setGripperIds with an empty set;
     * otherwise it parses the shown text, so a gripper given as 9 comes back as 1.
     */
    public int getSelectedGripperId() {

        Object item = _gripperIdSelectionComboBox.getSelectedItem();
        if(item == null) return -1;
        else return Integer.parseInt(item.toString());
    }

    private void setupComponents() {
        setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        setOpaque(false);

        _headerPanel.setLayout(new BoxLayout(_headerPanel, BoxLayout.Y_AXIS));
        _headerPanel.setOpaque(false);

        _headerLabel.setAlignmentX(JLabel.LEFT_ALIGNMENT);

        _gripperModelPanel.setAlignmentX(JPanel.LEFT_ALIGNMENT);
        _gripperModelPanel.setOpaque(false);

        _gripperModelSelectionPanel.setAlignmentX(JPanel.LEFT_ALIGNMENT);

        _gripperModelInformationLabel.setAlignmentX(JLabel.LEFT_ALIGNMENT);

        _gripperIdSelectionLabel.setAlignmentX(JLabel.LEFT_ALIGNMENT);

        _gripperIdSelectionComboBox.setAlignmentX(JComboBox.LEFT_ALIGNMENT);
        // Equal minimum and maximum sizes keep the box at 100 by 30 inside the horizontal box
        // layout.
        _gripperIdSelectionComboBox.setMinimumSize(new Dimension(100, 30));
        _gripperIdSelectionComboBox.setMaximumSize(new Dimension(100, 30));
        // The cast relies on the renderer being a JLabel, which holds for the standard Swing combo
        // box renderer.
        JLabel listRenderer = (JLabel) _gripperIdSelectionComboBox.getRenderer();
        listRenderer.setHorizontalAlignment(SwingConstants.CENTER);

        setLayout(new BorderLayout());

        _gripperModelPanel.setLayout(new BoxLayout(_gripperModelPanel, BoxLayout.Y_AXIS));
        _gripperModelPanel.setOpaque(false);
        
        _gripperModelSelectionPanel.setLayout(new BoxLayout(_gripperModelSelectionPanel, BoxLayout.X_AXIS));
        _gripperModelSelectionPanel.setOpaque(false);
    }

    private void layoutContent() {
        _headerPanel.add(_horizontalLine);
        _headerPanel.add(_headerLabel);

        _gripperModelSelectionPanel.add(_gripperIdSelectionLabel);
        _gripperModelSelectionPanel.add(Box.createRigidArea(new Dimension(10, 0)));
        _gripperModelSelectionPanel.add(_gripperIdSelectionComboBox);

        // The rigid area leaves 30 pixels of vertical space between the header and the ID
        // selector.
        _gripperModelPanel.add(Box.createRigidArea(new Dimension(0,30)));
        _gripperModelPanel.add(_gripperModelSelectionPanel);
        _gripperModelPanel.add(_gripperModelInformationLabel);
        _gripperModelPanel.add(_gripperFirmwareVersionView);

        add(_headerPanel, BorderLayout.PAGE_START);
        add(_gripperModelPanel, BorderLayout.CENTER);
        add(_bottomPanel, BorderLayout.PAGE_END);
    }

    private void nameComponent(){
        _headerLabel.setName("headerLabel");
    }
}

/*
 * Swing panel for the vacuum installation "Dashboard" tab, led by a combo box of vacuum gripper
 * models with an EPick view and a PowerPick view below it. The combo box is filled at
 * construction; selections reach the presenter only after setPresenter attaches an item listener.
 * The presenter then calls showVacuumGripperModelView to show the matching subview, and can call
 * the prompt methods to ask the user for a yes or no confirmation in a popup. POWERPICK_MULTI is
 * offered only when its feature switch is enabled at construction.
 */
package com.albevan.vacuum.gui.installation;

import com.albevan.commons.featureSwitch.FeatureSwitch;
import com.albevan.gui.core.popup.content.PopupContent;
import com.albevan.gui.core.popup.content.PopupOption;
import com.albevan.gui.swing.comboBox.ComboBoxItem;
import com.albevan.gui.swing.comboBox.ComboBoxService;
import com.albevan.gui.swing.popup.PopupFactory;
import com.albevan.gui.swing.popup.component.AlbevanPopup;
import com.albevan.vacuum.gui.i18n.VacuumI18nManager;
import com.albevan.vacuum.gui.installation.powerPick.UrPowerPickInstallationView;
import com.albevan.vacuum.gui.installation.powerPick.listener.VacuumGripperModelSelectionListener;
import com.albevan.vacuum.powerPick.gui.PowerpickPopup;
import com.albevan.vacuum.ui.installation.VacuumGripperModel;
import com.albevan.vacuum.ui.installation.VacuumInstallationDashboardPresenter;
import com.albevan.vacuum.ui.installation.VacuumInstallationDashboardView;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

import net.miginfocom.swing.MigLayout;

public class UrVacuumInstallationDashboardView extends JPanel implements VacuumInstallationDashboardView {
    private static final String DASHBOARD_TAB_NAME = "DashboardTab";
    private static final String DASHBOARD_TEXT = VacuumI18nManager.translate("Vacuum.Installation.Dashboard");
    private static final String VACUUM_GRIPPER_MODEL_TEXT = VacuumI18nManager.translate("Vacuum.Installation.View.VacuumGripperModel");

    private final UrEPickView _ePickView;
    private final UrPowerPickInstallationView _powerPickView;
    private final PopupFactory _popupFactory;
    private final JLabel _vacuumGripperModelLabel;
    private final JComboBox<ComboBoxItem<VacuumGripperModel>> _vacuumGripperModelComboBox;
    private final FeatureSwitch _powerPickMultiFeatureSwitch;
    private final ComboBoxService _comboBoxService;

    public UrVacuumInstallationDashboardView(final FeatureSwitch powerPickMultiFeatureSwitch,
                                             final ComboBoxService comboBoxService,
                                             final UrEPickView ePickView,
                                             final UrPowerPickInstallationView powerPickView,
                                             PopupFactory popupFactory) {
        _powerPickMultiFeatureSwitch = powerPickMultiFeatureSwitch;
        _comboBoxService = comboBoxService;
        _ePickView = ePickView;
        _powerPickView = powerPickView;
        _popupFactory = popupFactory;
        _vacuumGripperModelLabel = new JLabel(VACUUM_GRIPPER_MODEL_TEXT);
        _vacuumGripperModelComboBox = new JComboBox<>();

        nameComponents();
        setupComponents();
        layoutContent();
    }

    @Override
    public void setPresenter(VacuumInstallationDashboardPresenter presenter) {
        // Each call adds another listener; the combo box is already filled by then, so its initial
        // selection does not reach the presenter.
        _vacuumGripperModelComboBox.addItemListener(new VacuumGripperModelSelectionListener(presenter));
    }

    @Override
    public void showVacuumGripperModelView(VacuumGripperModel vacuumGripperModel) {
        // Both views are hidden first so that at most one ends up visible; a model not handled
        // below leaves both hidden.
        _ePickView.setVisible(false);
        _powerPickView.setVisible(false);

        switch (vacuumGripperModel) {
            case EPICK_AIRPICK:
                _ePickView.setVisible(true);
                break;
            case POWERPICK:
                _powerPickView.setVisible(true);
                break;
            // The multi variant reuses the single PowerPick view.
            case POWERPICK_MULTI:
                _powerPickView.setVisible(true);
                break;
            default:
                break;
        }

        // Under hidemode 3, hidden views take no space, so the layout must be recomputed and
        // redrawn after visibility changes.
        revalidate();
        repaint();
    }

    @Override
    public void selectVacuumGripperModel(final VacuumGripperModel model) {
        // A fresh item carrying the model and its name is passed; matching it against the combo
        // box entries is left to ComboBoxService.
        ComboBoxItem<VacuumGripperModel> item = new ComboBoxItem<>(model.getName(), model);
        _comboBoxService.setSelectedComboBoxItem(_vacuumGripperModelComboBox, item);
    }

    @Override
    public boolean promptUserForPowerPickProgramLostOnModelChangeWarning() {
        PopupContent popupContent = PowerpickPopup.createPowerPickProgramLostOnModelWarningPopupContent();
        AlbevanPopup popup = _popupFactory.create(popupContent);
        final PopupOption answer = popup.showPopup();

        // Only an explicit YES counts as consent; every other option returns false.
        return answer.equals(PopupOption.YES_OPTION);
    }

    @Override
    public boolean promptUserForPowerPickModelChangeWarning() {
        PopupContent popupContent = PowerpickPopup.createPowerPickToPowerPickModelChangeWarningPopupContent();
        AlbevanPopup popup = _popupFactory.create(popupContent);
        final PopupOption answer = popup.showPopup();

        return answer.equals(PopupOption.YES_OPTION);
    }

    public String getTitle() {
        return DASHBOARD_TEXT;
    }

    private void populateVacuumGripperModelCombobox() {
        List<ComboBoxItem<VacuumGripperModel>> items = new ArrayList<>();

        // Entries follow the enum's declaration order, which sets both the list order and the
        // default selection.
        for (VacuumGripperModel model : VacuumGripperModel.values()) {
            ComboBoxItem<VacuumGripperModel> item = new ComboBoxItem<>(model.getName(), model);

            switch (model) {
                case POWERPICK_MULTI:

                    // The switch is read only here, so toggling it later does not change the
                    // offered models.
                    if (_powerPickMultiFeatureSwitch.isEnabled()) {
                        items.add(item);
                    }

                    break;

                case EPICK_AIRPICK:
                case POWERPICK:
                    items.add(item);
                    break;

                // Any other enum value is left out of the combo box.
                default:
            }
        }

        // EPICK_AIRPICK and POWERPICK are always added, so the list has at least one element and
        // get(0) picks the first offered model as the initial selection.
        _comboBoxService.configureComboBox(_vacuumGripperModelComboBox, items, items.get(0));
    }

    private void nameComponents() {
        setName(DASHBOARD_TAB_NAME);
    }

    private void setupComponents() {
        populateVacuumGripperModelCombobox();
        // hidemode 3 removes invisible components from the layout entirely;
        // showVacuumGripperModelView relies on this to avoid leaving a gap.
        setLayout(new MigLayout("align left top, hidemode 3"));
    }

    private void layoutContent() {
        add(_vacuumGripperModelLabel, "gap top 20px, split 2");
        // "w 180px!" fixes the combo box width at 180 pixels, and "wrap 20px" starts the subviews
        // on a new row 20 pixels below.
        add(_vacuumGripperModelComboBox, "gap left 10px, w 180px!, wrap 20px");
        add(_ePickView);
        add(_powerPickView);
    }
}

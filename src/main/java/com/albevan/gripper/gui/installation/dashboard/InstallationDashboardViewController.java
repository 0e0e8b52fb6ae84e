/*
 * Drives the gripper installation dashboard: it mirrors persisted settings into the view's
 * checkboxes, writes checkbox changes back to the installation, legacy-script and auto-scan
 * services, and runs gripper scans and slave-id changes on background threads. Each background job
 * ends in GripperCommandOverHandler, which stores the resulting gripper map in _grippers and hops
 * to the Swing event thread to rebuild one GripperDashboardView per gripper. Those views report id
 * changes, activation and emergency open or close back through propertyChange, and this controller
 * tells its own listeners whether the calibration and about tabs should be enabled.
 * setInstallationDataModelService must be called before the view is activated or any checkbox is
 * used.
 */
package com.albevan.gripper.gui.installation.dashboard;

import com.google.common.collect.Lists;
import com.google.common.util.concurrent.FutureCallback;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.ListeningExecutorService;
import com.google.common.util.concurrent.MoreExecutors;
import com.google.inject.Inject;
import com.albevan.device.discovery.service.GripperAutoScanService;
import com.albevan.gripper.domain.exception.GripperCommandTimeoutException;
import com.albevan.gripper.domain.model.GripperInterface;
import com.albevan.gripper.gui.TitledListCellRenderer;
import com.albevan.gripper.gui.i18n.GripperI18nManager;
import com.albevan.gripper.infra.gripper.Gripper;
import com.albevan.gripper.infra.gripper.GripperClient;
import com.albevan.gripper.infra.gripper.GripperUtils;
import com.albevan.gripper.infra.robot.service.InstallationDataModelService;
import com.albevan.grippers.service.GripperAutoScanPersistenceService;
import com.albevan.gui.swing.controller.ViewController;
import com.albevan.gui.swing.controller.tabbed.IconTab;
import com.albevan.robot.ur.realtime.api.ProgramState;
import com.albevan.robot.ur.realtime.api.RealtimeClient;
import com.albevan.robot.ur.realtime.api.RealtimeClientException;
import com.albevan.vacuum.ui.installation.XmlRpcLegacyScriptService;

import java.awt.EventQueue;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

import javax.swing.DefaultComboBoxModel;
import javax.swing.ImageIcon;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class InstallationDashboardViewController extends ViewController<InstallationDashboardView> implements ActionListener, PropertyChangeListener, IconTab {

    public static final String REFRESH_CALIBRATION_TAB_PROPERTY_NAME = "RefreshCalibrationTab";

    public static final String REFRESH_ABOUT_TAB_PROPERTY_NAME = "RefreshAboutTab";

    /**
     * Bounds the empty-scan retry loop in scanAsync; because the loop tests the counter with <=,
     * an empty bus yields seven scan calls and six 100 ms pauses before giving up.
     */
    private static final int MAXIMUM_SCAN_RETRY_COUNT = 5;

    /**
     * Supply current sent when exactly one adaptive gripper is found and the current limit option
     * is on.
     */
    private static final int DEFAULT_CURRENT_LIMIT_IN_MILLIAMPS = 600;

    /**
     * Lower per-bus supply current sent when two or more adaptive grippers are found and the limit
     * option is on.
     */
    private static final int MULTI_GRIPPER_CURRENT_LIMIT_IN_MILLIAMPS = 450;

    private static final Logger LOGGER = LoggerFactory.getLogger(InstallationDashboardViewController.class);

    /**
     * Slave ids counted as valid; the first entry is 9 because gripper id 1 is mapped to slave id
     * 9 in onGripperIdChanged, while ids 2 to 4 map to themselves.
     */
    private static final List<Integer> DEFAULT_SLAVE_IDS = Lists.newArrayList(9, 2, 3, 4);

    private static final String COMBO_BOX_LIST_CELL_TITLE = GripperI18nManager.translate("Installation.DashboardViewController.View.ComboBox.TitledListCellRendererTitle");

    private final GripperClient _gripperClient;

    /**
     * Tab listeners notified synchronously, in registration order, by onRefreshCalibrationTab and
     * onRefreshAboutTab; a listener added twice is called twice.
     */
    private final LinkedList<PropertyChangeListener> _propertyChangeListeners;

    private final RealtimeClient _realtimeClient;

    private final XmlRpcLegacyScriptService _xmlRpcLegacyScriptService;

    private final GripperAutoScanPersistenceService _gripperAutoScanPersistenceService;

    private final GripperAutoScanService _gripperAutoScanService;

    /**
     * Injected by setter rather than constructor, so it stays null until
     * setInstallationDataModelService runs, and every handler that reads it depends on that call.
     */
    private InstallationDataModelService _installationDataModelService;

    /**
     * Replaced whole by each finished background command or by the playing-program branch of
     * scanAsyncIfNoProgramIsPlaying; starts empty so a refresh before any scan builds no gripper
     * views.
     */
    private Map<Integer, Gripper> _grippers = Collections.emptyMap();

    @Inject
    public InstallationDashboardViewController(GripperClient gripperClient, RealtimeClient realtimeClient,
                                               XmlRpcLegacyScriptService urXmlRpcLegacyScriptService,
                                               GripperAutoScanPersistenceService gripperAutoScanPersistenceService,
                                               GripperAutoScanService gripperAutoScanService) {
        super(new InstallationDashboardView());

        _xmlRpcLegacyScriptService = urXmlRpcLegacyScriptService;
        _gripperAutoScanPersistenceService = gripperAutoScanPersistenceService;
        _gripperAutoScanService = gripperAutoScanService;
        _propertyChangeListeners = Lists.newLinkedList();
        _gripperClient = gripperClient;
        _realtimeClient = realtimeClient;

        // Registered last, after all fields are assigned, because this controller is the single
        // listener for every dashboard control and dispatches on the event source.
        addActionListeners();
    }

    @Override
    public String getName() {
        return GripperI18nManager.translate("Installation.Dashboard.Title");
    }

    /**
     * Loads the three persisted flags into their checkboxes before deriving the dependent state,
     * since updateLimitCurrentCheckbox and the tool IO warning both follow the cable-to-wrist
     * setting.
     */
    @Override
    public void onActivated() {
        super.onActivated();

        getView().getGripperCableConnectedToWristCheckbox().setSelected(_installationDataModelService.getGripperCableConnectedToWristEnabled());

        getView().getUseLegacyScriptCheckbox().setSelected(_xmlRpcLegacyScriptService.isLegacyScriptEnabled());

        getView().getEnableAutoScanCheckbox().setSelected(_gripperAutoScanPersistenceService.isAutoScanEnabled());

        getView().getHorizontalLine().setWidth(1045);

        getView().setFrameToG5Layout();

        updateLimitCurrentCheckbox();

        getView().getToolIoWarning().setVisible(getView().getGripperCableConnectedToWristCheckbox().isSelected());

        // Auto scan is only attempted when enabled, and even then it is skipped if a robot program
        // is running.
        if (_gripperAutoScanPersistenceService.isAutoScanEnabled()) {
            scanAsyncIfNoProgramIsPlaying();
        }
    }

    /**
     * No icon is supplied for this tab.
     */
    @Override
    public ImageIcon getIcon() {
        return null;
    }

    /**
     * Compares the source against each control in turn; an event from any other component is
     * ignored.
     */
    @Override
    public void actionPerformed(ActionEvent event) {
        if (event.getSource().equals(getView().getScanButton())) {
            onScan();
        } else if (isGripperCableConnectedToWristCheckbox(event)) {
            handleGripperCableConnectedToWristEvent();
        } else if (isCurrentLimitEnabledCheckbox(event)) {
            handleLimitCurrentEvent();
        } else if (isUseLegacyScriptCheckbox(event)) {
            handleUseLegacyScriptCheckbox();
        } else if (isAutoScanEnabledCheckbox(event)) {
            handleEnableAutoScanCheckbox();
        }
    }

    /**
     * Receives events from the per-gripper dashboard views this controller subscribes to in
     * refreshGripperConfigurationViewsListeners; the event source is taken to be the gripper
     * itself and, for id changes, the new value an Integer.
     */
    @Override
    public void propertyChange(PropertyChangeEvent event) {
        if (event.getPropertyName().equals("GripperIdChanged")) {
            GripperInterface modifiedGripper = (GripperInterface) event.getSource();
            int newGripperId = (Integer) event.getNewValue();
            onGripperIdChanged(modifiedGripper, newGripperId);
        } else if (event.getPropertyName().equals("ActivateGripper")) {
            GripperInterface gripper = (GripperInterface) event.getSource();
            onActivateGripper(gripper);
        } else if (event.getPropertyName().equals("EmergencyOpenGripper")) {
            GripperInterface gripper = (GripperInterface) event.getSource();
            onEmergencyOpenGripper(gripper);
        } else if (event.getPropertyName().equals("EmergencyCloseGripper")) {
            GripperInterface gripper = (GripperInterface) event.getSource();
            onEmergencyCloseGripper(gripper);
        }
    }

    @Override
    public void addPropertyChangeListener(PropertyChangeListener listener) {
        _propertyChangeListeners.add(listener);
    }

    @Override
    public void removePropertyChangeListener(PropertyChangeListener listener) {
        _propertyChangeListeners.remove(listener);
    }

    public void setInstallationDataModelService(InstallationDataModelService installationDataModelService) {
        _installationDataModelService = installationDataModelService;
    }

    /**
     * Persists the cable flag before calling updateLimitCurrentCheckbox, which reads it back and
     * may force the limit off, and only then applies the supply current so it reflects that forced
     * value.
     */
    private void handleGripperCableConnectedToWristEvent() {
        boolean isGripperCableConnectedToWristEnabled = getView().getGripperCableConnectedToWristCheckbox().isSelected();
        getView().getToolIoWarning().setVisible(isGripperCableConnectedToWristEnabled);
        _installationDataModelService.setGripperCableConnectedToWristEnabled(isGripperCableConnectedToWristEnabled);
        updateLimitCurrentCheckbox();
        setGripperMaximumSupplyCurrentAccordingToCurrentLimitOption();
    }

    /**
     * Stores the new limit choice first because the current setter reads it from the model service
     * rather than from the checkbox.
     */
    private void handleLimitCurrentEvent() {
        boolean isCurrentLimitEnabledCheckbox = getView().getCurrentLimitEnabledCheckbox().isSelected();
        _installationDataModelService.setCurrentLimitEnabled(isCurrentLimitEnabledCheckbox);
        setGripperMaximumSupplyCurrentAccordingToCurrentLimitOption();
    }

    private void handleUseLegacyScriptCheckbox() {
        boolean isUseLegacyScriptCheckboxEnabled = getView().getUseLegacyScriptCheckbox().isSelected();
        _xmlRpcLegacyScriptService.setLegacyScriptEnabled(isUseLegacyScriptCheckboxEnabled);
    }

    /**
     * Writes the choice to both the persistence service and the running auto-scan service so the
     * stored setting and live behaviour agree.
     */
    private void handleEnableAutoScanCheckbox() {
        boolean autoScanCheckboxSelected = getView().getEnableAutoScanCheckbox().isSelected();
        _gripperAutoScanPersistenceService.setAutoScanEnabled(autoScanCheckboxSelected);
        _gripperAutoScanService.setAutoScanEnabled(autoScanCheckboxSelected);
    }

    /**
     * Chooses the supply current from the stored limit flag and the number of adaptive grippers:
     * with none, nothing is sent; with the limit off, 0 is sent; with one gripper, 600; with three
     * grippers, 450.
     */
    private void setGripperMaximumSupplyCurrentAccordingToCurrentLimitOption() {
        boolean isCurrentLimitEnabled = _installationDataModelService.getCurrentLimitEnabled();

        if (_gripperClient.getAdaptiveGrippers().isEmpty()) {
            // We do nothing if no AG is connected
        } else if (!isCurrentLimitEnabled) {
            _gripperClient.setGripperMaximumSupplyCurrent(0);
        } else if (_gripperClient.getAdaptiveGrippers().size() == 1) {
            _gripperClient.setGripperMaximumSupplyCurrent(DEFAULT_CURRENT_LIMIT_IN_MILLIAMPS);
        } else {
            _gripperClient.setGripperMaximumSupplyCurrent(MULTI_GRIPPER_CURRENT_LIMIT_IN_MILLIAMPS);
        }
    }

    /**
     * The limit checkbox is editable only while the cable is connected to the wrist; otherwise it
     * is unchecked and the stored limit flag is cleared, so a disconnected cable can never leave
     * the limit on.
     */
    private void updateLimitCurrentCheckbox() {
        boolean isGripperCableConnectedToWristEnabled = _installationDataModelService.getGripperCableConnectedToWristEnabled();

        getView().getCurrentLimitEnabledCheckbox().setEnabled(isGripperCableConnectedToWristEnabled);

        if (isGripperCableConnectedToWristEnabled) {
            boolean isCurrentLimitEnabled = _installationDataModelService.getCurrentLimitEnabled();
            getView().getCurrentLimitEnabledCheckbox().setSelected(isCurrentLimitEnabled);
        } else {
            getView().getCurrentLimitEnabledCheckbox().setSelected(false);
            _installationDataModelService.setCurrentLimitEnabled(false);
        }
    }

    private void addActionListeners() {
        getView().getScanButton().addActionListener(this);
        getView().getGripperCableConnectedToWristCheckbox().addActionListener(this);
        getView().getCurrentLimitEnabledCheckbox().addActionListener(this);
        getView().getUseLegacyScriptCheckbox().addActionListener(this);
        getView().getEnableAutoScanCheckbox().addActionListener(this);
    }

    /**
     * On a command timeout the error is only logged, so the view stays unactivated and the
     * calibration tab is not re-enabled.
     */
    private void onActivateGripper(GripperInterface gripper) {
        try {
            gripper.activate();
            ((GripperDashboardView) getView().getGripperConfigurationViews().get(gripper)).setAsActivated();
            onRefreshCalibrationTab(true);
        } catch (GripperCommandTimeoutException gripperCommandTimeoutException) {
            LOGGER.error(gripperCommandTimeoutException.getMessage(), gripperCommandTimeoutException);
        }
    }

    /**
     * After an emergency release the gripper is shown as deactivated and calibration is disabled
     * until it is activated again.
     */
    private void onEmergencyOpenGripper(GripperInterface gripper) {
        gripper.autoreleaseOpen();
        ((GripperDashboardView) getView().getGripperConfigurationViews().get(gripper)).setAsDeactivated();
        onRefreshCalibrationTab(false);
    }

    private void onEmergencyCloseGripper(GripperInterface gripper) {
        gripper.autoreleaseClose();
        ((GripperDashboardView) getView().getGripperConfigurationViews().get(gripper)).setAsDeactivated();
        onRefreshCalibrationTab(false);
    }

    /**
     * Converts the chosen gripper id to a slave id, so choosing 1 targets slave 9 and choosing 3
     * targets slave 3; a value of -1 or the gripper's current slave id triggers nothing, leaving
     * the view enabled.
     */
    private void onGripperIdChanged(GripperInterface modifiedGripper, int newGripperId) {
        int newSlaveId;
        // Gripper id 1 maps to slave id 9
        if (newGripperId == 1) {
            newSlaveId = 9;
        } else {
            newSlaveId = newGripperId;
        }
        if (newSlaveId != -1 && newSlaveId != modifiedGripper.getSlaveId()) {
            // The view is locked before the background change starts; it is rebuilt by
            // refreshGripperListView once the job reports back.
            getView().setLoadingIndicatorVisible(true);
            getView().setEnabled(false);
            setNewSlaveIdAsync(modifiedGripper, newSlaveId);

        }
    }

    private void onScan() {
        scanAsync();
    }

    /**
     * Disables both tabs and locks the view while scanning, then rebuilds everything from the
     * callback.
     */
    private void scanAsync() {
        onRefreshCalibrationTab(false);
        onRefreshAboutTab(false);
        getView().setLoadingIndicatorVisible(true);
        getView().setEnabled(false);
        // A fresh single-thread executor per scan; shutdown right after submit still lets the
        // submitted task run to completion, after which the thread ends.
        ListeningExecutorService executor = MoreExecutors.listeningDecorator(Executors.newSingleThreadExecutor());
        ListenableFuture<Map<Integer, Gripper>> futureCall = executor.submit(() -> {
            int scanRetryCounter = 0;
            // scan() is evaluated before the counter test, so it runs once more even after the
            // retry budget is spent.
            while (_gripperClient.scan().isEmpty() && scanRetryCounter <= MAXIMUM_SCAN_RETRY_COUNT) {
                scanRetryCounter++;
                Thread.sleep(100);
            }
            // Applied on the worker thread after scanning so the current limit matches the number
            // of grippers just found.
            setGripperMaximumSupplyCurrentAccordingToCurrentLimitOption();
            return _gripperClient.getAdaptiveGrippers();
        });
        // directExecutor runs the callback on the worker thread, which is why the handler defers
        // the view refresh to the event thread.
        Futures.addCallback(futureCall, new GripperCommandOverHandler(), MoreExecutors.directExecutor());
        executor.shutdown();
    }

    /**
     * Sends the slave-id change, waits 2 s, then keeps resending until discovery reports the new
     * slave id; with the <= 15 test this means at most 17 change commands and about 34 s of
     * waiting before the current grippers are returned regardless of success.
     */
    private void setNewSlaveIdAsync(GripperInterface gripper, int newSlaveId) {
        ListeningExecutorService service = MoreExecutors.listeningDecorator(Executors.newFixedThreadPool(10));
        ListenableFuture<Map<Integer, Gripper>> futureCall = service.submit(() -> {
            _gripperClient.changeGripperSlaveId(gripper, newSlaveId);
            Thread.sleep(2000);

            int timeoutCounter = 0;
            while (!_gripperClient.discoverConnectedGrippers().containsKey(newSlaveId) && timeoutCounter <= 15) {
                _gripperClient.changeGripperSlaveId(gripper, newSlaveId);
                Thread.sleep(2000);
                timeoutCounter++;
            }
            return _gripperClient.getAdaptiveGrippers();
        });
        Futures.addCallback(futureCall, new GripperCommandOverHandler(), MoreExecutors.directExecutor());
        service.shutdown();
    }

    /**
     * Posts the rebuild to the Swing event thread because the callback that calls this runs on a
     * background worker.
     */
    private void onGripperCommandOver() {
        EventQueue.invokeLater(new Runnable() {
            @Override
            public void run() {
                refreshGripperListView();
            }
        });
    }

    /**
     * Shared by scans and slave-id changes; on failure _grippers keeps its previous value, yet the
     * view is still rebuilt so the locked dashboard is redrawn either way.
     */
    private class GripperCommandOverHandler implements FutureCallback<Map<Integer, Gripper>> {
        @Override
        public void onSuccess(Map<Integer, Gripper> value) {
            _grippers = GripperUtils.convertSlaveIdsMapToGripperIds(value);
            onGripperCommandOver();
        }

        @Override
        public void onFailure(Throwable throwable) {
            LOGGER.error(throwable.getMessage(), throwable);
            onGripperCommandOver();
        }
    }

    /**
     * Rebuilds every gripper row from _grippers: grippers on a slave id outside DEFAULT_SLAVE_IDS
     * are marked invalid and their gripper id is not reserved, while valid ones reserve theirs for
     * the id combo boxes.
     */
    private void refreshGripperListView() {
        getView().clear();

        List<Integer> usedGripperIds = Lists.newArrayList();
        for (Gripper gripper : _grippers.values()) {
            if (!DEFAULT_SLAVE_IDS.contains(gripper.getSlaveId())) {
                gripper.setSlaveIdValid(false);
            } else {
                gripper.setSlaveIdValid(true);
                usedGripperIds.add(gripper.getGripperId());
            }

            GripperDashboardView gripperDashboardView = new GripperDashboardView(gripper);
            getView().addGripperConfigurationView(gripperDashboardView, gripper);
        }

        // Listeners and combo boxes are set up after all views exist, since both iterate over the
        // view's full set of gripper configuration views.
        refreshGripperConfigurationViewsListeners();
        initGripperIdComboBoxes(usedGripperIds);

        getView().refreshGui();
        // The calibration tab is enabled only if the client reports the adaptive grippers as
        // activated; the about tab is always enabled after a rebuild.
        onRefreshCalibrationTab(_gripperClient.areAdaptiveGrippersActivated());
        onRefreshAboutTab(true);
    }

    /**
     * Removing before adding means a view that already had this controller registered does not get
     * it a second time.
     */
    private void refreshGripperConfigurationViewsListeners() {
        for (GripperDashboardView configurationView : getView().getGripperConfigurationViews().values()) {
            configurationView.removePropertyChangeListener(this);
            configurationView.addPropertyChangeListener(this);
        }
    }

    /**
     * Offers only unreserved ids 1 to 4; for example, if the valid grippers report ids 1 and 3,
     * every combo box lists 2 and 4.
     */
    private void initGripperIdComboBoxes(List<Integer> usedGripperIds) {
        List<Integer> defaultGripperIds = Lists.newArrayList(1, 2, 3, 4);
        defaultGripperIds.removeAll(usedGripperIds);
        for (GripperDashboardView configurationView : getView().getGripperConfigurationViews().values()) {
            // Each combo box gets its own model built from the same array, so selecting in one
            // does not change another.
            DefaultComboBoxModel model = new DefaultComboBoxModel(defaultGripperIds.toArray());
            configurationView.getGripperIdComboBox().setModel(model);
            configurationView.getGripperIdComboBox().setRenderer(new TitledListCellRenderer(COMBO_BOX_LIST_CELL_TITLE));
            // Index -1 leaves nothing selected, so no id change is fired until the user picks a
            // value.
            configurationView.getGripperIdComboBox().setSelectedIndex(-1);
        }
    }

    private boolean isGripperCableConnectedToWristCheckbox(ActionEvent event) {
        return event.getSource().equals(getView().getGripperCableConnectedToWristCheckbox());
    }

    private boolean isCurrentLimitEnabledCheckbox(ActionEvent event) {
        return event.getSource().equals(getView().getCurrentLimitEnabledCheckbox());
    }

    private boolean isUseLegacyScriptCheckbox(ActionEvent event) {
        return event.getSource().equals(getView().getUseLegacyScriptCheckbox());
    }

    private boolean isAutoScanEnabledCheckbox(ActionEvent event) {
        return event.getSource().equals(getView().getEnableAutoScanCheckbox());
    }

    /**
     * The old value is the negation of the new one so each event always carries a change that
     * listeners can act on.
     */
    private void onRefreshCalibrationTab(boolean calibrationTabEnabled) {
        for (PropertyChangeListener listener : _propertyChangeListeners) {
            listener.propertyChange(new PropertyChangeEvent(this, REFRESH_CALIBRATION_TAB_PROPERTY_NAME, !calibrationTabEnabled, calibrationTabEnabled));
        }
    }

    private void onRefreshAboutTab(boolean aboutTabEnabled) {
        for (PropertyChangeListener listener : _propertyChangeListeners) {
            listener.propertyChange(new PropertyChangeEvent(this, REFRESH_ABOUT_TAB_PROPERTY_NAME, !aboutTabEnabled, aboutTabEnabled));
        }
    }

    /**
     * Decides between a full background scan and a read-only refresh based on whether a robot
     * program is running.
     */
    private void scanAsyncIfNoProgramIsPlaying() {
        boolean isProgramPlaying;
        try {
            isProgramPlaying = _realtimeClient.getProgramState().equals(ProgramState.PROGRAM_STATE_PLAYING);
        } catch (RealtimeClientException exception) {
            // If the program state cannot be read, the program is treated as not running and the
            // scan goes ahead.
            isProgramPlaying = false;
        }

        if (!isProgramPlaying) {
            getView().getScanButton().setEnabled(true);
            scanAsync();
        } else {
            // While a program runs, discovery happens synchronously on the calling thread and the
            // raw adaptive-gripper map is shown without retries or current changes.
            _gripperClient.discoverConnectedGrippers();
            _grippers = _gripperClient.getAdaptiveGrippers();

            refreshGripperListView();
            // The dashboard, calibration tab and scan button are all disabled after the rebuild so
            // nothing can command grippers while the program is running.
            getView().setEnabled(false);
            onRefreshCalibrationTab(false);
            getView().getScanButton().setEnabled(false);
        }
    }
}

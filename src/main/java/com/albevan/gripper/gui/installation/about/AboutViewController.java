/*
 * Fills the installation About tab: each activation rebuilds an HTML block with the package
 * version and the robot's software version and serial number. It also shows a per-gripper block
 * (model, serial number, cycle count) only when the gripper client reports adaptive-gripper slave
 * ids. It hands the selected slave id to the firmware presenter. While the tab is active it
 * listens to its own view, and a gripper-id selection event re-renders the gripper block and
 * updates the presenter. Every per-gripper lookup falls back to the translated NA text when the id
 * is -1, the gripper is absent, the command throws, or the reply is empty or "?".
 */
package com.albevan.gripper.gui.installation.about;

import com.google.inject.Inject;
import com.albevan.device.discovery.model.Device;
import com.albevan.gripper.application.GripperPropertiesLoader;
import com.albevan.gripper.domain.exception.GripperCommandException;
import com.albevan.gripper.domain.model.RobotInformation;
import com.albevan.gripper.gui.i18n.GripperI18nManager;
import com.albevan.gripper.gui.installation.about.firmwareUpgrade.FirmwareVersionPresenter;
import com.albevan.gripper.gui.installation.about.firmwareUpgrade.GripperFirmwareVersionView;
import com.albevan.gripper.infra.gripper.Gripper;
import com.albevan.gripper.infra.gripper.GripperClient;
import com.albevan.gui.swing.controller.ViewController;
import com.albevan.gui.swing.controller.tabbed.IconTab;
import com.albevan.resource.properties.ResourcePropertiesLoader;
import com.albevan.vacuum.infra.robot.WristOptionsModel;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.IOException;
import java.text.MessageFormat;

import javax.swing.ImageIcon;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Acts both as the tab controller and as the listener registered on its own view, so selection
 * events from the view come back into propertyChange.
 */
public class AboutViewController extends ViewController<AboutView> implements PropertyChangeListener, IconTab {

    private static final Logger LOGGER = LoggerFactory.getLogger(AboutViewController.class);

    /**
     * Placeholder reply that both the serial-number and firmware-version lookups treat like an
     * empty value, leaving the NA text.
     */
    private static final String UNKNOWN_SERIAL_NUMBER = "?";
    /**
     * A gripper serial number starting with this prefix is hidden, so the NA text stays.
     */
    private static final String DEFAULT_SERIAL_NUMBER = "abc";

    private static final String VERSION_PROPERTIES_FILE_NAME = "version.properties";

    private final RobotInformation _robotInformation;
    private final GripperClient _gripperClient;
    private final FirmwareVersionPresenter _firmwareVersionPresenter;

    @Inject
    public AboutViewController(RobotInformation robotInformation, GripperClient gripperClient,
            GripperFirmwareVersionView gripperFirmwareVersionView,
            FirmwareVersionPresenter firmwareVersionPresenter) {
        // The same firmware view instance goes into AboutView and to the presenter below, so
        // whatever the presenter writes appears inside this tab.
        super(new AboutView(gripperFirmwareVersionView));
        _robotInformation = robotInformation;
        _gripperClient = gripperClient;

        _firmwareVersionPresenter = firmwareVersionPresenter;
        // The view and presenter are linked both ways: the presenter pushes version state to the
        // view, and the view forwards upgrade requests to the presenter.
        _firmwareVersionPresenter.setView(gripperFirmwareVersionView);
        gripperFirmwareVersionView.setPresenter(_firmwareVersionPresenter);
    }

    @Override
    public String getName() {
        return GripperI18nManager.translate("Installation.About.Title");
    }

    @Override
    public ImageIcon getIcon() {
        return null;
    }

    @Override
    public void onActivated() {
        super.onActivated();
        getView().onActivated();

        // Rebuilt on every activation, so the version and serial number text is refreshed each
        // time the tab is shown.
        getView().setAboutText(buildAboutText());

        // With no slave ids the gripper block is hidden and no gripper is queried. Otherwise the
        // ids are loaded into the view first, so getSelectedSlaveId reads a selection from the new
        // list.
        if (_gripperClient.getAdaptiveGrippersSlaveIds().isEmpty()) {
            getView().setGripperModelVisible(false);
        }
        else {
            getView().setGripperModelVisible(true);
            getView().setGripperIds(_gripperClient.getAdaptiveGrippersSlaveIds());
            getView().setModelText(buildModelText(getSelectedSlaveId()));
        }

        // Força uma width fixa para desenhar o divisor horizontal.
        getView().getHorizontalLine().setWidth(1045);

        // Also runs when no gripper block is shown. If the view then reports -1, the presenter
        // falls back to its "?" display.
        setSlaveId();

        // Paired with the removal in onDeactivated, so selection events only arrive while the tab
        // is active.
        getView().addPropertyChangeListener(this);
    }

    @Override
    public void onDeactivated() {
        super.onDeactivated();
        getView().onDeactivated();
        getView().removePropertyChangeListener(this);
    }

    @Override
    public void propertyChange(PropertyChangeEvent event) {
        // Other property names are ignored. The new value is unboxed, so a null value would throw
        // here.
        if (event.getPropertyName().equals("GripperIdSelectionChanged")) {
            int selectedGripperId = (Integer) event.getNewValue();
            // Apenas atualiza a view se o ID é um valor esperado.
            if( selectedGripperId >= 1 && selectedGripperId <= 4) {
                // Reads the selection back from the view rather than the event value, so view id 1
                // is turned into slave id 9 like everywhere else.
                getView().setModelText(buildModelText(getSelectedSlaveId()));
                setSlaveId();
            }
        }
    }

    /**
     * Must be called before an upgrade is requested, because the presenter's checkNotNull throws
     * while this model is unset.
     */
    public void setWristOptionModel(WristOptionsModel wristOptionsModel) {
        _firmwareVersionPresenter.setWristOptionModel(wristOptionsModel);
    }

    private void setSlaveId() {
        _firmwareVersionPresenter.setSlaveId(getSelectedSlaveId());
    }

    /**
     * Each line is its own paragraph inside an html root, so a Swing text component renders it as
     * three lines.
     */
    private String buildAboutText() {
        StringBuilder builder = new StringBuilder();
        builder.append("<html>");
        builder.append("<p>").append(GripperI18nManager.translate("Installation.About.URCapVersion")).append(" ")
                .append(getUrcapVersion()).append("</p>");
        builder.append("<p>").append(GripperI18nManager.translate("Installation.About.PolyScopeVersion")).append(" ")
                .append(_robotInformation.getSoftwareVersion()).append("</p>");
        builder.append("<p>").append(GripperI18nManager.translate("Installation.About.RobotSerialNumber")).append(" ")
                .append(_robotInformation.getSerialNumber()).append("</p>");
        builder.append("</html>");
        return builder.toString();
    }

    /**
     * Each of the three parts below queries the gripper client separately. The model part reads
     * the firmware version first to choose the model name.
     */
    private String buildModelText(int gripperId) {
        StringBuilder builder = new StringBuilder();
        builder.append("<html>");
        builder.append("<h2>").append(getGripperModel(gripperId)).append("</h2>");
        builder.append("<p>").append(GripperI18nManager.translate("Installation.About.GripperSerialNumber"))
                .append(" ").append(getGripperSerialNumber(gripperId)).append("</p>");
        builder.append("<p>").append(GripperI18nManager.translate("Installation.About.GripperNumberOfCycles"))
                .append(" ").append(getNumberOfCycles(gripperId)).append("</p>");
        builder.append("</html>");
        return builder.toString();
    }

    /**
     * Maps the view's gripper id to a slave id: 1 gives 9, 3 gives 3, and -1 stays -1 to mean
     * nothing is selected. The presenter's getGripperId reverses this mapping.
     */
    private int getSelectedSlaveId() {
        int selectedGripperId = getView().getSelectedGripperId();
        if (selectedGripperId == -1) {
            return -1;
        }
        else {
            return selectedGripperId == 1 ? 9 : selectedGripperId;
        }
    }

    /**
     * Reads the "version" key from the properties file on every call and prefixes it, so version=X
     * gives "UCG-X". An IOException or NullPointerException while loading gives the NA text
     * instead.
     */
    private String getUrcapVersion() {
        ResourcePropertiesLoader resourcePropertiesLoader = new ResourcePropertiesLoader(GripperPropertiesLoader.getInstance());
        String urcapVersion;
        try {
            urcapVersion = MessageFormat.format("UCG-{0}", resourcePropertiesLoader.load(VERSION_PROPERTIES_FILE_NAME).getProperty("version"));
        }
        catch (IOException ioException) {
            urcapVersion = GripperI18nManager.translate("Installation.About.NA");
        }
        catch (NullPointerException nullPointerException) {
            urcapVersion = GripperI18nManager.translate("Installation.About.NA");
        }   
        return urcapVersion;
    }


    private String getGripperModel(int gripperId) {
        String gripperFirmwareVersion = getGripperFirmwareVersion(gripperId);

        // TODO put string constants somewhere else
        if (gripperFirmwareVersion.startsWith("GC")) {
            return GripperI18nManager.translate("Installation.About.Gripper2F");
        }
        else if (gripperFirmwareVersion.startsWith("GD")) {
            return getHandEModel(gripperId);
        }
        else {
            return GripperI18nManager.translate("Installation.About.GripperUnknown");
        }
    }

    /**
     * Starts from the generic model text. It switches to the C10 variant only when the model
     * number is read without error and Device.isC10Gripper accepts it; a failed read is logged and
     * the generic text is kept.
     */
    private String getHandEModel(int gripperId){
        String handEModel = GripperI18nManager.translate("Installation.About.GripperHandE");

        if( isGripperIdValid(gripperId) ){
            try {
                int modelNumber = _gripperClient.getAdaptiveGrippers().get(gripperId).getModelNumber();

                if(Device.isC10Gripper(modelNumber)) {
                    return GripperI18nManager.translate("Installation.About.GripperHandEC10");
                }

            } catch (GripperCommandException gripperCommandException) {
                LOGGER.warn(String.format("Error while retrieving model number from gripper with gripper ID %d",
                        gripperId),
                        gripperCommandException);
            }
        }

        return handEModel;
    }

    private String getGripperSerialNumber(int gripperId) {
        String serialNumber = GripperI18nManager.translate("Installation.About.NA");
        if (isGripperIdValid(gripperId)) {
            try {
                String serialNumberFromGripper = _gripperClient.getAdaptiveGrippers().get(gripperId).getSerialNumber();
                // For example, "abc123" is dropped by the prefix check below and "?" by this
                // check, so both leave NA. Only other non-empty serial numbers are shown.
                if (!serialNumberFromGripper.isEmpty() && !serialNumberFromGripper.equals(UNKNOWN_SERIAL_NUMBER)) {
                    if( ! serialNumberFromGripper.startsWith(DEFAULT_SERIAL_NUMBER) ) {
                        serialNumber = serialNumberFromGripper;
                    }
                }
            }
            catch (GripperCommandException gripperCommandException) {
                LOGGER.warn(String.format("Error while retrieving serial number from gripper with gripper ID %d",
                        gripperId),
                        gripperCommandException);
            }
        }
        return serialNumber;
    }

    private String getGripperFirmwareVersion(int gripperId) {
        String firmwareVersion = GripperI18nManager.translate("Installation.About.NA");
        if (isGripperIdValid(gripperId)) {
            try {
                String firmwareVersionFromGripper = _gripperClient.getAdaptiveGrippers().get(gripperId)
                        .getFirmwareVersion();
                // Unlike the serial number, no prefix filter applies here; only empty or "?"
                // replies fall back to NA.
                if (!firmwareVersionFromGripper.isEmpty() && !firmwareVersionFromGripper.equals(UNKNOWN_SERIAL_NUMBER)) {
                    firmwareVersion = firmwareVersionFromGripper;
                }
            }
            catch (GripperCommandException gripperCommandException) {
                LOGGER.warn(String.format("Error while retrieving firmware version from gripper with gripper ID %d",
                        gripperId),
                        gripperCommandException);
            }
        }
        return firmwareVersion;
    }

    private String getNumberOfCycles(int gripperId) {
        String numberOfCycles = GripperI18nManager.translate("Installation.About.NA");
        if (isGripperIdValid(gripperId)) {
            try {
                int nbCycles = _gripperClient.getAdaptiveGrippers().get(gripperId).getNbCycles();
                // A zero count is shown as "0"; only negative counts keep the NA text.
                if (nbCycles >= 0) {
                    numberOfCycles = Integer.toString(nbCycles);
                }
            }
            catch (GripperCommandException gripperCommandException) {
                LOGGER.warn(String.format("Error while retrieving number of cycles from gripper with gripper ID %d",
                        gripperId),
                        gripperCommandException);
            }
        }
        return numberOfCycles;
    }

    private boolean isGripperIdValid(int gripperId) {
        // The -1 check short-circuits, so the gripper map is never looked up with the no-selection
        // id.
        return gripperId != -1
                && _gripperClient.getAdaptiveGrippers().get(gripperId) != null;
    }
}

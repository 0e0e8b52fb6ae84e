/*
 * Builds a Swing panel with three rows: a zone-selection row, a tab pane holding the grip and
 * release option panels, and a bottom row with a status panel on the left and command buttons on
 * the right. The constructor creates every child, then names, configures and lays them out.
 * Presenter calls are routed to the grip panel, the release panel or both, chosen by the
 * VacuumCommandAction argument or by which option a setter concerns. setPresenter wires the
 * listeners; initialize selects the tab and fills only the options panel matching the current
 * action.
 */
package com.albevan.vacuum.powerPick.gui;

import com.albevan.gui.core.popup.content.PopupContent;
import com.albevan.gui.core.popup.content.PopupOption;
import com.albevan.gui.swing.keyboard.textfield.KeyboardTextFieldFactory;
import com.albevan.gui.swing.popup.PopupFactory;
import com.albevan.gui.swing.popup.component.AlbevanPopup;
import com.albevan.gui.swing.popup.component.message.MessageContentPanel;
import com.albevan.gui.swing.popup.component.message.MessagePopupContentPanelBuilder;
import com.albevan.vacuum.gui.common.CommandPanel;
import com.albevan.vacuum.gui.i18n.VacuumI18nManager;
import com.albevan.vacuum.gui.resource.VacuumImageResourceLoader;
import com.albevan.vacuum.gui.toolbar.content.powerPick.PowerPickMultiZoneStatusPanel;
import com.albevan.vacuum.model.command.VacuumCommandAction;
import com.albevan.vacuum.powerPick.gui.listener.VacuumActionChangeListener;

import javax.swing.JPanel;
import javax.swing.JTabbedPane;

import net.miginfocom.swing.MigLayout;

public class UrPowerPickProgramView extends JPanel implements PowerPickProgramView {

	/**
	 * These translated strings become the titles of the two tabs in setupTabs, and they are
	 * resolved once when the class loads.
	 */
	private static final String GRIP_BUTTON_NAME = VacuumI18nManager.translate("Vacuum.Program.Command.Grip.Title");
	private static final String RELEASE_BUTTON_NAME = VacuumI18nManager.translate("Vacuum.Program.Command.Release.Title");

	private final UrZoneSelectionView _zoneSelectionView;

	private final JTabbedPane _actionsTabPane;
	private final JPanel _vacuumGripPanel;
	private final GripOptionsPanel _gripOptionsPanel;
	private final JPanel _vacuumReleasePanel;
	private final ReleaseOptionsPanel _releaseOptionsPanel;

	private final PowerPickMultiZoneStatusPanel _statusPanel;
	private final CommandPanel _commandPanel;

	public UrPowerPickProgramView(final KeyboardTextFieldFactory keyboardTextFieldFactory,
								  final PopupFactory popupFactory) {
		super();

		_zoneSelectionView = new UrZoneSelectionView();

		_actionsTabPane = new JTabbedPane();
		_vacuumGripPanel = new JPanel();
		_gripOptionsPanel = new GripOptionsPanel(keyboardTextFieldFactory, popupFactory);
		_vacuumReleasePanel = new JPanel();
		_statusPanel = new PowerPickMultiZoneStatusPanel();
		_commandPanel = new CommandPanel(VacuumImageResourceLoader.getInstance());
		_releaseOptionsPanel = new ReleaseOptionsPanel(keyboardTextFieldFactory, popupFactory);

		// setupComponents must run before layoutContent so that the MigLayout managers are
		// installed before add() passes them constraint strings such as "span, wrap".
		nameComponents();
		setupComponents();
		layoutContent();
	}

	@Override
	public void setPresenter(final PowerPickProgramPresenter presenter) {
		_zoneSelectionView.setPresenter(presenter);
		_gripOptionsPanel.setPresenter(presenter);
		_releaseOptionsPanel.setPresenter(presenter);
		// Tab switches reach the presenter only through this listener, so tab changes made before
		// setPresenter is called are not reported.
		_actionsTabPane.addChangeListener(new VacuumActionChangeListener(presenter));
		_commandPanel.attachToPresenter(presenter);
	}

	@Override
	public void initialize(PowerPickProgramViewInitializationDto dto) {
		initializeZoneSelection(dto);
		_statusPanel.updateNumberOfActiveZones(dto.getNumberOfActiveZones());
		// The action's numeric value is used directly as the tab index, which relies on the tab
		// order in setupTabs (grip first, release second); if a presenter is already attached and
		// the index changes, this also fires the change listener.
		_actionsTabPane.setSelectedIndex(dto.getVacuumCommandAction().getValue());

		initializeVacuumCommandAction(dto);
	}

	@Override
	public void initializeVacuumCommandAction(PowerPickProgramViewInitializationDto dto) {
		// Only the panel for the current action is filled, and the other keeps whatever values it
		// held before; an action other than GRIP or RELEASE leaves both panels untouched.
		VacuumCommandAction vacuumCommandAction = dto.getVacuumCommandAction();
		if (vacuumCommandAction == VacuumCommandAction.GRIP) {
			_gripOptionsPanel.initialize(dto.getTargetVacuum(), dto.getFixedWaitDuration(), dto.getMinimumVacuum(),
					dto.getMinimumDuration(), dto.getVacuumTimeout(), dto.mustWaitForVacuum(),
					dto.mustWaitForFixedDuration(), dto.mustStopBelowMinimumVacuum());
		} else if (vacuumCommandAction == VacuumCommandAction.RELEASE) {
			_releaseOptionsPanel.initialize(dto.mustWaitForVacuum(), dto.getReleaseThresholdPercent(),
					dto.getMinimumDuration(), dto.getVacuumTimeout(), dto.mustWaitForFixedDuration(),
					dto.getFixedWaitDuration(), dto.isBlowoffEnabled(), dto.getBlowoffDurationMilliseconds());
		}
	}

	@Override
	public void initializeZoneSelection(final PowerPickProgramViewInitializationDto dto) {
		_zoneSelectionView.initializeSelection(dto.getZonesSelection(), dto.getZonesConfiguration(), dto.getNumberOfActiveZones());
	}

	@Override
	public void setWaitForVacuumSelected(final VacuumCommandAction vacuumCommandAction, final boolean selected) {
		// This setter and the next one route by action, and any action other than GRIP or RELEASE
		// is silently ignored.
		if (vacuumCommandAction == VacuumCommandAction.GRIP) {
			_gripOptionsPanel.setWaitForVacuumSelected(selected);
		} else if (vacuumCommandAction == VacuumCommandAction.RELEASE) {
			_releaseOptionsPanel.setWaitForVacuumSelected(selected);
		}
	}

	@Override
	public void setMinimumDurationEnabled(final VacuumCommandAction vacuumCommandAction, final boolean enabled) {
		if (vacuumCommandAction == VacuumCommandAction.GRIP) {
			_gripOptionsPanel.setMinimumDurationEnabled(enabled);
		} else if (vacuumCommandAction == VacuumCommandAction.RELEASE) {
			_releaseOptionsPanel.setMinimumDurationEnabled(enabled);
		}
	}

	/**
	 * Target vacuum, grip timeout and minimum vacuum exist only on the grip panel, so these
	 * setters touch that panel alone.
	 */
	@Override
	public void setTargetVacuumEnabled(final boolean enabled) {
		_gripOptionsPanel.setTargetVacuumEnabled(enabled);
	}

	@Override
	public void setGripTimeoutEnabled(final boolean enabled) {
		_gripOptionsPanel.setTimeoutEnabled(enabled);
	}

	@Override
	public void setFixedWaitDurationEnabled(final boolean enabled) {
		// Both panels are updated because the fixed wait duration option exists on each and is
		// driven by a single presenter call.
		_gripOptionsPanel.setFixedWaitDurationEnabled(enabled);
		_releaseOptionsPanel.setFixedWaitDurationEnabled(enabled);
	}

	@Override
	public void setMinimumVacuumEnabled(final boolean enabled) {
		_gripOptionsPanel.setMinimumVacuumEnabled(enabled);
	}

	@Override
	public void setReleaseThresholdEnabled(boolean releaseThresholdEnabled) {
		_releaseOptionsPanel.setReleaseThresholdEnabled(releaseThresholdEnabled);
	}

	@Override
	public void setReleaseVacuumTimeoutEnabled(final boolean enabled) {
		_releaseOptionsPanel.setTimeoutEnabled(enabled);
	}

	@Override
	public void setBlowOffDurationEnabled(boolean enabled) {
		_releaseOptionsPanel.setBlowOffDurationEnabled(enabled);
	}

	@Override
	public void setFixedWaitDuration(final int duration) {
		// The same duration value is written to both panels, so both tabs always display it
		// identically.
		_gripOptionsPanel.setFixedWaitDuration(duration);
		_releaseOptionsPanel.setFixedWaitDuration(duration);
	}

	@Override
	public void setGripButtonEnabled(final boolean enabled) {
		_commandPanel.setGripButtonEnabled(enabled);
	}

	@Override
	public void setReleaseButtonEnabled(final boolean enabled) {
		_commandPanel.setReleaseButtonEnabled(enabled);
	}

	@Override
	public void showTestProgramError(String exceptionMessage) {
		// The popup content carries the exception message, and its title, image, style and options
		// are copied into a message panel before it is shown.
		final PopupContent popupContent = PowerpickPopup.createTestProgramPopupContent(exceptionMessage);
		final MessagePopupContentPanelBuilder popupContentBuilder = MessageContentPanel.builder(popupContent.getMessage())
				.setTitle(popupContent.getTitle()).setImage(popupContent.getImage()).setPopupStyle(popupContent.getPopupStyle());
		popupContentBuilder.setPopupOptionGroup(popupContent.getPopupOptionGroup());
		final AlbevanPopup popup = new AlbevanPopup(popupContentBuilder.build());

		popup.showPopup();
	}

	@Override
	public void updateVacuumLevelValue(final int gripZoneId, final double currentValue) {
		// The cast truncates toward zero, so a reading of 72.9 is displayed as 72.
		_statusPanel.updateLevelValue(gripZoneId, (int) currentValue);
	}

	@Override
	public boolean promptUserForPowerPickProgramLostWarning() {
		final PopupContent popupContent = PowerpickPopup.createPowerPickProgramLostOnVacuumOptionChangePopupContent();
		final MessagePopupContentPanelBuilder popupContentBuilder = MessageContentPanel.builder(popupContent.getMessage())
				.setTitle(popupContent.getTitle()).setPopupStyle(popupContent.getPopupStyle())
				.setPopupOptionGroup(popupContent.getPopupOptionGroup());
		// showPopup returns the option the user picked; only YES_OPTION counts as consent, and any
		// other answer makes this method return false.
		final PopupOption answer = new AlbevanPopup(popupContentBuilder.build()).showPopup();

		return answer.equals(PopupOption.YES_OPTION);
	}

	private void nameComponents() {
		_actionsTabPane.setName("actionsTabPane");
		_vacuumGripPanel.setName("vacuumGripPanel");
		_vacuumReleasePanel.setName("vacuumReleasePanel");
	}

	private void setupComponents() {
		setupTabs();

		_vacuumGripPanel.setLayout(new MigLayout());
		_vacuumReleasePanel.setLayout(new MigLayout());
		// The outer panel has no insets and no vertical gap, so the rows sit flush against each
		// other.
		setLayout(new MigLayout("ins 0, gapy 0"));
	}

	private void layoutContent() {
		_vacuumGripPanel.add(_gripOptionsPanel, "left");
		_vacuumReleasePanel.add(_releaseOptionsPanel, "left");
		// "span, wrap" gives the zone row and the tab pane a full row each, while the status panel
		// and the command panel share the last row on opposite sides.
		add(_zoneSelectionView, "span, wrap");
		add(_actionsTabPane, "span, wrap");
		add(_statusPanel, "left");
		add(_commandPanel, "right");
	}

	private void setupTabs() {
		_actionsTabPane.add(GRIP_BUTTON_NAME, _vacuumGripPanel);
		_actionsTabPane.add(RELEASE_BUTTON_NAME, _vacuumReleasePanel);
	}
}

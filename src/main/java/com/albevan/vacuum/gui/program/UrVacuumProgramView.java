/*
 * Builds the Swing panel for a vacuum program command: a device selector on top, a two-tab pane
 * for grip and release settings, and the status and command panels below. Presenter updates arrive
 * through the view interface and are passed on to the matching sub-panels. User changes flow back
 * to the presenter through the sub-panels it attaches, the tab change listener and the command
 * methods. setPresenter must run before any tab switch or command method, because both call the
 * presenter directly.
 */
package com.albevan.vacuum.gui.program;

import com.albevan.grippers.gui.device.selection.UrDeviceSelectionView;
import com.albevan.vacuum.gui.common.CommandPanel;
import com.albevan.vacuum.gui.common.GripActionTypePanel;
import com.albevan.vacuum.gui.common.GripParametersPanel;
import com.albevan.vacuum.gui.common.MultiVacuumStatusPanel;
import com.albevan.vacuum.gui.common.ReleaseActionTypePanel;
import com.albevan.vacuum.gui.common.ReleaseParametersPanel;
import com.albevan.vacuum.gui.i18n.VacuumI18nManager;
import com.albevan.vacuum.gui.program.command.grip.VacuumGripOptionsPanel;
import com.albevan.vacuum.gui.program.command.release.VacuumReleaseOptionsPanel;
import com.albevan.vacuum.model.command.VacuumCommandAction;
import com.albevan.vacuum.model.command.VacuumGripperMode;
import com.albevan.vacuum.model.status.VacuumState;
import com.albevan.vacuum.ui.program.VacuumProgramPresenter;
import com.albevan.vacuum.ui.program.VacuumProgramView;

import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;

import net.miginfocom.swing.MigLayout;

public class UrVacuumProgramView extends JPanel implements VacuumProgramView {
	/**
	 * Translated once when the class loads, so the tab titles keep the text returned at that
	 * moment.
	 */
	private static final String GRIP_BUTTON_NAME = VacuumI18nManager.translate("Vacuum.Program.Command.Grip.Title");
	private static final String RELEASE_BUTTON_NAME = VacuumI18nManager.translate("Vacuum.Program.Command.Release.Title");

	private final VacuumGripOptionsPanel _vacuumGripOptionsPanel;
	private final VacuumReleaseOptionsPanel _vacuumReleaseOptionsPanel;
	private final JPanel _vacuumGripPanel;
	private final JPanel _vacuumReleasePanel;
	private final JTabbedPane _vacuumPanel;
	private final MultiVacuumStatusPanel _statusPanel;

	private final CommandPanel _commandPanel;
	private final GripParametersPanel _gripParametersPanel;
	private final GripActionTypePanel _gripActionTypePanel;
	private final ReleaseParametersPanel _releaseParametersPanel;
	private final ReleaseActionTypePanel _releaseActionTypePanel;
	private final UrDeviceSelectionView _deviceSelectionView;

	/**
	 * Stays null until setPresenter; the tab listener and the three command methods dereference
	 * it.
	 */
	private VacuumProgramPresenter _presenter;

	public UrVacuumProgramView(GripParametersPanel gripParametersPanel, ReleaseParametersPanel releaseParametersPanel,
			CommandPanel commandPanel, MultiVacuumStatusPanel statusPanel, UrDeviceSelectionView deviceSelectionView) {
		_commandPanel = commandPanel;
		_gripParametersPanel = gripParametersPanel;
		// The action type and option panels are created here while the others are injected; the
		// grip options panel is given this view.
		_gripActionTypePanel = new GripActionTypePanel();
		_releaseActionTypePanel = new ReleaseActionTypePanel();
		_vacuumGripOptionsPanel = new VacuumGripOptionsPanel(this);
		_vacuumReleaseOptionsPanel = new VacuumReleaseOptionsPanel();
		_statusPanel = statusPanel;
		_releaseParametersPanel = releaseParametersPanel;
		_deviceSelectionView = deviceSelectionView;

		_vacuumGripPanel = new JPanel();
		_vacuumReleasePanel = new JPanel();
		_vacuumPanel = new JTabbedPane();

		setupComponents();
		layoutContent();
		// Inside setupTabs, the tabs are added before the change listener is registered. Adding
		// the first tab selects it, but that event therefore never reaches the still-null
		// presenter.
		setupTabs();
		nameComponents();
	}

	@Override
	public void setPresenter(VacuumProgramPresenter presenter) {
		_presenter = presenter;
		// Every editing sub-panel gets the same presenter; the status panel and device selection
		// view are not attached.
		_commandPanel.attachToPresenter(presenter);
		_vacuumReleaseOptionsPanel.attachToPresenter(presenter);
		_gripParametersPanel.attachToPresenter(presenter);
		_gripActionTypePanel.attachToPresenter(presenter);
		_releaseParametersPanel.attachToPresenter(presenter);
		_releaseActionTypePanel.attachToPresenter(presenter);
		_vacuumGripOptionsPanel.attachToPresenter(presenter);
	}

	@Override
	public void setUserControlEnabled(boolean enabled){
		// Only the editing panels, the command panel and the tab pane are toggled; the status
		// panel and device selection view are left untouched.
		_vacuumGripOptionsPanel.setEnabled(enabled);
		_vacuumReleaseOptionsPanel.setEnabled(enabled);
		_gripParametersPanel.setEnabled(enabled);
		_gripActionTypePanel.setEnabled(enabled);
		_releaseActionTypePanel.setEnabled(enabled);
		_releaseParametersPanel.setEnabled(enabled);
		_commandPanel.setEnabled(enabled);
		_vacuumPanel.setEnabled(enabled);
		_releaseParametersPanel.setEnabled(enabled);
	}

	@Override
	public void setMaximumVacuumLevel(double maximumVacuumLevel) {
		_gripParametersPanel.setMaximumVacuumLevel(maximumVacuumLevel);
	}

	@Override
	public void setMinimumVacuumLevel(double minimumVacuumLevel) {
		_gripParametersPanel.setMinimumVacuumLevel(minimumVacuumLevel);
	}

	@Override
	public void setTimeout(long timeout) {
		_gripParametersPanel.setTimeout(timeout);
	}

	@Override
	public void setAction(VacuumCommandAction action) {
		// Selecting a tab other than the current one fires the tab listener, which reports that
		// same action back through onActionChange. Any other action value leaves the tabs as they
		// are.
		if(action == VacuumCommandAction.GRIP) {
			_vacuumPanel.setSelectedComponent(_vacuumGripPanel);
		} else if (action == VacuumCommandAction.RELEASE) {
			_vacuumPanel.setSelectedComponent(_vacuumReleasePanel);
		}

	}

	@Override
	public void setGripMode(VacuumGripperMode gripMode) {
		_gripActionTypePanel.setGripMode(gripMode);
	}

	@Override
	public void onStateChange(VacuumState vacuumState) {
		_statusPanel.onStateChange(vacuumState);
	}

	@Override
	public void setGripOptionWaitMotionComplete(boolean gripOptionWaitMotionComplete) {
		// Deferred to the Swing event thread, unlike the setters above, which change components on
		// the calling thread; the change may land after this method returns.
		SwingUtilities.invokeLater(() -> {
			_vacuumGripOptionsPanel.setGripOptionWaitMotionComplete(gripOptionWaitMotionComplete);
		});
	}

	@Override
	public void setReleaseMode(VacuumGripperMode releaseMode) {
		SwingUtilities.invokeLater(() -> {
			_releaseActionTypePanel.setReleaseMode(releaseMode);
		});
	}

	@Override
	public void setShutOffDistance(double shutOffDistance) {
		SwingUtilities.invokeLater(() -> {
			_releaseParametersPanel.setShutOffDistance(shutOffDistance);
		});
	}

	@Override
	public void setReleaseOptionWaitObjectRelease(boolean releaseOptionWaitObjectRelease) {
		SwingUtilities.invokeLater(() -> {
			_vacuumReleaseOptionsPanel.setReleaseOptionWaitObjectRelease(releaseOptionWaitObjectRelease);
		});
	}

	@Override
	public void showGripAutomaticParameters() {
		// Both the parameter panel and the option panel switch for grip, whereas the release
		// counterparts below switch only the parameter panel.
		_gripParametersPanel.showAutomaticParametersPanel();
		_vacuumGripOptionsPanel.showAutomaticGripOptions();
	}

	@Override
	public void showGripAdvancedParameters() {
		_gripParametersPanel.showAdvancedParametersPanel();
		_vacuumGripOptionsPanel.showAdvancedGripOptions();
	}

	@Override
	public void showReleaseAutomaticParameters() {
		_releaseParametersPanel.showAutomaticParametersPanel();
	}

	@Override
	public void showReleaseAdvancedParameters() {
		_releaseParametersPanel.showAdvancedParametersPanel();
	}

	@Override
	public void updateMinimumVacuumLevelValidation(double maximumAllowedValue) {
		_gripParametersPanel.setMinimumVacuumLevelValidation(maximumAllowedValue);
	}

	@Override
	public void enableMaximumVacuumField(boolean enabled) {
		_gripParametersPanel.enableMaximumVacuumField(enabled);
	}

	@Override
	public void setContinuousGrip(boolean continuousGrip) {
		_vacuumGripOptionsPanel.setContinuousGrip(continuousGrip);

	}

	/**
	 * Forwards the user's choice unchanged; throws NullPointerException if setPresenter has not
	 * run yet.
	 */
	public void setGripOptionWaitMotionCompleteCommand(boolean gripOptionWaitMotionComplete) {
		_presenter.onGripOptionWaitMotionCompleteChange(gripOptionWaitMotionComplete);
	}

	public void setGripCheckOptionCommand(boolean enabled) {
		_presenter.onGripCheckOptionChange(enabled);
	}

	public void setGripOptionFindAndGripObjectCommand(boolean gripOptionFindAndGripObject) {
		_presenter.onGripOptionFindAndGripObjectChange(gripOptionFindAndGripObject);
	}

	private void setupComponents() {
		// No outer insets, with content centered horizontally and aligned to the top; each tab
		// gets a 2-pixel vertical gap and a growing column.
		setLayout(new MigLayout("insets 0 0 0 0, center top"));
		_vacuumGripPanel.setLayout(new MigLayout("gapy 2", "grow"));
		_vacuumReleasePanel.setLayout(new MigLayout("gapy 2", "grow"));
	}

	private void layoutContent() {
		_vacuumGripPanel.add(_gripActionTypePanel, "wrap");
		// "split 2" places the parameters and options panels side by side in one cell, on the row
		// after the action type panel.
		_vacuumGripPanel.add(_gripParametersPanel, "split 2");
		_vacuumGripPanel.add(_vacuumGripOptionsPanel);
		_vacuumReleasePanel.add(_releaseActionTypePanel, "wrap");
		_vacuumReleasePanel.add(_releaseParametersPanel, "split 2");
		_vacuumReleasePanel.add(_vacuumReleaseOptionsPanel, "align right");
		// The device selector spans all columns; the status and command panels share the last row,
		// left-aligned.
		add(_deviceSelectionView, "span, wrap");
		add(_vacuumPanel, "wrap");
		add(_statusPanel, "left, split 2");
		add(_commandPanel, "left, wrap");
	}

	private void nameComponents() {
		_vacuumPanel.setName("vacuumActionTypePanel");
		_vacuumGripPanel.setName("gripSelectionTab");
		_vacuumReleasePanel.setName("releaseSelectionTab");

		// These calls replace the names set just above, so the tabs end up named vacuumGripPanel
		// and vacuumReleasePanel; the tab listener compares against whatever names are current.
		_vacuumGripPanel.setName("vacuumGripPanel");
		_vacuumReleasePanel.setName("vacuumReleasePanel");
	}

	private void setupTabs() {
		_vacuumPanel.add(GRIP_BUTTON_NAME, _vacuumGripPanel);
		_vacuumPanel.add(RELEASE_BUTTON_NAME, _vacuumReleasePanel);

		_vacuumPanel.addChangeListener(changeEvent -> {
			// The selected tab is matched by component name, so the two tab panels must keep
			// distinct names; a selection matching neither is ignored.
			if(_vacuumPanel.getSelectedComponent().getName().equals(_vacuumGripPanel.getName())) {
				_presenter.onActionChange(VacuumCommandAction.GRIP);
			} else if(_vacuumPanel.getSelectedComponent().getName().equals(_vacuumReleasePanel.getName())) {
				_presenter.onActionChange(VacuumCommandAction.RELEASE);
			}
		});
	}
}

/*
 * Supplies the Swing view for the vacuum program node: the constructor takes the main view and two
 * presenters from VacuumViewPresenterProvider, buildUI places that one prebuilt view in the panel
 * the platform hands over, and the getters let other code reach the presenters that drive it.
 */
package com.albevan.vacuum.infra.robot.program;

import com.google.inject.Inject;
import com.albevan.grippers.ui.device.selection.DeviceSelectionPresenter;
import com.albevan.vacuum.gui.common.UrVacuumProgramMainView;
import com.albevan.vacuum.ui.program.VacuumProgramPresenter;
import com.ur.urcap.api.contribution.ContributionProvider;
import com.ur.urcap.api.contribution.program.swing.SwingProgramNodeView;

import javax.swing.JPanel;

public class VacuumSwingProgramNodeViewProvider
        implements SwingProgramNodeView<VacuumProgramNodeContribution> {

    private final UrVacuumProgramMainView _view;
    private final VacuumProgramPresenter _presenter;
    private final DeviceSelectionPresenter _deviceSelectionPresenter;


    @Inject
    public VacuumSwingProgramNodeViewProvider(VacuumViewPresenterProvider vacuumViewPresenterProvider) {

        _presenter = vacuumViewPresenterProvider.getPresenter();
        _deviceSelectionPresenter = vacuumViewPresenterProvider.getDeviceSelectionPresenter();
        _view = vacuumViewPresenterProvider.getView();
    }

    @Override
    public void buildUI(final JPanel panel,
            final ContributionProvider<VacuumProgramNodeContribution> provider) {
        // The view takes the host panel's preferred size before being added, so its layout follows
        // the node screen's panel rather than its own default size.
        _view.setPreferredSize(panel.getPreferredSize());
        panel.add(_view);
    }

    public VacuumProgramPresenter getPresenter() {
        return _presenter;
    }

    public DeviceSelectionPresenter getDeviceSelectionPresenter() {
        return _deviceSelectionPresenter;
    }
}

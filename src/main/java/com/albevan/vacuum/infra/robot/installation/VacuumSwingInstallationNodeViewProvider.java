/*
 * Supplies the Swing view for the vacuum installation node and gives other code access to the
 * presenters that drive it. The constructor takes the view and four presenters from the injected
 * provider once, and the getters return those stored references. buildUI sizes that single view
 * from the host panel and adds it.
 */
package com.albevan.vacuum.infra.robot.installation;

import com.google.inject.Inject;
import com.albevan.gripper.gui.installation.about.firmwareUpgrade.FirmwareVersionPresenter;
import com.albevan.gui.ur.polyscope.installation.InstallationViewSizeProvider;
import com.albevan.vacuum.gui.installation.UrVacuumInstallationView;
import com.albevan.vacuum.gui.installation.VacuumInstallationViewPresenterProvider;
import com.albevan.vacuum.ui.installation.EPickPresenter;
import com.albevan.vacuum.ui.installation.VacuumInstallationAboutPresenter;
import com.albevan.vacuum.ui.installation.VacuumInstallationDashboardPresenter;
import com.ur.urcap.api.contribution.installation.swing.SwingInstallationNodeView;

import javax.swing.JPanel;

public class VacuumSwingInstallationNodeViewProvider implements SwingInstallationNodeView<VacuumInstallationNodeContribution>
{
	private final UrVacuumInstallationView _view;
	private final VacuumInstallationDashboardPresenter _dashboardPresenter;
	private final VacuumInstallationAboutPresenter _aboutPresenter;
	private final FirmwareVersionPresenter _firmwareVersionPresenter;
	private final EPickPresenter _ePickPresenter;

	/**
	 * Each provider getter is called only here, so every later getter call and every buildUI call
	 * uses the objects obtained at construction.
	 */
	@Inject
	public VacuumSwingInstallationNodeViewProvider(VacuumInstallationViewPresenterProvider viewPresenterProvider)
	{
		_view = viewPresenterProvider.getView();
		_dashboardPresenter = viewPresenterProvider.getDashboardPresenter();
		_aboutPresenter = viewPresenterProvider.getAboutPresenter();
		_firmwareVersionPresenter = viewPresenterProvider.getFirmwarePresenter();
		_ePickPresenter = viewPresenterProvider.getEPickPresenter();
	}

	@Override
	public void buildUI(JPanel panel, VacuumInstallationNodeContribution contribution)
	{
		// The size is derived from the panel passed in rather than fixed, so the view fits
		// whatever space the host panel offers.
		_view.setPreferredSize(InstallationViewSizeProvider.getAdjustedPreferredSize(panel));
		panel.add(_view);
	}

	public UrVacuumInstallationView getView()
	{
		return _view;
	}

	public VacuumInstallationDashboardPresenter getDashboardPresenter()
	{
		return _dashboardPresenter;
	}

	public VacuumInstallationAboutPresenter getAboutPresenter()
	{
		return _aboutPresenter;
	}

	public FirmwareVersionPresenter getFirmwareVersionPresenter()
	{
		return _firmwareVersionPresenter;
	}

	public EPickPresenter getEPickPresenter()
	{
		return _ePickPresenter;
	}
}

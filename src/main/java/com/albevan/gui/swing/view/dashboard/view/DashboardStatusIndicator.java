/*
 * Shows a dashboard status as a large icon beside a bold, wrapping title, centered with a 20-pixel
 * gap between the two columns. The icon comes from the shared extension image loader and depends
 * on the status value. The title is set separately through setStatusTitle.
 */
package com.albevan.gui.swing.view.dashboard.view;

import com.albevan.gui.swing.image.resource.UrcapExtImageResourceLoader;
import com.albevan.gui.swing.label.AlbevanLabel;
import com.albevan.gui.swing.label.WrapLabel;
import com.albevan.gui.swing.view.dashboard.DashboardStatus;
import com.albevan.gui.swing.view.panel.ImagePanel;
import com.albevan.gui.swing.view.panel.AlbevanPanel;

import javax.swing.ImageIcon;

import net.miginfocom.swing.MigLayout;

public class DashboardStatusIndicator extends AlbevanPanel {

	private final ImagePanel _statusIcon;
	private final AlbevanLabel _statusTitle;

	public DashboardStatusIndicator() {
		// Starts without an image until a status is set.
		_statusIcon = new ImagePanel(null);
		_statusTitle = new WrapLabel();
		
		setupStyle();
		layoutContent();
	}

	/**
	 * Any status other than success, error or warning reaches the image panel as a null icon. A
	 * null status throws NullPointerException at the switch.
	 */
	public void setDashboardStatus(DashboardStatus dashboardStatus) {
		ImageIcon statusIcon = null;

		switch (dashboardStatus) {
			case SUCCESS:
				statusIcon = UrcapExtImageResourceLoader.getInstance().getLargeSuccessStatusIcon();
				break;
			case ERROR:
				statusIcon = UrcapExtImageResourceLoader.getInstance().getLargeErrorStatusIcon();
				break;
			case WARNING:
				statusIcon = UrcapExtImageResourceLoader.getInstance().getLargeWarningStatusIcon();
				break;
		}

		_statusIcon.setIcon(statusIcon);
	}

	public void setStatusTitle(String statusTitle) {
		_statusTitle.setText(statusTitle);
	}

	private void setupStyle() {
		_statusTitle.setBold(true);
	}

	private void layoutContent() {
		setLayout(new MigLayout("align center", "[]20[]"));
		add(_statusIcon);
		// The title cell grows to fill the space left beside the icon, giving the wrapping label
		// room.
		add(_statusTitle, "grow");
	}
}

/*
 * Builds the installation dashboard as a vertical stack. At the top are a separator line, the
 * wrist, current-limit, legacy-script and auto-scan checkboxes, a tool IO warning, and a scan
 * button with its loading indicator; one GripperDashboardView row per gripper follows. The widgets
 * are exposed through getters and this class attaches no listeners to them, so reactions to them
 * are wired elsewhere. addGripperConfigurationView adds rows and clear removes them; two maps
 * keyed by gripper remember each row and its trailing gap, so removal touches only the dynamic
 * content. refreshGui has to be called after rows change so the stack is laid out again.
 */
package com.albevan.gripper.gui.installation.dashboard;

import com.google.common.collect.Maps;
import com.albevan.gripper.domain.model.GripperInterface;
import com.albevan.gripper.gui.i18n.GripperI18nManager;
import com.albevan.gripper.gui.installation.HorizontalLine;
import com.albevan.gripper.gui.resource.GripperImageResourceLoader;
import com.albevan.gui.swing.button.AlbevanButton;
import com.albevan.gui.swing.view.loading.CircularLoadingIndicator;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class InstallationDashboardView extends JPanel
{
	private final static String GRIPPER_CABLE_CONNECTED_TO_WRIST_TEXT = GripperI18nManager.translate("Program.Node.Contribution.GripperResetAndActivate.Parameters.GripperCableConnectedToWrist");
	private final static String CURRENT_LIMIT_ENABLED_TEXT = GripperI18nManager.translate("Program.Node.Contribution.GripperResetAndActivate.Parameters.LimitCurrent");
	private final static String USE_LEGACY_SCRIPT = GripperI18nManager.translate("Program.Node.Contribution.GripperResetAndActivate.Parameters.SetLegacyGripper");
	private final static String ENABLE_AUTO_SCAN = GripperI18nManager.translate("Program.Node.Contribution.GripperResetAndActivate.Parameters.EnableAutoScan");
	private static String WRIST_WARNING_TEXT = GripperI18nManager.translate("Program.Node.Contribution.GripperResetAndActivate.Parameters.ConfigurationSetup");

	private final GripperImageResourceLoader _imageResourceLoader;
	private final JPanel _grippersConfigurationPanel;
	private final JPanel _scanSectionPanel;
	private final JPanel _wristOptionsPanel;

	private final AlbevanButton _scanButton;
	private final CircularLoadingIndicator _loadingIndicator;
	private final JCheckBox _gripperCableConnectedToWristCheckbox;
	private final JCheckBox _currentLimitEnabledCheckbox;
	private final JCheckBox _useLegacyScriptCheckbox;
	private final JCheckBox _enableAutoScanCheckbox;
	private final JLabel _toolIoWarning;
	/**
	 * Holds the row and the gap for each gripper. clear() removes exactly these from the container
	 * and leaves the static widgets from layoutContent in place.
	 */
	private final Map<GripperInterface, GripperDashboardView> _gripperConfigurationViews;
	private final Map<GripperInterface, Component> _emptyVerticalGap;
	private HorizontalLine _horizontalLine;

	/**
	 * Create the panel
	 */
	public InstallationDashboardView()
	{
		_imageResourceLoader = GripperImageResourceLoader.getInstance();

		_grippersConfigurationPanel = new JPanel();
		_scanSectionPanel = new JPanel();
		_wristOptionsPanel = new JPanel();
		_scanButton = new AlbevanButton();
		_loadingIndicator = new CircularLoadingIndicator(CircularLoadingIndicator.CircularLoadingIndicatorType.Small);
		_gripperCableConnectedToWristCheckbox = new JCheckBox(GRIPPER_CABLE_CONNECTED_TO_WRIST_TEXT);
		_currentLimitEnabledCheckbox = new JCheckBox(CURRENT_LIMIT_ENABLED_TEXT);
		_useLegacyScriptCheckbox = new JCheckBox(USE_LEGACY_SCRIPT);
		_enableAutoScanCheckbox = new JCheckBox(ENABLE_AUTO_SCAN);
		_toolIoWarning = new JLabel(WRIST_WARNING_TEXT);
		_gripperConfigurationViews = Maps.newHashMap();
		_emptyVerticalGap = Maps.newHashMap();
		_horizontalLine = new HorizontalLine();

		setupComponents();
		layoutContent();
	}

	public AlbevanButton getScanButton()
	{
		return _scanButton;
	}

	public JCheckBox getGripperCableConnectedToWristCheckbox()
	{
		return _gripperCableConnectedToWristCheckbox;
	}

	public JCheckBox getCurrentLimitEnabledCheckbox()
	{
		return _currentLimitEnabledCheckbox;
	}

	public JCheckBox getUseLegacyScriptCheckbox()
	{
		return _useLegacyScriptCheckbox;
	}

	public JCheckBox getEnableAutoScanCheckbox()
	{
		return _enableAutoScanCheckbox;
	}

	public JLabel getToolIoWarning()
	{
		return _toolIoWarning;
	}

	public void setLoadingIndicatorVisible(boolean visible)
	{
		_loadingIndicator.setVisible(visible);
	}

	public Map<GripperInterface, GripperDashboardView> getGripperConfigurationViews()
	{
		return _gripperConfigurationViews;
	}
	
	public HorizontalLine getHorizontalLine()
	{
		return _horizontalLine;
	}

	/**
	 * The rows and gaps are removed from the container, and both maps are emptied.
	 * setEnabled() and setFrameToG5Layout() no longer reach the old views.
	 * The container is not revalidated here; call refreshGui() afterwards.
	 */
	public void clear()
	{
		// setEnabled(true) runs while the old rows are still in the map, so they are re-enabled
		// before being removed.
		setLoadingIndicatorVisible(false);
		setEnabled(true);

		for (GripperDashboardView panel : _gripperConfigurationViews.values())
		{
			_grippersConfigurationPanel.remove(panel);
		}
		for (Component emptyVerticalGap : _emptyVerticalGap.values())
		{
			_grippersConfigurationPanel.remove(emptyVerticalGap);
		}
		_gripperConfigurationViews.clear();
		_emptyVerticalGap.clear();
	}

	/**
	 * Rows go after everything layoutContent added, in call order, each followed by a 10 px
	 * vertical gap. If a gripper is passed twice, its map entries are replaced, but the earlier
	 * row and gap stay in the container and clear() no longer reaches them.
	 */
	public void addGripperConfigurationView(GripperDashboardView configurationView, GripperInterface gripper)
	{
		_gripperConfigurationViews.put(gripper, configurationView);
		_grippersConfigurationPanel.add(configurationView);
		Component emptyVerticalGap = Box.createRigidArea(new Dimension(0, 10));
		_emptyVerticalGap.put(gripper, emptyVerticalGap);
		_grippersConfigurationPanel.add(emptyVerticalGap);
	}

	public void refreshGui()
	{
		// Both calls are needed after clear or addGripperConfigurationView, because adding or
		// removing children does not lay out or redraw the container by itself.
		repaint();
		revalidate();
	}

	/**
	 * This override does not call super, so the panel's own enabled flag stays unchanged. Only the
	 * scan button and each row's direct children that are JButton or JComboBox instances follow
	 * the flag; the checkboxes and labels of this panel are left as they are.
	 */
	@Override
	public void setEnabled(boolean enabled)
	{
		_scanButton.setEnabled(enabled);

		// Dirty way to enable/disable all JButtons and combo boxes inside this widget
		for (GripperDashboardView configurationView : _gripperConfigurationViews.values())
		{
			for (Component component : configurationView.getComponents())
			{
				if (component instanceof JButton || component instanceof JComboBox)
				{
					component.setEnabled(enabled);
				}
			}
		}
	}

	/**
	 * Applies the wider row layout only to the rows present now. Rows added later keep the default
	 * size unless this is called again.
	 */
	public void setFrameToG5Layout()
	{
		for (GripperDashboardView configurationView : _gripperConfigurationViews.values())
		{
			configurationView.setFrameToG5Layout();
		}
	}

	private void setupComponents()
	{
		_grippersConfigurationPanel.setOpaque(false);

		_scanSectionPanel.setAlignmentX(LEFT_ALIGNMENT);
		_scanSectionPanel.setOpaque(false);

		// The scan button is fixed to the scan icon's width and height, so it is exactly the size
		// of its icon.
		Dimension scanButtonDimension = new Dimension(_imageResourceLoader.getScanIcon().getIconWidth(), _imageResourceLoader.getScanIcon().getIconHeight());
		_scanButton.setPreferredSize(scanButtonDimension);
		_scanButton.setMinimumSize(scanButtonDimension);
		_scanButton.setMaximumSize(scanButtonDimension);
		_scanButton.setIcon(_imageResourceLoader.getScanIcon());
		_scanButton.setPressedIcon(_imageResourceLoader.getScanPressedIcon());
		_scanButton.setDisabledIcon(_imageResourceLoader.getScanDisabledIcon());
		// The indicator stays hidden until setLoadingIndicatorVisible(true) is called, and clear
		// hides it again.
		_loadingIndicator.setVisible(false);

		_toolIoWarning.setIcon(_imageResourceLoader.getWarningIcon());

		// Puts an empty 10 px margin on every side of the whole dashboard.
		setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
		setAlignmentX(LEFT_ALIGNMENT);
		setOpaque(false);
	}

	private void layoutContent()
	{
		// Add scan button and its loading indicator to scan section
		_grippersConfigurationPanel.setLayout(new BoxLayout(_grippersConfigurationPanel, BoxLayout.Y_AXIS));
		// The scan button and the indicator sit on one line with a 5 px gap, while the
		// configuration panel stacks its children from top to bottom.
		_scanSectionPanel.setLayout(new BoxLayout(_scanSectionPanel, BoxLayout.X_AXIS));
		_wristOptionsPanel.setLayout(new BoxLayout(_wristOptionsPanel, BoxLayout.X_AXIS));
		_wristOptionsPanel.setAlignmentX(LEFT_ALIGNMENT);
		_scanSectionPanel.add(_scanButton);
		_scanSectionPanel.add(Box.createRigidArea(new Dimension(5, 0)));
		_scanSectionPanel.add(_loadingIndicator);

		// Add the scan section (scan button, loading indicator and gripper
		// configuration view to the dashboard panel)

		_grippersConfigurationPanel.add(_horizontalLine);

		_wristOptionsPanel.add(_gripperCableConnectedToWristCheckbox);
		// Adds 10 px of trailing space after the cable checkbox inside the wrist options row.
		_wristOptionsPanel.add(Box.createRigidArea(new Dimension(10, 0)));

		_grippersConfigurationPanel.add(_wristOptionsPanel);
		_grippersConfigurationPanel.add(_toolIoWarning);

		_grippersConfigurationPanel.add(_currentLimitEnabledCheckbox);

		_grippersConfigurationPanel.add(_useLegacyScriptCheckbox);
		_grippersConfigurationPanel.add(_enableAutoScanCheckbox);

		_grippersConfigurationPanel.add(_scanSectionPanel);
		// Separates the scan section from the first gripper row added later.
		_grippersConfigurationPanel.add(Box.createRigidArea(new Dimension(0, 10)));

		// Add the dashboard panel to the dashboard view
		setLayout(new BorderLayout());
		// LINE_START keeps the stack at its preferred width on the leading edge instead of
		// spreading it across the full panel width.
		add(_grippersConfigurationPanel, BorderLayout.LINE_START);
	}
}

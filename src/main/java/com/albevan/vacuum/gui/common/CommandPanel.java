/*
 * Panel with two icon-only buttons, grip and release, each with a text label beneath it, whose
 * clicks go to a CommandableVacuumPresenter. The constructor takes an injected image loader for
 * the icons and lays the parts out in a two-by-two grid. attachToPresenter adds a new listener
 * pair on each call, so calling it twice makes every click reach the presenter twice. Enabling
 * works for the whole panel or for each button separately, and each label always follows its
 * button.
 */
package com.albevan.vacuum.gui.common;

import com.google.inject.Inject;
import com.albevan.vacuum.gui.i18n.VacuumI18nManager;
import com.albevan.vacuum.gui.resource.VacuumImageResourceLoader;
import com.albevan.vacuum.ui.CommandableVacuumPresenter;

import java.awt.Component;
import java.awt.Insets;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;

import net.miginfocom.swing.MigLayout;

public class CommandPanel extends JPanel {

    private static final String VACUUM_TOOLBAR_COMMAND_RELEASE_TITLE = VacuumI18nManager.translate("Vacuum.Program.Command.Release.Test.Title");
    private static final String VACUUM_TOOLBAR_COMMAND_GRIP_TITLE = VacuumI18nManager.translate("Vacuum.Program.Command.Grip.Test.Title");

    private final JButton _gripButton = new JButton();
    private final JButton _releaseButton = new JButton();
    private final JLabel _gripLabel = new JLabel(VACUUM_TOOLBAR_COMMAND_GRIP_TITLE);
    private final JLabel _releaseLabel = new JLabel(VACUUM_TOOLBAR_COMMAND_RELEASE_TITLE);

    /**
     * Command panel depends on various icons to show up on the different buttons.
     */
    @Inject
    public CommandPanel(VacuumImageResourceLoader imageLoader) {
        setupComponents(imageLoader);
        layoutContent();
    }

    @Override
    public void setEnabled(boolean enabled) {
        // super.setEnabled is not called, so only the four child components change state and the
        // panel's own enabled flag stays as it was.
        for (Component component : getComponents()) {
            component.setEnabled(enabled);
        }
    }

    public void setGripButtonEnabled(boolean enabled) {
        _gripButton.setEnabled(enabled);
        _gripLabel.setEnabled(enabled);
    }

    public void setReleaseButtonEnabled(boolean enabled) {
        _releaseButton.setEnabled(enabled);
        _releaseLabel.setEnabled(enabled);
    }

    public void attachToPresenter(final CommandableVacuumPresenter presenter) {
        _gripButton.addActionListener(new GripButtonActionListener(presenter));
        _releaseButton.addActionListener(new ReleaseButtonActionListener(presenter));
    }

    /**
     * Turning off the fill, margin, focus ring and border leaves only the icon visible, so the
     * clickable area is the size of the icon.
     */
    private void setupButton(JButton gripButton) {
        gripButton.setContentAreaFilled(false);
        gripButton.setMargin(new Insets(0, 0, 0, 0));
        gripButton.setFocusPainted(false);
        gripButton.setBorderPainted(false);
    }

    private void setupComponents(VacuumImageResourceLoader imageLoader) {
        // gapy 2 sets the vertical gap between the button row and the label row.
        setLayout(new MigLayout("gapy 2, align center center"));
        setupButton(_gripButton);
        setupButton(_releaseButton);

        _gripButton.setIcon(imageLoader.getVacuumGripIcon());
        _releaseButton.setIcon(imageLoader.getVacuumReleaseIcon());

        // With fill and borders turned off, the pressed icon is the only visual sign that a button
        // is being held down.
        _gripButton.setPressedIcon(imageLoader.getVacuumGripPressedIcon());
        _releaseButton.setPressedIcon(imageLoader.getVacuumReleasePressedIcon());
    }

    private void layoutContent() {
        add(_gripButton);
        // wrap ends the first row after the release button, so the two labels fill the second row,
        // each centred in the column of its button.
        add(_releaseButton, "wrap");
        add(_gripLabel, "center");
        add(_releaseLabel, "center");
    }
}

/*
 * Shows a given content panel in a plain JOptionPane dialog each time an action fires. The option
 * pane and its dialog are built once in the constructor and reused, so every action reopens the
 * same dialog centred on the screen.
 */
package com.albevan.vacuum.gui.common;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

public class HelpInformationDialogActionListener implements ActionListener {
    private final JPanel _contentPanel;
    private final JOptionPane _optionPane;
    private final JDialog _dialog;

    public HelpInformationDialogActionListener(JPanel contentPanel) {
        _contentPanel = contentPanel;
        _optionPane = new JOptionPane(_contentPanel, JOptionPane.PLAIN_MESSAGE, JOptionPane.DEFAULT_OPTION);
        // The dialog has no parent and an empty title, and this one instance serves every later
        // action.
        _dialog = _optionPane.createDialog(null, "");
        layoutComponent();
    }

    @Override
    public void actionPerformed(ActionEvent actionEvent) {
        try {
            _dialog.setLocation(getDialogLocation());
            _dialog.pack();
            _dialog.setVisible(true);
        } catch (Exception exception) {
            // Any failure while positioning or showing the dialog is reported in a message dialog
            // carrying the exception's message, instead of propagating to the caller.
            JOptionPane.showMessageDialog(null, "Can't show help\n\nMessage : " + exception.getMessage(), "title", JOptionPane.PLAIN_MESSAGE, null);
        }
    }

    private Point getDialogLocation() {
        final Toolkit toolkit = Toolkit.getDefaultToolkit();
        final Dimension screenSize = toolkit.getScreenSize();
        // Centres by the content panel's preferred size, not the dialog's: a 1280x800 screen and a
        // 400x300 panel give the point (440, 250).
        final int x = (screenSize.width - _contentPanel.getPreferredSize().width) / 2;
        final int y = (screenSize.height - _contentPanel.getPreferredSize().height) / 2;
        return new Point(x, y);
    }

    private void layoutComponent() {
        _optionPane.setBorder(BorderFactory.createLineBorder(Color.BLACK, 1));
        _dialog.setPreferredSize(_contentPanel.getPreferredSize());
    }

}

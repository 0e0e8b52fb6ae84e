/*
 * Panel that shows one translated notice in a transparent text area that wraps at word boundaries;
 * the text is looked up once, when the class loads.
 */
package com.albevan.vacuum.gui.common;

import com.albevan.vacuum.gui.i18n.VacuumI18nManager;

import javax.swing.JPanel;
import javax.swing.JTextArea;

import net.miginfocom.swing.MigLayout;

public class AutomaticParametersPanel extends JPanel {


    private static final String AUTOMATIC_MODE_NOTICE = VacuumI18nManager.translate("Vacuum.Automatic.Text");

    private final JTextArea _automaticNoticeTextField = new JTextArea(AUTOMATIC_MODE_NOTICE);

    public AutomaticParametersPanel() {
        setupComponents();
        layoutContent();
    }

    private void setupComponents() {
        setName(getClass().getName());
        // The insets are top, left, bottom, right, which leaves a 10-unit gap on the right and
        // none on the other sides.
        setLayout(new MigLayout("align left top, insets 0 0 0 10"));
        _automaticNoticeTextField.setOpaque(false);
        _automaticNoticeTextField.setLineWrap(true);
        _automaticNoticeTextField.setWrapStyleWord(true);
        // Twenty columns give the text area a preferred width, so line wrapping has a fixed width
        // to wrap against.
        _automaticNoticeTextField.setColumns(20);
    }

    private void layoutContent() {
        add(_automaticNoticeTextField);
    }
}

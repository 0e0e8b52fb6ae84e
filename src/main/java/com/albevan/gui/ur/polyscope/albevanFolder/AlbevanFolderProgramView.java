package com.albevan.gui.ur.polyscope.albevanFolder;

import java.awt.BorderLayout;

import javax.swing.JPanel;

/**
 * Program node view of an Albevan folder: shows the content panel of the folder that is open.
 */
public class AlbevanFolderProgramView extends JPanel {

    public AlbevanFolderProgramView(JPanel content) {
        super(new BorderLayout());
        setContent(content);
    }

    public void setContent(JPanel content) {
        removeAll();
        add(content, BorderLayout.CENTER);
        revalidate();
        repaint();
    }
}

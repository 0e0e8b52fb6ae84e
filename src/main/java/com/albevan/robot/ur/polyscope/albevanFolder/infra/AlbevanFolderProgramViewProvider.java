/*
 * Adapts AlbevanFolderProgramView to the Swing program-node view interface. getView hands the view
 * to createNode for binding, and buildUI places that same view into the host panel.
 */
package com.albevan.robot.ur.polyscope.albevanFolder.infra;

import com.albevan.gui.ur.polyscope.albevanFolder.AlbevanFolderProgramView;
import com.ur.urcap.api.contribution.ContributionProvider;
import com.ur.urcap.api.contribution.ProgramNodeContribution;
import com.ur.urcap.api.contribution.program.swing.SwingProgramNodeView;

import javax.swing.JPanel;

public class AlbevanFolderProgramViewProvider<T extends ProgramNodeContribution> implements SwingProgramNodeView<T> {

	private final AlbevanFolderProgramView _view;

	public AlbevanFolderProgramViewProvider() {
		// Without an argument, the view wraps a fresh empty JPanel.
		this(new JPanel());
	}

	public AlbevanFolderProgramViewProvider(final JPanel panel) {
		_view = new AlbevanFolderProgramView(panel);
	}

	public AlbevanFolderProgramView getView() {
		return _view;
	}

	@Override
	public void buildUI(final JPanel panel, final ContributionProvider<T> provider) {
		// Before the view is added, it takes the host panel's preferred size so it is laid out at
		// that size.
		_view.setPreferredSize(panel.getPreferredSize());
		panel.add(_view);
	}
}

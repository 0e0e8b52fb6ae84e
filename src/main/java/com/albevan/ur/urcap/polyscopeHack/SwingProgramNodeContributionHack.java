/*
 * Program-node flavour of SwingNodeContributionHack: openView runs the base view setup, and
 * closeView leaves the swapped-in Swing content as it is.
 */
package com.albevan.ur.urcap.polyscopeHack;

import com.ur.urcap.api.contribution.ProgramNodeContribution;

import javax.swing.JComponent;

public abstract class SwingProgramNodeContributionHack extends SwingNodeContributionHack implements
		ProgramNodeContribution {

	public SwingProgramNodeContributionHack(JComponent rootComponent) {
		super(rootComponent);
	}

	@Override
	public void openView() {
		super.openView();
	}

	@Override
	public void closeView() {
		// Intentionally does nothing
	}
}

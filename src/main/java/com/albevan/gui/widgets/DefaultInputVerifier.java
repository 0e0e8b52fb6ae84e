/*
 * Input verifier that accepts any content, so verification always passes.
 */
package com.albevan.gui.widgets;

import javax.swing.InputVerifier;
import javax.swing.JComponent;

class DefaultInputVerifier extends InputVerifier {

	@Override
	public boolean verify(JComponent component) {
		return true;
	}
}

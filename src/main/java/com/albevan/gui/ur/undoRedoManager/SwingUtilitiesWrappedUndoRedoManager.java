/*
 * Decorates the host's undo/redo manager, sending each recordChanges call onto the Swing event
 * thread and blocking the calling thread until the recorded changes finish.
 */
package com.albevan.gui.ur.undoRedoManager;

import com.google.inject.Inject;
import com.ur.urcap.api.domain.undoredo.UndoRedoManager;
import com.ur.urcap.api.domain.undoredo.UndoableChanges;

import java.lang.reflect.InvocationTargetException;

import javax.swing.SwingUtilities;

/**
 * Records changes on the Swing thread, as the host requires, whichever thread asks. The call
 * returns once the changes have run.
 */
public class SwingUtilitiesWrappedUndoRedoManager implements UndoRedoManager {
	private final UndoRedoManager _undoRedoManager;

	@Inject
	public SwingUtilitiesWrappedUndoRedoManager(UndoRedoManager undoRedoManager) {
		_undoRedoManager = undoRedoManager;
	}

	@Override
	public void recordChanges(final UndoableChanges undoableChanges) {
		// invokeAndWait throws an Error when called from the event dispatch thread itself, so a
		// call already on that thread goes straight through.
		if (SwingUtilities.isEventDispatchThread()) {
			_undoRedoManager.recordChanges(undoableChanges);
			return;
		}
		try {
			SwingUtilities.invokeAndWait(() -> _undoRedoManager.recordChanges(undoableChanges));
		} catch (InterruptedException exception) {
			// The interrupt flag is set again so code further up the stack can still see the
			// interruption.
			Thread.currentThread().interrupt();
		} catch (InvocationTargetException exception) {
			// A failure inside the recorded changes reaches the caller as an unchecked exception
			// that carries the original cause.
			throw new RuntimeException(exception.getCause());
		}
	}
}

/*
 * Checks that SwingUtilitiesWrappedUndoRedoManager hands recorded changes to the host manager on
 * the Swing event thread. This holds whether the setter is called from the test thread or already
 * from that thread. It also checks that the model holds the new value once the setter returns. The
 * host manager here records isEventDispatchThread and then runs the changes at once.
 */
package com.albevan.gui.ur.undoRedoManager;

import com.albevan.vacuum.infra.robot.program.UrVacuumModel;
import com.ur.urcap.api.domain.undoredo.UndoRedoManager;

import java.util.ArrayList;
import java.util.List;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

import standin.host.HostApi;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

class SwingUtilitiesWrappedUndoRedoManagerTest {
	private final List<Boolean> _recordedOnSwingThread = new ArrayList<>();
	/**
	 * Records the thread before running the changes, one entry for each recorded change.
	 */
	private final UndoRedoManager _hostManager = changes -> {
		_recordedOnSwingThread.add(SwingUtilities.isEventDispatchThread());
		changes.executeChanges();
	};
	private final UrVacuumModel _model = new UrVacuumModel(HostApi.newDataModel(),
			new SwingUtilitiesWrappedUndoRedoManager(_hostManager));

	@Test
	void recordsChangesOnTheSwingThreadAndReturnsOnceTheyLandInTheModel() {
		_model.setMinimumVacuum(42);

		assertEquals(42, _model.getMinimumVacuum());
		// JUnit 5 creates a new instance for each test, so index 0 is this test's first recorded
		// change.
		assertTrue(_recordedOnSwingThread.get(0));
	}

	@Test
	void recordsDirectlyWhenAlreadyOnTheSwingThread() throws Exception {
		// invokeAndWait puts the setter on the event thread, the case where no hand-off is needed.
		SwingUtilities.invokeAndWait(() -> _model.setMinimumVacuum(30));

		assertEquals(30, _model.getMinimumVacuum());
		assertTrue(_recordedOnSwingThread.get(0));
	}
}

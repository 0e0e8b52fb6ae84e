package com.albevan.robot.ur.polyscope.lifeCycleService.lifeCycle.impl;

import com.google.inject.Inject;
import com.albevan.robot.ur.polyscope.lifeCycleService.lifeCycle.api.ContributionUuid;
import com.albevan.robot.ur.polyscope.lifeCycleService.lifeCycle.api.LifecycleTrackableContribution;
import com.albevan.robot.ur.polyscope.lifeCycleService.lifeCycle.api.PolyscopeContributionLifecycleListener;
import com.albevan.robot.ur.polyscope.lifeCycleService.lifeCycle.api.PolyscopeContributionLifecycleService;
import com.ur.urcap.api.contribution.ProgramNodeContribution;
import com.ur.urcap.api.domain.program.ProgramModel;

import java.lang.ref.WeakReference;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import javax.swing.SwingUtilities;

/**
 * The URCap API tells a contribution nothing when its node is inserted in or removed from the
 * program, so this service looks: every poll, on the Swing thread, it asks the program model for
 * the tree node of each tracked contribution. The program model refuses a contribution whose node
 * is not in the program tree. Each change is told to the contribution's listener. Contributions
 * are held weakly, so one the host dropped stops being tracked.
 */
public class PolyscopeContributionLifecycleServiceImpl implements PolyscopeContributionLifecycleService {

	private static final long POLL_PERIOD_MS = 200;
	private static final long STOP_TIMEOUT_MS = 1000;

	private final ProgramModel _programModel;
	private final ScheduledExecutorService _executorService;
	private final Map<ContributionUuid, TrackedContribution> _trackedContributions = new ConcurrentHashMap<>();

	@Inject
	public PolyscopeContributionLifecycleServiceImpl(final ProgramModel programModel,
			final ScheduledExecutorService executorService) {
		_programModel = programModel;
		_executorService = executorService;
	}

	/**
	 * A contribution starts out of the tree: the listener is told when the first poll finds it in.
	 */
	@Override
	public void addPolyscopeContributionLifecycleListener(final PolyscopeContributionLifecycleListener listener,
			final LifecycleTrackableContribution contribution) {
		_trackedContributions.put(contribution.getContributionUuid(), new TrackedContribution(listener, contribution));
	}

	@Override
	public void start() {
		_executorService.scheduleWithFixedDelay(() -> SwingUtilities.invokeLater(this::updateTrackedContributions),
				POLL_PERIOD_MS, POLL_PERIOD_MS, TimeUnit.MILLISECONDS);
	}

	@Override
	public void stop() throws InterruptedException {
		_executorService.shutdownNow();
		_executorService.awaitTermination(STOP_TIMEOUT_MS, TimeUnit.MILLISECONDS);
	}

	void updateTrackedContributions() {
		final Iterator<TrackedContribution> iterator = _trackedContributions.values().iterator();
		while (iterator.hasNext()) {
			final TrackedContribution trackedContribution = iterator.next();
			final PolyscopeContributionLifecycleListener listener = trackedContribution._listener.get();
			final LifecycleTrackableContribution contribution = trackedContribution._contribution.get();
			if (listener == null || contribution == null) {
				iterator.remove();
				continue;
			}
			final boolean inProgramTree = isInProgramTree(contribution);
			if (inProgramTree != trackedContribution._inProgramTree) {
				trackedContribution._inProgramTree = inProgramTree;
				if (inProgramTree) {
					listener.contributionAddedToProgramTree();
				} else {
					listener.contributionRemovedFromProgramTree();
				}
			}
		}
	}

	private boolean isInProgramTree(final LifecycleTrackableContribution contribution) {
		try {
			return _programModel.getRootTreeNode((ProgramNodeContribution) contribution) != null;
		} catch (final RuntimeException exception) {
			return false;
		}
	}

	private static class TrackedContribution {
		private final WeakReference<PolyscopeContributionLifecycleListener> _listener;
		private final WeakReference<LifecycleTrackableContribution> _contribution;
		private boolean _inProgramTree;

		private TrackedContribution(final PolyscopeContributionLifecycleListener listener,
				final LifecycleTrackableContribution contribution) {
			_listener = new WeakReference<>(listener);
			_contribution = new WeakReference<>(contribution);
		}
	}
}

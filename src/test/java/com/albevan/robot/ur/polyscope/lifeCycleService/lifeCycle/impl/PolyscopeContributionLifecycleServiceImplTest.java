/*
 * Drives PolyscopeContributionLifecycleServiceImpl by hand against HostApi's program model. A
 * TrackedNode is registered as a program node service, created as a URCap node, and given to the
 * service as both the tracked contribution and its listener. The test calls
 * updateTrackedContributions itself between tree edits, so each call compares the current tree
 * with the last one seen. The callbacks append to a shared event list. The test expects exactly
 * one added or removed entry per real change, and no event from an update that finds nothing new.
 */
package com.albevan.robot.ur.polyscope.lifeCycleService.lifeCycle.impl;

import com.albevan.robot.ur.polyscope.lifeCycleService.lifeCycle.api.ContributionUuid;
import com.albevan.robot.ur.polyscope.lifeCycleService.lifeCycle.api.LifecycleTrackableContribution;
import com.albevan.robot.ur.polyscope.lifeCycleService.lifeCycle.api.PolyscopeContributionLifecycleListener;
import com.ur.urcap.api.contribution.ProgramNodeContribution;
import com.ur.urcap.api.contribution.ViewAPIProvider;
import com.ur.urcap.api.contribution.program.ContributionConfiguration;
import com.ur.urcap.api.contribution.program.CreationContext;
import com.ur.urcap.api.contribution.program.ProgramAPIProvider;
import com.ur.urcap.api.contribution.program.swing.SwingProgramNodeService;
import com.ur.urcap.api.contribution.program.swing.SwingProgramNodeView;
import com.ur.urcap.api.domain.ProgramAPI;
import com.ur.urcap.api.domain.data.DataModel;
import com.ur.urcap.api.domain.program.ProgramModel;
import com.ur.urcap.api.domain.program.nodes.contributable.URCapProgramNode;
import com.ur.urcap.api.domain.program.structure.TreeNode;
import com.ur.urcap.api.domain.script.ScriptWriter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.UUID;
import java.util.concurrent.Executors;

import org.junit.jupiter.api.Test;

import standin.host.HostApi;

import static org.junit.jupiter.api.Assertions.assertEquals;

/**
 * A node of the host example's program tree, inserted, removed and inserted again.
 */
class PolyscopeContributionLifecycleServiceImplTest {

    /**
     * TrackedNode's callbacks write here, since as an inner class it reaches this field of the
     * enclosing test. The order of entries is the order of notifications.
     */
    private final List<String> _events = new ArrayList<>();

    @Test
    void trackedNodeIsToldOnceOfEachEntryIntoAndExitFromTheProgramTree() throws Exception {
        HostApi host = new HostApi();
        TrackedNode node = new TrackedNode();
        host.addProgramNodeService(node, false);
        ProgramModel programModel = ((ProgramAPI) host).getProgramModel();
        URCapProgramNode programNode = programModel.getProgramNodeFactory().createURCapProgramNode(TrackedNode.class);
        // The scheduled executor is handed to the service, but the test never waits on it and
        // triggers every update directly.
        PolyscopeContributionLifecycleServiceImpl service = new PolyscopeContributionLifecycleServiceImpl(programModel, Executors.newSingleThreadScheduledExecutor());
        service.addPolyscopeContributionLifecycleListener(node, node);

        // An update made before the node is in the tree must record nothing, so the first event
        // can only come from the insertion below.
        service.updateTrackedContributions();
        TreeNode inserted = host.getProgramRoot().addChild(programNode);
        service.updateTrackedContributions();
        // A second update with the tree unchanged checks that a node already present is not
        // reported as added again.
        service.updateTrackedContributions();
        host.getProgramRoot().removeChild(inserted);
        service.updateTrackedContributions();
        // The same node object is added again after its removal, and the expected third event
        // shows that re-entry is reported anew.
        host.getProgramRoot().addChild(programNode);
        service.updateTrackedContributions();

        assertEquals(Arrays.asList("added", "removed", "added"), _events);
    }

    /**
     * A program node that is also its own service: the host makes it once and puts it where the test says.
     */
    private class TrackedNode implements SwingProgramNodeService<TrackedNode, SwingProgramNodeView<TrackedNode>>,
            ProgramNodeContribution, LifecycleTrackableContribution, PolyscopeContributionLifecycleListener {
        /**
         * The id is random per instance but fixed for this node's life, so the insert, removal and
         * reinsert all concern one contribution id.
         */
        private final ContributionUuid _uuid = new ContributionUuid("node", UUID.randomUUID());

        @Override
        public String getId() {
            return "TrackedNode";
        }

        @Override
        public void configureContribution(ContributionConfiguration configuration) {
        }

        @Override
        public String getTitle(Locale locale) {
            return getTitle();
        }

        @Override
        public SwingProgramNodeView<TrackedNode> createView(ViewAPIProvider apiProvider) {
            return (panel, provider) -> { };
        }

        @Override
        public TrackedNode createNode(ProgramAPIProvider apiProvider, SwingProgramNodeView<TrackedNode> view, DataModel model, CreationContext context) {
            // Returning this makes the node the host creates the same object that was registered
            // as listener, so its callbacks reach _events.
            return this;
        }

        @Override
        public ContributionUuid getContributionUuid() {
            return _uuid;
        }

        @Override
        public void contributionAddedToProgramTree() {
            _events.add("added");
        }

        @Override
        public void contributionRemovedFromProgramTree() {
            _events.add("removed");
        }

        @Override
        public void openView() {
        }

        @Override
        public void closeView() {
        }

        @Override
        public String getTitle() {
            return "node";
        }

        @Override
        public boolean isDefined() {
            return true;
        }

        @Override
        public void generateScript(ScriptWriter writer) {
        }
    }
}

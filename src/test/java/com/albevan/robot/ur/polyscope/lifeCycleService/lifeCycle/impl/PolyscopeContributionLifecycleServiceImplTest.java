package com.albevan.robot.ur.polyscope.lifeCycleService.lifeCycle.impl;

import com.albevan.robot.ur.polyscope.lifeCycleService.lifeCycle.api.ContributionUuid;
import com.albevan.robot.ur.polyscope.lifeCycleService.lifeCycle.api.LifecycleTrackableContribution;
import com.albevan.robot.ur.polyscope.lifeCycleService.lifeCycle.api.PolyscopeContributionLifecycleListener;
import com.ur.urcap.api.contribution.ProgramNodeContribution;
import com.ur.urcap.api.domain.program.ProgramModel;
import com.ur.urcap.api.domain.program.nodes.ProgramNodeFactory;
import com.ur.urcap.api.domain.program.structure.TreeNode;
import com.ur.urcap.api.domain.script.ScriptWriter;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.Executors;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;

class PolyscopeContributionLifecycleServiceImplTest {

    private final List<String> _events = new ArrayList<>();
    private final List<Object> _contributionsInTree = new ArrayList<>();

    /**
     * Like the host, the program model refuses a contribution whose node is not in the program.
     */
    private final ProgramModel _programModel = new ProgramModel() {
        @Override
        public ProgramNodeFactory getProgramNodeFactory() {
            throw new UnsupportedOperationException();
        }

        @Override
        public TreeNode getRootTreeNode(ProgramNodeContribution contribution) {
            if (!_contributionsInTree.contains(contribution)) {
                throw new IllegalArgumentException("Not in the program tree");
            }
            return (TreeNode) Proxy.newProxyInstance(TreeNode.class.getClassLoader(), new Class<?>[] {TreeNode.class}, (proxy, method, args) -> null);
        }
    };

    @Test
    void trackedNodeIsToldOnceOfEachEntryIntoAndExitFromTheProgramTree() {
        PolyscopeContributionLifecycleServiceImpl service = new PolyscopeContributionLifecycleServiceImpl(_programModel, Executors.newSingleThreadScheduledExecutor());
        TrackedNode node = new TrackedNode();
        service.addPolyscopeContributionLifecycleListener(node, node);

        service.updateTrackedContributions();
        _contributionsInTree.add(node);
        service.updateTrackedContributions();
        service.updateTrackedContributions();
        _contributionsInTree.remove(node);
        service.updateTrackedContributions();
        _contributionsInTree.add(node);
        service.updateTrackedContributions();

        assertEquals(Arrays.asList("added", "removed", "added"), _events);
    }

    private class TrackedNode implements ProgramNodeContribution, LifecycleTrackableContribution, PolyscopeContributionLifecycleListener {
        private final ContributionUuid _uuid = new ContributionUuid("node", UUID.randomUUID());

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

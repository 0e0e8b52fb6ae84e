package com.albevan.gripper.infra.robot.program;

import com.albevan.commons.factories.SequentialNumberFactory;
import com.albevan.gripper.domain.GripperCommand;
import com.albevan.gripper.infra.robot.installation.GripperXmlrpcPreambleProvider;
import com.albevan.gripper.infra.robot.program.gripCheck.ValidationElseChildProgramNodeContribution;
import com.albevan.gripper.infra.robot.program.gripCheck.ValidationIfChildProgramNodeContribution;
import com.albevan.gripper.infra.robot.program.gripCheck.ValidationProgramNodeModel;
import com.albevan.gripper.infra.robot.program.gripCheck.script.GripCheckScriptProvider;
import com.albevan.gui.ur.undoRedoManager.MapDataModel;
import com.albevan.robot.ur.backend.xmlrpc.HostXmlrpcServerConnectionInfo;
import com.albevan.robot.ur.script.CollectingScriptWriter;
import com.albevan.robot.ur.script.UrScriptWriter;
import com.albevan.robot.ur.script.preambleProvider.ScriptBuilder;
import com.albevan.robot.ur.script.templating.ScriptTemplateRenderer;
import com.albevan.robot.ur.script.templating.ScriptTemplateWriter;
import com.ur.urcap.api.contribution.program.ProgramAPIProvider;
import com.ur.urcap.api.domain.script.ScriptWriter;
import com.ur.urcap.api.ui.annotation.Input;
import com.ur.urcap.api.ui.annotation.Label;

import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.io.IOUtils;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;

/**
 * The script of each gripper program node, read back as PolyScope collects it, over the XML-RPC preamble.
 */
class GripperNodeScriptsTest {
    private final String _preamble = new GripperXmlrpcPreambleProvider(new HostXmlrpcServerConnectionInfo("127.0.0.1", 50101),
            new ScriptBuilder()).getScriptPreamble();

    @Test
    void moveNodeMovesItsGrippersWithItsPositionSpeedAndForce() {
        GripperCommand command = new GripperCommand();
        command.setPositionSpeedForceAndSlaveIds(40, 60, 20, Arrays.asList(9, 2));
        command.setIsRobotCompliant(true);
        StringBuilder script = new StringBuilder();

        new ScriptTemplateWriter<>(new GripperScriptRenderer(new ScriptTemplateRenderer()), new UrScriptWriter())
                .applyTemplateAndAppendToScriptWriter(CollectingScriptWriter.create(script),
                        new GripperScriptTemplateDtoFactory(new SequentialNumberFactory()).create(command));

        assertEquals("# Gripper node 0\n"
                + "rq_gripper_node_0 = [9, 2]\n"
                + "rq_check_grippers(rq_gripper_node_0, \"Gripper\", \"is not connected.\", \"Gripper not connected\", \"is not activated.\", \"Gripper not activated\")\n"
                + "rq_gripper_move(rq_gripper_node_0, 40.0, 60.0, 20.0, True, True)\n", script.toString());
        assertEquals(Collections.emptySet(), CollectingScriptWriter.undefinedCalls(script.toString(), _preamble));
    }

    @Test
    void activateNodeResetsAndActivatesAllGrippersAndItsPageHoldsTheIdsItsFieldsBind() throws IOException {
        StringBuilder script = new StringBuilder();
        new ActivateProgramNodeScriptWriter().appendProgramBody(CollectingScriptWriter.create(script), true, false);

        assertEquals("\nrq_set_max_current_for_all_grippers()\n\nreset_and_activate = True\n\nrq_activate_all_grippers(True)\n", script.toString());
        assertEquals(Collections.emptySet(), CollectingScriptWriter.undefinedCalls(script.toString(), _preamble));

        Set<String> boundIds = new TreeSet<>();
        for (Field field : ActivateProgramNodeContribution.class.getDeclaredFields()) {
            if (field.isAnnotationPresent(Input.class)) {
                boundIds.add(field.getAnnotation(Input.class).id());
            } else if (field.isAnnotationPresent(Label.class)) {
                boundIds.add(field.getAnnotation(Label.class).id());
            }
        }
        Set<String> pageIds = new TreeSet<>();
        Matcher id = Pattern.compile("id=\"(\\w+)\"").matcher(IOUtils.toString(new ActivateProgramNodeService(null).getHTML(), StandardCharsets.UTF_8));
        while (id.find()) {
            pageIds.add(id.group(1));
        }
        assertEquals(boundIds, pageIds);
    }

    @Test
    void gripCheckNodeWritesItsIfConditionThenItsElseChild() {
        Map<String, Object> values = new HashMap<>();
        ProgramAPIProvider programApiProvider = anything(ProgramAPIProvider.class);
        ValidationProgramNodeModel model = new ValidationProgramNodeModel(programApiProvider, MapDataModel.create(values));
        values.put(ValidationProgramNodeModel.DATA_MODEL_GRIPPER_ID_KEY, 2);
        values.put(ValidationProgramNodeModel.DATA_MODEL_DIMENSION_VALIDATION_KEY, true);
        values.put(ValidationProgramNodeModel.DATA_MODEL_DIMENSION_KEY, 50.0);
        values.put(ValidationProgramNodeModel.DATA_MODEL_DIMENSION_POSITIVE_TOLERANCE_KEY, 10.0);
        values.put(ValidationProgramNodeModel.DATA_MODEL_DIMENSION_NEGATIVE_TOLERANCE_KEY, 5.0);
        ValidationIfChildProgramNodeContribution ifChild = new ValidationIfChildProgramNodeContribution(programApiProvider, null);
        ValidationElseChildProgramNodeContribution elseChild = new ValidationElseChildProgramNodeContribution(programApiProvider, null);
        StringBuilder script = new StringBuilder();
        ScriptWriter node = CollectingScriptWriter.create(script, children -> {
            ifChild.generateScript(CollectingScriptWriter.create(script, body -> body.appendLine("rq_close_and_wait(\"2\")")));
            elseChild.generateScript(CollectingScriptWriter.create(script, body -> body.appendLine("rq_open_and_wait(\"2\")")));
        });

        // As the grip check node writes itself: the If child gets the condition, then the children and the end.
        ifChild.setIfCondition(new GripCheckScriptProvider().getIfConditionScript(model, false));
        node.writeChildren();
        node.end();

        assertEquals("if rq_is_object_detected(\"2\") and rq_current_pos_norm(\"2\") >= 45.0 and rq_current_pos_norm(\"2\") <= 60.0:\n"
                + "rq_close_and_wait(\"2\")\nelse:\nrq_open_and_wait(\"2\")\nend\n", script.toString());
        assertEquals(Collections.emptySet(), CollectingScriptWriter.undefinedCalls(script.toString(), _preamble));
    }

    /**
     * A host object that answers every call with another such object, or nothing.
     */
    private static <T> T anything(Class<T> type) {
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type},
                (proxy, method, args) -> method.getReturnType().isInterface() ? anything(method.getReturnType()) : null));
    }
}

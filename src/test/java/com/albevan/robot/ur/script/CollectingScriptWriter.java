package com.albevan.robot.ur.script;

import com.ur.urcap.api.domain.script.ScriptWriter;

import java.lang.reflect.Proxy;
import java.util.Set;
import java.util.TreeSet;
import java.util.function.Consumer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A script writer that collects the lines written to it, as PolyScope does when it asks a node for its script, and
 * writes the node's children with the given action.
 */
public class CollectingScriptWriter {
    private static final Pattern CALL = Pattern.compile("\\b(rq_\\w+|set_(?:open|closed)_\\w+)\\(");
    private static final Pattern DEFINITION = Pattern.compile("(?m)^(?:def|thread) (\\w+)\\(");

    public static ScriptWriter create(StringBuilder script, Consumer<ScriptWriter> children) {
        return (ScriptWriter) Proxy.newProxyInstance(ScriptWriter.class.getClassLoader(), new Class<?>[] {ScriptWriter.class},
                (proxy, method, args) -> {
                    switch (method.getName()) {
                        case "appendLine": script.append(args[0]).append('\n'); break;
                        case "appendRaw": script.append(args[0]); break;
                        case "ifCondition": script.append("if ").append(args[0]).append(":\n"); break;
                        case "ifNotCondition": script.append("if not ").append(args[0]).append(":\n"); break;
                        case "elseCondition": script.append("else:\n"); break;
                        case "end": script.append("end\n"); break;
                        case "writeChildren": children.accept((ScriptWriter) proxy); break;
                        case "generateScript": return script.toString();
                        default: throw new UnsupportedOperationException(method.getName());
                    }
                    return null;
                });
    }

    public static ScriptWriter create(StringBuilder script) {
        return create(script, children -> { });
    }

    /**
     * The rq_* and calibration functions the script calls that the definitions don't define.
     */
    public static Set<String> undefinedCalls(String script, String definitions) {
        Set<String> undefined = new TreeSet<>();
        Matcher call = CALL.matcher(script);
        while (call.find()) {
            undefined.add(call.group(1));
        }
        Matcher definition = DEFINITION.matcher(definitions);
        while (definition.find()) {
            undefined.remove(definition.group(1));
        }
        return undefined;
    }
}

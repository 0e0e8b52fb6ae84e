// Stands in for PolyScope (the UR robot's host program): its program tree, node factory and script writer.
package standin.host;

import com.ur.urcap.api.contribution.InstallationNodeContribution;
import com.ur.urcap.api.contribution.ContributionProvider;
import com.ur.urcap.api.contribution.ProgramNodeContribution;
import com.ur.urcap.api.contribution.ProgramNodeService;
import com.ur.urcap.api.contribution.URCapProgramNodeService;
import com.ur.urcap.api.contribution.program.CreationContext;
import com.ur.urcap.api.contribution.program.swing.SwingProgramNodeService;
import com.ur.urcap.api.contribution.program.swing.SwingProgramNodeView;
import com.ur.urcap.api.domain.program.ProgramModel;
import com.ur.urcap.api.domain.program.nodes.ProgramNode;
import com.ur.urcap.api.domain.program.nodes.ProgramNodeFactory;
import com.ur.urcap.api.domain.program.nodes.builtin.CommentNode;
import com.ur.urcap.api.domain.program.nodes.contributable.URCapProgramNode;
import com.ur.urcap.api.domain.program.structure.TreeNode;
import com.ur.urcap.api.domain.program.structure.TreeStructureException;
import com.ur.urcap.api.domain.script.ScriptWriter;
import com.ur.urcap.api.domain.tcp.TCP;
import com.ur.urcap.api.domain.value.simple.Angle;
import com.ur.urcap.api.domain.value.simple.Length;
import com.ur.urcap.api.domain.variable.Variable;

import java.awt.Dimension;
import java.io.IOException;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Deque;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JPanel;
import javax.swing.tree.DefaultTreeModel;

/**
 * The program: a root node whose subtree is what runs. A contribution's node is known from its
 * createNode on; while createNode runs, the node under construction answers for it.
 */
class ProgramTree implements ProgramModel, ProgramNodeFactory {

    /** The room PolyScope gives a program node's view. */
    static final Dimension VIEW_SIZE = new Dimension(900, 680);

    final Node _root = new Node(null, true, new JPanel());
    /** The Swing tree's model, told of every child added or removed. */
    final DefaultTreeModel _model = new DefaultTreeModel(_root);
    private final HostApi _api;
    private final Map<Class<?>, SwingProgramNodeService<?, ?>> _services = new HashMap<>();
    private final Map<SwingProgramNodeService<?, ?>, Boolean> _childrenAllowed = new HashMap<>();
    private final Map<SwingProgramNodeService<?, ?>, SwingProgramNodeView<?>> _views = new HashMap<>();
    private final Map<SwingProgramNodeService<?, ?>, JPanel> _panels = new HashMap<>();
    private final Map<ProgramNodeContribution, Node> _nodes = new IdentityHashMap<>();
    private final Deque<Node> _underConstruction = new ArrayDeque<>();

    ProgramTree(HostApi api) {
        _api = api;
    }

    /** Each service's view is made and built once; its nodes share it. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    void addService(SwingProgramNodeService service, boolean childrenAllowed) {
        _services.put(service.getClass(), service);
        _childrenAllowed.put(service, childrenAllowed);
        SwingProgramNodeView view = service.createView(_api);
        JPanel panel = new JPanel();
        panel.setPreferredSize(VIEW_SIZE);
        view.buildUI(panel, new ContributionProvider() {
        });
        _views.put(service, view);
        _panels.put(service, panel);
    }

    /** A Swing node, not yet in the program. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    Node createNode(SwingProgramNodeService service) {
        Node node = new Node(service, _childrenAllowed.get(service), _panels.get(service));
        _underConstruction.push(node);
        try {
            node._contribution = service.createNode(_api, _views.get(service), HostApi.newDataModel(), new CreationContext() { });
        } finally {
            _underConstruction.pop();
        }
        _nodes.put(node._contribution, node);
        return node;
    }

    /** A node of the HTML kind: its view is built from the service's page. */
    Node createNode(ProgramNodeService service) throws IOException {
        Node node = new Node(service, service.isChildrenAllowed(), new JPanel());
        node._contribution = service.createNode(_api, HostApi.newDataModel());
        _nodes.put(node._contribution, node);
        HtmlComponents.build(service, node._contribution, node._panel);
        return node;
    }

    @Override
    public ProgramNodeFactory getProgramNodeFactory() {
        return this;
    }

    /** Refuses a contribution whose node is not in the program, unless that node is being created. */
    @Override
    public TreeNode getRootTreeNode(ProgramNodeContribution contribution) {
        Node node = _nodes.get(contribution);
        if (node == null && !_underConstruction.isEmpty()) {
            return _underConstruction.peek();
        }
        if (node == null || !node.isInProgram()) {
            throw new IllegalArgumentException("The node of " + contribution + " is not in the program");
        }
        return node;
    }

    @Override
    public URCapProgramNode createURCapProgramNode(Class<? extends URCapProgramNodeService> serviceClass) {
        return createNode(_services.get(serviceClass));
    }

    @Override
    public CommentNode createCommentNode() {
        return new Comment();
    }

    /** The installation nodes' script first, then the program's. */
    String generateScript(List<InstallationNodeContribution> installationContributions) {
        Writer writer = new Writer();
        writer.appendLine("def program():");
        writer._indent++;
        for (InstallationNodeContribution contribution : installationContributions) {
            contribution.generateScript(writer);
        }
        writer.write(_root);
        writer.end();
        return writer.generateScript();
    }

    /** One node of the program; it is also its own program node and the Swing tree's node. */
    class Node implements TreeNode, URCapProgramNode, javax.swing.tree.TreeNode {
        final Object _service;
        final boolean _childrenAllowed;
        final JPanel _panel;
        ProgramNodeContribution _contribution;
        private final List<Node> _children = new ArrayList<>();
        private Node _parent;
        private boolean _childSequenceLocked;
        private String _comment = "";

        Node(Object service, boolean childrenAllowed, JPanel panel) {
            _service = service;
            _childrenAllowed = childrenAllowed;
            _panel = panel;
        }

        /** Where the user may insert: children allowed and the sequence not locked. */
        boolean acceptsUserChildren() {
            return _childrenAllowed && !_childSequenceLocked;
        }

        boolean isInProgram() {
            Node node = this;
            while (node._parent != null) {
                node = node._parent;
            }
            return node == _root;
        }

        @Override
        public TreeNode addChild(ProgramNode programNode) throws TreeStructureException {
            if (!_childrenAllowed) {
                throw new TreeStructureException("This node takes no children");
            }
            Node child = (Node) programNode;
            child._parent = this;
            _children.add(child);
            _model.nodesWereInserted(this, new int[]{_children.size() - 1});
            return child;
        }

        @Override
        public void removeChild(TreeNode child) throws TreeStructureException {
            int index = _children.indexOf(child);
            if (index < 0) {
                throw new TreeStructureException("Not a child of this node");
            }
            _children.remove(index);
            ((Node) child)._parent = null;
            _model.nodesWereRemoved(this, new int[]{index}, new Object[]{child});
        }

        @Override
        public List<TreeNode> getChildren() {
            return new ArrayList<TreeNode>(_children);
        }

        @Override
        public ProgramNode getProgramNode() {
            return this;
        }

        @Override
        public void setChildSequenceLocked(boolean locked) {
            _childSequenceLocked = locked;
        }

        @Override
        public <T> boolean canGetAs(Class<T> type) {
            return type.isInstance(_contribution);
        }

        @Override
        public <T> T getAs(Class<T> type) {
            return type.cast(_contribution);
        }

        public void setComment(String comment) {
            _comment = comment;
        }

        @Override
        public String toString() {
            if (_contribution == null) {
                return this == _root ? "Robot Program" : "# " + _comment;
            }
            return _contribution.getTitle() + (_contribution.isDefined() ? "" : "  (not defined)");
        }

        @Override public javax.swing.tree.TreeNode getChildAt(int index) { return _children.get(index); }
        @Override public int getChildCount() { return _children.size(); }
        @Override public javax.swing.tree.TreeNode getParent() { return _parent; }
        @Override public int getIndex(javax.swing.tree.TreeNode node) { return _children.indexOf(node); }
        @Override public boolean getAllowsChildren() { return _childrenAllowed; }
        @Override public boolean isLeaf() { return _children.isEmpty(); }
        @Override public Enumeration<Node> children() { return Collections.enumeration(_children); }
    }

    /** A comment node: only it is a CommentNode to the plug-in, which removes comments by that type. */
    private class Comment extends Node implements CommentNode {
        Comment() {
            super(null, false, new JPanel());
        }
    }

    /** Collects the script; writeChildren writes the children of the node being written. */
    static class Writer implements ScriptWriter {
        private final StringBuilder _script = new StringBuilder();
        private int _indent;
        private Node _node;

        void write(Node node) {
            Node parent = _node;
            _node = node;
            if (node._contribution == null) {
                writeChildren();
            } else {
                node._contribution.generateScript(this);
            }
            _node = parent;
        }

        private void open(String line) {
            appendLine(line);
            _indent++;
        }

        @Override
        public void appendLine(String line) {
            for (int i = 0; i < _indent; i++) {
                _script.append("  ");
            }
            _script.append(line).append('\n');
        }

        @Override
        public void appendRaw(String script) {
            _script.append(script);
        }

        @Override
        public String generateScript() {
            return _script.toString();
        }

        @Override
        public void writeChildren() {
            for (Node child : new ArrayList<>(_node._children)) {
                write(child);
            }
        }

        @Override
        public void end() {
            _indent--;
            appendLine("end");
        }

        @Override public void ifCondition(String condition) { open("if " + condition + ":"); }
        @Override public void ifNotCondition(String condition) { open("if not " + condition + ":"); }
        @Override public void elseIfCondition(String condition) { _indent--; open("elif " + condition + ":"); }
        @Override public void elseCondition() { _indent--; open("else:"); }
        @Override public void whileTrue() { open("while (True):"); }
        @Override public void whileCondition(String condition) { open("while (" + condition + "):"); }
        @Override public void whileNot(String condition) { open("while (not " + condition + "):"); }
        @Override public void defineFunction(String name) { open("def " + name + "():"); }
        @Override public void defineThread(String name) { open("thread " + name + "():"); }
        @Override public void runThread(String handle, String threadName) { appendLine(handle + " = run " + threadName + "()"); }
        @Override public void returnMethod() { appendLine("return"); }
        @Override public void globalVariable(String name, String expression) { appendLine("global " + name + " = " + expression); }
        @Override public void assign(String name, String expression) { appendLine(name + " = " + expression); }
        @Override public void assign(Variable variable, String expression) { assign(getResolvedVariableName(variable), expression); }
        @Override public void incrementVariable(Variable variable) { assign(variable, getResolvedVariableName(variable) + " + 1"); }
        /**
         * In this stub the resolved name is always the variable's display name, whereas the URCap
         * API's resolved name is the name the variable has in the generated script, which can
         * differ from what the user sees.
         */
        @Override public String getResolvedVariableName(Variable variable) { return variable.getDisplayName(); }
        @Override public void sleep(double seconds) { appendLine("sleep(" + seconds + ")"); }
        @Override public void sync() { appendLine("sync()"); }
        @Override public void set_payload(double mass) { appendLine("set_payload(" + mass + ")"); }
        @Override public void set_payload(double mass, double cogX, double cogY, double cogZ) { appendLine("set_payload(" + mass + ", [" + cogX + ", " + cogY + ", " + cogZ + "])"); }
        @Override public void set_tcp(double x, double y, double z, double rx, double ry, double rz) { appendLine("set_tcp(p[" + x + ", " + y + ", " + z + ", " + rx + ", " + ry + ", " + rz + "])"); }
        @Override public void set_tcp(TCP tcp) {
            double[] offset = tcp.getOffset().toArray(Length.Unit.M, Angle.Unit.RAD);
            set_tcp(offset[0], offset[1], offset[2], offset[3], offset[4], offset[5]);
        }
    }
}

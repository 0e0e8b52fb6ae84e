// Stands in for PolyScope (the UR robot's host program): the components of an HTML program node's view, as Swing widgets.
package standin.host;

import com.ur.urcap.api.contribution.ProgramNodeContribution;
import com.ur.urcap.api.contribution.ProgramNodeService;
import com.ur.urcap.api.ui.annotation.Input;
import com.ur.urcap.api.ui.annotation.Label;
import com.ur.urcap.api.ui.component.InputButton;
import com.ur.urcap.api.ui.component.InputEvent;
import com.ur.urcap.api.ui.component.InputRadioButton;
import com.ur.urcap.api.ui.component.LabelComponent;

import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.AbstractButton;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

import org.apache.commons.io.IOUtils;

/**
 * Builds a Swing widget for each label, radio button and button of the node's HTML page, in page
 * order; fills the contribution's @Label and @Input fields of the same ids and routes each
 * widget's events to the @Input methods of its id.
 */
class HtmlComponents {

    private static final Pattern ELEMENT = Pattern.compile("<(label|input)([^>]*)>");

    static void build(ProgramNodeService service, ProgramNodeContribution contribution, JPanel panel) throws IOException {
        panel.setLayout(new BoxLayout(panel, BoxLayout.Y_AXIS));
        Map<String, Object> components = new HashMap<>();
        Map<String, ButtonGroup> radioGroups = new HashMap<>();
        Matcher element = ELEMENT.matcher(IOUtils.toString(service.getHTML(), StandardCharsets.UTF_8));
        while (element.find()) {
            String id = attribute(element.group(2), "id");
            String type = attribute(element.group(2), "type");
            // Only labels, radio buttons and buttons become widgets here. PolyScope also supports
            // other page elements, such as text fields and checkboxes, but these get no widget
            // here, so @Label or @Input fields with their ids stay unset.
            if (element.group(1).equals("label")) {
                // The label starts empty here, whereas PolyScope first shows the text written
                // inside the page's label element; only a later setText from the contribution
                // fills this one.
                JLabel label = new JLabel();
                components.put(id, (LabelComponent) label::setText);
                panel.add(label);
            } else if ("radio".equals(type)) {
                JRadioButton radioButton = new JRadioButton();
                radioGroups.computeIfAbsent(attribute(element.group(2), "name"), name -> new ButtonGroup()).add(radioButton);
                radioButton.addItemListener(event -> fire(contribution, id, InputEvent.EventType.ON_CHANGE));
                components.put(id, new Button(radioButton));
                panel.add(radioButton);
            } else if ("button".equals(type)) {
                JButton button = new JButton();
                button.addActionListener(event -> fire(contribution, id, InputEvent.EventType.ON_RELEASED));
                components.put(id, new Button(button));
                panel.add(button);
            }
        }
        try {
            for (Field field : contribution.getClass().getDeclaredFields()) {
                Label label = field.getAnnotation(Label.class);
                Input input = field.getAnnotation(Input.class);
                Object component = components.get(label != null ? label.id() : input != null ? input.id() : null);
                if (component != null) {
                    field.setAccessible(true);
                    field.set(contribution, component);
                }
            }
        } catch (IllegalAccessException exception) {
            throw new IllegalStateException(exception);
        }
    }

    private static String attribute(String attributes, String name) {
        Matcher value = Pattern.compile(name + "=\"([^\"]*)\"").matcher(attributes);
        return value.find() ? value.group(1) : null;
    }

    private static void fire(ProgramNodeContribution contribution, String id, InputEvent.EventType type) {
        for (Method method : contribution.getClass().getDeclaredMethods()) {
            Input input = method.getAnnotation(Input.class);
            if (input != null && input.id().equals(id)) {
                try {
                    method.setAccessible(true);
                    method.invoke(contribution, (InputEvent) () -> type);
                } catch (IllegalAccessException | InvocationTargetException exception) {
                    throw new IllegalStateException(exception);
                }
            }
        }
    }

    /** A page's button or radio button. */
    private static class Button implements InputButton, InputRadioButton {
        private final AbstractButton _button;

        Button(AbstractButton button) {
            _button = button;
        }

        @Override public void setText(String text) { _button.setText(text); }
        @Override public void setEnabled(boolean enabled) { _button.setEnabled(enabled); }
        @Override public void setSelected() { _button.setSelected(true); }
        @Override public boolean isSelected() { return _button.isSelected(); }
    }
}

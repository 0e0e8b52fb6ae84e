/*
 * Builds the PowerPick model-change warning through PopupFactory, shows it on the Swing event
 * thread and checks its texts and the option returned when No is pressed. The test thread waits
 * until the popup is showing, walks its content pane, and clicks No on the event thread. It then
 * reads the returned option through a future.
 */
package com.albevan.gui.swing.popup;

import com.albevan.gui.core.popup.content.PopupOption;
import com.albevan.gui.swing.popup.component.AlbevanPopup;
import com.albevan.vacuum.powerPick.gui.PowerpickPopup;

import org.junit.jupiter.api.Test;

import java.awt.Component;
import java.awt.Container;
import java.awt.GraphicsEnvironment;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import javax.swing.AbstractButton;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assumptions.assumeFalse;

class PopupFactoryTest {

    @Test
    void messagePopupShowsTranslatedTextsAndReturnsThePressedOption() throws Exception {
        assumeFalse(GraphicsEnvironment.isHeadless(), "a popup needs a display: run under xvfb-run");
        AlbevanPopup popup = new PopupFactory().create(PowerpickPopup.createPowerPickToPowerPickModelChangeWarningPopupContent());
        CompletableFuture<PopupOption> answer = new CompletableFuture<>();
        // showPopup runs on the event thread and its result completes the future, so the test gets
        // whatever it returns after the click.
        SwingUtilities.invokeLater(() -> answer.complete(popup.showPopup()));
        // Polls up to 500 times, 10 ms apart, about five seconds; if the popup never shows, the
        // loop just ends and the label checks fail.
        for (int i = 0; i < 500 && !popup.isShowing(); i++) {
            Thread.sleep(10);
        }

        List<Component> components = new ArrayList<>();
        collect(popup.getContentPane(), components);
        assertTrue(hasLabel(components, "PowerPick model change"));
        assertTrue(hasLabel(components, "Changing the PowerPick model resets the zone inputs and outputs."));
        // findFirst().get() throws NoSuchElementException if no button reads "No".
        AbstractButton noButton = (AbstractButton) components.stream()
                .filter(component -> component instanceof AbstractButton && "No".equals(((AbstractButton) component).getText()))
                .findFirst().get();
        // invokeAndWait runs the click on the event thread and returns only after it has been
        // handled.
        SwingUtilities.invokeAndWait(noButton::doClick);

        // The five-second timeout turns a popup that never returns into a failure instead of a
        // hang.
        assertEquals(PopupOption.NO_OPTION, answer.get(5, TimeUnit.SECONDS));
        assertTrue(!popup.isShowing());
    }

    private static boolean hasLabel(List<Component> components, String text) {
        // String.valueOf turns a null label text into "null", so labels without text don't throw.
        return components.stream().anyMatch(component -> component instanceof JLabel && String.valueOf(((JLabel) component).getText()).contains(text));
    }

    /**
     * Depth-first walk: each component is added before its children, and any child that is a
     * Container is searched too.
     */
    private static void collect(Container container, List<Component> components) {
        for (Component component : container.getComponents()) {
            components.add(component);
            if (component instanceof Container) {
                collect((Container) component, components);
            }
        }
    }
}

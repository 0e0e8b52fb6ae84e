/*
 * Lets any Swing text component borrow the keyboard that belongs to a PolyScope InputTextField.
 * setInputTextField pulls the underlying JTextComponent out through SwingNodeContributionHack and
 * listens to its property changes. showPolyscopeKeyboard copies the target's text into that field
 * and replays a synthetic mouse press to the field's own mouse listeners. After a 500 ms delay, on
 * the Swing event thread, the target becomes the focused component and the listener is
 * re-attached, so later "value" changes flow back into it. setInputTextField must run before
 * showPolyscopeKeyboard, which dereferences the field without a check.
 */
package com.albevan.ur.urcap.polyscopeHack.keyboard;

import com.albevan.ur.urcap.polyscopeHack.SwingNodeContributionHack;
import com.ur.urcap.api.ui.component.InputTextField;

import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

public class PolyscopeKeyboardHack implements PropertyChangeListener
{

  private static final String VALUE_PROPERTY_NAME = "value";
  private static final int PROPERTY_EVENT_EXECUTION_DELAY = 500;

  /**
   * Shared instance, created on the first getInstance call and reused after that.
   */
  private static PolyscopeKeyboardHack INSTANCE = null;

  private JTextComponent _polyscopeGeneratedTextField;
  private JTextComponent _focusedTextComponent;
  /**
   * Generation counter, bumped by every setInputTextField call and every focus request; a delayed
   * callback acts only if the counter still holds the value it captured.
   */
  private int _focusRequest;

  public static final PolyscopeKeyboardHack getInstance()
  {
    if (INSTANCE == null)
      INSTANCE = new PolyscopeKeyboardHack();

    return INSTANCE;
  }

  public static final synchronized void setInstanceInputTextField(InputTextField inputTextField)
      throws Exception
  {
    getInstance().setInputTextField(inputTextField);
  }

  public synchronized void setInputTextField(InputTextField inputTextField) throws Exception
  {
    // Detaching from the previous field stops its events from reaching this instance and avoids a
    // second registration on the same field.
    if (_polyscopeGeneratedTextField != null)
      _polyscopeGeneratedTextField.removePropertyChangeListener(this);

    _focusedTextComponent = null;
    // Bumping the counter cancels a pending delayed callback: one that captured 3 sees 4 here and
    // returns without doing anything.
    _focusRequest++;

    if (inputTextField != null)
    {

      // The cast assumes the wrapped component is a JTextComponent; anything else throws
      // ClassCastException to the caller before a listener is added.
      _polyscopeGeneratedTextField =
          (JTextComponent) SwingNodeContributionHack.getComponent(inputTextField);

      _polyscopeGeneratedTextField.addPropertyChangeListener(this);
    }
  }

  public synchronized void showPolyscopeKeyboard(JTextComponent textComponent)
  {
    setFocusedTextComponent(textComponent);
    sendMousePressedToPolyscopeTextField(textComponent);
  }

  @Override
  public void propertyChange(PropertyChangeEvent evt)
  {
    // Only "value" events are forwarded, and only once a delayed callback has set a focused
    // component.
    if (evt.getPropertyName().equals(VALUE_PROPERTY_NAME) && _focusedTextComponent != null)
      setFocusedTextComponent((String) evt.getOldValue(), (String) evt.getNewValue());
  }

  private void setFocusedTextComponent(String oldValue, String newValue)
  {
    // The new value is copied only if the focused text still equals the old value, so edits made
    // there in the meantime are kept: focused "5", old "5", new "7" gives "7"; focused "6" stays
    // "6".
    if (_focusedTextComponent.getText().equals(oldValue))
      _focusedTextComponent.setText(newValue);
  }

  private void setFocusedTextComponent(final JTextComponent textComponent)
  {
    // The listener stays off while the field is loaded with the target's text and until the
    // delayed callback re-adds it, so value events in that window are not forwarded.
    _polyscopeGeneratedTextField.removePropertyChangeListener(this);
    _polyscopeGeneratedTextField.setText(textComponent.getText());
    final PolyscopeKeyboardHack finalThis = this;
    final int request = ++_focusRequest;
    // Each request gets its own executor; shutdown right after scheduling still lets the delayed
    // task run, by the default policy of the scheduled executor, and the thread then ends.
    ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor();
    executor.schedule(new Runnable()
    {

      @Override
      public void run()
      {
        SwingUtilities.invokeLater(new Runnable()
        {

          @Override
          public void run()
          {
            synchronized (finalThis)
            {
              // A newer request or field change since this one was scheduled makes the callback
              // stale, so it leaves focus and listener alone.
              if (request != _focusRequest)
                return;
              _focusedTextComponent = textComponent;
              _polyscopeGeneratedTextField.addPropertyChangeListener(finalThis);
            }
          }
        });
      }
    }, PROPERTY_EVENT_EXECUTION_DELAY, TimeUnit.MILLISECONDS);
    executor.shutdown();
  }

  private MouseEvent createPolyscopeKeyboardLaunchMouseEvent(JTextComponent targetTextField)
  {
    // The event has id 0, time 0, no modifiers, click count 1 and no popup trigger; its source is
    // the target and its point is the target's position within its parent.
    return new MouseEvent(targetTextField, 0, 0, 0, targetTextField.getX(), targetTextField.getY(),
        1, false);
  }

  private void sendMousePressedToPolyscopeTextField(JTextComponent textComponent)
  {
    MouseEvent mouseEvent = createPolyscopeKeyboardLaunchMouseEvent(textComponent);

    // Listeners are called directly on the current thread instead of going through the event
    // queue.
    for (MouseListener mouseListener : _polyscopeGeneratedTextField.getMouseListeners())
      mouseListener.mousePressed(mouseEvent);
  }
}

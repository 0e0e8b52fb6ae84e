package com.albevan.gui.popup;

import com.albevan.gui.core.popup.content.MessageContext;

/**
 * Shared MessageContext constants for gripper messages.
 */
public class GripperMessageContext {
  /**
   * Contextualize message that pertains to PowerPick
   */
  public static final MessageContext POWERPICK = new MessageContext("PWP");
}

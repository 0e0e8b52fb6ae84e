/*
 * Builds the PopupContent objects for the PowerPick gripper's dialogs: an error that carries an
 * exception's text, a target-vacuum tip, three yes/no warnings about losing a PowerPick program,
 * and two informational popups about release durations. Every popup is tagged
 * GripperMessageContext.POWERPICK, given its own integer from 0 to 6, and styled ERROR, INFO or
 * WARNING. Titles and messages come from VacuumI18nManager keys, except the tip and the passed
 * exception text. ReleaseOptionsPanel passes MINIMUM_DURATION and FIXED_WAIT_DURATION to
 * PopupFactory.show from its question-mark buttons.
 */
package com.albevan.vacuum.powerPick.gui;

import com.albevan.gui.core.popup.content.PopupContent;
import com.albevan.gui.core.popup.content.PopupOptionGroup;
import com.albevan.gui.core.popup.content.PopupStyle;
import com.albevan.gui.popup.GripperMessageContext;
import com.albevan.vacuum.gui.i18n.VacuumI18nManager;

public class PowerpickPopup {

  /**
   * These translations run once, when the class is initialized, so every popup built later reuses
   * the strings resolved at that moment instead of looking the keys up again.
   */
  private static final String TEST_PROGRAM_ERROR_TITLE = VacuumI18nManager.translate("Vacuum.PowerPick.TestProgramErrorPopup.Title");
  private static final String TEST_PROGRAM_ERROR_MESSAGE = VacuumI18nManager.translate("Vacuum.PowerPick.TestProgramErrorPopup.Message");
  /**
   * This title is public and shared by both program-lost warnings, the one on model change and the
   * one on vacuum option change; only their message text differs.
   */
  public static final String POWERPICK_PROGRAM_LOST_WARNING_TITLE = VacuumI18nManager.translate("Vacuum.Installation.Popup.ModelChange.Warning.Title");
  public static final String POWERPICK_PROGRAM_LOST_ON_MODEL_CHANGE_WARNING_MESSAGE = VacuumI18nManager.translate("Vacuum.Installation.Popup.ModelChange.Warning.Message");
  private static final String CONTINUE_CONFIRMATION_TEXT = VacuumI18nManager.translate("General.Warning.ContinueConfirmation");
  private static final String POWERPICK_PROGRAM_LOST_ON_VACUUM_OPTION_CHANGE_WARNING_MESSAGE = VacuumI18nManager.translate("Vacuum.PowerPick.Popup.VacuumOptionChange.Warning.Message");
  private static final String POWERPICK_TO_POWERPICK_MODEL_CHANGE_WARNING_TITLE = VacuumI18nManager.translate("Vacuum.PowerPick.Popup.PowerPickToPowerPickChange.Warning.Title");
  private static final String POWERPICK_TO_POWERPICK_MODEL_CHANGE_WARNING_MESSAGE = VacuumI18nManager.translate("Vacuum.PowerPick.Popup.PowerPickToPowerPickChange.Warning.Message");

  /**
   * Puts the given text on a new line below the translated error message; String.format prints a
   * null exceptionMessage as the word null. Unlike the other bodies here, this one is not wrapped
   * in html.
   */
  public static PopupContent createTestProgramPopupContent(String exceptionMessage) {
    return new PopupContent(GripperMessageContext.POWERPICK,
                            0,
                            TEST_PROGRAM_ERROR_TITLE,
                            String.format("%s\n%s", TEST_PROGRAM_ERROR_MESSAGE, exceptionMessage),
                            PopupStyle.ERROR);

  }

  /**
   * The title and the four steps are literal strings, not translation keys, rendered as an HTML
   * bulleted list. The last step says to enter the shown percentage minus 5: a reading of 70
   * percent gives 65 in the target vacuum field.
   */
  public static PopupContent createTargetVacuumInfoButtonPopupContent() {
    return new PopupContent(GripperMessageContext.POWERPICK,
                            1,
                            "Target Vacuum Tip",
                            String.format("<html><ul><li>%s</li><li>%s</li><li>%s</li><li>%s</li></ul></html>",
                                          "Bring the PowerPick gripper at the position where you want it to pick the object.",
                                          "Press the Test Grip button.",
                                          "Check the percentage values under the identified zones.",
                                          "Use that value minus 5% into the Target vacuum field."),
                            PopupStyle.INFO);
  }

  /**
   * All three warnings share one body shape: the translated message, a blank line from two br
   * tags, then the shared continue-confirmation text, offered with YES_NO options.
   */
  public static PopupContent createPowerPickProgramLostOnModelWarningPopupContent() {
    return new PopupContent(GripperMessageContext.POWERPICK,
                            2,
                            POWERPICK_PROGRAM_LOST_WARNING_TITLE,
                            String.format("<html>%s<br/><br/>%s</html>", POWERPICK_PROGRAM_LOST_ON_MODEL_CHANGE_WARNING_MESSAGE, CONTINUE_CONFIRMATION_TEXT),
                            PopupStyle.WARNING,
                            PopupOptionGroup.YES_NO);
  }


  /**
   * Same title and body layout as the model-change warning; only the message key and the integer 3
   * differ.
   */
  public static PopupContent createPowerPickProgramLostOnVacuumOptionChangePopupContent() {
    return new PopupContent(GripperMessageContext.POWERPICK,
                            3,
                            POWERPICK_PROGRAM_LOST_WARNING_TITLE,
                            String.format("<html>%s<br/><br/>%s</html>", POWERPICK_PROGRAM_LOST_ON_VACUUM_OPTION_CHANGE_WARNING_MESSAGE, CONTINUE_CONFIRMATION_TEXT),
                            PopupStyle.WARNING,
                            PopupOptionGroup.YES_NO);
  }

  /**
   * Has its own title key, unlike the two program-lost warnings, but the same
   * message-then-confirmation HTML body.
   */
  public static PopupContent createPowerPickToPowerPickModelChangeWarningPopupContent() {
    return new PopupContent(GripperMessageContext.POWERPICK,
                            4,
                            POWERPICK_TO_POWERPICK_MODEL_CHANGE_WARNING_TITLE,
                            String.format("<html>%s<br/><br/>%s</html>", POWERPICK_TO_POWERPICK_MODEL_CHANGE_WARNING_MESSAGE, CONTINUE_CONFIRMATION_TEXT),
                            PopupStyle.WARNING,
                            PopupOptionGroup.YES_NO);
  }

  /**
   * Built once when the class loads and held in a public static field, so every click of the
   * minimum-duration info button shows this same instance.
   */
  public static PopupContent MINIMUM_DURATION = new PopupContent(GripperMessageContext.POWERPICK,
                                                                 5,
                                                                 VacuumI18nManager.translate("Vacuum.PowerPick.Popup.MinimumDuration.Info.Title"),
                                                                 String.format("<html>%s<br/><br/>%s</html>",
                                                                               VacuumI18nManager.translate("Vacuum.PowerPick.Popup.PowerPickDuration.Info.Message1"),
                                                                               VacuumI18nManager.translate("Vacuum.PowerPick.Popup.PowerPickDuration.Info.Message2")),
                                                                 PopupStyle.INFO);

  /**
   * Differs from MINIMUM_DURATION only in its title key and integer; the two message keys, and so
   * the body text, are the same.
   */
  public static PopupContent FIXED_WAIT_DURATION = new PopupContent(GripperMessageContext.POWERPICK,
                                                                    6,
                                                                    VacuumI18nManager.translate("Vacuum.PowerPick.Popup.WaitForFixedDuration.Info.Title"),
                                                                    String.format("<html>%s<br/><br/>%s</html>",
                                                                                  VacuumI18nManager.translate("Vacuum.PowerPick.Popup.PowerPickDuration.Info.Message1"),
                                                                                  VacuumI18nManager.translate("Vacuum.PowerPick.Popup.PowerPickDuration.Info.Message2")),
                                                                    PopupStyle.INFO);
}

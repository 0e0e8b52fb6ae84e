/*
 * Maps GUI control kinds to classpath image paths and applies those images to Swing buttons,
 * labels, radio buttons and check boxes. Each control kind has an enum of icon ids and one static
 * HashMap per visual state, filled when the class loads, that turns an id into an absolute
 * resource path. The format methods look an id up in each state map, load the resource through
 * Class.getResource into a new ImageIcon and set it on the component. The gripper helpers first
 * turn a gripper number and a toolbar-or-fullscreen flag into the matching id and then delegate to
 * formatLabel or formatCheckBox. All members are static and the constructor is private, so no
 * instance is ever made.
 */
package com.albevan.gripper.gui;

import java.awt.Color;
import java.util.HashMap;
import java.util.Map;

import javax.swing.AbstractButton;
import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JRadioButton;

public class ResourceManager {
	
	/**
	 * Shared colours given as red, green and blue components; the three-argument Color constructor
	 * makes them fully opaque, with alpha 255.
	 */
	public static final Color ALBEVAN_BLUE_COLOR = new Color(6, 167, 226);
	public static final Color ALBEVAN_GRAY_COLOR= new Color(145, 147, 150);
	
	// Buttons
	public enum ButtonIconID {
		CAMERA_ICON
	}
	
	// Labels
	public enum LabelIconID {
		/**
		 * Four groups of five ids cover gripper numbers 0 to 4 for each pairing of toolbar or
		 * fullscreen with object detected or not. The gripper helpers below pick an id from these
		 * groups, and each id has one path in iconPathLabel.
		 */
		TOOLBAR_OBJECT_DETECTED_0,
		TOOLBAR_OBJECT_DETECTED_1,
		TOOLBAR_OBJECT_DETECTED_2,
		TOOLBAR_OBJECT_DETECTED_3,
		TOOLBAR_OBJECT_DETECTED_4,
		TOOLBAR_NO_OBJECT_DETECTED_0,
		TOOLBAR_NO_OBJECT_DETECTED_1,
		TOOLBAR_NO_OBJECT_DETECTED_2,
		TOOLBAR_NO_OBJECT_DETECTED_3,
		TOOLBAR_NO_OBJECT_DETECTED_4,
		FULLSCREEN_OBJECT_DETECTED_0,
		FULLSCREEN_OBJECT_DETECTED_1,
		FULLSCREEN_OBJECT_DETECTED_2,
		FULLSCREEN_OBJECT_DETECTED_3,
		FULLSCREEN_OBJECT_DETECTED_4,
		FULLSCREEN_NO_OBJECT_DETECTED_0,
		FULLSCREEN_NO_OBJECT_DETECTED_1,
		FULLSCREEN_NO_OBJECT_DETECTED_2,
		FULLSCREEN_NO_OBJECT_DETECTED_3,
		FULLSCREEN_NO_OBJECT_DETECTED_4
	}
	
	// Radio buttons
	public enum RadioButtonIconID {

	}
	
	// Checkboxes
	public enum CheckBoxIconID {
		/**
		 * Two groups of five ids cover gripper numbers 0 to 4, one group for the toolbar and one
		 * for the fullscreen view. Each id is keyed in the unselected, selected, disabled and
		 * disabled-selected checkbox maps.
		 */
		TOOLBAR_SELECT_GRIPPER_0,
		TOOLBAR_SELECT_GRIPPER_1,
		TOOLBAR_SELECT_GRIPPER_2,
		TOOLBAR_SELECT_GRIPPER_3,
		TOOLBAR_SELECT_GRIPPER_4,
		FULLSCREEN_SELECT_GRIPPER_0,
		FULLSCREEN_SELECT_GRIPPER_1,
		FULLSCREEN_SELECT_GRIPPER_2,
		FULLSCREEN_SELECT_GRIPPER_3,
		FULLSCREEN_SELECT_GRIPPER_4
	}
	
	// Labels
	static final Map<LabelIconID, String> iconPathLabel = new HashMap<LabelIconID, String>() {{
		// Paths start with a slash, so Class.getResource resolves them from the classpath root
		// rather than from this class's package. Toolbar ids point into the toolbar image folder
		// and fullscreen ids point into the editAction folder.
		put(LabelIconID.TOOLBAR_OBJECT_DETECTED_0, "/com/albevan/gripper/images/toolbar/objectDetected/Object-detected-gripper0.png");
		put(LabelIconID.TOOLBAR_OBJECT_DETECTED_1, "/com/albevan/gripper/images/toolbar/objectDetected/Object-detected-gripper1.png");
		put(LabelIconID.TOOLBAR_OBJECT_DETECTED_2, "/com/albevan/gripper/images/toolbar/objectDetected/Object-detected-gripper2.png");
		put(LabelIconID.TOOLBAR_OBJECT_DETECTED_3, "/com/albevan/gripper/images/toolbar/objectDetected/Object-detected-gripper3.png");
		put(LabelIconID.TOOLBAR_OBJECT_DETECTED_4, "/com/albevan/gripper/images/toolbar/objectDetected/Object-detected-gripper4.png");
		
		put(LabelIconID.TOOLBAR_NO_OBJECT_DETECTED_0, "/com/albevan/gripper/images/toolbar/objectDetected/No-Object-detected-gripper0.png");
		put(LabelIconID.TOOLBAR_NO_OBJECT_DETECTED_1, "/com/albevan/gripper/images/toolbar/objectDetected/No-Object-detected-gripper1.png");
		put(LabelIconID.TOOLBAR_NO_OBJECT_DETECTED_2, "/com/albevan/gripper/images/toolbar/objectDetected/No-Object-detected-gripper2.png");
		put(LabelIconID.TOOLBAR_NO_OBJECT_DETECTED_3, "/com/albevan/gripper/images/toolbar/objectDetected/No-Object-detected-gripper3.png");
		put(LabelIconID.TOOLBAR_NO_OBJECT_DETECTED_4, "/com/albevan/gripper/images/toolbar/objectDetected/No-Object-detected-gripper4.png");
		
		put(LabelIconID.FULLSCREEN_OBJECT_DETECTED_0, "/com/albevan/gripper/images/editAction/objectDetected/Object-detected-gripper0.png");
		put(LabelIconID.FULLSCREEN_OBJECT_DETECTED_1, "/com/albevan/gripper/images/editAction/objectDetected/Object-detected-gripper1.png");
		put(LabelIconID.FULLSCREEN_OBJECT_DETECTED_2, "/com/albevan/gripper/images/editAction/objectDetected/Object-detected-gripper2.png");
		put(LabelIconID.FULLSCREEN_OBJECT_DETECTED_3, "/com/albevan/gripper/images/editAction/objectDetected/Object-detected-gripper3.png");
		put(LabelIconID.FULLSCREEN_OBJECT_DETECTED_4, "/com/albevan/gripper/images/editAction/objectDetected/Object-detected-gripper4.png");
		
		put(LabelIconID.FULLSCREEN_NO_OBJECT_DETECTED_0, "/com/albevan/gripper/images/editAction/objectDetected/No-Object-detected-gripper0.png");
		put(LabelIconID.FULLSCREEN_NO_OBJECT_DETECTED_1, "/com/albevan/gripper/images/editAction/objectDetected/No-Object-detected-gripper1.png");
		put(LabelIconID.FULLSCREEN_NO_OBJECT_DETECTED_2, "/com/albevan/gripper/images/editAction/objectDetected/No-Object-detected-gripper2.png");
		put(LabelIconID.FULLSCREEN_NO_OBJECT_DETECTED_3, "/com/albevan/gripper/images/editAction/objectDetected/No-Object-detected-gripper3.png");
		put(LabelIconID.FULLSCREEN_NO_OBJECT_DETECTED_4, "/com/albevan/gripper/images/editAction/objectDetected/No-Object-detected-gripper4.png");
	}};
	
	// Buttons 
	static final Map<ButtonIconID, String> iconPathStandard = new HashMap<ButtonIconID, String>() {{
		
	}};
	
	/**
	 * formatButton reads this map for both the pressed and the selected icon.
	 */
	static final Map<ButtonIconID, String> iconPathPressed = new HashMap<ButtonIconID, String>() {{
		
	}};

	static final Map<ButtonIconID, String> iconPathDisabled = new HashMap<ButtonIconID, String>() {{
		
	}};
	
	// Radio buttons
	static final Map<RadioButtonIconID, String> iconPathRadioButton = new HashMap<RadioButtonIconID, String>() {{
	}};
	/**
	 * formatRadioButton reads all five radio maps in turn, so a radio id must be keyed in each of
	 * them.
	 */
	static final Map<RadioButtonIconID, String> iconPathRadioButtonPressed = new HashMap<RadioButtonIconID, String>() {{
	}};
	static final Map<RadioButtonIconID, String> iconPathRadioButtonSelected = new HashMap<RadioButtonIconID, String>() {{
	}};
	static final Map<RadioButtonIconID, String> iconPathRadioButtonDisabled = new HashMap<RadioButtonIconID, String>() {{
	}};
	static final Map<RadioButtonIconID, String> iconPathRadioButtonDisabledSelected = new HashMap<RadioButtonIconID, String>() {{
	}};
	
	// Checkboxes
	static final Map<CheckBoxIconID, String> iconPathCheckbox = new HashMap<CheckBoxIconID, String>() {{
		// These are the unselected checkbox images, one per id.
		put(CheckBoxIconID.TOOLBAR_SELECT_GRIPPER_0, "/com/albevan/gripper/images/toolbar/checkbox/gripper0-no-selection.png");
		put(CheckBoxIconID.TOOLBAR_SELECT_GRIPPER_1, "/com/albevan/gripper/images/toolbar/checkbox/gripper1-no-selection.png");
		put(CheckBoxIconID.TOOLBAR_SELECT_GRIPPER_2, "/com/albevan/gripper/images/toolbar/checkbox/gripper2-no-selection.png");
		put(CheckBoxIconID.TOOLBAR_SELECT_GRIPPER_3, "/com/albevan/gripper/images/toolbar/checkbox/gripper3-no-selection.png");
		put(CheckBoxIconID.TOOLBAR_SELECT_GRIPPER_4, "/com/albevan/gripper/images/toolbar/checkbox/gripper4-no-selection.png");
		put(CheckBoxIconID.FULLSCREEN_SELECT_GRIPPER_0, "/com/albevan/gripper/images/editAction/checkbox/gripper0-no-selection.png");
		put(CheckBoxIconID.FULLSCREEN_SELECT_GRIPPER_1, "/com/albevan/gripper/images/editAction/checkbox/gripper1-no-selection.png");
		put(CheckBoxIconID.FULLSCREEN_SELECT_GRIPPER_2, "/com/albevan/gripper/images/editAction/checkbox/gripper2-no-selection.png");
		put(CheckBoxIconID.FULLSCREEN_SELECT_GRIPPER_3, "/com/albevan/gripper/images/editAction/checkbox/gripper3-no-selection.png");
		put(CheckBoxIconID.FULLSCREEN_SELECT_GRIPPER_4, "/com/albevan/gripper/images/editAction/checkbox/gripper4-no-selection.png");
	}};
	static final Map<CheckBoxIconID, String> iconPathCheckboxPressed = new HashMap<CheckBoxIconID, String>() {{
	}};
	/**
	 * These are the selected checkbox images, one per id, and iconPathCheckboxDisabledSelected
	 * reuses the same files.
	 */
	static final Map<CheckBoxIconID, String> iconPathCheckboxSelected = new HashMap<CheckBoxIconID, String>() {{
		put(CheckBoxIconID.TOOLBAR_SELECT_GRIPPER_0, "/com/albevan/gripper/images/toolbar/checkbox/gripper0-selection.png");
		put(CheckBoxIconID.TOOLBAR_SELECT_GRIPPER_1, "/com/albevan/gripper/images/toolbar/checkbox/gripper1-selection.png");
		put(CheckBoxIconID.TOOLBAR_SELECT_GRIPPER_2, "/com/albevan/gripper/images/toolbar/checkbox/gripper2-selection.png");
		put(CheckBoxIconID.TOOLBAR_SELECT_GRIPPER_3, "/com/albevan/gripper/images/toolbar/checkbox/gripper3-selection.png");
		put(CheckBoxIconID.TOOLBAR_SELECT_GRIPPER_4, "/com/albevan/gripper/images/toolbar/checkbox/gripper4-selection.png");
		put(CheckBoxIconID.FULLSCREEN_SELECT_GRIPPER_0, "/com/albevan/gripper/images/editAction/checkbox/gripper0-selection.png");
		put(CheckBoxIconID.FULLSCREEN_SELECT_GRIPPER_1, "/com/albevan/gripper/images/editAction/checkbox/gripper1-selection.png");
		put(CheckBoxIconID.FULLSCREEN_SELECT_GRIPPER_2, "/com/albevan/gripper/images/editAction/checkbox/gripper2-selection.png");
		put(CheckBoxIconID.FULLSCREEN_SELECT_GRIPPER_3, "/com/albevan/gripper/images/editAction/checkbox/gripper3-selection.png");
		put(CheckBoxIconID.FULLSCREEN_SELECT_GRIPPER_4, "/com/albevan/gripper/images/editAction/checkbox/gripper4-selection.png");
	}};
	static final Map<CheckBoxIconID, String> iconPathCheckboxDisabled = new HashMap<CheckBoxIconID, String>() {{
		put(CheckBoxIconID.TOOLBAR_SELECT_GRIPPER_0, "/com/albevan/gripper/images/toolbar/checkbox/gripper0-no-selection.png");
		put(CheckBoxIconID.TOOLBAR_SELECT_GRIPPER_1, "/com/albevan/gripper/images/toolbar/checkbox/gripper1-no-selection.png");
		put(CheckBoxIconID.TOOLBAR_SELECT_GRIPPER_2, "/com/albevan/gripper/images/toolbar/checkbox/gripper2-no-selection.png");
		put(CheckBoxIconID.TOOLBAR_SELECT_GRIPPER_3, "/com/albevan/gripper/images/toolbar/checkbox/gripper3-no-selection.png");
		put(CheckBoxIconID.TOOLBAR_SELECT_GRIPPER_4, "/com/albevan/gripper/images/toolbar/checkbox/gripper4-no-selection.png");
		put(CheckBoxIconID.FULLSCREEN_SELECT_GRIPPER_0, "/com/albevan/gripper/images/editAction/checkbox/gripper0-no-selection.png");
		put(CheckBoxIconID.FULLSCREEN_SELECT_GRIPPER_1, "/com/albevan/gripper/images/editAction/checkbox/gripper1-no-selection.png");
		put(CheckBoxIconID.FULLSCREEN_SELECT_GRIPPER_2, "/com/albevan/gripper/images/editAction/checkbox/gripper2-no-selection.png");
		put(CheckBoxIconID.FULLSCREEN_SELECT_GRIPPER_3, "/com/albevan/gripper/images/editAction/checkbox/gripper3-no-selection.png");
		put(CheckBoxIconID.FULLSCREEN_SELECT_GRIPPER_4, "/com/albevan/gripper/images/editAction/checkbox/gripper4-no-selection.png");
	}};
	static final Map<CheckBoxIconID, String> iconPathCheckboxDisabledSelected = new HashMap<CheckBoxIconID, String>() {{
		put(CheckBoxIconID.TOOLBAR_SELECT_GRIPPER_0, "/com/albevan/gripper/images/toolbar/checkbox/gripper0-selection.png");
		put(CheckBoxIconID.TOOLBAR_SELECT_GRIPPER_1, "/com/albevan/gripper/images/toolbar/checkbox/gripper1-selection.png");
		put(CheckBoxIconID.TOOLBAR_SELECT_GRIPPER_2, "/com/albevan/gripper/images/toolbar/checkbox/gripper2-selection.png");
		put(CheckBoxIconID.TOOLBAR_SELECT_GRIPPER_3, "/com/albevan/gripper/images/toolbar/checkbox/gripper3-selection.png");
		put(CheckBoxIconID.TOOLBAR_SELECT_GRIPPER_4, "/com/albevan/gripper/images/toolbar/checkbox/gripper4-selection.png");
		put(CheckBoxIconID.FULLSCREEN_SELECT_GRIPPER_0, "/com/albevan/gripper/images/editAction/checkbox/gripper0-selection.png");
		put(CheckBoxIconID.FULLSCREEN_SELECT_GRIPPER_1, "/com/albevan/gripper/images/editAction/checkbox/gripper1-selection.png");
		put(CheckBoxIconID.FULLSCREEN_SELECT_GRIPPER_2, "/com/albevan/gripper/images/editAction/checkbox/gripper2-selection.png");
		put(CheckBoxIconID.FULLSCREEN_SELECT_GRIPPER_3, "/com/albevan/gripper/images/editAction/checkbox/gripper3-selection.png");
		put(CheckBoxIconID.FULLSCREEN_SELECT_GRIPPER_4, "/com/albevan/gripper/images/editAction/checkbox/gripper4-selection.png");
	}};
	
	/**
	 * Gives a button an image-only look. It looks up id in the standard, pressed and disabled path
	 * maps and loads each resource into a new ImageIcon. It then clears the text and turns off
	 * border, fill and focus painting, so only the images show. The id must have a path in each of
	 * the three maps. Otherwise getResource receives null and throws a NullPointerException, and
	 * the remaining steps never run.
	 */
	public static void formatButton(AbstractButton button, ButtonIconID id) {
		
		button.setIcon(new ImageIcon(ResourceManager.class.getResource(iconPathStandard.get(id))));
		button.setPressedIcon(new ImageIcon(ResourceManager.class.getResource(iconPathPressed.get(id))));
		// The selected state reuses the pressed image, so a toggle button that stays selected
		// keeps looking pressed.
		button.setSelectedIcon(new ImageIcon(ResourceManager.class.getResource(iconPathPressed.get(id))));
		button.setDisabledIcon(new ImageIcon(ResourceManager.class.getResource(iconPathDisabled.get(id))));
		
		button.setText("");
		// A one-pixel empty border keeps a small margin around the icon but draws nothing.
		button.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
		button.setBorderPainted(false);
        button.setContentAreaFilled(false);
        button.setFocusPainted(false);
	}
	
	/**
	 * Sets the icon for id and clears any existing label text by passing an empty string.
	 */
	public static void formatLabel(JLabel label, LabelIconID id) {
		formatLabel(label, id, "");
	}
	
	public static void formatLabel(JLabel label, LabelIconID id, String text) {
		
		// A new ImageIcon is built from the resource on every call, so formatting the same label
		// again loads the image again.
		label.setIcon(new ImageIcon(ResourceManager.class.getResource(iconPathLabel.get(id))));
		label.setText(text);
	}
	
	/**
	 * Chooses the no-object-detected image for a gripper number and a view. isToolbar picks the
	 * toolbar group; otherwise the fullscreen group is used. For example, gripperId 3 with
	 * isToolbar false gives FULLSCREEN_NO_OBJECT_DETECTED_3. Any number outside 1 to 4, such as 7
	 * or -1, falls to the default and gets the gripper 0 image. A null gripperId throws a
	 * NullPointerException when the switch unboxes it.
	 */
	public static void formatNoObjectDetectedLabel(JLabel label, Integer gripperId, boolean isToolbar) {
		
		LabelIconID id;
		if (isToolbar) {
			switch (gripperId) {
			case 1:
				id = LabelIconID.TOOLBAR_NO_OBJECT_DETECTED_1;
				break;
			case 2:
				id = LabelIconID.TOOLBAR_NO_OBJECT_DETECTED_2;
				break;
			case 3:
				id = LabelIconID.TOOLBAR_NO_OBJECT_DETECTED_3;
				break;
			case 4:
				id = LabelIconID.TOOLBAR_NO_OBJECT_DETECTED_4;
				break;
			// Case 0 shares the default branch, so 0 and every unlisted number map to the same id.
			case 0:
			default:
				id = LabelIconID.TOOLBAR_NO_OBJECT_DETECTED_0;
				break;
			}
		} else {
			// The fullscreen branch uses the same gripper numbers, but its ids have paths in the
			// editAction folder.
			switch (gripperId) {
			case 1:
				id = LabelIconID.FULLSCREEN_NO_OBJECT_DETECTED_1;
				break;
			case 2:
				id = LabelIconID.FULLSCREEN_NO_OBJECT_DETECTED_2;
				break;
			case 3:
				id = LabelIconID.FULLSCREEN_NO_OBJECT_DETECTED_3;
				break;
			case 4:
				id = LabelIconID.FULLSCREEN_NO_OBJECT_DETECTED_4;
				break;
			case 0:
			default:
				id = LabelIconID.FULLSCREEN_NO_OBJECT_DETECTED_0;
				break;
			}
		}
		// Delegates to the two-argument formatLabel, which also clears the label text.
		formatLabel(label, id);
	}
	
	/**
	 * Mirrors formatNoObjectDetectedLabel over the object-detected ids. It has the same fallback
	 * to gripper 0 for numbers outside 1 to 4 and throws the same exception on a null gripperId.
	 * For example, gripperId 2 with isToolbar true gives TOOLBAR_OBJECT_DETECTED_2.
	 */
	public static void formatObjectDetectedLabel(JLabel label, Integer gripperId, boolean isToolbar) {
		LabelIconID id;
		if (isToolbar) {
			switch (gripperId) {
			case 1:
				id = LabelIconID.TOOLBAR_OBJECT_DETECTED_1;
				break;
			case 2:
				id = LabelIconID.TOOLBAR_OBJECT_DETECTED_2;
				break;
			case 3:
				id = LabelIconID.TOOLBAR_OBJECT_DETECTED_3;
				break;
			case 4:
				id = LabelIconID.TOOLBAR_OBJECT_DETECTED_4;
				break;
			case 0:
			default:
				id = LabelIconID.TOOLBAR_OBJECT_DETECTED_0;
				break;
			}
		} else {
			switch (gripperId) {
			case 1:
				id = LabelIconID.FULLSCREEN_OBJECT_DETECTED_1;
				break;
			case 2:
				id = LabelIconID.FULLSCREEN_OBJECT_DETECTED_2;
				break;
			case 3:
				id = LabelIconID.FULLSCREEN_OBJECT_DETECTED_3;
				break;
			case 4:
				id = LabelIconID.FULLSCREEN_OBJECT_DETECTED_4;
				break;
			case 0:
			default:
				id = LabelIconID.FULLSCREEN_OBJECT_DETECTED_0;
				break;
			}
		}
		// Here too, any text already on the label is replaced by an empty string.
		formatLabel(label, id);
	}
	
	/**
	 * Sets an image for each of the five radio button states from the five radio path maps. The id
	 * needs a path in every one of them. The icons are set in the order shown, so a missing path
	 * leaves the earlier icons already on the button and throws before the later ones.
	 */
	public static void formatRadioButton(JRadioButton button, RadioButtonIconID id) {
		
		button.setIcon(new ImageIcon(ResourceManager.class.getResource(iconPathRadioButton.get(id))));
		button.setPressedIcon(new ImageIcon(ResourceManager.class.getResource(iconPathRadioButtonPressed.get(id))));
		button.setSelectedIcon(new ImageIcon(ResourceManager.class.getResource(iconPathRadioButtonSelected.get(id))));
		button.setDisabledIcon(new ImageIcon(ResourceManager.class.getResource(iconPathRadioButtonDisabled.get(id))));
		button.setDisabledSelectedIcon(new ImageIcon(ResourceManager.class.getResource(iconPathRadioButtonDisabledSelected.get(id))));
		// Rollover is switched off and the button is made non-opaque, so its look depends only on
		// the state images and whatever lies behind it.
		button.setRolloverEnabled(false);
		button.setOpaque(false);
	}
	
	/**
	 * Sets four state images from the checkbox maps. No pressed icon is set here, and the id must
	 * be keyed in all four maps.
	 */
	public static void formatCheckBox(JCheckBox checkbox, CheckBoxIconID id) {
		
		checkbox.setIcon(new ImageIcon(ResourceManager.class.getResource(iconPathCheckbox.get(id))));
		checkbox.setSelectedIcon(new ImageIcon(ResourceManager.class.getResource(iconPathCheckboxSelected.get(id))));
		// The disabled paths match the unselected ones, and the disabled-selected paths match the
		// selected ones, so disabling a box leaves its image unchanged.
		checkbox.setDisabledIcon(new ImageIcon(ResourceManager.class.getResource(iconPathCheckboxDisabled.get(id))));
		checkbox.setDisabledSelectedIcon(new ImageIcon(ResourceManager.class.getResource(iconPathCheckboxDisabledSelected.get(id))));
		// As with radio buttons, rollover is off and the background is not painted, so only the
		// icon images and any text are drawn.
		checkbox.setRolloverEnabled(false);
		checkbox.setOpaque(false);
	}
	
	/**
	 * Turns a gripper number and a view into a CheckBoxIconID and formats the box with it. For
	 * example, gripperId 4 with isToolbar false gives FULLSCREEN_SELECT_GRIPPER_4, whose paths end
	 * in gripper4-no-selection.png and gripper4-selection.png. Numbers outside 1 to 4 use the
	 * gripper 0 images, and a null gripperId throws a NullPointerException on unboxing.
	 */
	public static void formatSelectGripperCheckBox(JCheckBox checkbox, Integer gripperId, boolean isToolbar) {
		CheckBoxIconID id;
		if (isToolbar) {
			switch (gripperId) {
			case 1:
				id = CheckBoxIconID.TOOLBAR_SELECT_GRIPPER_1;
				break;
			case 2:
				id = CheckBoxIconID.TOOLBAR_SELECT_GRIPPER_2;
				break;
			case 3:
				id = CheckBoxIconID.TOOLBAR_SELECT_GRIPPER_3;
				break;
			case 4:
				id = CheckBoxIconID.TOOLBAR_SELECT_GRIPPER_4;
				break;
			case 0:
			default:
				id = CheckBoxIconID.TOOLBAR_SELECT_GRIPPER_0;
				break;
			}
		} else {
			switch (gripperId) {
			case 1:
				id = CheckBoxIconID.FULLSCREEN_SELECT_GRIPPER_1;
				break;
			case 2:
				id = CheckBoxIconID.FULLSCREEN_SELECT_GRIPPER_2;
				break;
			case 3:
				id = CheckBoxIconID.FULLSCREEN_SELECT_GRIPPER_3;
				break;
			case 4:
				id = CheckBoxIconID.FULLSCREEN_SELECT_GRIPPER_4;
				break;
			case 0:
			default:
				id = CheckBoxIconID.FULLSCREEN_SELECT_GRIPPER_0;
				break;
			}
		}
		// All icon work happens in formatCheckBox; this method only chooses the id.
		formatCheckBox(checkbox, id);
	}
	
	
	
	/**
	 * The constructor is private so the class, which holds only static members, cannot be
	 * instantiated.
	 */
	private ResourceManager() {  }
}

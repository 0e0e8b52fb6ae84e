/*
 * Supplies the application's GUI images, almost all as ImageIcons, through one lazily created
 * shared instance built on GripperResourceLoader's shared instance. Every icon getter passes a
 * fixed relative path to the private getImageIcon, which prefixes "images/" and delegates loading
 * to the inherited getResourceImageIcon. getLeftPaneImage is the one exception: it reads a plain
 * Image straight from an absolute classpath path with ImageIO. getGripperIcon is the only getter
 * whose path depends on an argument, a gripper number clamped to a small range.
 */
package com.albevan.gripper.gui.resource;

import com.google.inject.Inject;
import com.albevan.commons.resource.ImageResourceLoader;

import java.awt.Image;
import java.io.IOException;
import java.text.MessageFormat;

import javax.imageio.ImageIO;
import javax.swing.ImageIcon;

/**
 * A class able to fetch all the gripper application GUI images, retrieve them and return them as ImageIcons.
 *
 */
public class GripperImageResourceLoader extends ImageResourceLoader {

	/**
	 * Prefix joined to every relative path in getImageIcon, so all icon files are looked up under
	 * an "images/" folder relative to whatever root the parent loader was given.
	 */
	private static final String IMAGE_PATH = "images/";
	/**
	 * Shared instance, left null until the first getInstance call.
	 */
	private static GripperImageResourceLoader INSTANCE;

	/**
	 * Builds the loader on first call, passing GripperResourceLoader's shared instance, so that
	 * loader is created here too if nothing created it before; later calls return the same object.
	 */
	public static GripperImageResourceLoader getInstance() {

		if (INSTANCE == null) {
			INSTANCE = new GripperImageResourceLoader(GripperResourceLoader.getInstance());
		}
		return INSTANCE;
	}


	/**
	 * Private but marked for Guice injection, so the object can come either from getInstance or
	 * from an injector that supplies a GripperResourceLoader.
	 */
	@Inject
	private GripperImageResourceLoader(GripperResourceLoader resourceLoader){
		super(resourceLoader);
	}

	public ImageIcon getWarningIcon() {

		return getImageIcon("node/Warning-Sign-18avril2016-1.png");
	}

	public ImageIcon getCloseIcon() {

		return getImageIcon("node/Close-Noeud-Small-18avril2016-1.png");
	}

	public ImageIcon getOpenIcon() {

		return getImageIcon("node/Open-Noeud-Small-18avril2016-1.png");
	}

    public ImageIcon getPositionIcon() {

        return getImageIcon("node/position-open-69x69.png");
    }

    public ImageIcon getSpeedIcon() {

        return getImageIcon("node/Speed-noeud-small-18avril2016-1.png");
    }

    public ImageIcon getForceIcon() {

        return getImageIcon("node/Force-noeud-small-18avril2016-1.png");
    }

    public ImageIcon getGoToPositionIcon() {

		return getImageIcon("node/GoToPosition-18avril2016-1.png");
    }

    public ImageIcon getGoToPositionPressedIcon() {

		return getImageIcon("node/GoToPosition-18avril2016-2.png");
	}

	public ImageIcon getGoToPositionDisabledIcon() {

		return getImageIcon("node/GotoPosition-gris-URCaps-1-11mai2016.png");
	}

	public ImageIcon getGoToPositionSmallIcon() {

		return getImageIcon("node/GoToPosition-27juin2018-1.png");
	}

	public ImageIcon getGoToPositionPressedSmallIcon() {

		return getImageIcon("node/GoToPosition-27juin2018-2.png");
	}

	public ImageIcon getGoToPositionDisabledSmallIcon() {

		return getImageIcon("node/GotoPosition-gris-URCaps-1-27juin2018.png");
	}


    public ImageIcon getEditActionIcon() {

        return getImageIcon("node/Edit-Action-18avril2016-1.png");
    }

    public ImageIcon getEditActionPressedIcon() {

        return getImageIcon("node/Edit-Action-18avril2016-2.png");
    }

	public ImageIcon getEditActionDisabledIcon() {

		return getImageIcon("node/Edit-Action-18avril2016-2.png");
	}

	public ImageIcon getEditActionSmallIcon() {

		return getImageIcon("node/Edit-Action-27juin2018-1.png");
	}

	public ImageIcon getEditActionPressedSmallIcon() {

		return getImageIcon("node/Edit-Action-27juin2018-2.png");
	}

	public ImageIcon getEditActionDisabledSmallIcon() {

		return getImageIcon("node/Edit-Action-27juin2018-2.png");
	}

	public ImageIcon getHelpIcon() {

		return getImageIcon("node/help-18avril2016-1.png");
	}

	public ImageIcon getHelpPressedIcon() {

		return getImageIcon("node/help-18avril2016-2.png");
	}

	/**
	 * Reads from an absolute classpath path instead of the "images/" prefix, and reads again on
	 * every call. An unreadable file raises IOException. A missing resource makes getResource
	 * return null, which ImageIO.read rejects with IllegalArgumentException.
	 */
	public Image getLeftPaneImage() throws IOException {

		return ImageIO.read(getClass().getResource(
				"/com/albevan/gripper/images/grippers.png"));
	}

	/**
	 * This icon and the check icon sit directly in the images folder rather than in a subfolder.
	 */
	public ImageIcon getInfoIcon() {

		return getImageIcon("Info_Blue.png");
	}

	public ImageIcon getCheckIcon() {

		return getImageIcon("OK_GreenSmall.png");
	}

	public ImageIcon getGripperCalibrationClosedIcon() {

		return getImageIcon("calibration/gripper-dimension-closed.png");

	}

	public ImageIcon getGripperCalibrationOpenIcon() {

		return getImageIcon("calibration/gripper-dimension-opened.png");

	}

	public ImageIcon getGripperCalibrationReferenceClosedIcon() {

		return getImageIcon("calibration/reference-closed-gripper.png");

	}

	public ImageIcon getGripperCalibrationReferenceOpenIcon() {

		return getImageIcon("calibration/reference-opened-gripper.png");

	}

	public ImageIcon getGripperCalibrationExternalGripIcon() {

		return getImageIcon("calibration/external-grip.png");

	}

	public ImageIcon getGripperCalibrationInternalGripIcon() {

		return getImageIcon("calibration/internal-grip.png");

	}

    // Scan button icons
    public ImageIcon getScanIcon() {

        return getImageIcon("installation/Scan-bleu.png");
    }

    public ImageIcon getScanPressedIcon() {

        return getImageIcon("installation/Scan-bleu-pale.png");
    }

    public ImageIcon getScanDisabledIcon() {

        return getImageIcon("installation/Scan-gris.png");
    }

    /**
     * Valid gripper numbers are 1 to 4; any other number, including 0 or negatives, falls back to
     * gripper 1's image instead of failing.
     */
    public ImageIcon getGripperIcon(int gripperId){

	    // For example 0 or 5 both return "installation/gripper1-selection-alone.png".
	    if (gripperId < 1 || gripperId > 4) {
            return getImageIcon("installation/gripper1-selection-alone.png");
        }

		// Inside the range MessageFormat inserts a single digit, so 3 gives
		// "installation/gripper3-selection-alone.png". Larger numbers would be formatted with
		// locale grouping separators, such as "1,000", but the range check keeps them out.
		String gripperIconFilename = MessageFormat.format("installation/gripper{0}-selection-alone.png", gripperId);
        return getImageIcon(gripperIconFilename);

    }

	public ImageIcon getCalibrationWizardCloseIcon() {

		return getImageIcon("installation/Close-big-bleu.png");
	}

	public ImageIcon getCalibrationWizardCloseIconPressed() {

		return getImageIcon("installation/Close-big-bleu-pale.png");
	}

	public ImageIcon getCalibrationWizardCloseIconDisabled() {

		return getImageIcon("installation/Close-big-gris.png");
	}

	public ImageIcon getCalibrationWizardOpenIcon() {

		return getImageIcon("installation/Open-bleu-big.png");
	}

	public ImageIcon getCalibrationWizardOpenIconPressed() {

		return getImageIcon("installation/Open-bleu-pale-big.png");
	}

	public ImageIcon getCalibrationWizardOpenIconDisabled() {

		return getImageIcon("installation/Open-gris-big.png");
	}

    public ImageIcon getGripperProgramNodeBackground(){
        return getImageIcon("node/Fond-UrCaps2-Gripper.png");
    }

	/**
	 * Every icon getter goes through here, so changing IMAGE_PATH moves all icons at once. For
	 * example "Info_Blue.png" becomes "images/Info_Blue.png" before being handed to
	 * getResourceImageIcon.
	 */
	private ImageIcon getImageIcon(String path) {
		return getResourceImageIcon(IMAGE_PATH + path);
	}
}

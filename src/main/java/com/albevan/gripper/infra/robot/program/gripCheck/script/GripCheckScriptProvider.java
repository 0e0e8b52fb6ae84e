/*
 * Builds the condition text for a script if statement that checks a grip. With dimension
 * validation on, the condition requires a detected object and a gripper position between the
 * dimension minus the negative tolerance and the dimension plus the positive tolerance. Otherwise
 * it is a plain detection test, or that test negated. In legacy mode the bounds are rescaled from
 * 0–100 to 0–255 and compared with rq_current_pos; otherwise they are compared unchanged with
 * rq_current_pos_norm.
 */
package com.albevan.gripper.infra.robot.program.gripCheck.script;

import com.albevan.grippers.gripCheck.GripCheckProgramModel;

import java.text.MessageFormat;

public class GripCheckScriptProvider {

    /**
     * The bounds are rescaled as percent * 255 / 100.
     */
    private static final double COUNT_MAXIMUM_VALUE = 255;
    private static final double PERCENT_MAXIMUM_VALUE = 100;

    public String getIfConditionScript(GripCheckProgramModel gripCheckProgramModel, boolean isLegacyScriptUsed) {
        boolean objectDetected = gripCheckProgramModel.isObjectDetected();
        boolean dimensionValidation = gripCheckProgramModel.isDimensionValidationEnabled();
        double dimension = gripCheckProgramModel.getDimension();
        double dimensionPositiveTolerance = gripCheckProgramModel.getDimensionPositiveTolerance();
        double dimensionNegativeTolerance = gripCheckProgramModel.getDimensionNegativeTolerance();
        int gripperId = gripCheckProgramModel.getGripperId();

        String ifCondition;
        // Worked example: dimension 50, negative tolerance 5 and positive tolerance 10 give the
        // range 45 to 60. The range is computed even when validation is off, but it is used only
        // in the first branch.
        double dimensionMinimumInPercent = dimension - dimensionNegativeTolerance;
        double dimensionMaximumInPercent = dimension + dimensionPositiveTolerance;
        // Dimension validation overrides the object-detected flag, which only picks between the
        // plain and the negated detection test.
        if (dimensionValidation) {
            ifCondition = getDimensionValidationCondition(gripperId, dimensionMinimumInPercent, dimensionMaximumInPercent, isLegacyScriptUsed);
        } else if (objectDetected) {
            ifCondition = MessageFormat.format("rq_is_object_detected(\"{0}\")", gripperId);
        } else {
            ifCondition = MessageFormat.format("not rq_is_object_detected(\"{0}\")", gripperId);
        }
        return ifCondition;
    }

    private String getDimensionValidationCondition(int gripperId, double dimensionMinimumInPercent, double dimensionMaximumInPercent, boolean isLegacyScriptUsed) {
        if (isLegacyScriptUsed) {
            // For the range 45 to 60, the count bounds are 45 * 255 / 100 = 114.75 and 60 * 255 /
            // 100 = 153.0, with no rounding.
            double dimensionMinimumInCounts = dimensionMinimumInPercent * COUNT_MAXIMUM_VALUE / PERCENT_MAXIMUM_VALUE;
            double dimensionMaximumInCounts = dimensionMaximumInPercent * COUNT_MAXIMUM_VALUE / PERCENT_MAXIMUM_VALUE;
            // The bounds are passed as Double.toString strings, so MessageFormat inserts them as
            // written, such as "114.75", without locale digit grouping. Placeholder {0} fills all
            // three gripper references.
            return MessageFormat.format( "rq_is_object_detected(\"{0}\") and " +
                            "rq_current_pos(\"{0}\") >= {1}" +
                            " and rq_current_pos(\"{0}\") <= {2}", gripperId,
                    Double.toString(dimensionMinimumInCounts),
                    Double.toString(dimensionMaximumInCounts));
        } else {
            return MessageFormat.format( "rq_is_object_detected(\"{0}\") and " +
                            "rq_current_pos_norm(\"{0}\") >= {1}" +
                            " and rq_current_pos_norm(\"{0}\") <= {2}", gripperId,
                    Double.toString(dimensionMinimumInPercent),
                    Double.toString(dimensionMaximumInPercent));
        }
    }

}

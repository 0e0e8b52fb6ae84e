/*
 * Parses URScript pose text into six doubles and writes them back. Leading spaces, uneven spacing
 * and exponent notation are accepted, and the output uses Double's text form with ", " separators.
 * Text without the p prefix, with fewer than six values, or with a value that is not a number is
 * refused with IllegalArgumentException.
 */
package com.albevan.robot.ur.script;

import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

class UrScriptTypeConverterTest {

    @Test
    void poseTextRoundTrips() {
        List<Double> pose = UrScriptTypeConverter.convertUrPoseToPoseList(" p[0.1, -0.2,0.3, 0, 3.14, 1e-3]");

        assertEquals(Arrays.asList(0.1, -0.2, 0.3, 0.0, 3.14, 0.001), pose);
        assertEquals("p[0.1, -0.2, 0.3, 0.0, 3.14, 0.001]", UrScriptTypeConverter.convertPoseListToUrPose(pose));
    }

    @Test
    void textThatIsNoPoseIsRefused() {
        for (String notAPose : Arrays.asList("[1, 2, 3, 4, 5, 6]", "p[1, 2, 3]", "p[1, 2, 3, 4, 5, x]")) {
            assertThrows(IllegalArgumentException.class, () -> UrScriptTypeConverter.convertUrPoseToPoseList(notAPose));
        }
    }
}

/*
 * Exposes a feature flag that is on when a feature point with the same name exists (matched
 * ignoring case) or when an environment variable of that name is set. Enabling adds a feature
 * point only when none exists. Disabling removes the point only if the service reports it as
 * programmatically added, so an environment variable or another existing point keeps isEnabled()
 * true.
 */
package com.albevan.robot.core.featureSwitch;

import com.albevan.commons.featureSwitch.FeatureSwitch;
import com.albevan.robot.core.AlbevanPose;
import com.albevan.robot.core.feature.FeaturePointService;

public class FeaturePointFeatureSwitch implements FeatureSwitch
{
	private final FeaturePointService _featurePointService;
	private final String _featureName;

	public FeaturePointFeatureSwitch(final FeaturePointService featurePointService, final String featureName)
	{
		_featurePointService = featurePointService;
		_featureName = featureName;
	}

	@Override
	public boolean isEnabled()
	{
		final boolean featurePointWithNameDefined = _featurePointService.featurePointExistsIgnoreCase(_featureName);
		final boolean environmentVariableWithNameDefined = System.getenv(_featureName) != null;
		return featurePointWithNameDefined || environmentVariableWithNameDefined;
	}
	
	@Override
	public void setEnabled(boolean enabled)
	{
		// The case-insensitive check avoids adding a second point that differs only in case. The
		// new point uses a default AlbevanPose.
		if(enabled && !_featurePointService.featurePointExistsIgnoreCase(_featureName))
		{
			_featurePointService.addFeaturePoint(_featureName, new AlbevanPose());
		}
		else if(!enabled && _featurePointService.programmaticallyAddedFeaturePointExists(_featureName))
		{
			_featurePointService.removeFeaturePoint(_featureName);
		}
	}

}

/*
 * Builds feature switches from descriptors and uses the injected feature point service for every
 * switch that is not forced on.
 */
package com.albevan.robot.core.featureSwitch;

import com.google.inject.Inject;
import com.albevan.commons.featureSwitch.FeatureSwitch;
import com.albevan.commons.featureSwitch.FeatureSwitchDescriptor;
import com.albevan.commons.featureSwitch.ReadOnlyFeatureSwitch;
import com.albevan.robot.core.feature.FeaturePointService;

public class FeatureSwitchProvider
{
	private final FeaturePointService _featurePointService;

	@Inject
	public FeatureSwitchProvider(final FeaturePointService featurePointService)
	{
		_featurePointService = featurePointService;
	}

	/**
	 * Forced-true descriptors get a fixed switch. All others follow the feature point named by the
	 * identifier.
	 */
	public FeatureSwitch getFeatureSwitchByDescriptor(final FeatureSwitchDescriptor featureSwitchDescriptor)
	{
		// Each call creates a new switch and nothing is cached, so two calls with the same
		// descriptor give distinct objects that read the same feature point.
		return featureSwitchDescriptor.isForcedTrue()
				? new ReadOnlyFeatureSwitch(true)
				: new FeaturePointFeatureSwitch(_featurePointService, featureSwitchDescriptor.getIdentifier());
	}
}

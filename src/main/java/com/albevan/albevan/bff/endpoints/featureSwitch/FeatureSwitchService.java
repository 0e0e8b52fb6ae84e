/*
 * Merges two sources of feature switches: descriptors known to FeatureSwitchDescriptorProvider and
 * the identifiers a user has enabled in FeatureSwitchRepository. A listing shows every known
 * switch if the user has enabled the master developer switch. Otherwise it shows only the known
 * switches that are forced on or enabled by the user, followed by the enabled identifiers that
 * match no listed known switch. Adding, removing and enabled checks first normalise a known
 * identifier to its descriptor's spelling, so the stored identifiers of known switches match the
 * exact comparisons used when listing.
 */
package com.albevan.albevan.bff.endpoints.featureSwitch;

import com.albevan.commons.featureSwitch.FeatureSwitchDescriptor;
import com.albevan.albevan.bff.domain.featureSwitch.FeatureSwitchDescriptorProvider;
import com.albevan.albevan.bff.domain.featureSwitch.UnknownFeatureSwitchException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import javax.inject.Inject;
import javax.inject.Singleton;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Singleton
public class FeatureSwitchService
{
    private static final Logger LOGGER = LoggerFactory.getLogger(FeatureSwitchService.class);

    private final FeatureSwitchRepository _featureSwitchRepository;
    private final FeatureSwitchDescriptorProvider _featureSwitchDescriptorProvider;
    private final FeatureSwitchDtoFactory _featureSwitchDtoFactory;

    @Inject
    public FeatureSwitchService(FeatureSwitchRepository featureSwitchRepository,
                                FeatureSwitchDescriptorProvider featureSwitchDescriptorProvider,
                                FeatureSwitchDtoFactory featureSwitchDtoFactory)
    {
        _featureSwitchRepository = featureSwitchRepository;
        _featureSwitchDescriptorProvider = featureSwitchDescriptorProvider;
        _featureSwitchDtoFactory = featureSwitchDtoFactory;
    }

    public List<FeatureSwitchDto> getFeatureSwitches()
    {
        // The repository is read once, and this same list feeds the master check, the inclusion
        // filter and the extras, so all three see one snapshot.
        List<String> userEnabledFeatureSwitchIdentifiers = _featureSwitchRepository.getEnabledFeatureSwitchIdentifiers();
        // If the list holds the master switch's identifier, every known descriptor is included
        // below, even one neither forced nor enabled, which then shows enabled=false and
        // editable=true.
        boolean masterDevSwitchEnabledByUser = isMasterDevFeatureSwitchEnabledByUser(userEnabledFeatureSwitchIdentifiers);

        Map<String, FeatureSwitchDto> knownFeatureSwitchDtoMap = getKnownFeatureSwitchDtoMap(
                masterDevSwitchEnabledByUser,
                userEnabledFeatureSwitchIdentifiers);

        List<FeatureSwitchDto> extraUserDefinedFeatureSwitches = getExtraUserDefinedFeatureSwitches(
                userEnabledFeatureSwitchIdentifiers,
                knownFeatureSwitchDtoMap);

        // Known switches come first, in whatever order the collected map iterates, which toMap
        // does not specify; user-defined extras follow in repository order.
        List<FeatureSwitchDto> allFeatureSwitches = new ArrayList<>(knownFeatureSwitchDtoMap.values());
        allFeatureSwitches.addAll(extraUserDefinedFeatureSwitches);

        return allFeatureSwitches;
    }

    public FeatureSwitchDto addFeatureSwitch(String identifier) throws FeatureSwitchException
    {
        try
        {
            // Storing the normalised identifier means enabling a known switch under a different
            // letter case stores its descriptor spelling, which the exact contains checks in the
            // listing then find.
            _featureSwitchRepository.addFeatureSwitch(getStoredIdentifier(identifier));
        }
        catch (IOException ioException)
        {
            String errorMessage = String.format("Error while enabling feature switch %s: %s",
                    identifier,
                    ioException.getMessage()
            );
            // The full exception goes to the log, and only the message text goes to the caller,
            // which the endpoint replaces with its own text anyway.
            LOGGER.error(errorMessage, ioException);
            throw new FeatureSwitchException(errorMessage);
        }

        try
        {
            // The DTO is built as if the user enabled the switch; a forced-true descriptor still
            // yields editable=false.
            return _featureSwitchDtoFactory.fromFeatureSwitchDescriptor(
                    _featureSwitchDescriptorProvider.getFromIdentifier(identifier),
                    true);
        }
        catch (UnknownFeatureSwitchException exception)
        {
            // An unknown identifier yields an editable, enabled DTO carrying the identifier as
            // given, which matches how it was stored.
            return _featureSwitchDtoFactory.fromUserIdentifier(identifier);
        }
    }

    public void removeFeatureSwitch(String identifier)
    {
        try
        {
            _featureSwitchRepository.removeFeatureSwitch(getStoredIdentifier(identifier));
        }
        catch (IOException ioException)
        {
            // The failure is logged and not rethrown, so this method returns normally whether or
            // not the removal was stored.
            LOGGER.error("Error while removing feature switch {}: {}", identifier, ioException.getMessage());
        }
    }

    /**
     * A feature switch is enabled when it is known and forced true, or when it was enabled by the user.
     */
    public boolean isFeatureSwitchEnabled(String identifier)
    {
        // A forced-true switch short-circuits here, so the repository is not consulted for it.
        return isFeatureSwitchKnownAndForcedTrue(identifier)
                || _featureSwitchRepository.isFeatureSwitchEnabled(getStoredIdentifier(identifier));
    }

    /**
     * A known switch is stored under its descriptor's identifier, since descriptor lookups ignore
     * case. Other identifiers are stored as given.
     */
    private String getStoredIdentifier(String identifier)
    {
        try
        {
            return _featureSwitchDescriptorProvider.getFromIdentifier(identifier).getIdentifier();
        }
        catch (UnknownFeatureSwitchException e)
        {
            // Unknown identifiers reach the repository exactly as given, letter case included.
            return identifier;
        }
    }

    private boolean isFeatureSwitchKnownAndForcedTrue(String identifier)
    {
        try
        {
            // Each call does its own descriptor lookup; an unknown identifier counts as not
            // forced.
            FeatureSwitchDescriptor descriptor = _featureSwitchDescriptorProvider.getFromIdentifier(identifier);
            return descriptor.isForcedTrue();
        }
        catch (UnknownFeatureSwitchException e)
        {
            return false;
        }
    }

    private Map<String, FeatureSwitchDto> getKnownFeatureSwitchDtoMap(boolean masterDevSwitchEnabledByUser,
                                                                      List<String> userEnabledFeatureSwitchIdentifiers)
    {
        // Map keys come from descriptor identifiers, so toMap throws IllegalStateException if two
        // included descriptors share an identifier.
        return _featureSwitchDescriptorProvider.getKnownFeatureSwitches().stream()
                .filter(descriptor -> shouldFeatureSwitchBeIncluded(masterDevSwitchEnabledByUser,
                        descriptor,
                        userEnabledFeatureSwitchIdentifiers))
                .map(descriptor -> createFeatureSwitchDtoFromKnownDescriptor(descriptor, userEnabledFeatureSwitchIdentifiers))
                .collect(Collectors.toMap(FeatureSwitchDto::getIdentifier, featureSwitchDto -> featureSwitchDto));
    }

    private List<FeatureSwitchDto> getExtraUserDefinedFeatureSwitches(List<String> userEnabledFeatureSwitchIdentifiers,
                                                                      Map<String, FeatureSwitchDto> knownFeatureSwitchDtoMap)
    {
        // Matching is exact, so an enabled identifier that differs from a known descriptor's
        // identifier only in case shows up here as a separate user-defined switch.
        return userEnabledFeatureSwitchIdentifiers.stream()
                .filter(identifier -> !knownFeatureSwitchDtoMap.containsKey(identifier))
                .map(_featureSwitchDtoFactory::fromUserIdentifier)
                .collect(Collectors.toList());
    }

    private FeatureSwitchDto createFeatureSwitchDtoFromKnownDescriptor(FeatureSwitchDescriptor descriptor,
                                                                       List<String> enabledFeatureSwitchIdentifiers)
    {
        String identifier = descriptor.getIdentifier();
        // Exact list membership decides the user-enabled state, so it depends on the stored
        // spelling matching the descriptor identifier.
        boolean userEnabled = enabledFeatureSwitchIdentifiers.contains(identifier);
        return _featureSwitchDtoFactory.fromFeatureSwitchDescriptor(descriptor, userEnabled);
    }

    private static boolean shouldFeatureSwitchBeIncluded(boolean masterDevSwitchEnabledByUser,
                                                         FeatureSwitchDescriptor descriptor,
                                                         List<String> userEnabledFeatureSwitchIdentifiers)
    {
        // For example, with the master switch off, a descriptor that is neither forced nor in the
        // user's list is left out of the listing, though isFeatureSwitchEnabled still answers
        // false for it.
        return masterDevSwitchEnabledByUser
                || descriptor.isForcedTrue()
                || userEnabledFeatureSwitchIdentifiers.contains(descriptor.getIdentifier());
    }

    private boolean isMasterDevFeatureSwitchEnabledByUser(List<String> userEnabledFeatureSwitchIdentifiers)
    {
        // The master switch counts only when the user has stored it; its own forced flag is not
        // consulted here.
        return userEnabledFeatureSwitchIdentifiers.contains(
                _featureSwitchDescriptorProvider.getMasterDeveloperSwitch().getIdentifier());
    }
}

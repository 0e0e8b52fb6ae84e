/*
 * The enum of known PSX feature switches. Each switch carries an identifier, the nodes it affects,
 * a description and a forced-true flag. Identifier lookup ignores case and throws for unknown
 * names. Other classes iterate values() to build bindings and lists, so adding a constant here
 * registers a new switch.
 */
package com.albevan.albevan.bff.domain.featureSwitch;

import com.albevan.commons.featureSwitch.FeatureSwitchDescriptor;

public enum PsxFeatureSwitchDescriptor implements FeatureSwitchDescriptor {
    /**
     * Uses the three-argument constructor, so this switch is not forced true and its state comes
     * from persistence.
     */
    UCX_DEV_SWITCH("ucx_dev", "All", "PSX dev page");

    private final String _identifier;
    private final String _affectedNodes;
    private final String _description;
    private final boolean _forcedTrue;

    PsxFeatureSwitchDescriptor(final String identifier,
                               final String affectedNodes,
                               final String description,
                               final boolean forcedTrue) {
        _identifier = identifier;
        _affectedNodes = affectedNodes;
        _description = description;
        _forcedTrue = forcedTrue;
    }

    PsxFeatureSwitchDescriptor(final String identifier,
                               final String affectedNodes,
                               final String description) {
        // Constants that give no flag default to not forced true.
        this(identifier, affectedNodes, description, false);
    }

    @Override
    public String getIdentifier() {
        return _identifier;
    }

    @Override
    public String getAffectedNodes() {
        return _affectedNodes;
    }

    @Override
    public String getDescription() {
        return _description;
    }

    @Override
    public boolean isForcedTrue() {
        return _forcedTrue;
    }

    /**
     * A linear scan over all constants. For example, "UCX_DEV" matches "ucx_dev" because case is
     * ignored. A null argument matches nothing, since equalsIgnoreCase returns false for null, and
     * so ends in the exception.
     */
    public static PsxFeatureSwitchDescriptor fromIdentifier(final String featureSwitchIdentifier) throws UnknownFeatureSwitchException {
        for (PsxFeatureSwitchDescriptor psxFeatureSwitchDescriptor : PsxFeatureSwitchDescriptor.values()) {
            if (psxFeatureSwitchDescriptor.getIdentifier().equalsIgnoreCase(featureSwitchIdentifier)) {
                return psxFeatureSwitchDescriptor;
            }
        }
        throw new UnknownFeatureSwitchException(featureSwitchIdentifier);
    }
}

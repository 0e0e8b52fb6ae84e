package com.albevan.urcap.api.domain.robot;

import com.ur.urcap.api.domain.robot.RobotLimits;
import com.ur.urcap.api.domain.robot.RobotModel;

import org.apache.commons.lang3.NotImplementedException;

public class RobotModelMock implements RobotModel {

    private final RobotType type;

    public RobotModelMock(RobotType type) {
        this.type = type;
    }

    /**
     * RobotModel interface Implementation
     *
     * @return simulation robot type based on constructor input
     */
    @Override
    public RobotType getRobotType() {
        return type;
    }

    /**
     * RobotModel interface Implementation
     *
     * @return simulation robot series (E_SERIES)
     */
    @Override
    public RobotSeries getRobotSeries() {
        return RobotSeries.E_SERIES;
    }

    /**
     * RobotModel interface Implementation
     *
     * @return simulation robot serie number ("serial-00000")
     */
    @Override
    public String getSerialNumber() {
        return "serial-00000";
    }

    /**
     * RobotModel interface Implementation
     */
    @Override
    public RobotLimits getRobotLimits() {
        // Robot limits are not available from this model; any caller reaching this gets a
        // NotImplementedException.
        throw new NotImplementedException("");
    }
}

package com.albevan.robot.core.tcp;

import com.google.common.base.Objects;
import com.albevan.robot.core.AlbevanPose;

/**
 * Immutable pairing of a TCP offset pose with its name; equality covers both fields.
 */
public class AlbevanTcp
{
	private final AlbevanPose _tcpOffsetPose;
	private final String _name;

	public AlbevanTcp(final AlbevanPose tcpOffsetPose, final String name)
	{
		_tcpOffsetPose = tcpOffsetPose;
		_name = name;
	}

	public AlbevanPose getTcpOffsetPose()
	{
		return _tcpOffsetPose;
	}

	public String getName()
	{
		return _name;
	}

	@Override
	public boolean equals(Object object)
	{
		if (this == object) return true;
		// Comparing with getClass means a subclass instance never equals a plain AlbevanTcp.
		if (object == null || getClass() != object.getClass()) return false;
		AlbevanTcp tcp = (AlbevanTcp) object;
		// Either field may be null. Pose equality relies on AlbevanPose.equals, and hashCode uses
		// the same two fields.
		return Objects.equal(_tcpOffsetPose, tcp._tcpOffsetPose) &&
				Objects.equal(_name, tcp._name);
	}

	@Override
	public int hashCode()
	{
		return Objects.hashCode(_tcpOffsetPose, _name);
	}
}

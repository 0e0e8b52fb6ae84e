/*
 * Registry of AlbevanTcp entries keyed by id, with lookups by id, name or offset pose that throw
 * TcpNotFoundException when nothing matches, plus checks that tell provided registrations from
 * custom ones.
 */
package com.albevan.robot.core.tcp;

import com.albevan.robot.core.AlbevanPose;

import java.util.List;

public interface TcpService
{
	List<AlbevanTcp> getAllTcps();

	boolean isProvidedTcpRegistered(AlbevanTcp tcp);

	boolean isCustomTcpRegistered(AlbevanTcp tcp);

	void addTcp(String id, AlbevanTcp tcp);

	AlbevanTcp getTcp(String id) throws TcpNotFoundException;

	AlbevanTcp getTcpAccordingToName(String tcpName) throws TcpNotFoundException;

	AlbevanTcp getTcpAccordingToOffset(AlbevanPose tcpOffsetPose) throws TcpNotFoundException;

	void removeTcp(String id);
}

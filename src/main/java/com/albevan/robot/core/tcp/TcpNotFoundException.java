/*
 * Checked failure of a TCP lookup by id, name or offset.
 */
package com.albevan.robot.core.tcp;

public class TcpNotFoundException extends Exception
{
	public TcpNotFoundException(String message)
	{
		super(message);
	}
}

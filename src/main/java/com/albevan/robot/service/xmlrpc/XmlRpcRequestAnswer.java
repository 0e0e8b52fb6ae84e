package com.albevan.robot.service.xmlrpc;

/**
 * The raw reply of a node request, which tells whether the task has been correctly completed.
 */
public class XmlRpcRequestAnswer
{
	private final Object[] _rawAnswer;

	public XmlRpcRequestAnswer(Object[] rawAnswer)
	{
		_rawAnswer = rawAnswer;
	}
}

/*
 * Supplies XML-RPC request processors that are always one fixed object, so every call to a
 * registered handler runs on that instance rather than on a new one per request.
 * getRequestProcessorFactory returns the same inner factory for any class, and that factory
 * returns the stored object for any request.
 */
package com.albevan.ur.xmlrcp.server;

import org.apache.xmlrpc.XmlRpcException;
import org.apache.xmlrpc.XmlRpcRequest;
import org.apache.xmlrpc.server.RequestProcessorFactoryFactory;

class URScriptReporterRequestProcessorFactoryFactory implements RequestProcessorFactoryFactory {
	private final Object reporter;
	/**
	 * One factory instance serves every handler type and every request.
	 */
	private final RequestProcessorFactory factory = new URScriptReporterRequestProcessorFactory();

	public URScriptReporterRequestProcessorFactoryFactory(Object reporter) {
		this.reporter = reporter;
	}

	private class URScriptReporterRequestProcessorFactory implements RequestProcessorFactoryFactory.RequestProcessorFactory {
		@Override
		public Object getRequestProcessor(XmlRpcRequest xrr) throws XmlRpcException {
			return reporter;
		}
	}

	@Override
	public RequestProcessorFactory getRequestProcessorFactory(Class type)
			throws XmlRpcException {
		return factory;
	}

}

package com.albevan.ur.xmlrcp.server;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.apache.xmlrpc.XmlRpcException;
import org.apache.xmlrpc.server.AbstractReflectiveHandlerMapping;

/**
 * Serves each public method of a handler type under its plain name, with no "Type." prefix, as
 * URScript calls them.
 */
public class SimpleNameHandlerMapping extends AbstractReflectiveHandlerMapping {

	/**
	 * Overloads of one name share a handler. The processor factory set at this time serves them.
	 */
	@SuppressWarnings("unchecked")
	public void addHandler(Class<?> type) throws XmlRpcException {
		Map<String, List<Method>> methodsByName = new LinkedHashMap<>();
		for (Method method : type.getMethods()) {
			if (isHandlerMethod(method)) {
				methodsByName.computeIfAbsent(method.getName(), name -> new ArrayList<>()).add(method);
			}
		}
		for (Map.Entry<String, List<Method>> entry : methodsByName.entrySet()) {
			handlerMap.put(entry.getKey(), newXmlRpcHandler(type, entry.getValue().toArray(new Method[0])));
		}
	}
}

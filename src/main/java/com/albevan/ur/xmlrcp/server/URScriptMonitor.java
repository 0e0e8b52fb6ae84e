/*
 * Hosts an XML-RPC web server whose handler calls go to one given object. The public constructor
 * registers URScriptReporter's methods and routes them to the supplied reporter. Builder does the
 * same for any interface and object, then build wraps a configured WebServer. Both paths install
 * the pass-through type converter, allow void methods, enable extensions, require a content
 * length, and use a type factory that refuses serialized Java objects. start launches the server
 * once until stop shuts it down.
 */
package com.albevan.ur.xmlrcp.server;

import com.albevan.ur.URScriptReporter;

import java.io.IOException;

import org.apache.ws.commons.util.NamespaceContextImpl;
import org.apache.xmlrpc.XmlRpcException;
import org.apache.xmlrpc.common.TypeFactoryImpl;
import org.apache.xmlrpc.common.XmlRpcStreamConfig;
import org.apache.xmlrpc.parser.TypeParser;
import org.apache.xmlrpc.serializer.SerializableSerializer;
import org.apache.xmlrpc.serializer.XmlRpcWriter;
import org.apache.xmlrpc.server.XmlRpcServer;
import org.apache.xmlrpc.server.XmlRpcServerConfigImpl;
import org.apache.xmlrpc.webserver.WebServer;

public class URScriptMonitor {

	private final WebServer webServer;
	
	/**
	 * Set only by the public constructor; monitors made by Builder leave it null.
	 */
	URScriptReporter reporter;
	/**
	 * Keeps start from launching the server twice; the Builder path relies on the default false.
	 */
	private boolean _isStarted;
	
	public URScriptMonitor(URScriptReporter reporter, int port) throws XmlRpcException {
		this.reporter = reporter;
		SimpleNameHandlerMapping mapping = new SimpleNameHandlerMapping();
		mapping.setRequestProcessorFactoryFactory(
				  new URScriptReporterRequestProcessorFactoryFactory(reporter));
		mapping.setVoidMethodEnabled(true);
		mapping.setTypeConverterFactory(new TypeConverterURScriptFactory());
		mapping.addHandler(URScriptReporter.class);
		// Port 0, the Builder default, makes the server socket take a free port chosen by the
		// operating system.
		webServer = new WebServer(port);
		
		XmlRpcServer server = webServer.getXmlRpcServer();
		server.setHandlerMapping(mapping);
		configureTypeFactory(server);
		XmlRpcServerConfigImpl config = (XmlRpcServerConfigImpl) server.getConfig();
		config.setEnabledForExtensions(true);
		// Clients must send a content length with each request.
		config.setContentLengthOptional(false);
		server.setConfig(config);
		_isStarted=false;
	}
	
	private URScriptMonitor(WebServer webServer) {
		this.webServer=webServer;
	}
	
	private static void configureTypeFactory(XmlRpcServer server) {
		server.setTypeFactory(new TypeFactoryImpl(server) {
			@Override
			public TypeParser getParser(XmlRpcStreamConfig pConfig, NamespaceContextImpl pContext,
					String pURI, String pLocalName) {
				// With no parser for the serializable extension tag, requests that carry a
				// serialized Java object are not deserialized, while other extension types still
				// go to the superclass.
				if (XmlRpcWriter.EXTENSIONS_URI.equals(pURI)
						&& SerializableSerializer.SERIALIZABLE_TAG.equals(pLocalName)) {
					return null;
				}
				return super.getParser(pConfig, pContext, pURI, pLocalName);
			}
		});
	}
	
	public synchronized void start() throws IOException {
		// Repeated start calls do nothing while the server is marked as started.
		if(!_isStarted){
			webServer.start();
			_isStarted=true;
		}
	}

	public synchronized void stop() {
		// Shutdown is called even if the server was never started.
		webServer.shutdown();
		_isStarted=false;
	}
	
	public int getPort(){
		return webServer.getPort();
	}
	
	public static Builder builder(){
		return new Builder();
	}
	
	public static class Builder{

		private final SimpleNameHandlerMapping mapping;
		/**
		 * Defaults to 0 unless setPort is called before build.
		 */
		private int port = 0;
		
		public Builder() {
			this.mapping = new SimpleNameHandlerMapping();
			mapping.setVoidMethodEnabled(true);
			mapping.setTypeConverterFactory(new TypeConverterURScriptFactory());
		}
		
		public URScriptMonitor build(){
			WebServer webServer = new WebServer(this.port);
			XmlRpcServer server = webServer.getXmlRpcServer();
			server.setHandlerMapping(mapping);
			configureTypeFactory(server);
			XmlRpcServerConfigImpl config = (XmlRpcServerConfigImpl) server.getConfig();
			config.setEnabledForExtensions(true);
			config.setContentLengthOptional(false);
			server.setConfig(config);
			return new URScriptMonitor(webServer);
		}
		
		public Builder addHandler(Class iface, Object obj) throws XmlRpcException{
			// Each call replaces the mapping's processor factory with one returning obj, then
			// registers the interface's methods.
			mapping.setRequestProcessorFactoryFactory(new URScriptReporterRequestProcessorFactoryFactory(obj));
			mapping.addHandler(iface);
			return this;
		}
		
		public Builder setPort(int port){
			this.port=port;
			return this;
		}	
		
	}
}

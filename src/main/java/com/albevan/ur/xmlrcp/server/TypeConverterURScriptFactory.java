/*
 * Type converter factory for the XML-RPC server that hands every parameter class a pass-through
 * converter. Values are accepted only if they are numbers, booleans, strings, object arrays or
 * HashMaps, and convert and backConvert return them unchanged.
 */
package com.albevan.ur.xmlrcp.server;

import java.util.HashMap;

import org.apache.xmlrpc.common.TypeConverter;
import org.apache.xmlrpc.common.TypeConverterFactory;

class TypeConverterURScriptFactory implements TypeConverterFactory {
	
	@Override
	public TypeConverter getTypeConverter(Class pClass) {
		return new TypeConverterURScript(pClass);
	}

	private static class TypeConverterURScript implements TypeConverter {

		private final Class pClass;
		
		
		public TypeConverterURScript(Class clazz) {
			pClass=clazz;
		}
		
		@Override
		public boolean isConvertable(Object obj) {
			// Accepts any value type that URScript can exchange; the actual URScript variable type is not known here.
			if(obj instanceof Number) return true;
			if(obj instanceof Boolean) return true;
			if(obj instanceof String) return true;
			if(obj instanceof Object[]) return true;
			// Only HashMap passes, so other Map types are refused; any array of references such as
			// String[] counts as Object[], but primitive arrays do not.
			if(obj instanceof HashMap) return true;
			
			return false;
		}

		@Override
		public Object convert(Object pObject) {
			// Identity conversion: the handler method receives the parsed object as it is.
			return pObject;
		}

		@Override
		public Object backConvert(Object result) {
			return result;
		}
		
	}
}

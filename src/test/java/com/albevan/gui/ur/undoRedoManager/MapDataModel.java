package com.albevan.gui.ur.undoRedoManager;

import com.ur.urcap.api.domain.data.DataModel;

import java.lang.reflect.Proxy;
import java.util.Map;

/**
 * A node's data model held in a map: set stores, get reads with its default, isSet and remove look at the key.
 */
public class MapDataModel {

	public static DataModel create(Map<String, Object> values) {
		return (DataModel) Proxy.newProxyInstance(DataModel.class.getClassLoader(), new Class<?>[] {DataModel.class},
				(proxy, method, args) -> method.getName().equals("set") ? values.put((String) args[0], args[1])
						: method.getName().equals("isSet") ? values.containsKey(args[0])
						: method.getName().equals("remove") ? values.remove(args[0]) != null
						: values.getOrDefault((String) args[0], args[1]));
	}
}

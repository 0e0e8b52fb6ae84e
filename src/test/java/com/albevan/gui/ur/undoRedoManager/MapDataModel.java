package com.albevan.gui.ur.undoRedoManager;

import com.ur.urcap.api.domain.data.DataModel;

import java.lang.reflect.Proxy;
import java.util.Map;

/**
 * A node's data model held in a map: set stores, get reads with its default.
 */
public class MapDataModel {

	public static DataModel create(Map<String, Object> values) {
		return (DataModel) Proxy.newProxyInstance(DataModel.class.getClassLoader(), new Class<?>[] {DataModel.class},
				(proxy, method, args) -> method.getName().equals("set")
						? values.put((String) args[0], args[1])
						: values.getOrDefault((String) args[0], args[1]));
	}
}

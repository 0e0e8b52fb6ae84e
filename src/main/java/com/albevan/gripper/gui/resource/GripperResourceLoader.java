/*
 * Shared resource loader rooted at the "/com/albevan/gripper/" classpath prefix, created lazily by
 * getInstance; its private constructor allows no other instances.
 */
package com.albevan.gripper.gui.resource;

import com.albevan.commons.resource.ResourceLoader;

public class GripperResourceLoader extends ResourceLoader {

	private static final String RESOURCE_PATH = "/com/albevan/gripper/";
	private static GripperResourceLoader INSTANCE;
	
	public static GripperResourceLoader getInstance(){
		if(INSTANCE == null) {
			INSTANCE = new GripperResourceLoader();
		}
		return INSTANCE;
	}
	
	private GripperResourceLoader() {
		super(RESOURCE_PATH);
	}

}

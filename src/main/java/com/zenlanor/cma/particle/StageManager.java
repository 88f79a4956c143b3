/*
 * Static map from stage id to a stage name, used to create ParticleSystem objects on demand.
 * registerStage also records the value in ResourceRegistry, while putStage ignores null keys or
 * values. getStageById2 returns a fresh system for a known id, and for an unknown one it logs a
 * warning and returns null.
 */
package com.zenlanor.cma.particle;

import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public final class StageManager {

	private static Map<String, String> stages = new HashMap<String, String>();
	private static StageManager instance = null;  
	
	public static void registerStage(String id, String uri) {
		// The first getInstance call clears the map, so calling it before put makes that clear
		// happen before the entry is stored, not after.
		getInstance();
		stages.put(id, uri);
		ResourceRegistry.register(uri);
	}
	
	public static void putStage(String key, String value) {
		getInstance();
		if (key != null && value != null) {
			stages.put(key, value);
		}
	}
	
	public static synchronized StageManager getInstance() {
		if (instance == null) {
			instance = new StageManager();
			stages.clear();
		}	
		return instance;
	}
	
	public static ParticleSystem getStageById2(String rid) {
		ParticleSystem stage = null;
		// No system is cached; each call creates a new ParticleSystem.
		boolean hasName = stages.get(rid)==null?false:true;
		if (hasName) {
			String name = stages.get(rid);
			stage = new ParticleSystem(name);
		} else {
			String error = "getStageById("+rid+")==null";
			Log.w("____", error);
		}
		return stage;
	}

}

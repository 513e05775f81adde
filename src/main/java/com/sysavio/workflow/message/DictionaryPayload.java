/*
 * Holds string key/value pairs in a HashMap; a later put for the same name replaces the earlier
 * value, and getAll returns the live map, not a copy.
 */
package com.sysavio.workflow.message;

import java.util.HashMap;
import java.util.Map;

/**
 * Message Key/Value payload.
 * 
 */
public class DictionaryPayload {

	protected Map<String, String> map;


	public DictionaryPayload() {
		map = new HashMap<String, String>();
	}

	public String getValue(String name){
		return this.map.get(name);
	}

	public void putValue(String name, String value){
		map.put(name, value);
	}

	public boolean containsKey(String name) {
		return map.containsKey(name);
	}

	public String removeKey(String name) {
		return map.remove(name);
	}    

	/**
	 * Get all fields in the payload
	 * @return Map
	 */
	public Map<String, String> getAll() {
		return this.map;
	}
}

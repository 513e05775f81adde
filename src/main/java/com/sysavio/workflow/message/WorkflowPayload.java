/*
 * Stores message parameters in one HashMap keyed by name. The String and Object putValue overloads
 * write to the same map. Values are read back raw, or through getValue only when the stored value
 * is a String.
 */
package com.sysavio.workflow.message;

import java.io.Serializable;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

public class WorkflowPayload extends MultiLevelPayload implements Serializable  {
	private static final long serialVersionUID = -5187416984338874402L;
	protected Map<String, Object> map;
	
	public WorkflowPayload() {
		super();
		this.map = new HashMap<String,Object>();
	}
	public Collection<String> getParameterNames(){
		// A live view of the keys, so later puts and removes show up in it.
		return this.map.keySet();
	}
	@Override
	public boolean containsKey(String key){
		return this.map.containsKey(key);
	}
	public Object getParameterValue(String key){
		return this.map.get(key);
	}
	@Override
	public String getValue(String key) {
		Object value = getParameterValue(key);
		if(value instanceof String)
			return (String)value;
		// Non-String values and missing keys both read as null.
		return null;
		
	}
	@Override
	public void putValue(String key, String value) {
		// The cast selects the Object overload instead of recursing into this method.
		this.putValue(key, (Object)value);

	}
	
	public void putValue(String key, Object parameterObjectValue) {
		this.map.put(key, parameterObjectValue);
	}
	
	@Override
	public void remove(String keyToRemove) {
		this.map.remove(keyToRemove);

	}
	
	

}

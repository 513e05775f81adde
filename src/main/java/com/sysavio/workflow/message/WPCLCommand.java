package com.sysavio.workflow.message;

import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A WPCL command: its name and its parameters, in the order they were added.
 */
public class WPCLCommand implements Serializable {
	private static final long serialVersionUID = 2402394165925378162L;

	private String name;
	private Map<String, String> parameters = new LinkedHashMap<String, String>();

	public WPCLCommand(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public void addParameter(String name, String value) {
		parameters.put(name, value);
	}

	/**
	 * Returns the value of a parameter.
	 * @param name parameter name
	 * @return the value, or null if the parameter is absent
	 */
	public String getParameterValue(String name) {
		return parameters.get(name);
	}

	public Map<String, String> getParameters() {
		return parameters;
	}
}

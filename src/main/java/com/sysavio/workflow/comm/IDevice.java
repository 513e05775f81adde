/*
 * Common serializable contract for sources and destinations, each exposing a name.
 */
package com.sysavio.workflow.comm;

import java.io.Serializable;

public interface IDevice extends Serializable {

	String getName();
}

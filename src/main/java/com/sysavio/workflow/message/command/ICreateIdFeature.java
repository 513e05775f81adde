package com.sysavio.workflow.message.command;

/**
 * exists returns a boxed Boolean, so unboxing a null reply throws NullPointerException.
 */
public interface ICreateIdFeature {
    /**
     * Tells if the passed in id already exists in the system
     * 
     * @param id
     * @return true if exists, false otherwise
     */
    Boolean exists(String id);
}

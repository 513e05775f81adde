/*
 * Composite tree base: subclasses print themselves, and add fails unless overridden.
 */
package com.sysavio.workflow.message.util;

@Deprecated
public abstract class AbstractTree {
    
    public void add(AbstractTree absTree)
    {
        throw new UnsupportedOperationException();
    }

    public abstract void print();

}

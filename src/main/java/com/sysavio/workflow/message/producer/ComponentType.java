/*
 * Lists the sources that can publish workflow messages, each tied to a QueuePriority. toType
 * parses a name leniently: it trims it, returns null for a null, empty or unknown name, and maps
 * the deprecated PREPACK to RESOURCE_01VF14.
 */
package com.sysavio.workflow.message.producer;

import java.util.HashMap;
import java.util.Map;

/**
 * Possible message producers.
 */
public enum ComponentType {
    
    CORE_DEFAULT(QueuePriority.HIGH),
    @Deprecated
    PREPACK(QueuePriority.HIGHEST),
    RESOURCE_01VF14(QueuePriority.HIGHEST),
    ADI(QueuePriority.LOW),
    WATCHFOLDER(QueuePriority.LOW),
    WORKFLOW_UI(QueuePriority.HIGH),
    WORKFLOW_API_RESTART(QueuePriority.HIGH),
    WORKFLOW_API_RESUME(QueuePriority.MEDIUM),
    WORKFLOW_API_RETRY(QueuePriority.MEDIUM),
    WORKFLOW_RECOVERY(QueuePriority.HIGHEST),
    WORKFLOW_RESUME_ALL(QueuePriority.HIGHEST),
    /**
     * Workflow type using file based.
     */
    WORKFLOW_FILE_MESSAGE(QueuePriority.LOW),
    WORKFLOW_SOAPFACADE(QueuePriority.LOW),
    CORE_RULE_OTHERS(QueuePriority.HIGH),
    CORE_RULE_NORMALIZED(QueuePriority.HIGH),
    CORE_RULE_DELETED(QueuePriority.HIGHEST),
    CORE_RULE_PURGED(QueuePriority.HIGHEST),
    CORE_RULE_TARGETED(QueuePriority.HIGHEST),
    CORE_RULE_SCHEDULED(QueuePriority.LOW),
    ;
    private final QueuePriority queuePriority;
    
    // Maps legacy types to the type that replaces them
    private static Map<ComponentType, ComponentType> replacements = new HashMap<>();
    
    static {
        replacements.put(PREPACK, RESOURCE_01VF14);
    }
    
    ComponentType(QueuePriority priority) {
        this.queuePriority = priority;
    }
    
    
    public QueuePriority getQueuePriority() {
        return queuePriority;
    }
    
    @Override
    public String toString() {
        // Returns the constant name, which toType accepts back unchanged.
        return this.name();
    }
    
    /**
     * to parse passed in name to ComponentType
     *
     * @param name
     * @return ComponentType, or null if the name is empty or unknown
     */
    public static ComponentType toType(String name) {
        ComponentType type = null;
        if (name != null && name.length() > 0) {
            try {
                // Trimming lets " ADI " match ADI, but matching stays case-sensitive, so "adi"
                // makes valueOf throw.
                type = ComponentType.valueOf(name.trim());
            } catch (Exception e) {
            }
            // For an unknown name, type is still null here; containsKey(null) is false on this
            // map, so null is returned. For example, toType("PREPACK") yields PREPACK and is then
            // replaced by RESOURCE_01VF14.
            if ( replacements.containsKey(type)) {
                type = replacements.get(type);
            }
        } 
        return type;
    }
}

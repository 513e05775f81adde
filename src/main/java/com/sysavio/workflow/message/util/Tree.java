/*
 * Composite tree node holding a key, a name and a list of child nodes; print logs this node's key
 * at debug level and then recurses into each child in insertion order.
 */
package com.sysavio.workflow.message.util;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.apache.log4j.Logger;

@Deprecated
public class Tree extends AbstractTree {
    
    private String key;
    private static final Logger LOGGER = Logger.getLogger(Tree.class);
    /**
     * Created eagerly so add works on a new node; setTreeList replaces it, and getTreeList hands
     * out the live list.
     */
    private List<AbstractTree> treeList = new ArrayList<AbstractTree>();
    private String name;

    public Tree()
    {
        super();
    }

    public Tree(String key)
    {
        super();
        this.key = key;
    }
    
    public Tree(String name, String key)
    {
        this.name = name;
        this.key = key;
    }
    @Override
    public void add(AbstractTree absTree)
    {
        treeList.add(absTree);
    }

    public String getKey()
    {
        return key;
    }

    public void setKey(String key)
    {
        this.key = key;
    }

    public String getName()
    {
        return name;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    public List<AbstractTree> getTreeList()
    {
        return treeList;
    }

    public void setTreeList(List<AbstractTree> tree)
    {
        this.treeList = tree;
    }

    @Override
    public void print()
    {
        // Only the key is logged here, never the name, and a null key prints as null.
        LOGGER.debug("treeKey: " + key);
        for (Iterator<AbstractTree> iterator = treeList.iterator(); iterator
                .hasNext();)
        {
            AbstractTree absTree = iterator.next();
            absTree.print();
        }
    }
}

package com.sysavio.workflow.message;

import com.sysavio.workflow.message.util.AbstractTree;
import com.sysavio.workflow.message.util.Scalar;
import com.sysavio.workflow.message.util.Tree;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Tree-structured message payload.
 * 
 *
 */
@Deprecated
public class MultiLevelPayload {

	/**
	 * Abstract tree with key/value per node.
	 */
	private transient AbstractTree payload;

	/**
	 * New MultiLevelPayload
	 */
	public MultiLevelPayload() {
		super();
		payload = new Tree("payload");
	}

	/**
	 * Gets the tree payload
	 * @return tree payload
	 */
	public AbstractTree getPayload() {
		return payload;
	}

	/**
	 * Sets the tree payload 
	 * @param payload tree payload
	 */
	public void setPayload(AbstractTree payload) {
		this.payload = payload;
	}


	/**
	 * Puts a key value pair into payload tree.
	 * That is, adds a tree leave and a scalar leave in this tree.
	 * @param key as the name
	 * @param value as the string value of the leave
	 */
	public void putValue(String key, String value){
		// create a new direct leave for this key
		AbstractTree newTree = new Tree(key);
		// add a scalar value
		newTree.add(new Scalar(value));
		// append this leave
		payload.add(newTree);
	}

	/**
	 * Gets the string value of the a key value pair under the payload.
	 * payload not-leaf
	 * ...key leaf not-leaf
	 * ...... value leaf
	 * @param key
	 * @return string value of the key
	 */
	public String getValue(String key){
		// The root must be a Tree, or this cast throws ClassCastException. The same applies to
		// getAll, containsKey and remove.
		Iterator<AbstractTree> iterator = ((Tree)this.payload).getTreeList().iterator();
		while(iterator.hasNext()){
			AbstractTree absTree = iterator.next();
			if(absTree instanceof Tree){
				Tree subtree = (Tree) absTree;
				// The first child with this key decides the result. If it holds more or fewer than
				// one child, the result is null. If its single child is not a Scalar, the search
				// moves on to later children.
				if(subtree.getKey().equals(key)){
					List<AbstractTree> valuePartTree = subtree.getTreeList();
					if(valuePartTree.size()==1){
						if(valuePartTree.get(0) instanceof Scalar){
							return ((Scalar)(valuePartTree.get(0))).getValue();
						}
					}else{
						return null;
					}
				}
			}
		}
		return null;
	}

	/**
	 * Puts a tree as a child tree under payload tree
	 * @param key
	 * @param tree
	 */
	public void putTree(String key, AbstractTree tree){
		// create a new direct leave for this key
		AbstractTree newTree = new Tree(key);
		// add the given tree
		newTree.add(tree);
		// append this leave
		payload.add(newTree);
	}

	/**
	 * Get all fields of the scalar leaves directly under the payload tree and puts them in a map.
	 * @return Map
	 */
	@Deprecated
	public Map<String, String> getAll() {
		//produces a map of key and value pairs directly under the payload tree
		Map<String, String> result = new HashMap<String, String>();
		Iterator<AbstractTree> iterator = ((Tree)this.payload).getTreeList().iterator();
		while(iterator.hasNext()){
			AbstractTree absTree = iterator.next();
			if(absTree instanceof Tree){
				Tree subtree = (Tree) absTree;
				String key = subtree.getKey();
				List<AbstractTree> valuePartTree = subtree.getTreeList();
				if(valuePartTree.size()==1){
					if(valuePartTree.get(0) instanceof Scalar){
						String value = ((Scalar)(valuePartTree.get(0))).getValue();
						// With duplicate keys, later entries overwrite earlier ones here. For
						// example, putValue("a","x") then putValue("a","y") gives getAll "y" but
						// getValue "x".
						result.put(key, value);
					}
				}
			}
		}
		return result;
	}
	
	/**
	 * Returns true if the payload tree contains the given key.
	 * This goes down only to 1st level.
	 * @param name name to match
	 * @return boolean
	 */
	public boolean containsKey(String name) {
		Iterator<AbstractTree> iterator = ((Tree)this.payload).getTreeList().iterator();
		while(iterator.hasNext()){
			AbstractTree absTree = iterator.next();
			// Matches any first-level child with this key, including ones added by putTree whose
			// value getValue cannot read.
			if(absTree instanceof Tree && ((Tree) absTree).getKey().equals(name)){
				return true;
			}
		}
		return false;
	}
	public void remove(String keyToRemove) {
		Iterator<AbstractTree> iterator = ((Tree)this.payload).getTreeList().iterator();
		while(iterator.hasNext()){
			AbstractTree absTree = iterator.next();
			if(absTree instanceof Tree){
				Tree subtree = (Tree) absTree;
				String key = subtree.getKey();
				if(key.equals(keyToRemove)){
					//remove only this subtree
					iterator.remove();
					// Only the first matching child is removed; later duplicates of the key stay.
					break;
				}
			}
		}		
	}
}

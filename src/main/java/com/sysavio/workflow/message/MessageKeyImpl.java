package com.sysavio.workflow.message;

/**
 * Message key: a token id, or the key as read from a message.
 */
public class MessageKeyImpl implements IMessageKey {
	private static final long serialVersionUID = -1706452839270851743L;

	private String key;

	public MessageKeyImpl(long key) {
		this(String.valueOf(key));
	}

	public MessageKeyImpl(String key) {
		this.key = key;
	}

	@Override
	public boolean equals(Object obj) {
		return obj instanceof MessageKeyImpl && key.equals(((MessageKeyImpl) obj).key);
	}

	@Override
	public int hashCode() {
		return key.hashCode();
	}

	@Override
	public String toString() {
		return key;
	}
}

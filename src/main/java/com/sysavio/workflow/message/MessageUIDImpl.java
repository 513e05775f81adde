package com.sysavio.workflow.message;

/**
 * UID of a message known only by its UID: it is also its name, and the
 * message is taken as incoming.
 */
public class MessageUIDImpl implements IMessageUID {
	private static final long serialVersionUID = 4471092730612318850L;

	private String uid;

	public MessageUIDImpl(String uid) {
		this.uid = uid;
	}

	public String getUID() {
		return uid;
	}

	public String getName() {
		return uid;
	}

	public boolean isMessageOutgoing() {
		return false;
	}

	@Override
	public String toString() {
		return uid;
	}
}

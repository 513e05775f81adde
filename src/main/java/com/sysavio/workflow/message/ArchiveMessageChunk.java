/*
 * Gathers archive messages by process id into a bounded batch, holding a full map plus two maps
 * that split the same messages by in-progress flag. isExit turns true once the full map reaches
 * maxsize; list getters return copies, map getters the live maps.
 */
package com.sysavio.workflow.message;

import com.google.common.collect.Lists;
import com.google.common.collect.Maps;

import java.util.List;
import java.util.Map;

public class ArchiveMessageChunk {
	public final static int MAX_ARCHIVE_WORKORDERS = 200;

	private Map<Long, ArchiveMessage> archiveMessageMap;
	private Map<Long, ArchiveMessage> notInProgressMessageMap;
	private Map<Long, ArchiveMessage> inProgressMessageMap;
	/**
	 * Only the constructor value is ever used.
	 */
	private int maxsize = MAX_ARCHIVE_WORKORDERS;

	public ArchiveMessageChunk(int maxsize) {
		this.archiveMessageMap = Maps.newConcurrentMap();
		this.notInProgressMessageMap = Maps.newConcurrentMap();
		this.inProgressMessageMap = Maps.newConcurrentMap();
		this.maxsize = maxsize;
	}

	public int getMaxsize() {
		return maxsize;
	}

	public boolean isExit() {
		return archiveMessageMap.size() >= maxsize;
	}

	/**
	 * Re-adding an id moves it between the split maps when its flag changed, e.g. an id first put
	 * as in progress and later as not in progress ends up only in the not-in-progress map.
	 */
	public void setMessage(ArchiveMessage message) {
		archiveMessageMap.put(message.getProcessId(), message);
		if (message.getInProgress()) {
			notInProgressMessageMap.remove(message.getProcessId());
			inProgressMessageMap.put(message.getProcessId(), message);
		} else {
			inProgressMessageMap.remove(message.getProcessId());
			notInProgressMessageMap.put(message.getProcessId(), message);
		}
	}

	public boolean isEmpty() {
		return archiveMessageMap.isEmpty();
	}

	public Map<Long, ArchiveMessage> getArchiveMessageMap() {
		return archiveMessageMap;
	}

	public Map<Long, ArchiveMessage> getNotInProgressMessageMap() {
		return notInProgressMessageMap;
	}

	public Map<Long, ArchiveMessage> getInProgressMessageMap() {
		return inProgressMessageMap;
	}

	public List<ArchiveMessage> getArchiveMessageList() {
		return Lists.newArrayList(archiveMessageMap.values());
	}

	public List<Long> getInProgressMessageWoIds() {
		return Lists.newArrayList(inProgressMessageMap.keySet());
	}

	public List<Long> getNotInProgressMessageWoIds() {
		return Lists.newArrayList(notInProgressMessageMap.keySet());
	}
}

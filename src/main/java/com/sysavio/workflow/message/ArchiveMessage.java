/*
 * Serializable record of one archive work item: its process id, how many retries it has had and
 * whether it is in progress, all held as nullable wrapper values.
 */
package com.sysavio.workflow.message;

import java.io.Serializable;

public class ArchiveMessage implements Serializable {
	private static final long serialVersionUID = 1L;
	private Long processId;
	private Integer retryCount;
	private Boolean inProgress;

	public Long getProcessId() {
		return processId;
	}
	public void setProcessId(Long processId) {
		this.processId = processId;
	}
	public Integer getRetryCount() {
		return retryCount;
	}
	/**
	 * Counts a retry only once a count has been set; while the count is null this does nothing.
	 */
	public void incrRetryCount() {
		if(retryCount!=null) retryCount++;
	}
	public void setRetryCount(Integer retryCount) {
		this.retryCount = retryCount;
	}
	public Boolean getInProgress() {
		return inProgress;
	}
	public void setInProgress(Boolean inProgress) {
		this.inProgress = inProgress;
	}
	@Override
	public String toString() {
		return "ArchiveMessage [processId=" + processId + ", retryCount="
				+ retryCount + ", inProgress=" + inProgress + "]";
	}
}

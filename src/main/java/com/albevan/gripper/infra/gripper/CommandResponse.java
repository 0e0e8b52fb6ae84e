package com.albevan.gripper.infra.gripper;

/**
 * Holds command response data, which is:
 * - the command execution status, containing success or error related information
 * - the buffered command response contents, which might include the trailing EOL character.
 *
 */
public class CommandResponse {
	
	public static final int GET_RESPONSE_LENGTH = 20;
	public static final int SET_RESPONSE_LENGTH = 10;
	
	public enum Status {
		SUCCESS,
		ERROR,
		UNKNOWN
		
	}

	/**
	 * Starts as ERROR with an empty buffer, so a response that is never filled in reads as failed
	 * with empty contents.
	 */
	private Status _status = Status.ERROR;
	private String _buffer = "";

	public CommandResponse() {
	}

	public String getBuffer() {
		return _buffer;
	}

	public void setBuffer(final String buffer) {
		_buffer = buffer;
	}

	/**
	 * Trimmed view that drops a trailing EOL and surrounding whitespace. getBuffer keeps the raw
	 * text.
	 */
	public String getContents() {
		return _buffer.trim();
	}

	public Status getStatus() {
		return _status;
	}

	public void setStatus(final Status status) {
		_status = status;
	}
}

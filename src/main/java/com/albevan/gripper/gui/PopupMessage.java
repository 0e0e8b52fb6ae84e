/*
 * Popup messages, each with text translated once when the enum is initialized, a numeric error
 * code and a source. getText appends an HTML error-code suffix that opens an html element and
 * leaves it open. formatSecondErrorSource builds a further source-code tag whose output ends with
 * the closing html tag.
 */
package com.albevan.gripper.gui;

import com.albevan.gripper.gui.i18n.GripperI18nManager;

import java.util.EnumSet;
import java.util.Set;

public enum PopupMessage {

	COMMAND_TIMED_OUT(
			1,
			GripperI18nManager.translate("PopupMessage.CommandTimedOut")),

	NO_GRIPPER_CONNECTED(
			2,
			GripperI18nManager.translate("PopupMessage.NoGripperConnected")),

	TOOLBAR_PROGRAM_RUNNING(
			3,
			GripperI18nManager.translate("PopupMessage.ToolbarProgramRunning")), ;

	/**
	 * This is the error code given to messages built with the text-only constructor.
	 */
	private static final int DEFAULT_ERROR_CODE = -1;

	private final int _errorCode;
	private final String _text;

	private final Source _source;

	PopupMessage(final String text) {
		this(DEFAULT_ERROR_CODE, text);
	}

	PopupMessage(final int errorCode,
				 final String text) {
		// Constants given only a code and text are attributed to the URCAP_GRIPPER source.
		this(Source.URCAP_GRIPPER, errorCode, text);
	}

	PopupMessage(final PopupMessage.Source source,
				 final int errorCode,
				 final String text) {
		this._errorCode = errorCode;
		this._text = text;
		this._source = source;
	}

	public String getText() {
		// For COMMAND_TIMED_OUT this yields its text, a blank line, then "<html><small><em>Error
		// code: [S-1]</em></small>", where S is the translated source name.
		return _text + buildErrorCodeStringFromatted(_source, _errorCode);
	}

	private static String buildErrorCodeStringFromatted(final PopupMessage.Source source, final int errorCode) {
		return "\n\n<html><small><em>" + buildErrorCodeStringPlain(source, errorCode) + "</em></small>";
	}

	private static String buildErrorCodeStringPlain(final PopupMessage.Source source, final int errorCode) {
		return "Error code: [" + source.getText() + "-" + errorCode + "]";
	}

	public static String formatSecondErrorSource(final Source source, final int errorCode) {
		return "<small><em>, [" + source.getText() + "-" + errorCode + "]</em></small></html>";
	}

	@Override
	public String toString() {
		return _text;
	}

	private static Set<PopupMessage> getMessagesBySource(final PopupMessage.Source source) {
		// The constants whose source matches are collected into an EnumSet, which iterates in
		// declaration order.
		final Set<PopupMessage> messages = EnumSet.noneOf(PopupMessage.class);
		for (final PopupMessage m : PopupMessage.values()) {
			if (m._source == source) {
				messages.add(m);
			}
		}
		return messages;
	}

	public enum Source {
		URCAP_GRIPPER(GripperI18nManager.translate("PopupMessage.Enum.URCapGripper")), ;

		private final String _text;

		Source(final String text) {
			this._text = text;
		}

		public String getText() {
			return _text;
		}
	}

}

/*
 * Accepts text only when it is exactly one complete JSON value, returning it unchanged.
 */
package com.albevan.gui.swing.keyboard.input;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;

import java.io.IOException;
import java.io.StringReader;

/**
 * Text that is well-formed JSON, read strictly.
 */
public class JsonInputType extends StringInputType {
	private static final TypeAdapter<JsonElement> JSON_ELEMENT_ADAPTER = new Gson().getAdapter(JsonElement.class);

	@Override
	public String parse(String text) {
		try {
			JsonReader reader = new JsonReader(new StringReader(text));
			JSON_ELEMENT_ADAPTER.read(reader);
			// Text after the first value, e.g. "{} {}", makes peek either fail or return another
			// token; both give null.
			if (reader.peek() != JsonToken.END_DOCUMENT) {
				return null;
			}
			return text;
		} catch (IOException | JsonParseException exception) {
			return null;
		}
	}
}

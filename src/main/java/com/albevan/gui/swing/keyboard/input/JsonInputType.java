package com.albevan.gui.swing.keyboard.input;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.TypeAdapter;

import java.io.IOException;

/**
 * Text that is well-formed JSON, read strictly.
 */
public class JsonInputType extends StringInputType {
	private static final TypeAdapter<JsonElement> JSON_ELEMENT_ADAPTER = new Gson().getAdapter(JsonElement.class);

	@Override
	public String parse(String text) {
		try {
			JSON_ELEMENT_ADAPTER.fromJson(text);
			return text;
		} catch (IOException | JsonParseException exception) {
			return null;
		}
	}
}

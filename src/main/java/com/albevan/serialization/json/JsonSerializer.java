/*
 * Wraps one Gson instance with default settings. It turns objects into JSON, either returned as a
 * string or written to a file writer. It also reads JSON back into a requested class from a
 * reader, a string or an already parsed element.
 */
package com.albevan.serialization.json;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;

import java.io.FileWriter;
import java.io.Reader;
import java.io.StringWriter;
import java.io.Writer;

public class JsonSerializer {
    private Gson _gson = new GsonBuilder().create();

    public String serialize(Object model){
        // The StringWriter buffers the whole JSON in memory, so toString after toJson gives the
        // complete text.
        Writer writer = new StringWriter();
        _gson.toJson(model, writer);
        return writer.toString();
    }

    public void serialize(Object model, FileWriter fileWriter) {
        _gson.toJson(model, fileWriter);
    }


    public <TModel> TModel deserialize(Reader fileReader, Class<TModel> clazz) {
        return _gson.fromJson(fileReader, clazz);
    }

    public <TModel> TModel deserialize(String json, Class<TModel> clazz) {
        return _gson.fromJson(json, clazz);
    }

    public <TModel> TModel deserialize(JsonElement jsonElement, Class<TModel> clazz) {
        return _gson.fromJson(jsonElement, clazz);
    }
}

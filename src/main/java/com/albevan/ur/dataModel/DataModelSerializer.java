package com.albevan.ur.dataModel;

import com.google.gson.JsonParseException;
import com.google.inject.Inject;
import com.albevan.serialization.json.JsonSerializer;
import com.ur.urcap.api.domain.data.DataModel;

/**
 * Keeps an object in a DataModel as JSON, under the name of its class. Reading a class that was
 * never stored gives a new instance of it.
 */
public class DataModelSerializer {

    private static final String EMPTY_OBJECT = "{}";

    private final JsonSerializer _jsonSerializer;

    @Inject
    public DataModelSerializer(JsonSerializer jsonSerializer) {
        _jsonSerializer = jsonSerializer;
    }

    public <T> T deserialize(DataModel dataModel, Class<T> type) throws DataModelSerializationException {
        try {
            return _jsonSerializer.deserialize(dataModel.get(type.getName(), EMPTY_OBJECT), type);
        } catch (JsonParseException exception) {
            throw new DataModelSerializationException("Unable to read " + type.getName() + " from the data model.", exception);
        }
    }

    public void serialize(DataModel dataModel, Object object) throws DataModelSerializationException {
        try {
            dataModel.set(object.getClass().getName(), _jsonSerializer.serialize(object));
        } catch (JsonParseException exception) {
            throw new DataModelSerializationException("Unable to write " + object.getClass().getName() + " to the data model.", exception);
        }
    }
}

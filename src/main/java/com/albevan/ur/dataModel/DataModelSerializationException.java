/*
 * Checked exception wrapping a JSON failure while reading or writing a data model object.
 */
package com.albevan.ur.dataModel;

public class DataModelSerializationException extends Exception {
    public DataModelSerializationException(String message, Throwable cause) {
        super(message, cause);
    }
}

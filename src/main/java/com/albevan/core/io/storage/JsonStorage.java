/*
 * Jackson-based storage for one model type: load reads a TModel of the given class from a stream,
 * and store writes one, both through a single ObjectMapper. The storage file is passed unchanged
 * to ObservableFileStorage.
 */
package com.albevan.core.io.storage;

import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Json implementation of {@link ObservableFileStorage} based on {@link ObjectMapper}.
 *
 *
 * @param <TModel> type of stored object.
 */
public class JsonStorage<TModel> extends ObservableFileStorage<TModel>
{
   //------------------------------------------------------------------------------------------------------------------
   // Attributes
   //------------------------------------------------------------------------------------------------------------------

   private final Class<TModel> _clazz;
   /**
    * The two-argument constructor uses a default ObjectMapper. Pass a configured mapper to the
    * three-argument constructor to change features or register modules.
    */
   private final ObjectMapper _objectMapper;

   //------------------------------------------------------------------------------------------------------------------
   // Methods
   //------------------------------------------------------------------------------------------------------------------

   public JsonStorage(Class<TModel> clazz, File storageFile)
   {
      this(clazz, storageFile, new ObjectMapper());
   }

   public JsonStorage(Class<TModel> clazz, File storageFile, ObjectMapper objectMapper)
   {
      super(storageFile);
      _clazz = clazz;
      _objectMapper = objectMapper;
   }

   @Override
   public TModel load(FileInputStream inputStream) throws IOException
   {
      // The class token is needed because TModel is erased at runtime. Jackson's parse and mapping
      // errors are IOException subclasses, so they surface through the declared throws.
      return _objectMapper.readValue(inputStream, _clazz);
   }

   @Override
   public void store(TModel tModel, FileOutputStream outputStream) throws IOException
   {
      // Writes the whole model as JSON using the mapper's configuration. Serialization failures
      // surface as IOException.
      _objectMapper.writeValue(outputStream, tModel);
   }
}

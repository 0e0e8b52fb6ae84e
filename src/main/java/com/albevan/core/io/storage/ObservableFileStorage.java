package com.albevan.core.io.storage;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Keeps one model in one file; subclasses choose the format.
 *
 * @param <TModel> type of stored object.
 */
public abstract class ObservableFileStorage<TModel>
{
   private final File _storageFile;

   protected ObservableFileStorage(File storageFile)
   {
      _storageFile = storageFile;
   }

   public abstract TModel load(FileInputStream inputStream) throws IOException;

   public abstract void store(TModel model, FileOutputStream outputStream) throws IOException;
}

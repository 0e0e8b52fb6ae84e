/*
 * Runs a block of model changes through the UndoRedoManager as one undoable step and hands back
 * the block's result or exception. The Callable is wrapped in UndoableChanges because
 * executeChanges can neither return a value nor throw checked exceptions. Its result and any
 * exception are passed out through AtomicReferences captured by the anonymous class and read after
 * the manager's recordChanges returns. They hold the block's outcome only if the manager has run
 * it by then.
 */
package com.albevan.ur.urcap.undoredo;

import com.google.inject.Inject;
import com.ur.urcap.api.domain.undoredo.UndoRedoManager;
import com.ur.urcap.api.domain.undoredo.UndoableChanges;

import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;

public class ChangesRecorder
{
  private final UndoRedoManager _undoRedoManager;

  @Inject
  public ChangesRecorder(UndoRedoManager undoRedoManager)
  {
    _undoRedoManager = undoRedoManager;
  }

  public <TChange> TChange recordChanges(final Callable<TChange> changes) throws Exception
  {
    final AtomicReference<TChange> changeResult = new AtomicReference<TChange>(null);
    final AtomicReference<Exception> exception = new AtomicReference<Exception>(null);

    UndoableChanges undoableChanges = new UndoableChanges()
    {
      @Override
      public void executeChanges()
      {
        try
        {
          changeResult.set(changes.call());
        }
        catch (Exception e)
        {
          // Runtime and checked exceptions alike are caught here and rethrown unchanged to the
          // caller once recording returns.
          exception.set(e);
        }
      }
    };

    _undoRedoManager.recordChanges(undoableChanges);

    if (exception.get() != null)
      throw exception.get();

    // Null only when the callable itself returned null.
    return changeResult.get();
  }
}

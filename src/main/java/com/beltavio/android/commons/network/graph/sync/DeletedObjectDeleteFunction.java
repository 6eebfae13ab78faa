/*
 * Wraps a DeletedObject as an RxJava Function that, given a Unit, passes the object and that Unit
 * to SyncDelete.deleteExecute and then emits the same object.
 */
package com.beltavio.android.commons.network.graph.sync;

import com.beltavio.android.commons.data.models.common.DeletedObject;

import io.reactivex.functions.Function;

import kotlin.Unit;

public final class DeletedObjectDeleteFunction implements Function<Unit, DeletedObject> {

  private final DeletedObject $deletedObject;

  @Override
  public final DeletedObject apply(Unit it) throws Exception {
    DeletedObject deletedObject = this.$deletedObject;
    SyncDelete.deleteExecute(deletedObject, it);
    return deletedObject;
  }

  public DeletedObjectDeleteFunction(DeletedObject deletedObject) {
    this.$deletedObject = deletedObject;
  }
}

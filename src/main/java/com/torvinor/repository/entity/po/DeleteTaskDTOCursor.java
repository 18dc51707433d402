/*
 * Writes DeleteTaskDTO objects to an ObjectBox store in a single native collect call, taking
 * property ids from DeleteTaskDTO_ and returning the id the store uses. The Factory gives the
 * store a cursor per transaction.
 */
package com.torvinor.repository.entity.po;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

/**
 * Cursor for DeleteTaskDTO.
 */
public final class DeleteTaskDTOCursor extends Cursor<DeleteTaskDTO> {
    static final class Factory implements CursorFactory<DeleteTaskDTO> {
        @Override
        public Cursor<DeleteTaskDTO> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new DeleteTaskDTOCursor(tx, cursor, boxStore);
        }
    }

    private static final DeleteTaskDTO_.DeleteTaskDTOIdGetter ID_GETTER = DeleteTaskDTO_.__ID_GETTER;

    private final static int __ID_id = DeleteTaskDTO_.id.id;
    private final static int __ID_did = DeleteTaskDTO_.did.id;
    private final static int __ID_tid = DeleteTaskDTO_.tid.id;
    private final static int __ID_type = DeleteTaskDTO_.type.id;

    public DeleteTaskDTOCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, DeleteTaskDTO_.__INSTANCE, boxStore);
    }

    @Override
    public long getId(DeleteTaskDTO entity) {
        return ID_GETTER.getId(entity);
    }

    @Override
    public long put(DeleteTaskDTO entity) {
        String id = entity.getId();
        // A null string gets property id 0 so its slot is skipped and nothing is written for it.
        int __id = id != null ? __ID_id : 0;
        String did = entity.getDid();
        int __id2 = did != null ? __ID_did : 0;
        String tid = entity.getTid();
        int __id3 = tid != null ? __ID_tid : 0;

        // Both flags are set because this one call opens and completes the record; the three
        // strings fill three string slots with the fourth left as 0 and null, and type always goes
        // in the first numeric pair.
        long __assignedId = collect313311(cursor, entity.getOid(), PUT_FLAG_FIRST | PUT_FLAG_COMPLETE,
                __id, id, __id2, did, __id3, tid, 0, null,
                __ID_type, entity.getType(), 0, 0, 0, 0,
                0, 0, 0, 0, 0, 0,
                0, 0, 0, 0);
        // The returned id is stored on the entity so a later put of the same object targets this
        // record.
        entity.setOid(__assignedId);
        return __assignedId;
    }
}

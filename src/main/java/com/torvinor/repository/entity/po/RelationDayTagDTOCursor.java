/*
 * Writes RelationDayTagDTO objects to the store. The nested factory makes one cursor per
 * transaction and native cursor handle. put() packs the three nullable strings and the sync flag
 * into a single collect call, and that call's return value becomes the entity's oid.
 */
package com.torvinor.repository.entity.po;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

/**
 * Cursor for entity [RelationDayTagDTO].
 */
public final class RelationDayTagDTOCursor extends Cursor<RelationDayTagDTO> {

    static final class Factory implements CursorFactory<RelationDayTagDTO> {
        @Override

        public Cursor<RelationDayTagDTO> createCursor(Transaction tx, long cursor, BoxStore boxStoreForEntities) {
            return new RelationDayTagDTOCursor(tx, cursor, boxStoreForEntities);

        }

    }

    private static final RelationDayTagDTO_.RelationDayTagDTOIdGetter ID_GETTER = RelationDayTagDTO_.__ID_GETTER;

    /**
     * Copies of the property ids in RelationDayTagDTO_, e.g. 3 for uid and 8 for sync.
     */
    private final static int __ID_uid = RelationDayTagDTO_.uid.id;

    private final static int __ID_did = RelationDayTagDTO_.did.id;

    private final static int __ID_tid = RelationDayTagDTO_.tid.id;

    private final static int __ID_sync = RelationDayTagDTO_.sync.id;

    public RelationDayTagDTOCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, RelationDayTagDTO_.__INSTANCE, boxStore);

    }

    @Override
    public long getId(RelationDayTagDTO entity) {
        return ID_GETTER.getId(entity);

    }

    @Override
    public long put(RelationDayTagDTO entity) {
        String uid = entity.getUid();
        // A null string gets property id 0 instead of __ID_uid, so the collect call receives no
        // property id for it.
        int __id3 = uid != null ? __ID_uid : 0;

        String did = entity.getDid();
        int __id4 = did != null ? __ID_did : 0;

        String tid = entity.getTid();
        int __id5 = tid != null ? __ID_tid : 0;

        // Sends the current oid and every field in one call; sync goes as 1 or 0, and the unused
        // slots are zeros and nulls.
        long __assignedId = collect313311(cursor, entity.getOid(), 3, __id3, uid, __id4, did, __id5, tid, 0, null, __ID_sync, entity.getSync() ? 1 : 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0);

        // Writes the returned id back, so the object carries the id the store reports for it.
        entity.setOid(__assignedId);

        return __assignedId;

    }

}

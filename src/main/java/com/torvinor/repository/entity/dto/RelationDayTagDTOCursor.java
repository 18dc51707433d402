/*
 * Writes RelationDayTagDTO objects for ObjectBox. The Factory wraps each native cursor handle in a
 * new cursor, getId reads the key through the id getter from RelationDayTagDTO_, and put sends
 * every field in one native collect call. The property ids are copied from RelationDayTagDTO_ when
 * the class loads.
 */
package com.torvinor.repository.entity.dto;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;

public final class RelationDayTagDTOCursor extends Cursor<RelationDayTagDTO> {

    private final static RelationDayTagDTO_.RelationDayTagDTOIdGetter ID_GETTER = RelationDayTagDTO_.__ID_GETTER;
    private final static int __ID_uid = RelationDayTagDTO_.uid.id;
    private final static int __ID_did = RelationDayTagDTO_.did.id;
    private final static int __ID_tid = RelationDayTagDTO_.tid.id;
    private final static int __ID_sync = RelationDayTagDTO_.sync.id;

    public RelationDayTagDTOCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, RelationDayTagDTO_.__INSTANCE, boxStore);
    }

    /**
     * @return The entity ID.
     */
    @Override
    public final long getId(RelationDayTagDTO entity) {
        return ID_GETTER.getId(entity);
    }

    /**
     * 通过 ObjectBox 的底层 API（Cursor.collect313311）执行实际的数据写入。
     *
     * @param entity RelationDayTagDTO
     * @return 返回写入后的主键（oid）。
     */
    @Override
    public final long put(RelationDayTagDTO entity) {
        String uid = entity.getUid();
        // A null string gets id 0, the same id the unused slots of the call carry, so it is passed
        // like an empty slot. sync is a primitive boolean and always goes in with its id, as 1 or
        // 0.
        int uidIndex = uid != null ? __ID_uid : 0;
        String did = entity.getDid();
        int didIndex = did != null ? __ID_did : 0;
        String tid = entity.getTid();
        int tidIndex = tid != null ? __ID_tid : 0;
        /**
         * 一次调用收集全部字段并完成写入（标志 3：首次且完成）。
         * */
        long insertId = Cursor.collect313311(cursor, entity.getOid(),
                3,
                uidIndex, uid, didIndex, did, tidIndex, tid, 0, null,
                __ID_sync, entity.getSync() ? 1L : 0L,
                0, 0L, 0, 0L, 0, 0, 0, 0, 0, 0, 0, 0.0F, 0, 0.0
        );
        // The key returned by the native call is written back to the entity, so after put the
        // caller's object holds the stored oid.
        entity.setOid(insertId);
        return insertId;
    }

    public static final class Factory implements io.objectbox.internal.CursorFactory<RelationDayTagDTO> {
        @Override
        public Cursor<RelationDayTagDTO> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new RelationDayTagDTOCursor(tx, cursor, boxStore);
        }
    }

}

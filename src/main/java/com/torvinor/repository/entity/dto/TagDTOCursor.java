/*
 * Writes TagDTO objects through ObjectBox. Property ids are read once from TagDTO_ into static
 * fields. put spreads the entity's values over two collect calls and then stores the returned id
 * back on the entity, and Factory lets the store create this cursor for a transaction.
 */
package com.torvinor.repository.entity.dto;

import b7.CursorFactory;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;

/**
 * Cursor for DB "TagDTO".
 */
public final class TagDTOCursor extends Cursor<TagDTO> {
    private static final TagDTO_.TagDTOIdGetter ID_GETTER = TagDTO_.__ID_GETTER;

    private static final int __ID_id = TagDTO_.id.id;

    private static final int __ID_name = TagDTO_.name.id;

    private static final int __ID_uid = TagDTO_.uid.id;

    private static final int __ID_create_time = TagDTO_.create_time.id;

    private static final int __ID_modify_time = TagDTO_.modify_time.id;

    private static final int __ID_modify_num = TagDTO_.modify_num.id;

    private static final int __ID_sync = TagDTO_.sync.id;

    private static final int __ID_weight = TagDTO_.weight.id;

    public TagDTOCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, TagDTO_.__INSTANCE, boxStore);
    }

    @Override
    public final long getId(TagDTO entity) {
        return ID_GETTER.getId(entity);
    }

    @Override
    public final long put(TagDTO entity) {
        // Null values are skipped by passing 0 as their property id.
        String id = entity.getId();
        String name = entity.getName();
        String uid = entity.getUid();
        String createTime = entity.getCreate_time();
        // This first call carries the four strings with an id of 0, and its result is discarded;
        // only the second call, which passes the entity's oid, returns the id.
        collect400000(cursor, 0L, 1, id != null ? __ID_id : 0, id, name != null ? __ID_name : 0, name, uid != null ? __ID_uid : 0, uid, createTime != null ? __ID_create_time : 0, createTime);
        String modifyTime = entity.getModify_time();
        Integer weight = entity.getWeight();
        // Computing weightId once also guards the unboxing: when weight is null, both the id and
        // the value become 0 and intValue is never called, while a weight of 5 sends __ID_weight
        // with 5.
        int weightId = weight != null ? __ID_weight : 0;
        // Unused slots are filled with 0 ids and null or zero values, and sync is sent as 1 or 0
        // because this call only takes numbers.
        long oid = collect313311(cursor, entity.getOid(), 2, modifyTime != null ? __ID_modify_time : 0, modifyTime, 0, null, 0, null, 0, null, __ID_modify_num, entity.getModify_num(), weightId, weightId != 0 ? weight.intValue() : 0L, __ID_sync, entity.getSync() ? 1L : 0L, 0, 0, 0, 0, 0, 0, 0, 0.0F, 0, 0.0);
        entity.setOid(oid);
        return oid;
    }

    public static final class Factory implements CursorFactory<TagDTO> {
        @Override
        public Cursor<TagDTO> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new TagDTOCursor(tx, cursor, boxStore);
        }
    }
}

/*
 * Writes TagDTO objects into an ObjectBox store. put reads every getter and sends the four leading
 * strings in a first collect call flagged PUT_FLAG_FIRST. It sends the rest in a second call
 * flagged PUT_FLAG_COMPLETE, then stores the returned id back into the entity's oid. Property ids
 * come from TagDTO_, and the nested Factory lets the store build cursors.
 */
package com.torvinor.repository.entity.po;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

/**
 * ObjectBox cursor for the "TagDTO" entity.
 */
public final class TagDTOCursor extends Cursor<TagDTO> {
    /**
     * Reads oid, so getId reports the numeric oid, not the string id field.
     */
    private static final TagDTO_.TagDTOIdGetter ID_GETTER = TagDTO_.__ID_GETTER;

    private final static int __ID_id = TagDTO_.id.id;
    private final static int __ID_name = TagDTO_.name.id;
    private final static int __ID_uid = TagDTO_.uid.id;
    private final static int __ID_create_time = TagDTO_.create_time.id;
    private final static int __ID_modify_time = TagDTO_.modify_time.id;
    private final static int __ID_modify_num = TagDTO_.modify_num.id;
    private final static int __ID_sync = TagDTO_.sync.id;
    private final static int __ID_weight = TagDTO_.weight.id;

    public TagDTOCursor(Transaction tx, long rawCursor, BoxStore boxStore) {
        super(tx, rawCursor, TagDTO_.__INSTANCE, boxStore);
    }

    @Override
    public long getId(TagDTO entity) {
        return ID_GETTER.getId(entity);
    }

    @Override
    public long put(TagDTO entity) {
        String id = entity.getId();
        // Passing 0 instead of the property id marks the slot unused, so a null string is left out
        // rather than stored.
        int __id1 = id != null ? __ID_id : 0;
        String name = entity.getName();
        int __id2 = name != null ? __ID_name : 0;
        String uid = entity.getUid();
        int __id3 = uid != null ? __ID_uid : 0;
        String create_time = entity.getCreate_time();
        int __id4 = create_time != null ? __ID_create_time : 0;
        // Key 0 here because the real key is supplied by the completing call below.
        collect400000(cursor, 0, PUT_FLAG_FIRST, __id1, id, __id2, name, __id3, uid, __id4, create_time);

        String modify_time = entity.getModify_time();
        int __id5 = modify_time != null ? __ID_modify_time : 0;
        Integer weightInt = entity.getWeight();
        int __id9 = weightInt != null ? __ID_weight : 0;
        // Unused string slots pass 0/null. A null weight passes id 0 with value 0, so nothing is
        // stored for it. sync is sent as 1 or 0.
        long __insertedId = collect313311(cursor, entity.getOid(), PUT_FLAG_COMPLETE, __id5, modify_time,
                 0, null, 0, null, 0, null, __ID_modify_num, entity.getModify_num(),
                __id9, __id9 != 0 ? weightInt : 0, __ID_sync, entity.getSync() ? 1 : 0, 0, 0,
                0, 0, 0, 0, 0, 0, 0, 0);
        // Written back so getId and later puts of the same object use the key the store chose.
        entity.setOid(__insertedId);
        return __insertedId;
    }
    static final class Factory implements CursorFactory<TagDTO> {
        @Override
        public Cursor<TagDTO> createCursor(Transaction tx, long cursorHandle, BoxStore boxStore) {
            return new TagDTOCursor(tx, cursorHandle, boxStore);
        }
    }
}

/*
 * Writes RelationDayWidgetDTO objects to the store through three collect calls made in a fixed
 * order on the same native cursor handle. The first call, with flag 1, sends the four nullable
 * strings. The second, with flag 0, sends wid and the nullable type, showDate, showRemark and
 * cornerRadius. The last, with flag 2, sends textSize and the entity's oid and returns the id that
 * put() stores on the object.
 */
package com.torvinor.repository.entity.po;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

/**
 * Cursor for entity [RelationDayWidgetDTO].
 */
public final class RelationDayWidgetDTOCursor extends Cursor<RelationDayWidgetDTO> {

    static final class Factory implements CursorFactory<RelationDayWidgetDTO> {
        @Override

        public Cursor<RelationDayWidgetDTO> createCursor(Transaction tx, long cursor, BoxStore boxStoreForEntities) {
            return new RelationDayWidgetDTOCursor(tx, cursor, boxStoreForEntities);

        }

    }

    private static final RelationDayWidgetDTO_.RelationDayWidgetDTOIdGetter ID_GETTER = RelationDayWidgetDTO_.__ID_GETTER;

    /**
     * Cached property ids from RelationDayWidgetDTO_, e.g. 3 for wid and 17 for cornerRadius; a
     * field that is null is sent with id 0 instead.
     */
    private final static int __ID_did = RelationDayWidgetDTO_.did.id;

    private final static int __ID_wid = RelationDayWidgetDTO_.wid.id;

    private final static int __ID_uid = RelationDayWidgetDTO_.uid.id;

    private final static int __ID_type = RelationDayWidgetDTO_.type.id;

    private final static int __ID_cornerRadius = RelationDayWidgetDTO_.cornerRadius.id;

    private final static int __ID_backgroundColor = RelationDayWidgetDTO_.backgroundColor.id;

    private final static int __ID_textColor = RelationDayWidgetDTO_.textColor.id;

    private final static int __ID_textSize = RelationDayWidgetDTO_.textSize.id;

    private final static int __ID_showDate = RelationDayWidgetDTO_.showDate.id;

    private final static int __ID_showRemark = RelationDayWidgetDTO_.showRemark.id;

    public RelationDayWidgetDTOCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, RelationDayWidgetDTO_.__INSTANCE, boxStore);

    }

    @Override
    public long getId(RelationDayWidgetDTO entity) {
        return ID_GETTER.getId(entity);

    }

    @Override
    public long put(RelationDayWidgetDTO entity) {
        String did = entity.getDid();
        int __id2 = did != null ? __ID_did : 0;

        String uid = entity.getUid();
        int __id3 = uid != null ? __ID_uid : 0;

        String backgroundColor = entity.getBackgroundColor();
        int __id7 = backgroundColor != null ? __ID_backgroundColor : 0;

        String textColor = entity.getTextColor();
        int __id8 = textColor != null ? __ID_textColor : 0;

        // The entity id slot is 0 here; only the final call passes getOid().
        collect400000(cursor, 0, 1, __id2, did, __id3, uid, __id7, backgroundColor, __id8, textColor);

        // These wrapper values may be null: each gets id 0 when absent and is unboxed only when
        // its id is non-zero, because unboxing a null Long, Boolean or Float throws
        // NullPointerException.
        Long type = entity.getType();
        int __id5 = type != null ? __ID_type : 0;

        Boolean showDate = entity.getShowDate();
        int __id11 = showDate != null ? __ID_showDate : 0;

        Boolean showRemark = entity.getShowRemark();
        int __id13 = showRemark != null ? __ID_showRemark : 0;

        Float cornerRadius = entity.getCornerRadius();
        int __id4 = cornerRadius != null ? __ID_cornerRadius : 0;

        // wid is a primitive and is always sent with __ID_wid; booleans go as 1 or 0, e.g.
        // showDate true sends id 14 and value 1, while a null showRemark sends 0 and 0.
        collect313311(cursor, 0, 0, 0, null, 0, null, 0, null, 0, null, __ID_wid, entity.getWid(), __id5, __id5 != 0 ? type : 0, __id11, __id11 != 0 ? (showDate ? 1 : 0) : 0, __id13, __id13 != 0 ? (showRemark ? 1 : 0) : 0, 0, 0, 0, 0, __id4, __id4 != 0 ? cornerRadius : 0, 0, 0);

        // textSize travels alone in the closing call and is likewise sent as id 0 with value 0
        // when null.
        Float textSize = entity.getTextSize();
        int __id9 = textSize != null ? __ID_textSize : 0;

        // final call completes the put and returns the assigned id
        long __assignedId = collect313311(cursor, entity.getOid(), 2, 0, null, 0, null, 0, null, 0, null, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, __id9, __id9 != 0 ? textSize : 0, 0, 0);

        // Stores the returned id on the object, so the object carries the id the store reports.
        entity.setOid(__assignedId);

        return __assignedId;

    }

}

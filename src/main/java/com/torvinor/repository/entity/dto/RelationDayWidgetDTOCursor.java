/*
 * Writes RelationDayWidgetDTO objects through three chained native collect calls on the same
 * cursor handle. The first gathers the four strings, the second gathers the numeric and Boolean
 * fields, and the last gathers textSize together with the key and returns the stored oid. Only
 * that last call carries the entity's oid. The Factory creates one cursor per native handle.
 */
package com.torvinor.repository.entity.dto;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;

public final class RelationDayWidgetDTOCursor extends Cursor<RelationDayWidgetDTO> {

    /**
     * Property ids are copied once from RelationDayWidgetDTO_ at class load. For each put, the
     * nullable fields below choose between one of these ids and 0.
     */
    private final static RelationDayWidgetDTO_.RelationDayWidgetDTOIdGetter ID_GETTER = RelationDayWidgetDTO_.__ID_GETTER;
    private final static int __ID_did = RelationDayWidgetDTO_.did.id;
    private final static int __ID_wid = RelationDayWidgetDTO_.wid.id;
    private final static int __ID_uid = RelationDayWidgetDTO_.uid.id;
    private final static int __ID_type = RelationDayWidgetDTO_.type.id;
    private final static int __ID_isCornerRound = RelationDayWidgetDTO_.isCornerRound.id;
    private final static int __ID_cornerRadius = RelationDayWidgetDTO_.cornerRadius.id;
    private final static int __ID_backgroundColor = RelationDayWidgetDTO_.backgroundColor.id;
    private final static int __ID_textColor = RelationDayWidgetDTO_.textColor.id;
    private final static int __ID_textSize = RelationDayWidgetDTO_.textSize.id;
    private final static int __ID_showDate = RelationDayWidgetDTO_.showDate.id;
    private final static int __ID_showCover = RelationDayWidgetDTO_.showCover.id;
    private final static int __ID_showRemark = RelationDayWidgetDTO_.showRemark.id;

    public RelationDayWidgetDTOCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, RelationDayWidgetDTO_.__INSTANCE, boxStore);
    }

    /**
     * @return The entity ID.
     */
    @Override
    public final long getId(RelationDayWidgetDTO entity) {
        return ID_GETTER.getId(entity);
    }

    /**
     * 通过 ObjectBox 的底层 API（Cursor.collect400000 / collect313311）分三次收集字段并完成写入。
     */
    @Override
    public final long put(RelationDayWidgetDTO entity) {
        String did = entity.getDid();
        // A null string takes id 0, the same id every unused slot passes, so it is treated like an
        // empty slot.
        int didIndex = did != null ? __ID_did : 0;
        String uid = entity.getUid();
        int uidIndex = uid != null ? __ID_uid : 0;
        String backgroundColor = entity.getBackgroundColor();
        int backgroundColorIndex = backgroundColor != null ? __ID_backgroundColor : 0;
        String textColor = entity.getTextColor();
        int textColorIndex = textColor != null ? __ID_textColor : 0;
        /**
         * 第一次调用（标志 1）：收集四个字符串字段。
         * */
        Cursor.collect400000(cursor, 0L, 1,
                didIndex, did,
                uidIndex, uid,
                backgroundColorIndex, backgroundColor,
                textColorIndex, textColor
        );
        // Each boxed value gets its property id only when it is non-null, and its value expression
        // is guarded by that id, so a null is never unboxed. For example, a null showDate gives id
        // 0 and value 0, while Boolean.TRUE gives __ID_showDate and 1. wid is always passed with
        // its id.
        Long type = entity.getType();
        int typeIndex = type != null ? __ID_type : 0;
        Boolean isCornerRound = entity.isCornerRound();
        int isCornerRoundIndex = isCornerRound != null ? __ID_isCornerRound : 0;
        Boolean showDate = entity.getShowDate();
        int showDateIndex = showDate != null ? __ID_showDate : 0;
        Boolean showCover = entity.getShowCover();
        int showCoverIndex = showCover != null ? __ID_showCover : 0;
        Boolean showRemark = entity.getShowRemark();
        int showRemarkIndex = showRemark != null ? __ID_showRemark : 0;
        Float cornerRadius = entity.getCornerRadius();
        int cornerRadiusIndex = cornerRadius != null ? __ID_cornerRadius : 0;
        /**
         * 中间调用（标志 0）：收集数值与布尔字段。
         * */
        Cursor.collect313311(
                this.cursor, 0L, 0, 0, null, 0, null, 0, null, 0, null,
                __ID_wid, entity.getWid(),
                typeIndex, typeIndex != 0 ? type.longValue() : 0L,
                isCornerRoundIndex, isCornerRoundIndex != 0 ? isCornerRound ? 1 : 0 : 0L,
                showDateIndex, showDateIndex != 0 ? showDate ? 1 : 0 : 0,
                showCoverIndex, showCoverIndex != 0 ? showCover ? 1 : 0 : 0,
                showRemarkIndex, showRemarkIndex != 0 ? showRemark ? 1 : 0 : 0,
                cornerRadiusIndex, cornerRadiusIndex != 0 ? cornerRadius.floatValue() : 0f,
                0, 0.0
        );
        // Each collect313311 call offers four string, three long, three int, one float and one
        // double slot. cornerRadius already filled the only float slot of the middle call, so
        // textSize goes into this final call.
        Float textSize = entity.getTextSize();
        int textSizeIndex = textSize != null ? __ID_textSize : 0;
        /**
         * 最后一次调用（标志 2）：收集 textSize 并完成写入，返回主键。
         * */
        long insertId = Cursor.collect313311(cursor, entity.getOid(), 2,
                0, null, 0, null, 0, null, 0, null, 0, 0L, 0, 0L, 0, 0L, 0, 0, 0, 0, 0, 0,
                textSizeIndex, textSizeIndex != 0 ? textSize.floatValue() : 0f, 0, 0.0
        );
        // Only this final call passes the entity's oid, since the earlier calls pass 0L. The
        // returned key is stored back on the entity.
        entity.setOid(insertId);
        return insertId;
    }

    public static final class Factory implements io.objectbox.internal.CursorFactory<RelationDayWidgetDTO> {

        @Override
        public Cursor<RelationDayWidgetDTO> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new RelationDayWidgetDTOCursor(tx, cursor, boxStore);
        }
    }

}

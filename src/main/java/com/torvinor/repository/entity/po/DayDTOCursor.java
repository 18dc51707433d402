/*
 * Writes DayDTO objects into an ObjectBox store as a chain of native collect calls, each carrying
 * a fixed number of property id/value pairs. The nested Factory lets the store build a cursor for
 * a transaction. put gathers each field through the entity getters and takes the property ids from
 * the static metadata in DayDTO_. The calls must run in order: the first is flagged as the start
 * of the record and the last as its end. Only the last call returns the object id, which is
 * written back onto the entity.
 */
package com.torvinor.repository.entity.po;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

/**
 * Cursor for DayDTO.
 */
public final class DayDTOCursor extends Cursor<DayDTO> {
    /**
     * Returned by DayDTO_.__CURSOR_FACTORY so the store can make a cursor bound to a given
     * transaction and native cursor handle.
     */
    static final class Factory implements CursorFactory<DayDTO> {
        @Override
        public Cursor<DayDTO> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new DayDTOCursor(tx, cursor, boxStore);
        }
    }

    /**
     * Reads the id from the oid field, the property marked as the id in DayDTO_.
     */
    private static final DayDTO_.DayDTOIdGetter ID_GETTER = DayDTO_.__ID_GETTER;

    /**
     * Property ids are copied once from DayDTO_, so every put reuses the same numbers; __ID_uid,
     * for example, is 6, not uid's position in the property list.
     */
    private final static int __ID_id = DayDTO_.id.id;
    private final static int __ID_title = DayDTO_.title.id;
    private final static int __ID_uid = DayDTO_.uid.id;
    private final static int __ID_modify_time = DayDTO_.modify_time.id;
    private final static int __ID_create_time = DayDTO_.create_time.id;
    private final static int __ID_target_time = DayDTO_.target_time.id;
    private final static int __ID_islunar = DayDTO_.islunar.id;
    private final static int __ID_end_time = DayDTO_.end_time.id;
    private final static int __ID_modify_num = DayDTO_.modify_num.id;
    private final static int __ID_isdelete = DayDTO_.isdelete.id;
    private final static int __ID_color_type = DayDTO_.color_type.id;
    private final static int __ID_color_custom = DayDTO_.color_custom.id;
    private final static int __ID_remark = DayDTO_.remark.id;
    private final static int __ID_isarchived = DayDTO_.isarchived.id;
    private final static int __ID_recycle = DayDTO_.recycle.id;
    private final static int __ID_recycle_num = DayDTO_.recycle_num.id;
    private final static int __ID_sync = DayDTO_.sync.id;
    private final static int __ID_show_notification = DayDTO_.show_notification.id;
    private final static int __ID_istop = DayDTO_.istop.id;
    private final static int __ID_isremind = DayDTO_.isremind.id;
    private final static int __ID_advanced_days = DayDTO_.advanced_days.id;
    private final static int __ID_reminder_mode = DayDTO_.reminder_mode.id;
    private final static int __ID_reminder_time = DayDTO_.reminder_time.id;
    private final static int __ID_reminder_end_time = DayDTO_.reminder_end_time.id;
    private final static int __ID_reminder_special = DayDTO_.reminder_special.id;
    private final static int __ID_cover_url = DayDTO_.cover_url.id;
    private final static int __ID_recycle_end_num = DayDTO_.recycle_end_num.id;
    private final static int __ID_recycle_end_date = DayDTO_.recycle_end_date.id;
    private final static int __ID_hide_desktop = DayDTO_.hide_desktop.id;
    private final static int __ID_weight = DayDTO_.weight.id;
    private final static int __ID_background_url = DayDTO_.background_url.id;
    private final static int __ID_left_day_format = DayDTO_.left_day_format.id;
    private final static int __ID_cover_setting = DayDTO_.cover_setting.id;
    private final static int __ID_background_setting = DayDTO_.background_setting.id;
    private final static int __ID_preview_style = DayDTO_.preview_style.id;

    public DayDTOCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, DayDTO_.__INSTANCE, boxStore);
    }

    @Override
    public long getId(DayDTO entity) {
        return ID_GETTER.getId(entity);
    }

    @Override
    public long put(DayDTO entity) {
        String id = entity.getId();
        // A null field gets id 0 instead of its property id, which leaves its slot unused so no
        // value is written for it; the same pattern repeats for every nullable field below.
        int __id = id != null ? __ID_id : 0;
        String title = entity.getTitle();
        int __id2 = title != null ? __ID_title : 0;
        String uid = entity.getUid();
        int __id3 = uid != null ? __ID_uid : 0;
        String modify_time = entity.getModify_time();
        int __id4 = modify_time != null ? __ID_modify_time : 0;

        // collect400000 takes four string slots; PUT_FLAG_FIRST opens a new record, and the key is
        // 0 here because only the final call supplies the object id.
        collect400000(cursor, 0, PUT_FLAG_FIRST,
                __id, id, __id2, title, __id3, uid, __id4, modify_time);

        String create_time = entity.getCreate_time();
        int __id5 = create_time != null ? __ID_create_time : 0;
        String target_time = entity.getTarget_time();
        int __id6 = target_time != null ? __ID_target_time : 0;
        String end_time = entity.getEnd_time();
        int __id7 = end_time != null ? __ID_end_time : 0;
        String color_custom = entity.getColor_custom();
        int __id8 = color_custom != null ? __ID_color_custom : 0;

        // Middle calls carry flag 0 so they extend the record opened above.
        collect400000(cursor, 0, 0,
                __id5, create_time, __id6, target_time, __id7, end_time, __id8, color_custom);

        String remark = entity.getRemark();
        int __id9 = remark != null ? __ID_remark : 0;
        String reminder_time = entity.getReminder_time();
        int __id10 = reminder_time != null ? __ID_reminder_time : 0;
        String reminder_end_time = entity.getReminder_end_time();
        int __id11 = reminder_end_time != null ? __ID_reminder_end_time : 0;
        String reminder_special = entity.getReminder_special();
        int __id12 = reminder_special != null ? __ID_reminder_special : 0;

        collect400000(cursor, 0, 0,
                __id9, remark, __id10, reminder_time, __id11, reminder_end_time, __id12, reminder_special);

        String cover_url = entity.getCover_url();
        int __id13 = cover_url != null ? __ID_cover_url : 0;
        String recycle_end_date = entity.getRecycle_end_date();
        int __id14 = recycle_end_date != null ? __ID_recycle_end_date : 0;
        String background_url = entity.getBackground_url();
        int __id15 = background_url != null ? __ID_background_url : 0;
        String cover_setting = entity.getCover_setting();
        int __id16 = cover_setting != null ? __ID_cover_setting : 0;

        collect400000(cursor, 0, 0,
                __id13, cover_url, __id14, recycle_end_date, __id15, background_url, __id16, cover_setting);

        String background_setting = entity.getBackground_setting();
        int __id17 = background_setting != null ? __ID_background_setting : 0;
        // The value is unboxed only when its id is non-zero, so a null Integer sends id 0 and
        // value 0 instead of throwing; for example, a null recycle_num gives __id18 = 0 and value
        // 0.
        Integer recycle_num = entity.getRecycle_num();
        int __id18 = recycle_num != null ? __ID_recycle_num : 0;
        Integer advanced_days = entity.getAdvanced_days();
        int __id19 = advanced_days != null ? __ID_advanced_days : 0;
        Integer reminder_mode = entity.getReminder_mode();
        int __id20 = reminder_mode != null ? __ID_reminder_mode : 0;

        // This collect313311 call fills four string-type slots (only the first used), then three
        // pairs for modify_num, color_type and recycle, then three pairs for the nullable
        // integers, then two trailing pairs left empty.
        collect313311(cursor, 0, 0,
                __id17, background_setting, 0, null, 0, null, 0, null,
                __ID_modify_num, entity.getModify_num(), __ID_color_type, entity.getColor_type(), __ID_recycle, entity.getRecycle(),
                __id18, __id18 != 0 ? recycle_num.intValue() : 0, __id19, __id19 != 0 ? advanced_days.intValue() : 0, __id20, __id20 != 0 ? reminder_mode.intValue() : 0,
                0, 0, 0, 0);

        Integer recycle_end_num = entity.getRecycle_end_num();
        int __id21 = recycle_end_num != null ? __ID_recycle_end_num : 0;
        Integer weight = entity.getWeight();
        int __id22 = weight != null ? __ID_weight : 0;
        Integer left_day_format = entity.getLeft_day_format();
        int __id23 = left_day_format != null ? __ID_left_day_format : 0;
        // Primitive fields such as preview_style, islunar and isdelete cannot be null, so they are
        // always written with their real ids; booleans go in as 1 or 0.
        collect313311(cursor, 0, 0,
                0, null, 0, null, 0, null, 0, null,
                __id21, __id21 != 0 ? recycle_end_num.intValue() : 0, __id22, __id22 != 0 ? weight.intValue() : 0, __id23, __id23 != 0 ? left_day_format.intValue() : 0,
                __ID_preview_style, entity.getPreview_style(), __ID_islunar, entity.getIslunar() ? 1 : 0, __ID_isdelete, entity.getIsdelete() ? 1 : 0,
                0, 0, 0, 0);

        // For Boolean fields, && short-circuits, so a null istop is never unboxed: it yields id 0
        // and value 0, while true gives its property id and 1.
        Boolean istop = entity.getIstop();
        int __id24 = istop != null ? __ID_istop : 0;
        Boolean isremind = entity.getIsremind();
        int __id25 = isremind != null ? __ID_isremind : 0;
        Boolean hide_desktop = entity.getHide_desktop();
        int __id26 = hide_desktop != null ? __ID_hide_desktop : 0;
        // The last call passes the entity's current oid as the key together with
        // PUT_FLAG_COMPLETE, closing the record and returning the id the store used for it.
        long __assignedId = collect313311(cursor, entity.getOid(), PUT_FLAG_COMPLETE,
                0, null, 0, null, 0, null, 0, null,
                __ID_isarchived, entity.getIsarchived() ? 1 : 0, __ID_sync, entity.getSync() ? 1 : 0, __ID_show_notification, entity.getShow_notification() ? 1 : 0,
                __id24, __id24 != 0 && istop ? 1 : 0, __id25, __id25 != 0 && isremind ? 1 : 0, __id26, __id26 != 0 && hide_desktop ? 1 : 0,
                0, 0, 0, 0);
        // Writing the id back lets a later put of the same object update this record instead of
        // creating another.
        entity.setOid(__assignedId);
        return __assignedId;
    }
}

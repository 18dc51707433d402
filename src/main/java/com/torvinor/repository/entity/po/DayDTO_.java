/*
 * Describes the DayDTO entity to ObjectBox: its class, database name, entity id, every persisted
 * property with its id and Java type, and which property is the id. It also supplies how to read
 * the id from an object and which factory builds its cursor. DayDTOCursor reads its property ids
 * from the Property fields here, and the store reaches that cursor through __CURSOR_FACTORY and
 * the getters below. Every getter returns the same static object, so one shared description serves
 * all uses of DayDTO.
 */
package com.torvinor.repository.entity.po;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

/**
 * EntityInfo for DayDTO.
 */
public final class DayDTO_ implements EntityInfo<DayDTO> {

    public final static Class<DayDTO> __ENTITY_CLASS = DayDTO.class;
    public final static String __DB_NAME = "DayDTO";
    public final static int __ENTITY_ID = 1;
    public final static String __ENTITY_NAME = "DayDTO";
    public final static CursorFactory<DayDTO> __CURSOR_FACTORY = new DayDTOCursor.Factory();
    final static DayDTOIdGetter __ID_GETTER = new DayDTOIdGetter();

    /**
     * Must be initialised before the Property fields below, because Java runs static initialisers
     * in textual order and each Property captures __INSTANCE; placed after them, they would
     * receive null.
     */
    public final static DayDTO_ __INSTANCE = new DayDTO_();

    /**
     * Arguments are the owning entity, the ordinal in __ALL_PROPERTIES, the property id, the Java
     * type and the name; oid adds true, marking it as the id property, and its database name.
     */
    public final static Property<DayDTO> oid = new Property<>(__INSTANCE, 0, 1, long.class, "oid", true, "oid");
    public final static Property<DayDTO> id = new Property<>(__INSTANCE, 1, 2, String.class, "id");
    public final static Property<DayDTO> title = new Property<>(__INSTANCE, 2, 3, String.class, "title");
    public final static Property<DayDTO> uid = new Property<>(__INSTANCE, 3, 6, String.class, "uid");
    public final static Property<DayDTO> modify_time = new Property<>(__INSTANCE, 4, 7, String.class, "modify_time");
    /**
     * Property ids are neither in ordinal order nor contiguous: create_time has ordinal 5 but id
     * 23, so writers must use .id, never the position; DayDTOCursor writes uid under 6 although
     * its ordinal is 3.
     */
    public final static Property<DayDTO> create_time = new Property<>(__INSTANCE, 5, 23, String.class, "create_time");
    public final static Property<DayDTO> target_time = new Property<>(__INSTANCE, 6, 8, String.class, "target_time");
    public final static Property<DayDTO> islunar = new Property<>(__INSTANCE, 7, 21, boolean.class, "islunar");
    public final static Property<DayDTO> end_time = new Property<>(__INSTANCE, 8, 45, String.class, "end_time");
    public final static Property<DayDTO> modify_num = new Property<>(__INSTANCE, 9, 9, int.class, "modify_num");
    public final static Property<DayDTO> isdelete = new Property<>(__INSTANCE, 10, 10, boolean.class, "isdelete");
    public final static Property<DayDTO> color_type = new Property<>(__INSTANCE, 11, 12, int.class, "color_type");
    public final static Property<DayDTO> color_custom = new Property<>(__INSTANCE, 12, 49, String.class, "color_custom");
    public final static Property<DayDTO> remark = new Property<>(__INSTANCE, 13, 13, String.class, "remark");
    public final static Property<DayDTO> isarchived = new Property<>(__INSTANCE, 14, 17, boolean.class, "isarchived");
    public final static Property<DayDTO> recycle = new Property<>(__INSTANCE, 15, 22, int.class, "recycle");
    /**
     * Boxed types such as Integer and Boolean mark nullable properties, which DayDTOCursor omits
     * when null; primitive int and boolean properties such as recycle and sync are always written.
     */
    public final static Property<DayDTO> recycle_num = new Property<>(__INSTANCE, 16, 29, Integer.class, "recycle_num");
    public final static Property<DayDTO> sync = new Property<>(__INSTANCE, 17, 20, boolean.class, "sync");
    public final static Property<DayDTO> show_notification = new Property<>(__INSTANCE, 18, 26, boolean.class, "show_notification");
    public final static Property<DayDTO> istop = new Property<>(__INSTANCE, 19, 27, Boolean.class, "istop");
    public final static Property<DayDTO> isremind = new Property<>(__INSTANCE, 20, 28, Boolean.class, "isremind");
    public final static Property<DayDTO> advanced_days = new Property<>(__INSTANCE, 21, 30, Integer.class, "advanced_days");
    public final static Property<DayDTO> reminder_mode = new Property<>(__INSTANCE, 22, 47, Integer.class, "reminder_mode");
    public final static Property<DayDTO> reminder_time = new Property<>(__INSTANCE, 23, 31, String.class, "reminder_time");
    public final static Property<DayDTO> reminder_end_time = new Property<>(__INSTANCE, 24, 48, String.class, "reminder_end_time");
    public final static Property<DayDTO> reminder_special = new Property<>(__INSTANCE, 25, 41, String.class, "reminder_special");
    public final static Property<DayDTO> cover_url = new Property<>(__INSTANCE, 26, 33, String.class, "cover_url");
    public final static Property<DayDTO> recycle_end_num = new Property<>(__INSTANCE, 27, 34, Integer.class, "recycle_end_num");
    public final static Property<DayDTO> recycle_end_date = new Property<>(__INSTANCE, 28, 35, String.class, "recycle_end_date");
    public final static Property<DayDTO> hide_desktop = new Property<>(__INSTANCE, 29, 37, Boolean.class, "hide_desktop");
    public final static Property<DayDTO> weight = new Property<>(__INSTANCE, 30, 38, Integer.class, "weight");
    public final static Property<DayDTO> background_url = new Property<>(__INSTANCE, 31, 39, String.class, "background_url");
    public final static Property<DayDTO> left_day_format = new Property<>(__INSTANCE, 32, 42, Integer.class, "left_day_format");
    public final static Property<DayDTO> cover_setting = new Property<>(__INSTANCE, 33, 43, String.class, "cover_setting");
    public final static Property<DayDTO> background_setting = new Property<>(__INSTANCE, 34, 44, String.class, "background_setting");
    public final static Property<DayDTO> preview_style = new Property<>(__INSTANCE, 35, 50, int.class, "preview_style");

    /**
     * Listed in ordinal order, so entry i is the property with ordinal i; a new property needs
     * both its own field and an entry here at its ordinal.
     */
    public final static Property<DayDTO>[] __ALL_PROPERTIES = new Property[]{
            oid,
            id,
            title,
            uid,
            modify_time,
            create_time,
            target_time,
            islunar,
            end_time,
            modify_num,
            isdelete,
            color_type,
            color_custom,
            remark,
            isarchived,
            recycle,
            recycle_num,
            sync,
            show_notification,
            istop,
            isremind,
            advanced_days,
            reminder_mode,
            reminder_time,
            reminder_end_time,
            reminder_special,
            cover_url,
            recycle_end_num,
            recycle_end_date,
            hide_desktop,
            weight,
            background_url,
            left_day_format,
            cover_setting,
            background_setting,
            preview_style
    };

    /**
     * oid is the only property flagged as the id, matching DayDTOIdGetter, which reads getOid.
     */
    public final static Property<DayDTO> __ID_PROPERTY = oid;

    @Override
    public Class<DayDTO> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override
    public String getDbName() {
        return __DB_NAME;
    }

    @Override
    public Property<DayDTO>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public Property<DayDTO> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public IdGetter<DayDTO> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<DayDTO> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public int getEntityId() {
        return __ENTITY_ID;
    }

    @Override
    public String getEntityName() {
        return __ENTITY_NAME;
    }

    /**
     * Reads the numeric oid rather than the String id field, so the store's object id is oid.
     */
    static final class DayDTOIdGetter implements IdGetter<DayDTO> {
        @Override
        public long getId(DayDTO object) {
            return object.getOid();
        }
    }

}

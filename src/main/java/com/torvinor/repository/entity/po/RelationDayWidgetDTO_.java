/*
 * Holds a fixed ObjectBox description of RelationDayWidgetDTO: entity id 7, a factory for
 * RelationDayWidgetDTOCursor, an id getter over getOid, and eleven Property fields. The cursor
 * copies the ids of these Property fields into its own constants and uses __ID_GETTER for getId.
 * Changing a property id here therefore changes what the cursor writes, and the ids must still
 * agree with buildEntityRelationDayWidgetDTO in MyObjectBox. Five fields use wrapper types (Long,
 * Float, Boolean), which the cursor treats as optional.
 */
package com.torvinor.repository.entity.po;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

/**
 * Properties for entity [RelationDayWidgetDTO].
 */
public final class RelationDayWidgetDTO_ implements EntityInfo<RelationDayWidgetDTO> {

    public static final String __ENTITY_NAME = "RelationDayWidgetDTO";

    public static final String __DB_NAME = "RelationDayWidgetDTO";

    public static final int __ENTITY_ID = 7;

    public static final Class<RelationDayWidgetDTO> __ENTITY_CLASS = RelationDayWidgetDTO.class;

    public static final CursorFactory<RelationDayWidgetDTO> __CURSOR_FACTORY = new RelationDayWidgetDTOCursor.Factory();

    static final RelationDayWidgetDTOIdGetter __ID_GETTER = new RelationDayWidgetDTOIdGetter();

    /**
     * Must come before the Property fields, which receive it during static initialization in
     * textual order; placed later, they would get null.
     */
    public final static RelationDayWidgetDTO_ __INSTANCE = new RelationDayWidgetDTO_();

    /**
     * Ordinal 0, property id 1, flagged as the id and named oid in the database; the later
     * ordinals 1 to 10 follow the array below, while property ids such as 16 for uid follow the
     * model.
     */
    public final static Property<RelationDayWidgetDTO> oid = new Property<RelationDayWidgetDTO>(__INSTANCE, 0, 1, long.class, "oid", true, "oid");

    public final static Property<RelationDayWidgetDTO> did = new Property<RelationDayWidgetDTO>(__INSTANCE, 1, 2, String.class, "did");

    /**
     * A primitive long, so the cursor always writes it; MyObjectBox gives it the entity's only
     * index, number 3.
     */
    public final static Property<RelationDayWidgetDTO> wid = new Property<RelationDayWidgetDTO>(__INSTANCE, 2, 3, long.class, "wid");

    public final static Property<RelationDayWidgetDTO> uid = new Property<RelationDayWidgetDTO>(__INSTANCE, 3, 16, String.class, "uid");

    /**
     * type, cornerRadius, textSize, showDate and showRemark are wrapper classes, so they can be
     * null, and the cursor then sends id 0 with value 0 for them.
     */
    public final static Property<RelationDayWidgetDTO> type = new Property<RelationDayWidgetDTO>(__INSTANCE, 4, 9, Long.class, "type");

    public final static Property<RelationDayWidgetDTO> cornerRadius = new Property<RelationDayWidgetDTO>(__INSTANCE, 5, 17, Float.class, "cornerRadius");

    public final static Property<RelationDayWidgetDTO> backgroundColor = new Property<RelationDayWidgetDTO>(__INSTANCE, 6, 11, String.class, "backgroundColor");

    public final static Property<RelationDayWidgetDTO> textColor = new Property<RelationDayWidgetDTO>(__INSTANCE, 7, 12, String.class, "textColor");

    public final static Property<RelationDayWidgetDTO> textSize = new Property<RelationDayWidgetDTO>(__INSTANCE, 8, 13, Float.class, "textSize");

    public final static Property<RelationDayWidgetDTO> showDate = new Property<RelationDayWidgetDTO>(__INSTANCE, 9, 14, Boolean.class, "showDate");

    public final static Property<RelationDayWidgetDTO> showRemark = new Property<RelationDayWidgetDTO>(__INSTANCE, 10, 18, Boolean.class, "showRemark");

    /**
     * Order matches the ordinals 0 to 10 passed to each Property, from oid to showRemark.
     */
    @SuppressWarnings("unchecked")
    public final static Property<RelationDayWidgetDTO>[] __ALL_PROPERTIES = new Property[]{
        oid,
        did,
        wid,
        uid,
        type,
        cornerRadius,
        backgroundColor,
        textColor,
        textSize,
        showDate,
        showRemark
    };

    /**
     * The same oid field that RelationDayWidgetDTOIdGetter reads.
     */
    public final static Property<RelationDayWidgetDTO> __ID_PROPERTY = oid;

    @Override
    public Class<RelationDayWidgetDTO> getEntityClass() {
        return __ENTITY_CLASS;

    }

    @Override
    public String getEntityName() {
        return __ENTITY_NAME;

    }

    @Override

    public Property<RelationDayWidgetDTO>[] getAllProperties() {
        return __ALL_PROPERTIES;

    }

    @Override
    public Property<RelationDayWidgetDTO> getIdProperty() {
        return __ID_PROPERTY;

    }

    @Override
    public IdGetter<RelationDayWidgetDTO> getIdGetter() {
        return __ID_GETTER;

    }

    @Override
    public CursorFactory<RelationDayWidgetDTO> getCursorFactory() {
        return __CURSOR_FACTORY;

    }

    @Override
    public String getDbName() {
        return __DB_NAME;

    }

    @Override
    public int getEntityId() {
        return __ENTITY_ID;

    }

    /**
     * Reached by RelationDayWidgetDTOCursor.getId through __ID_GETTER; returns whatever getOid
     * holds, including 0 for an object that has no id yet.
     */
    static final class RelationDayWidgetDTOIdGetter implements IdGetter<RelationDayWidgetDTO> {

        @Override
        public long getId(RelationDayWidgetDTO object) {
            return object.getOid();

        }

    }

}

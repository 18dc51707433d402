/*
 * Describes the RelationDayWidgetDTO entity to ObjectBox. A singleton holds one Property per
 * stored field, gathers them in a fixed array, and names oid as the id property; it also supplies
 * a cursor factory and an id getter. Static fields are built in declaration order, so the instance
 * comes first, then the properties, then the array and the id alias. The interface methods only
 * return these prepared objects or fixed literals.
 */
package com.torvinor.repository.entity.dto;

import a7.EntityInfo;
import a7.Property;

import b7.CursorFactory;
import b7.IdGetter;

/**
 * ObjectBox Entity properties（相关日期的部件）
 */
public final class RelationDayWidgetDTO_ implements EntityInfo<RelationDayWidgetDTO> {

    /**
     * The database name, entity id and entity name are repeated as literals in getDbName,
     * getEntityId and getEntityName, so any change must be made in both places.
     */
    public static final String __DB_NAME = "RelationDayWidgetDTO";

    public static final int __ENTITY_ID = 7;

    public static final String __ENTITY_NAME = "RelationDayWidgetDTO";

    // Must be initialized before the properties, which reference it.
    public static final RelationDayWidgetDTO_ __INSTANCE = new RelationDayWidgetDTO_();

    /**
     * oid is the only property given two extra constructor arguments. Like wid, it is declared as
     * primitive long, whereas type, isCornerRound, cornerRadius, textSize and the show flags use
     * boxed classes.
     */
    public static final Property<RelationDayWidgetDTO> oid = new Property<>(__INSTANCE, 0, 1, long.class, "oid", true, "oid");
    public static final Property<RelationDayWidgetDTO> did = new Property<>(__INSTANCE, 1, 2, String.class, "did");
    public static final Property<RelationDayWidgetDTO> wid = new Property<>(__INSTANCE, 2, 3, long.class, "wid");
    public static final Property<RelationDayWidgetDTO> uid = new Property<>(__INSTANCE, 3, 16, String.class, "uid");
    public static final Property<RelationDayWidgetDTO> type = new Property<>(__INSTANCE, 4, 9, Long.class, "type");
    public static final Property<RelationDayWidgetDTO> isCornerRound = new Property<>(__INSTANCE, 5, 10, Boolean.class, "isCornerRound");
    public static final Property<RelationDayWidgetDTO> cornerRadius = new Property<>(__INSTANCE, 6, 17, Float.class, "cornerRadius");
    public static final Property<RelationDayWidgetDTO> backgroundColor = new Property<>(__INSTANCE, 7, 11, String.class, "backgroundColor");
    public static final Property<RelationDayWidgetDTO> textColor = new Property<>(__INSTANCE, 8, 12, String.class, "textColor");
    public static final Property<RelationDayWidgetDTO> textSize = new Property<>(__INSTANCE, 9, 13, Float.class, "textSize");
    public static final Property<RelationDayWidgetDTO> showDate = new Property<>(__INSTANCE, 10, 14, Boolean.class, "showDate");
    public static final Property<RelationDayWidgetDTO> showCover = new Property<>(__INSTANCE, 11, 15, Boolean.class, "showCover");
    public static final Property<RelationDayWidgetDTO> showRemark = new Property<>(__INSTANCE, 12, 18, Boolean.class, "showRemark");

    /**
     * The array reads the property fields during class initialization, so it must stay below them;
     * if it were moved above, every slot would be null. Its order follows the first numeric
     * constructor argument, 0 through 12.
     */
    public static final Property[] __ALL_PROPERTIES = new Property[]{
            oid,
            did,
            wid,
            uid,
            type,
            isCornerRound,
            cornerRadius,
            backgroundColor,
            textColor,
            textSize,
            showDate,
            showCover,
            showRemark
    };

    /**
     * This aliases oid rather than creating a new Property, so getIdProperty returns the same
     * object that appears in __ALL_PROPERTIES.
     */
    public static final Property<RelationDayWidgetDTO> __ID_PROPERTY = oid;

    public static final Class<RelationDayWidgetDTO> __ENTITY_CLASS = RelationDayWidgetDTO.class;

    public static final CursorFactory<RelationDayWidgetDTO> __CURSOR_FACTORY = new RelationDayWidgetDTOCursor.Factory();

    public static final RelationDayWidgetDTOIdGetter __ID_GETTER = new RelationDayWidgetDTOIdGetter();

    @Override
    public Property[] getAllProperties() {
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
    public Class<RelationDayWidgetDTO> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override
    public String getDbName() {
        return "RelationDayWidgetDTO";
    }

    @Override
    public int getEntityId() {
        return 7;
    }

    @Override
    public String getEntityName() {
        return "RelationDayWidgetDTO";
    }

    public static final class RelationDayWidgetDTOIdGetter implements IdGetter<RelationDayWidgetDTO> {
        @Override
        public long getId(RelationDayWidgetDTO object) {
            // The id is read from getOid, the same field that __ID_PROPERTY marks as the id.
            return object.getOid();
        }
    }
}

/*
 * Describes the RelationDayTagDTO entity to ObjectBox. Static Property objects record each field's
 * ordinal, property id, Java type and name, and the EntityInfo getters return these statics
 * together with the cursor factory and id getter. RelationDayTagDTOCursor reads its property ids
 * from here, and they match those MyObjectBox declares. __INSTANCE is declared before the Property
 * fields that take it as their owner, so it is already set when they are created.
 */
package com.torvinor.repository.entity.dto;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

/**
 * Properties for entity "RelationDayTagDTO".
 */
public final class RelationDayTagDTO_ implements EntityInfo<RelationDayTagDTO> {


    public static final String __DB_NAME = "RelationDayTagDTO";

    /**
     * Matches the entity id that MyObjectBox gives RelationDayTagDTO.
     */
    public static final int __ENTITY_ID = 4;
    public static final String __ENTITY_NAME = "RelationDayTagDTO";
    public static final Class<RelationDayTagDTO> __ENTITY_CLASS = RelationDayTagDTO.class;
    public static final CursorFactory<RelationDayTagDTO> __CURSOR_FACTORY = new RelationDayTagDTOCursor.Factory();
    public static final RelationDayTagDTOIdGetter __ID_GETTER = new RelationDayTagDTOIdGetter();
    public static final RelationDayTagDTO_ __INSTANCE = new RelationDayTagDTO_();

    /**
     * Ordinal 0 and property id 1. The true flag and the repeated name mark oid as the id
     * property, which __ID_PROPERTY also points to.
     */
    public static final Property<RelationDayTagDTO> oid =
            new Property<>(__INSTANCE, 0, 1, long.class, "oid", true, "oid");

    public static final Property<RelationDayTagDTO> uid =
            new Property<>(__INSTANCE, 1, 3, String.class, "uid");

    public static final Property<RelationDayTagDTO> did =
            new Property<>(__INSTANCE, 2, 4, String.class, "did");

    public static final Property<RelationDayTagDTO> tid =
            new Property<>(__INSTANCE, 3, 5, String.class, "tid");

    /**
     * sync is a primitive boolean, which is why the cursor writes it on every put without a null
     * check.
     */
    public static final Property<RelationDayTagDTO> sync =
            new Property<>(__INSTANCE, 4, 8, boolean.class, "sync");

    /**
     * Each Property's ordinal, 0 to 4, equals its position in this array.
     */
    public static final Property[] __ALL_PROPERTIES = new Property[]{
            oid,
            uid,
            did,
            tid,
            sync
    };

    public static final Property<RelationDayTagDTO> __ID_PROPERTY = oid;

    @Override
    public Property[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public Property<RelationDayTagDTO> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public CursorFactory<RelationDayTagDTO> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public IdGetter<RelationDayTagDTO> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public Class<RelationDayTagDTO> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override
    public String getDbName() {
        return __DB_NAME;
    }

    @Override
    public String getEntityName() {
        return __ENTITY_NAME;
    }

    @Override
    public int getEntityId() {
        return __ENTITY_ID;
    }

    public final static class RelationDayTagDTOIdGetter implements IdGetter<RelationDayTagDTO> {

        @Override
        public long getId(RelationDayTagDTO object) {
            // The cursor's getId goes through this getter, so it returns whatever oid the entity
            // currently holds.
            return object.getOid();
        }
    }

}

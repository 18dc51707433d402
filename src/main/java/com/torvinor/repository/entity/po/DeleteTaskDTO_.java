/*
 * Describes the DeleteTaskDTO entity to ObjectBox through one shared EntityInfo singleton. It
 * supplies the entity name, entity id 5, a cursor factory, an id getter and one Property per
 * stored field. Every getter returns a static field, so all data is fixed once static
 * initialization runs in declaration order.
 */
package com.torvinor.repository.entity.po;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

/**
 * Properties for entity [DeleteTaskDTO].
 */
public final class DeleteTaskDTO_ implements EntityInfo<DeleteTaskDTO> {

    public static final String __ENTITY_NAME = "DeleteTaskDTO";

    public static final String __DB_NAME = "DeleteTaskDTO";

    public static final int __ENTITY_ID = 5;

    public static final Class<DeleteTaskDTO> __ENTITY_CLASS = DeleteTaskDTO.class;

    /**
     * Factory nested in DeleteTaskDTOCursor, handed to the store through getCursorFactory().
     */
    public static final CursorFactory<DeleteTaskDTO> __CURSOR_FACTORY = new DeleteTaskDTOCursor.Factory();

    static final DeleteTaskDTOIdGetter __ID_GETTER = new DeleteTaskDTOIdGetter();

    /**
     * Must stay above the Property fields: static fields initialize top to bottom, so each
     * Property below would otherwise receive a null entity.
     */
    public final static DeleteTaskDTO_ __INSTANCE = new DeleteTaskDTO_();

    /**
     * Arguments are ordinal, property id, Java type and name, plus the id flag and database name
     * for oid; ordinals 0 to 4 follow __ALL_PROPERTIES, while property ids such as 6 for tid match
     * buildEntityDeleteTaskDTO in MyObjectBox.
     */
    public final static Property<DeleteTaskDTO> oid = new Property<DeleteTaskDTO>(__INSTANCE, 0, 1, long.class, "oid", true, "oid");

    public final static Property<DeleteTaskDTO> id = new Property<DeleteTaskDTO>(__INSTANCE, 1, 3, String.class, "id");

    public final static Property<DeleteTaskDTO> did = new Property<DeleteTaskDTO>(__INSTANCE, 2, 5, String.class, "did");

    public final static Property<DeleteTaskDTO> tid = new Property<DeleteTaskDTO>(__INSTANCE, 3, 6, String.class, "tid");

    public final static Property<DeleteTaskDTO> type = new Property<DeleteTaskDTO>(__INSTANCE, 4, 4, int.class, "type");

    /**
     * Declared after the five properties so that no array slot is read as null during static
     * initialization.
     */
    @SuppressWarnings("unchecked")
    public final static Property<DeleteTaskDTO>[] __ALL_PROPERTIES = new Property[]{
        oid,
        id,
        did,
        tid,
        type
    };

    public final static Property<DeleteTaskDTO> __ID_PROPERTY = oid;

    @Override
    public Class<DeleteTaskDTO> getEntityClass() {
        return __ENTITY_CLASS;

    }

    @Override
    public String getEntityName() {
        return __ENTITY_NAME;

    }

    @Override

    public Property<DeleteTaskDTO>[] getAllProperties() {
        return __ALL_PROPERTIES;

    }

    @Override
    public Property<DeleteTaskDTO> getIdProperty() {
        return __ID_PROPERTY;

    }

    @Override
    public IdGetter<DeleteTaskDTO> getIdGetter() {
        return __ID_GETTER;

    }

    @Override
    public CursorFactory<DeleteTaskDTO> getCursorFactory() {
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
     * Reads the key through getOid, the same field that __ID_PROPERTY names.
     */
    static final class DeleteTaskDTOIdGetter implements IdGetter<DeleteTaskDTO> {

        @Override
        public long getId(DeleteTaskDTO object) {
            return object.getOid();

        }

    }

}

/*
 * Supplies ObjectBox with a fixed description of RelationDayTagDTO: entity id 4, a factory that
 * builds RelationDayTagDTOCursor, an id getter over getOid, and five Property fields.
 * RelationDayTagDTOCursor reads __ID_GETTER and the property ids defined here, so the two classes
 * share this static state. Every getter returns one of these static fields.
 */
package com.torvinor.repository.entity.po;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

/**
 * Properties for entity [RelationDayTagDTO].
 */
public final class RelationDayTagDTO_ implements EntityInfo<RelationDayTagDTO> {

    public static final String __ENTITY_NAME = "RelationDayTagDTO";

    public static final String __DB_NAME = "RelationDayTagDTO";

    public static final int __ENTITY_ID = 4;

    public static final Class<RelationDayTagDTO> __ENTITY_CLASS = RelationDayTagDTO.class;

    public static final CursorFactory<RelationDayTagDTO> __CURSOR_FACTORY = new RelationDayTagDTOCursor.Factory();

    /**
     * Package visibility lets RelationDayTagDTOCursor take this same instance as its ID_GETTER.
     */
    static final RelationDayTagDTOIdGetter __ID_GETTER = new RelationDayTagDTOIdGetter();

    /**
     * Declared before the properties because static initializers run top to bottom, and each
     * Property takes this instance as its entity.
     */
    public final static RelationDayTagDTO_ __INSTANCE = new RelationDayTagDTO_();

    /**
     * oid has ordinal 0 and property id 1 and is the only field flagged as id; the other ordinals
     * run 1 to 4 in array order, while their ids 3, 4, 5 and 8 follow MyObjectBox.
     */
    public final static Property<RelationDayTagDTO> oid = new Property<RelationDayTagDTO>(__INSTANCE, 0, 1, long.class, "oid", true, "oid");

    public final static Property<RelationDayTagDTO> uid = new Property<RelationDayTagDTO>(__INSTANCE, 1, 3, String.class, "uid");

    public final static Property<RelationDayTagDTO> did = new Property<RelationDayTagDTO>(__INSTANCE, 2, 4, String.class, "did");

    public final static Property<RelationDayTagDTO> tid = new Property<RelationDayTagDTO>(__INSTANCE, 3, 5, String.class, "tid");

    /**
     * A primitive boolean, so the cursor always writes it, as 1 or 0.
     */
    public final static Property<RelationDayTagDTO> sync = new Property<RelationDayTagDTO>(__INSTANCE, 4, 8, boolean.class, "sync");

    @SuppressWarnings("unchecked")
    public final static Property<RelationDayTagDTO>[] __ALL_PROPERTIES = new Property[]{
        oid,
        uid,
        did,
        tid,
        sync
    };

    public final static Property<RelationDayTagDTO> __ID_PROPERTY = oid;

    @Override
    public Class<RelationDayTagDTO> getEntityClass() {
        return __ENTITY_CLASS;

    }

    @Override
    public String getEntityName() {
        return __ENTITY_NAME;

    }

    @Override

    public Property<RelationDayTagDTO>[] getAllProperties() {
        return __ALL_PROPERTIES;

    }

    @Override
    public Property<RelationDayTagDTO> getIdProperty() {
        return __ID_PROPERTY;

    }

    @Override
    public IdGetter<RelationDayTagDTO> getIdGetter() {
        return __ID_GETTER;

    }

    @Override
    public CursorFactory<RelationDayTagDTO> getCursorFactory() {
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

    static final class RelationDayTagDTOIdGetter implements IdGetter<RelationDayTagDTO> {

        @Override
        public long getId(RelationDayTagDTO object) {
            return object.getOid();

        }

    }

}

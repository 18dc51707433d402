/*
 * Describes TagDTO to ObjectBox: its names, entity id 2, nine properties and oid as the id
 * property. The cursor reads each Property's id to label put values. The store obtains cursors and
 * ids through getCursorFactory and getIdGetter. Static fields initialise top to bottom, so their
 * order matters.
 */
package com.torvinor.repository.entity.po;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

/**
 * ObjectBox entity info for TagDTO.
 */
public final class TagDTO_ implements EntityInfo<TagDTO> {

    public static final String __DB_NAME = "TagDTO";

    public static final int __ENTITY_ID = 2;

    public static final String __ENTITY_NAME = "TagDTO";

    public static final Class<TagDTO> __ENTITY_CLASS = TagDTO.class;

    public static final CursorFactory<TagDTO> __CURSOR_FACTORY = new TagDTOCursor.Factory();

    static final TagDTOIdGetter __ID_GETTER = new TagDTOIdGetter();

    /**
     * Must come before the Property fields, which pass __INSTANCE to their constructors and would
     * otherwise receive null.
     */
    public final static TagDTO_ __INSTANCE = new TagDTO_();

    /**
     * Arguments are ordinal 0, property id 1, type, name, an id flag set to true, and the database
     * name.
     */
    public final static Property<TagDTO> oid = new Property<>(__INSTANCE, 0, 1, long.class, "oid", true, "oid");

    public final static Property<TagDTO> id = new Property<>(__INSTANCE, 1, 2, String.class, "id");

    public final static Property<TagDTO> name = new Property<>(__INSTANCE, 2, 3, String.class, "name");

    /**
     * Ordinal and property id differ: uid sits at position 3 but carries id 7, and the cursor
     * sends the id, not the ordinal.
     */
    public final static Property<TagDTO> uid = new Property<>(__INSTANCE, 3, 7, String.class, "uid");

    public final static Property<TagDTO> create_time = new Property<>(__INSTANCE, 4, 8, String.class, "create_time");

    public final static Property<TagDTO> modify_time = new Property<>(__INSTANCE, 5, 4, String.class, "modify_time");

    public final static Property<TagDTO> modify_num = new Property<>(__INSTANCE, 6, 5, int.class, "modify_num");

    public final static Property<TagDTO> sync = new Property<>(__INSTANCE, 7, 11, boolean.class, "sync");

    /**
     * Boxed Integer, so it may be null; the cursor checks it, while modify_num and sync are
     * primitives and always written.
     */
    public final static Property<TagDTO> weight = new Property<>(__INSTANCE, 8, 12, Integer.class, "weight");

    /**
     * Listed in ordinal order, 0 through 8.
     */
    @SuppressWarnings("unchecked")
    public final static Property<TagDTO>[] __ALL_PROPERTIES = new Property[]{
            oid,
            id,
            name,
            uid,
            create_time,
            modify_time,
            modify_num,
            sync,
            weight
    };

    /**
     * The string id field is an ordinary property, and only oid serves as the key.
     */
    public final static Property<TagDTO> __ID_PROPERTY = oid;

    @Override
    public Class<TagDTO> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override
    public String getEntityName() {
        return __ENTITY_NAME;
    }

    @Override
    public String getDbName() {
        return __DB_NAME;
    }

    @Override
    public int getEntityId() {
        return __ENTITY_ID;
    }

    @Override
    public Property<TagDTO>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public Property<TagDTO> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public IdGetter<TagDTO> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<TagDTO> getCursorFactory() {
        return __CURSOR_FACTORY;
    }
    /**
     * Returns the same oid that TagDTOCursor.put writes back after storing.
     */
    static final class TagDTOIdGetter implements IdGetter<TagDTO> {
        @Override
        public long getId(TagDTO object) {
            return object.getOid();
        }
    }

}

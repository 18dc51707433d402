/*
 * Assembles the database model for five entities and returns a BoxStoreBuilder primed with it.
 * builder() first obtains the serialized model from getModel(). getModel() records the highest
 * entity, index and relation ids in use, then calls one build method per entity on the same
 * ModelBuilder. Each build method declares the entity's id and uid, its highest property id, and
 * every property by name with an id, a uid, optional flags and an optional index. builder() then
 * registers the EntityInfo singleton of each entity, which gives the store each class, cursor
 * factory and property list.
 */
package com.torvinor.repository.entity.po;

import io.objectbox.BoxStoreBuilder;
import io.objectbox.ModelBuilder;

public class MyObjectBox {

    /**
     * The model bytes and the registrations must describe the same entities: each name passed to
     * entity() in getModel has its EntityInfo added here, e.g. DeleteTaskDTO_ with entity id 5
     * matches buildEntityDeleteTaskDTO.
     */
    public static BoxStoreBuilder builder() {
        BoxStoreBuilder builder = new BoxStoreBuilder(getModel());
        builder.entity(DayDTO_.__INSTANCE);
        builder.entity(DeleteTaskDTO_.__INSTANCE);
        builder.entity(RelationDayTagDTO_.__INSTANCE);
        builder.entity(RelationDayWidgetDTO_.__INSTANCE);
        builder.entity(TagDTO_.__INSTANCE);
        return builder;
    }

    private static byte[] getModel() {
        ModelBuilder modelBuilder = new ModelBuilder();
        // 7 and its uid are the same pair that RelationDayWidgetDTO declares, the highest of the
        // entity ids used here, which are 1, 2, 4, 5 and 7.
        modelBuilder.lastEntityId(7, 4119685191836753948L);
        // Index 4 with this uid is the index on DayDTO's id property; the other two indexes are 2
        // on DeleteTaskDTO.id and 3 on RelationDayWidgetDTO.wid.
        modelBuilder.lastIndexId(4, 7950828942759433738L);
        // Zero for both parts, as none of the entities below declares a relation.
        modelBuilder.lastRelationId(0, 0L);

        // Each call adds one entity and closes it with entityDone() before the next one begins.
        buildEntityDayDTO(modelBuilder);
        buildEntityDeleteTaskDTO(modelBuilder);
        buildEntityRelationDayTagDTO(modelBuilder);
        buildEntityRelationDayWidgetDTO(modelBuilder);
        buildEntityTagDTO(modelBuilder);
        // Turns everything collected above into the byte array that builder() passes to
        // BoxStoreBuilder.
        return modelBuilder.build();
    }

    private static void buildEntityDayDTO(ModelBuilder modelBuilder) {
        ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("DayDTO");
        // Entity id 1; the lastPropertyId pair repeats preview_style's id and uid, 50 being the
        // highest property id below, even though the properties are not declared in id order.
        entityBuilder.id(1, 3934480568409590698L).lastPropertyId(50, 86389528568390090L);
        entityBuilder.property("oid", 6).id(1, 8940760989091373452L).flags(1);
        // The only indexed DayDTO property, using index 4 with the same uid given to lastIndexId
        // in getModel.
        entityBuilder.property("id", 9).id(2, 1214384513140786052L).flags(2080)
            .indexId(4, 7950828942759433738L);
        entityBuilder.property("title", 9).id(3, 4434665337433643243L);
        entityBuilder.property("uid", 9).id(6, 143171489452122831L);
        entityBuilder.property("modify_time", 9).id(7, 3065871607145799584L);
        entityBuilder.property("create_time", 9).id(23, 1773880543039505995L);
        entityBuilder.property("target_time", 9).id(8, 4913528615806765989L);
        entityBuilder.property("islunar", 1).id(21, 582359957885447003L);
        entityBuilder.property("end_time", 9).id(45, 7560573150072927628L);
        entityBuilder.property("modify_num", 5).id(9, 5416240077455649076L);
        entityBuilder.property("isdelete", 1).id(10, 1473311055449329915L);
        entityBuilder.property("color_type", 5).id(12, 6828021520035990129L);
        entityBuilder.property("color_custom", 9).id(49, 6176223379785877109L);
        entityBuilder.property("remark", 9).id(13, 1130700708316459519L);
        entityBuilder.property("isarchived", 1).id(17, 157515508051263496L);
        entityBuilder.property("recycle", 5).id(22, 8879179715172534518L);
        entityBuilder.property("recycle_num", 5).id(29, 8965965350047663010L)
            .flags(2);
        entityBuilder.property("sync", 1).id(20, 8602207425488208742L);
        entityBuilder.property("show_notification", 1).id(26, 3763061670967226586L);
        entityBuilder.property("istop", 1).id(27, 7382491616710682902L)
            .flags(2);
        entityBuilder.property("isremind", 1).id(28, 4415518135852583275L)
            .flags(2);
        entityBuilder.property("advanced_days", 5).id(30, 1398404330758672672L)
            .flags(2);
        entityBuilder.property("reminder_mode", 5).id(47, 5790334085292723054L)
            .flags(2);
        entityBuilder.property("reminder_time", 9).id(31, 4610056317215400215L);
        entityBuilder.property("reminder_end_time", 9).id(48, 1218544718491552971L);
        entityBuilder.property("reminder_special", 9).id(41, 148299256677468244L);
        entityBuilder.property("cover_url", 9).id(33, 4054965721579334379L);
        entityBuilder.property("recycle_end_num", 5).id(34, 1303900886526740757L)
            .flags(2);
        entityBuilder.property("recycle_end_date", 9).id(35, 8791937991880277573L);
        entityBuilder.property("hide_desktop", 1).id(37, 7882615585306114221L)
            .flags(2);
        entityBuilder.property("weight", 5).id(38, 7997080278460348788L)
            .flags(2);
        entityBuilder.property("background_url", 9).id(39, 6305438959501856786L);
        entityBuilder.property("left_day_format", 5).id(42, 563928440234206642L)
            .flags(2);
        entityBuilder.property("cover_setting", 9).id(43, 6324955429040887412L);
        entityBuilder.property("background_setting", 9).id(44, 4168142793394323310L);
        entityBuilder.property("preview_style", 5).id(50, 86389528568390090L);
        entityBuilder.entityDone();
    }

    private static void buildEntityDeleteTaskDTO(ModelBuilder modelBuilder) {
        ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("DeleteTaskDTO");
        // Entity id 5 and property ids 1, 3, 5, 6 and 4 agree with DeleteTaskDTO_.__ENTITY_ID and
        // the ids in its Property fields; lastPropertyId names tid, whose id 6 is the highest.
        entityBuilder.id(5, 6200724350977427210L).lastPropertyId(6, 4910485991381141240L);
        entityBuilder.property("oid", 6).id(1, 678488240186719843L).flags(1);
        // Index 2 on the string id, the only indexed property of this entity.
        entityBuilder.property("id", 9).id(3, 3910777837037494629L).flags(2080)
            .indexId(2, 4688060059023708737L);
        entityBuilder.property("did", 9).id(5, 7747104666220470971L);
        entityBuilder.property("tid", 9).id(6, 4910485991381141240L);
        entityBuilder.property("type", 5).id(4, 6750677537907969622L);
        entityBuilder.entityDone();
    }

    private static void buildEntityRelationDayTagDTO(ModelBuilder modelBuilder) {
        ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("RelationDayTagDTO");
        // Entity id 4 with five properties; the highest property id is sync's 8, the same id
        // RelationDayTagDTO_.sync carries.
        entityBuilder.id(4, 9192205745020422703L).lastPropertyId(8, 3705309035580863652L);
        entityBuilder.property("oid", 6).id(1, 1060819226985403984L).flags(1);
        entityBuilder.property("uid", 9).id(3, 8443313681454826683L);
        entityBuilder.property("did", 9).id(4, 6609904326033091936L);
        entityBuilder.property("tid", 9).id(5, 4820740353724561903L);
        entityBuilder.property("sync", 1).id(8, 3705309035580863652L);
        entityBuilder.entityDone();
    }

    private static void buildEntityRelationDayWidgetDTO(ModelBuilder modelBuilder) {
        ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("RelationDayWidgetDTO");
        // Entity id 7; its eleven properties use ids 1, 2, 3, 16, 9, 17, 11, 12, 13, 14 and 18,
        // the same as RelationDayWidgetDTO_, with showRemark's 18 named as the highest.
        entityBuilder.id(7, 4119685191836753948L).lastPropertyId(18, 2638940071218343581L);
        entityBuilder.property("oid", 6).id(1, 3043264332509342998L).flags(1);
        entityBuilder.property("did", 9).id(2, 2687867627520264998L);
        // wid is this entity's one indexed property, using index 3 and the uid recorded for it in
        // getModel.
        entityBuilder.property("wid", 6).id(3, 7150977647648164386L).flags(40)
            .indexId(3, 8037550760840238428L);
        entityBuilder.property("uid", 9).id(16, 4857075603011849786L);
        entityBuilder.property("type", 6).id(9, 5609593367685838906L)
            .flags(2);
        entityBuilder.property("cornerRadius", 7).id(17, 5328911268678479981L)
            .flags(2);
        entityBuilder.property("backgroundColor", 9).id(11, 6397867497431431313L);
        entityBuilder.property("textColor", 9).id(12, 2910318701512857219L);
        entityBuilder.property("textSize", 7).id(13, 6207329328662878073L)
            .flags(2);
        entityBuilder.property("showDate", 1).id(14, 6103837237260219220L)
            .flags(2);
        entityBuilder.property("showRemark", 1).id(18, 2638940071218343581L)
            .flags(2);
        entityBuilder.entityDone();
    }

    private static void buildEntityTagDTO(ModelBuilder modelBuilder) {
        ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("TagDTO");
        // Entity id 2 with nine properties and no index; weight, id 12, is the highest property
        // id.
        entityBuilder.id(2, 4965408810928285566L).lastPropertyId(12, 3505267058847283602L);
        entityBuilder.property("oid", 6).id(1, 7463229148664810913L).flags(1);
        entityBuilder.property("id", 9).id(2, 4962579145085394217L);
        entityBuilder.property("name", 9).id(3, 3642146904507560644L);
        entityBuilder.property("uid", 9).id(7, 2828336853048896611L);
        entityBuilder.property("create_time", 9).id(8, 36559484019176215L);
        entityBuilder.property("modify_time", 9).id(4, 8508626276399891166L);
        entityBuilder.property("modify_num", 5).id(5, 5445639136580443630L);
        entityBuilder.property("sync", 1).id(11, 3405763373883906492L);
        entityBuilder.property("weight", 5).id(12, 3505267058847283602L)
            .flags(2);
        entityBuilder.entityDone();
    }

}

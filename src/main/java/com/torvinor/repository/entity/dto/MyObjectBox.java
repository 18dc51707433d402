/*
 * Builds the ObjectBox schema for five entities and hands it to a new BoxStoreBuilder. builder()
 * calls getModel(), which creates one ModelBuilder and seeds it with the last-used entity, index
 * and relation id/uid pairs. getModel() then passes that builder through the five buildEntity
 * methods, each of which appends one entity and its properties. Finally it serializes the
 * collected model into a FlatBuffers byte array. builder() pairs those bytes with the generated
 * EntityInfo singletons. The numbers used here line up with the per-entity info classes, for
 * example RelationDayTagDTO with entity id 4 and property ids 1, 3, 4, 5 and 8.
 */
package com.torvinor.repository.entity.dto;

import com.google.flatbuffers.FlatBufferBuilder;

import io.objectbox.BoxStoreBuilder;
import io.objectbox.ModelBuilder;
import io.objectbox.model.IdUid;

import java.nio.Buffer;

/**
 * Holds only static methods and caches nothing, so every call to builder() rebuilds the model
 * bytes from scratch.
 */
public class MyObjectBox {

    /**
     * 配置 ObjectBox 实体 DayDTO 的结构（schema）。
     * <p>
     * 每个字段依次声明：名称与属性类型、属性 id/uid、标志位，需要时再声明索引 id/uid。
     * </p>
     *
     * @param modelBuilder 模型构建器，所有实体（DayDTO / TagDTO / RelationDayWidgetDTO 等）都注册到其中
     */
    private static void buildEntityDayDTO(ModelBuilder modelBuilder) {
        //-------------------------实体信息配置开始-------------------------------
        ModelBuilder.EntityBuilder entityBuilder = modelBuilder.new EntityBuilder("DayDTO");
        // Property ids in this entity are neither contiguous nor in declaration order (create_time
        // is 23, end_time is 45), and ids such as 4, 5 and 11 go unused. The id for a new property
        // therefore cannot be read off its position in the list.
        entityBuilder.d(1, 3934480568409590698L);
        // In all five entities, the pair passed to e repeats the pair of the property with the
        // highest id. Here that is color_custom, 49/6176223379785877109L.
        entityBuilder.e(49, 6176223379785877109L);
        // Every entity in this class declares oid first, with property id 1, which is the same id
        // RelationDayTagDTO_ gives its oid Property.
        ModelBuilder.PropertyBuilder oid = entityBuilder.f("oid", 6);
        oid.b(1, 8940760989091373452L);
        oid.a();
        oid.f = 1;
        // This string id gets extra calls and an index pair, unlike the plain string fields. Its
        // pair 4/7950828942759433738L is the one getModel seeds as the last index, the highest of
        // the index ids 2, 3 and 4 used in this class.
        ModelBuilder.PropertyBuilder id = entityBuilder.f("id", 9);
        id.b(2, 1214384513140786052L);
        id.a();
        id.f = 2080;
        id.c(4, 7950828942759433738L);
        // A field declared in a single chained call gets only its id/uid pair and no value
        // assigned to f.
        entityBuilder.f("title", 9).b(3, 4434665337433643243L);
        entityBuilder.f("uid", 9).b(6, 143171489452122831L);
        entityBuilder.f("modify_time", 9).b(7, 3065871607145799584L);
        entityBuilder.f("create_time", 9).b(23, 1773880543039505995L);
        entityBuilder.f("target_time", 9).b(8, 4913528615806765989L);
        ModelBuilder.PropertyBuilder islunar = entityBuilder.f("islunar", 1);
        islunar.b(21, 582359957885447003L);
        islunar.a();
        islunar.f = 4;
        entityBuilder.f("end_time", 9).b(45, 7560573150072927628L);
        ModelBuilder.PropertyBuilder modifyNum = entityBuilder.f("modify_num", 5);
        modifyNum.b(9, 5416240077455649076L);
        modifyNum.a();
        modifyNum.f = 4;
        ModelBuilder.PropertyBuilder isdelete = entityBuilder.f("isdelete", 1);
        isdelete.b(10, 1473311055449329915L);
        isdelete.a();
        isdelete.f = 4;
        ModelBuilder.PropertyBuilder colorType = entityBuilder.f("color_type", 5);
        colorType.b(12, 6828021520035990129L);
        colorType.a();
        colorType.f = 4;
        // color_custom sits in the middle of the list but holds the highest id, 49, which is why
        // the e call above carries its pair.
        entityBuilder.f("color_custom", 9).b(49, 6176223379785877109L);
        entityBuilder.f("remark", 9).b(13, 1130700708316459519L);
        ModelBuilder.PropertyBuilder isarchived = entityBuilder.f("isarchived", 1);
        isarchived.b(17, 157515508051263496L);
        isarchived.a();
        isarchived.f = 4;
        ModelBuilder.PropertyBuilder recycle = entityBuilder.f("recycle", 5);
        recycle.b(22, 8879179715172534518L);
        recycle.a();
        recycle.f = 4;
        ModelBuilder.PropertyBuilder recycleNum = entityBuilder.f("recycle_num", 5);
        recycleNum.b(29, 8965965350047663010L);
        recycleNum.a();
        recycleNum.f = 2;
        ModelBuilder.PropertyBuilder sync = entityBuilder.f("sync", 1);
        sync.b(20, 8602207425488208742L);
        sync.a();
        sync.f = 4;
        ModelBuilder.PropertyBuilder showNotification = entityBuilder.f("show_notification", 1);
        showNotification.b(26, 3763061670967226586L);
        showNotification.a();
        showNotification.f = 4;
        ModelBuilder.PropertyBuilder istop = entityBuilder.f("istop", 1);
        istop.b(27, 7382491616710682902L);
        istop.a();
        istop.f = 2;
        ModelBuilder.PropertyBuilder isremind = entityBuilder.f("isremind", 1);
        isremind.b(28, 4415518135852583275L);
        isremind.a();
        isremind.f = 2;
        ModelBuilder.PropertyBuilder advancedDays = entityBuilder.f("advanced_days", 5);
        advancedDays.b(30, 1398404330758672672L);
        advancedDays.a();
        advancedDays.f = 2;
        ModelBuilder.PropertyBuilder reminderMode = entityBuilder.f("reminder_mode", 5);
        reminderMode.b(47, 5790334085292723054L);
        reminderMode.a();
        reminderMode.f = 2;
        entityBuilder.f("reminder_time", 9).b(31, 4610056317215400215L);
        entityBuilder.f("reminder_end_time", 9).b(48, 1218544718491552971L);
        entityBuilder.f("reminder_special", 9).b(41, 148299256677468244L);
        entityBuilder.f("cover_url", 9).b(33, 4054965721579334379L);
        ModelBuilder.PropertyBuilder recycleEndNum = entityBuilder.f("recycle_end_num", 5);
        recycleEndNum.b(34, 1303900886526740757L);
        recycleEndNum.a();
        recycleEndNum.f = 2;
        entityBuilder.f("recycle_end_date", 9).b(35, 8791937991880277573L);
        ModelBuilder.PropertyBuilder hideDesktop = entityBuilder.f("hide_desktop", 1);
        hideDesktop.b(37, 7882615585306114221L);
        hideDesktop.a();
        hideDesktop.f = 2;
        ModelBuilder.PropertyBuilder weight = entityBuilder.f("weight", 5);
        weight.b(38, 7997080278460348788L);
        weight.a();
        weight.f = 2;
        entityBuilder.f("background_url", 9).b(39, 6305438959501856786L);
        ModelBuilder.PropertyBuilder leftDayFormat = entityBuilder.f("left_day_format", 5);
        leftDayFormat.b(42, 563928440234206642L);
        leftDayFormat.a();
        leftDayFormat.f = 2;
        entityBuilder.f("cover_setting", 9).b(43, 6324955429040887412L);
        entityBuilder.f("background_setting", 9).b(44, 4168142793394323310L);
        entityBuilder.c();
        //-------------------------实体信息配置结束-------------------------------
    }

    /**
     * Entity id 5. Its pair for e repeats tid's pair 6/4910485991381141240L, the highest property
     * id in this entity.
     */
    private static void buildEntityDeleteTaskDTO(ModelBuilder modelBuilder) {
        //-------------------------实体信息配置开始-------------------------------
        ModelBuilder.EntityBuilder entityBuilder = modelBuilder.new EntityBuilder("DeleteTaskDTO");
        entityBuilder.d(5, 6200724350977427210L);
        entityBuilder.e(6, 4910485991381141240L);
        ModelBuilder.PropertyBuilder oid = entityBuilder.f("oid", 6);
        oid.b(1, 678488240186719843L);
        oid.a();
        oid.f = 1;
        ModelBuilder.PropertyBuilder id = entityBuilder.f("id", 9);
        id.b(3, 3910777837037494629L);
        id.a();
        id.f = 2080;
        // Index pair 2 is the lowest of the three index pairs declared across these entities.
        id.c(2, 4688060059023708737L);
        entityBuilder.f("did", 9).b(5, 7747104666220470971L);
        entityBuilder.f("tid", 9).b(6, 4910485991381141240L);
        ModelBuilder.PropertyBuilder type = entityBuilder.f("type", 5);
        type.b(4, 6750677537907969622L);
        type.a();
        type.f = 4;
        entityBuilder.c();
        //-------------------------实体信息配置结束-------------------------------
    }

    private static void buildEntityRelationDayTagDTO(ModelBuilder modelBuilder) {
        //-------------------------实体信息配置开始-------------------------------
        ModelBuilder.EntityBuilder entityBuilder = modelBuilder.new EntityBuilder("RelationDayTagDTO");
        // The 4 here equals RelationDayTagDTO_.__ENTITY_ID, and property ids 1, 3, 4, 5 and 8
        // match that class's Property fields. This entity has no id string, only oid.
        entityBuilder.d(4, 9192205745020422703L);
        entityBuilder.e(8, 3705309035580863652L);
        ModelBuilder.PropertyBuilder oid = entityBuilder.f("oid", 6);
        oid.b(1, 1060819226985403984L);
        oid.a();
        oid.f = 1;
        entityBuilder.f("uid", 9).b(3, 8443313681454826683L);
        entityBuilder.f("did", 9).b(4, 6609904326033091936L);
        entityBuilder.f("tid", 9).b(5, 4820740353724561903L);
        ModelBuilder.PropertyBuilder sync = entityBuilder.f("sync", 1);
        sync.b(8, 3705309035580863652L);
        sync.a();
        sync.f = 4;
        entityBuilder.c();
        //-------------------------实体信息配置结束-------------------------------
    }

    private static void buildEntityRelationDayWidgetDTO(ModelBuilder modelBuilder) {
        //-------------------------实体信息配置开始-------------------------------
        ModelBuilder.EntityBuilder entityBuilder = modelBuilder.new EntityBuilder("RelationDayWidgetDTO");
        // Entity id 7 is the highest of the five (1, 2, 4, 5, 7), and getModel seeds exactly this
        // pair as the last entity id/uid.
        entityBuilder.d(7, 4119685191836753948L);
        entityBuilder.e(18, 2638940071218343581L);
        ModelBuilder.PropertyBuilder oid = entityBuilder.f("oid", 6);
        oid.b(1, 3043264332509342998L);
        oid.a();
        oid.f = 1;
        entityBuilder.f("did", 9).b(2, 2687867627520264998L);
        ModelBuilder.PropertyBuilder wid = entityBuilder.f("wid", 6);
        wid.b(3, 7150977647648164386L);
        wid.a();
        wid.f = 44;
        // Apart from the id strings of DayDTO and DeleteTaskDTO, wid is the only field given an
        // index pair, here 3/8037550760840238428L.
        wid.c(3, 8037550760840238428L);
        entityBuilder.f("uid", 9).b(16, 4857075603011849786L);
        ModelBuilder.PropertyBuilder type = entityBuilder.f("type", 6);
        type.b(9, 5609593367685838906L);
        type.a();
        type.f = 2;
        ModelBuilder.PropertyBuilder isCornerRound = entityBuilder.f("isCornerRound", 1);
        isCornerRound.b(10, 2085744325365780141L);
        isCornerRound.a();
        isCornerRound.f = 2;
        ModelBuilder.PropertyBuilder cornerRadius = entityBuilder.f("cornerRadius", 7);
        cornerRadius.b(17, 5328911268678479981L);
        cornerRadius.a();
        cornerRadius.f = 2;
        entityBuilder.f("backgroundColor", 9).b(11, 6397867497431431313L);
        entityBuilder.f("textColor", 9).b(12, 2910318701512857219L);
        ModelBuilder.PropertyBuilder textSize = entityBuilder.f("textSize", 7);
        textSize.b(13, 6207329328662878073L);
        textSize.a();
        textSize.f = 2;
        ModelBuilder.PropertyBuilder showDate = entityBuilder.f("showDate", 1);
        showDate.b(14, 6103837237260219220L);
        showDate.a();
        showDate.f = 2;
        ModelBuilder.PropertyBuilder showCover = entityBuilder.f("showCover", 1);
        showCover.b(15, 2677283332392281623L);
        showCover.a();
        showCover.f = 2;
        ModelBuilder.PropertyBuilder showRemark = entityBuilder.f("showRemark", 1);
        showRemark.b(18, 2638940071218343581L);
        showRemark.a();
        showRemark.f = 2;
        entityBuilder.c();
        //-------------------------实体信息配置结束-------------------------------
    }

    private static void buildEntityTagDTO(ModelBuilder modelBuilder) {
        //-------------------------实体信息配置开始-------------------------------
        ModelBuilder.EntityBuilder entityBuilder = modelBuilder.new EntityBuilder("TagDTO");
        // Entity id 2. Its id string gets only an id/uid pair, without the extra calls and index
        // pair that DayDTO and DeleteTaskDTO give theirs.
        entityBuilder.d(2, 4965408810928285566L);
        entityBuilder.e(12, 3505267058847283602L);
        ModelBuilder.PropertyBuilder oid = entityBuilder.f("oid", 6);
        oid.b(1, 7463229148664810913L);
        oid.a();
        oid.f = 1;
        entityBuilder.f("id", 9).b(2, 4962579145085394217L);
        entityBuilder.f("name", 9).b(3, 3642146904507560644L);
        entityBuilder.f("uid", 9).b(7, 2828336853048896611L);
        entityBuilder.f("create_time", 9).b(8, 36559484019176215L);
        entityBuilder.f("modify_time", 9).b(4, 8508626276399891166L);
        ModelBuilder.PropertyBuilder modifyNum = entityBuilder.f("modify_num", 5);
        modifyNum.b(5, 5445639136580443630L);
        modifyNum.a();
        modifyNum.f = 4;
        ModelBuilder.PropertyBuilder sync = entityBuilder.f("sync", 1);
        sync.b(11, 3405763373883906492L);
        sync.a();
        sync.f = 4;
        ModelBuilder.PropertyBuilder weight = entityBuilder.f("weight", 5);
        weight.b(12, 3505267058847283602L);
        weight.a();
        weight.f = 2;
        entityBuilder.c();
        //-------------------------实体信息配置结束-------------------------------
    }

    public static BoxStoreBuilder builder() {
        // getModel runs on every call, so each returned builder holds a freshly built model byte
        // array.
        BoxStoreBuilder boxStoreBuilder = new BoxStoreBuilder(getModel());
        //-------------------------数据库实体类添加-------------------------------
        boxStoreBuilder.f.add(RelationDayWidgetDTO_.__INSTANCE);
        boxStoreBuilder.f.add(TagDTO_.__INSTANCE);
        boxStoreBuilder.f.add(DayDTO_.__INSTANCE);
        boxStoreBuilder.f.add(RelationDayTagDTO_.__INSTANCE);
        boxStoreBuilder.f.add(DeleteTaskDTO_.__INSTANCE);
        return boxStoreBuilder;
    }

    private static byte[] getModel() {
        ModelBuilder modelBuilder = new ModelBuilder();
        // 最后使用的实体、索引、关系的 id/uid
        modelBuilder.c = 7;
        // Repeats RelationDayWidgetDTO's pair, 7/4119685191836753948L, the highest entity id among
        // the five.
        modelBuilder.d = 4119685191836753948L;
        modelBuilder.e = 4;
        // Repeats the index pair on DayDTO's id property, 4/7950828942759433738L, the highest of
        // index ids 2, 3 and 4.
        modelBuilder.f = 7950828942759433738L;
        // None of the entity builders here declares a relation, and the relation pair stays 0/0L.
        modelBuilder.g = 0;
        modelBuilder.h = 0L;

        // Each call appends one entity to the same shared ModelBuilder. The order matches the
        // registration order in builder().
        buildEntityRelationDayWidgetDTO(modelBuilder);
        buildEntityTagDTO(modelBuilder);
        buildEntityDayDTO(modelBuilder);
        buildEntityRelationDayTagDTO(modelBuilder);
        buildEntityDeleteTaskDTO(modelBuilder);

        // 将模型写成 FlatBuffers 表：名称、版本、实体列表以及最后使用的 id/uid
        int nameOffset = modelBuilder.a.h("default");
        // The name string and the entity vector are created before any table field is added,
        // because FlatBuffers needs nested objects finished before the table that points to them
        // is opened.
        int entitiesOffset = modelBuilder.a(modelBuilder.b);
        modelBuilder.a.q(9);
        modelBuilder.a.e(1, nameOffset, 0);
        modelBuilder.a.b(0, 2, 0);
        modelBuilder.a.c(2, 1L, 0L);
        modelBuilder.a.e(3, entitiesOffset, 0);
        // c, e and g were all assigned at the top of this method, so none is null here and all
        // three pairs are written, including the 0/0L relation pair.
        Integer lastEntityId = modelBuilder.c;
        if (lastEntityId != null) {
            int idUidOffset = IdUid.h(modelBuilder.a, lastEntityId.intValue(), modelBuilder.d);
            modelBuilder.a.g(4, idUidOffset, 0);
        }
        Integer lastIndexId = modelBuilder.e;
        if (lastIndexId != null) {
            int idUidOffset = IdUid.h(modelBuilder.a, lastIndexId.intValue(), modelBuilder.f);
            modelBuilder.a.g(5, idUidOffset, 0);
        }
        Integer lastRelationId = modelBuilder.g;
        if (lastRelationId != null) {
            int idUidOffset = IdUid.h(modelBuilder.a, lastRelationId.intValue(), modelBuilder.h);
            modelBuilder.a.g(7, idUidOffset, 0);
        }
        int modelOffset = modelBuilder.a.i();
        FlatBufferBuilder fbb = modelBuilder.a;
        fbb.n(fbb.c, 4);
        fbb.d(modelOffset);
        ((Buffer) fbb.a).position(fbb.b);
        fbb.g = true;
        // These bytes are the finished model that builder() passes to the BoxStoreBuilder
        // constructor.
        return modelBuilder.a.p();
    }

}

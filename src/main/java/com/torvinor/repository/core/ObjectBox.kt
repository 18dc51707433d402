/*
 * Holds one process-wide ObjectBox BoxStore and the typed Box handles for day, tag, day–tag
 * relation, day–widget relation and delete-task records. init() must run before any box field is
 * read, since the fields are lateinit and throw UninitializedPropertyAccessException until
 * assigned. It builds the store from the application context and then fetches each box from it.
 * close() closes the store, and the box fields still refer to it afterwards.
 */
package com.torvinor.repository.core

import com.torvinor.lib_core.requiredContext
import com.torvinor.repository.entity.po.DayDTO
import com.torvinor.repository.entity.po.DeleteTaskDTO
import com.torvinor.repository.entity.po.MyObjectBox
import com.torvinor.repository.entity.po.RelationDayTagDTO
import com.torvinor.repository.entity.po.RelationDayWidgetDTO
import com.torvinor.repository.entity.po.TagDTO

import io.objectbox.Box
import io.objectbox.BoxStore

object ObjectBox {
     private lateinit var boxStore: BoxStore
     lateinit var daybox: Box<DayDTO>
     lateinit var tagbox: Box<TagDTO>
     lateinit var relationDayTagBox: Box<RelationDayTagDTO>
     lateinit var relationDayWidgetBox: Box<RelationDayWidgetDTO>
     lateinit var deleteTaskBox: Box<DeleteTaskDTO>

    fun init() {
        boxStore = MyObjectBox.builder()
                .androidContext(requiredContext())
                .build()
        initAllBox()
    }
    fun close() {
        boxStore.close()
    }

    /**
     * Each box is fetched from the current boxStore, so this must run after the store is assigned
     * in init().
     */
    private fun initAllBox() {
        daybox = boxStore!!.boxFor(DayDTO::class.java)
        tagbox = boxStore!!.boxFor(TagDTO::class.java)
        relationDayTagBox = boxStore!!.boxFor(RelationDayTagDTO::class.java)
        relationDayWidgetBox = boxStore!!.boxFor(RelationDayWidgetDTO::class.java)
        deleteTaskBox = boxStore!!.boxFor(DeleteTaskDTO::class.java)
    }

    @Deprecated(
        """io.objectbox.exception.DbException: Another BoxStore is still open for this directory: /data/data/com.torvinor.remember/files/objectbox/objectbox. Hint: for most apps it's recommended to keep a BoxStore for the app's life time."""
    )
    /**
     * Repeats init() inline: builds a new store from the application context and rebinds all five
     * box fields to it.
     */
    fun reInit() {
        boxStore = MyObjectBox.builder()
                .androidContext(requiredContext())
                .build()
        daybox = boxStore!!.boxFor(DayDTO::class.java)
        tagbox = boxStore!!.boxFor(TagDTO::class.java)
        relationDayTagBox = boxStore!!.boxFor(RelationDayTagDTO::class.java)
        relationDayWidgetBox = boxStore!!.boxFor(RelationDayWidgetDTO::class.java)
        deleteTaskBox = boxStore!!.boxFor(DeleteTaskDTO::class.java)
    }
}

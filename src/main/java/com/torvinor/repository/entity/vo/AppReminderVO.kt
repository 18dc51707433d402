package com.torvinor.repository.entity.vo

import java.io.Serializable
import java.util.Calendar

/**
 * 提醒表封装实体(提醒后更新)
 */
class AppReminderVO(// 纪念日did
        var did: String,//did
        var title: String,  //提醒标题
        var msg: String,   //提醒内容
        var reminderDate: Calendar,   //最新的提醒日期
        var dayVO: DayVO)  //关联的纪念日对象实体
    : Serializable

/*
 * Pairs a route path with its target class and kind, which defaults to ACTIVITY.
 */
package com.torvinor.metro

class StationMeta(
    var path: String,//路由path
    var destination: Class<*>,//路由目标
    var type: StationType = StationType.ACTIVITY
)

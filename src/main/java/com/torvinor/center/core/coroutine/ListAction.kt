package com.torvinor.center.core.coroutine

/**
 * 分页加载第一页 索引
 */
const val PAGE_FIRST_INDEX = 0

/*
 * Tracks coroutine Jobs by string key so one can be cancelled alone or all together; adding a job
 * under a key already in use first cancels and replaces the old job.
 */
package com.torvinor.repository.core

import kotlinx.coroutines.Job

/**
 * @description 聚合协程管理，可以根据 key 单独取消，也可以全部取消
 */
class CombineJobs {
    private val mMap = HashMap<String, Job>()

    fun addJob(key: String, job: Job) {
        cancel(key)
        mMap[key] = job
    }

    fun cancel(key: String) {
        val job = mMap[key]
        if (job != null) cancel(job)
        mMap.remove(key)
    }

    fun isCancel(key: String) = isCancel(mMap[key])

    fun cancel() {
        mMap.entries.forEach { cancel(it.value) }
        mMap.clear()
    }

    /**
     * True when nothing is held or every held job is cancelled; finished but uncancelled jobs
     * count as not cancelled.
     */
    fun isCancel() = if (mMap.isEmpty()) true else mMap.entries.all { isCancel(it.value) }

    private fun isCancel(d: Job?) = if (d == null) true else d.isCancelled
    private fun cancel(d: Job) {
        if (!isCancel(d)) d.cancel()
    }

}

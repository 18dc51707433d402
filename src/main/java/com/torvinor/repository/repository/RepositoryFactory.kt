/*
 * Single entry point that hands out the shared remote and local factories, each created lazily on
 * first use.
 */
package com.torvinor.repository.repository

/**
 * 仓库工厂
 */
object RepositoryFactory {
    /**
     * 远程数据仓库
     */
    fun remote(): RemoteRepositoryFactory {
        return RemoteRepositoryFactoryImpl.instance
    }
    /**
     * 本地仓库
     */
    fun local(): LocalRepositoryFactory {
        return LocalRepositoryFactoryImpl.instance
    }
}

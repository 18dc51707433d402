package com.torvinor.repository.repository

/**
 * 运行时仓库（对象存在内存，并且为单例对象）
 */
object RuntimeRepository {

}

package com.edu.classroom.base.storage

/**
 * 作为 sdk 资源的管理仓库，负责进行资源的管理和调度
 *
 * REQUEST_DATA: 请求中需要用到的变量
 * RESULT: 结果对象模型
 */
open class RamRepository<REQUEST_DATA, RESULT> {
    /**
     * Thrown when no in-memory entry maps the given key; the message carries no key, so log the
     * key at the call site.
     */
    class RamRepoException: Exception("There is no resources mapping your given key.")
}

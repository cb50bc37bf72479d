package com.edu.classroom.base.storage

/**
 * 作为 sdk 资源的管理仓库，负责进行资源的管理和调度
 *
 * REQUEST_DATA: 请求中需要用到的变量
 * RESULT: 结果对象模型
 */
abstract class AbsLocalRepository<REQUEST_DATA, RESULT> {
    /**
     * Thrown when the requested resource is not on disk; the message is fixed, so callers can only
     * tell cases apart by type.
     */
    class LocalRepoNoSuchFileException: Exception("There is no such a file in disk.")
}

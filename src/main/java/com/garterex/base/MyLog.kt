/*
 * Logging entry point whose info discards its message, so no call prints anything.
 */
package com.garterex.base

object MyLog {
    @JvmStatic
    fun info(str: String) {
        // 日志输出已关闭
    }
}

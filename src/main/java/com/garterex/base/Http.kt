/*
 * Blocking HTTP GET helper that returns the response body as one string. When the status is not
 * 200 or reading fails, it returns a small JSON error string built with Json instead.
 */
package com.garterex.base

import java.io.BufferedReader
import java.io.IOException
import java.io.InputStreamReader
import java.net.HttpURLConnection
import java.net.URL

object Http {
    private fun responseError(responseCode: Int): String {
        return Json {
            "err" to 1
            "msg" to "请求失败,responseCode = $responseCode"
        }.toString()
    }

    private fun readHttpResultError(): String {
        return Json {
            "err" to 2
            "msg" to "读取http返回错误"
        }.toString()
    }

    @Throws(IOException::class)
    @JvmStatic
    fun get(urlStr: String): String {
        val url = URL(urlStr)
        val conn = url.openConnection() as HttpURLConnection
        conn.connectTimeout = 5000
        conn.requestMethod = "GET"
        conn.useCaches = false
        val responseCode = conn.responseCode
        if (responseCode != HttpURLConnection.HTTP_OK) {
            conn.disconnect()
            // A 404, for example, returns err 1 with "responseCode = 404" in msg, so callers must
            // parse the text to tell an error from a body. Connection failures are not caught here
            // and surface as IOException.
            return responseError(responseCode)
        }
        val reader = BufferedReader(InputStreamReader(conn.inputStream))
        return try {
            buildString {
                // Lines are joined without their line breaks.
                reader.lineSequence().forEach { append(it) }
            }
        } catch (e: RuntimeException) {
            readHttpResultError()
        } finally {
            reader.close()
        }
    }
}

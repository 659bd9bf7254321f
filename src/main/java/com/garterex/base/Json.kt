/*
 * JSONObject filled by a block where "key" to value calls put instead of building a Pair.
 */
package com.garterex.base

import org.json.JSONObject

class Json() : JSONObject() {
    constructor(json: Json.() -> Unit) : this() {
        json(this)
    }

    infix fun <T> String.to(value: T) {
        put(this, value)
    }

}

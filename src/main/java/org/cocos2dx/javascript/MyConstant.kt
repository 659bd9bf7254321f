/*
 * Intent extra key that StartAdActivity reads to detect first initialization.
 */
package org.cocos2dx.javascript

object MyConstant {
    const val AKEY_FirstInit = "first_init"
}

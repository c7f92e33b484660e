/*
 * Setting types, each holding a string value; for example, TOPICS holds "Topics".
 */
package com.syvavia.chatsdk.message.const_

enum class SettingType constructor(val value: String) {
    TOPICS("Topics"),
    MEMBERS("Members"),
    MORE("More");
}

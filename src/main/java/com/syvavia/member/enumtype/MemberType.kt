/*
 * Maps role strings such as "Moderator" to MemberType; fromString matches case-sensitively and
 * returns null when nothing matches.
 */
package com.syvavia.member.enumtype

enum class MemberType(val value: String) {
    MODERATOR("Moderator"), MEMBER("Member");

    companion object {
        private val map = MemberType.values().associateBy(MemberType::value)
        fun fromString(type: String) = map[type]
        fun capitalize(type: String): String = type.capitalize()
    }
}

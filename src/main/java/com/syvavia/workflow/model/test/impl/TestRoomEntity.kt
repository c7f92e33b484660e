/*
 * Data class whose identity comes only from its constructor properties, id and name, which alone
 * drive generated equals, hashCode, copy and toString.
 */
package com.syvavia.workflow.model.test.impl

import com.syvavia.workflow.model.test.api.TestEntity
import org.joda.time.DateTime

data class TestRoomEntity(override var id: Int,
                          override var name: String) : TestEntity() {

    override var subject: String
        get() = TODO("not implemented")
        set(value) {}
    override var datetime: DateTime
        get() = TODO("not implemented")
        set(value) {}
}

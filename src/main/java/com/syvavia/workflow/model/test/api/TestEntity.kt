package com.syvavia.workflow.model.test.api

import org.joda.time.DateTime

/**
 * The entity of the test store: the sample a new local/remote/repository triple starts from.
 */
abstract class TestEntity {
  abstract var id: Int
  abstract var name: String
  abstract var subject: String
  abstract var datetime: DateTime
}

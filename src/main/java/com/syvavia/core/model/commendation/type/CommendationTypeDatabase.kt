/*
 * Storage of commendation types, with only the generic unique-entity operations.
 */
package com.syvavia.core.model.commendation.type

import com.syvavia.common.api.UniqueDatabase

interface CommendationTypeDatabase : UniqueDatabase<CommendationType>

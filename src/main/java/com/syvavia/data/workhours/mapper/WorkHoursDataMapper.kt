/*
 * Converts work-hours settings between the network DTO and the stored entity, in both directions.
 * The DTO has nullable fields and a list of day strings. The entity has non-null values and one
 * boolean flag per weekday. The two map overloads translate between these shapes, using
 * WorkDaysData.Day values as the shared day codes. Both are companion functions, so callers use
 * them without an instance.
 */
package com.syvavia.data.workhours.mapper

import com.syvavia.data.workhours.WorkDaysData
import com.syvavia.data.workhours.dto.WorkHoursDto
import com.syvavia.data.workhours.entity.WorkHoursEntity

class WorkHoursDataMapper {

    companion object {

        /**
         * Nulls in the DTO become false or empty strings, so a DTO built from an empty server
         * reply gives a disabled entity with blank times and no days.
         */
        fun map(dto : WorkHoursDto) : WorkHoursEntity {
            val workHoursEntity = WorkHoursEntity()
            workHoursEntity.apply {
                isEnable = dto.enabled ?: false
                startWorkingTime = dto.workTimeStart ?: ""
                endWorkingTime = dto.workTimeEnd ?: ""
                timeZoneId = dto.timezone ?: ""
                lastUpdate = dto.lastUpdate ?: ""
            }
            // Each day code that matches a WorkDaysData.Day value sets its flag. Unknown codes are
            // skipped, and repeats set the same flag again, so ["x", MONDAY.day, MONDAY.day]
            // selects only Monday. A null list leaves the day flags untouched.
            dto.workDays?.let { workDayList ->
                workDayList.forEach { workDay ->
                    when (workDay) {
                        WorkDaysData.Day.SUNDAY.day -> {
                            workHoursEntity.isSundaySelected = true
                        }
                        WorkDaysData.Day.MONDAY.day -> {
                            workHoursEntity.isMondaySelected = true
                        }
                        WorkDaysData.Day.TUESDAY.day -> {
                            workHoursEntity.isTuesdaySelected = true
                        }
                        WorkDaysData.Day.WEDNESDAY.day -> {
                            workHoursEntity.isWednesdaySelected = true
                        }
                        WorkDaysData.Day.THURSDAY.day -> {
                            workHoursEntity.isThursdaySelected = true
                        }
                        WorkDaysData.Day.FRIDAY.day -> {
                            workHoursEntity.isFridaySelected = true
                        }
                        WorkDaysData.Day.SATURDAY.day -> {
                            workHoursEntity.isSaturdaySelected = true
                        }
                    }
                }
            }
            return workHoursEntity
        }

        /**
         * lastUpdate is not set here, so the DTO keeps its own default for it; empty strings pass
         * through as empty strings, not null.
         */
        fun map(entity : WorkHoursEntity) : WorkHoursDto {
            val workHoursDto = WorkHoursDto()
            workHoursDto.apply {
                enabled = entity.isEnable
                workTimeStart = entity.startWorkingTime
                workTimeEnd = entity.endWorkingTime
                timezone  = entity.timeZoneId
            }

            // Days are always listed Sunday to Saturday, whatever order they were selected in, and
            // the list is assigned even when empty; for example, Monday and Friday selected gives
            // [MONDAY.day, FRIDAY.day].
            val workDaysDto = mutableListOf<String>()

            if (entity.isSundaySelected)
                workDaysDto.add(WorkDaysData.Day.SUNDAY.day)

            if (entity.isMondaySelected)
                workDaysDto.add(WorkDaysData.Day.MONDAY.day)

            if (entity.isTuesdaySelected)
                workDaysDto.add(WorkDaysData.Day.TUESDAY.day)

            if (entity.isWednesdaySelected)
                workDaysDto.add(WorkDaysData.Day.WEDNESDAY.day)

            if (entity.isThursdaySelected)
                workDaysDto.add(WorkDaysData.Day.THURSDAY.day)

            if (entity.isFridaySelected)
                workDaysDto.add(WorkDaysData.Day.FRIDAY.day)

            if (entity.isSaturdaySelected)
                workDaysDto.add(WorkDaysData.Day.SATURDAY.day)
            workHoursDto.workDays = workDaysDto

            return  workHoursDto
        }
    }
}

package com.garlenor.love.project.model.data

/**
 * @pkg com.garlenor.love.project.model.data
 */
data class BindPayRecordData(
    val list: MutableList<BindPayRecordDataList>,
    val next_index: Int
)

package com.garlenor.love.project.model.data

/**
 * @pkg com.garlenor.love.project.model.data
 */
data class BindRecordData(
    val list: MutableList<BindRecordDataList>,
    val next_index: Int
)

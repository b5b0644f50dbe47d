package com.garlenor.love.project.model.data

/**
 * @pkg com.garlenor.love.project.model.data
 */
data class DirectData(
    val direct_pay: String,
    val direct_pay_diamond: Int,
    val direct_pay_vip: String,
    val direct_pay_vip_diamond: Int,
    val direct_person: String,
    val indirect_pay: String,
    val indirect_pay_diamond: Int,
    val indirect_pay_vip: String,
    val indirect_pay_vip_diamond: Int,
    val indirect_person: String
)

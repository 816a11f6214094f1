package com.galvetec.synag.cloud.cn.okHttpUtil

/**
 * @package: okHttpUtil
 * @description 验证数据
 */
data class AuthData(
    val src: String,
    val uid: String,
    val token: String
)

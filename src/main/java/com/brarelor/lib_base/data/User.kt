package com.brarelor.lib_base.data

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * The signed-in account, stored as the single row id 0 (a new login replaces it). vipEndDate is
 * the membership end date as sent by the server ("-1" for a lifetime membership).
 */
@Entity(tableName = "user")
data class User(
    @PrimaryKey val id: Int,
    val userId: String?,
    val name: String?,
    val mobile: String?,
    val wxOpenId: String?,
    val sex: Int,
    val avatar: String?,
    val token: String?,
    val vipEndDate: String?,
)

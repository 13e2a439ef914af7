package com.brarelor.lib_base.data.juhe

/** Juhe /fapig/alarm/queryV2: one alarm (nothing reads its fields yet). */
class JuHeAlarmBean

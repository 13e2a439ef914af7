package com.brarelor.lib_base.data.juhe

/** Juhe /fapig/birthdayPassword/query (nothing reads its fields yet). */
class JuHeBirthdayPBean

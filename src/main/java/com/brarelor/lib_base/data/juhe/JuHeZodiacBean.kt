package com.brarelor.lib_base.data.juhe

/** Juhe /fapig/zodiac/query (nothing reads its fields yet). */
class JuHeZodiacBean

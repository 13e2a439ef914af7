package com.brarelor.lib_base.data.juhe

/** Juhe /fapig/solarTerms/query: one solar term (nothing reads its fields yet). */
class JuHeSolarTermsBean

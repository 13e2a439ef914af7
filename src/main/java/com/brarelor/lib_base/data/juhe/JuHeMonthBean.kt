package com.brarelor.lib_base.data.juhe

/** Juhe /constellation/getAll, type month (nothing reads its fields yet). */
class JuHeMonthBean

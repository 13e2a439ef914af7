package com.brarelor.lib_base.data.juhe

/** Juhe /constellation/getAll, type week (nothing reads its fields yet). */
class JuHeWeekBean

package com.brarelor.lib_base.data.juhe

/** Juhe /dream/query: one dream reading (nothing reads its fields yet). */
class DreamDetailBean

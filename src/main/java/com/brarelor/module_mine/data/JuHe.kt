package com.brarelor.module_mine.data

/** One row of the birthday book: a section title and its text; an empty title marks an ad row. */
data class JuHe(val title: String?, val content: String)

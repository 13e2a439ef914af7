package com.brarelor.lib_base.data

/** One entry of /wnl/getFestivalData. */
class HolidayAllBean

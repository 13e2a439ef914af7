package com.brarelor.lib_base.data.juhe

/** Juhe /ip/ipNewV3: the city of an ip. */
data class JuHeAddressBean(val city: String?)

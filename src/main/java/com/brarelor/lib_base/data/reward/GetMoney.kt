package com.brarelor.lib_base.data.reward

/** Answer of /sn-video/user/draw (nothing reads its fields yet). */
class GetMoney

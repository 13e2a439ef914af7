package com.brarelor.lib_base.data

/** Body of /wnl/advert/getAppAdvert; the device is told by the request headers. */
class ADBodyRequest

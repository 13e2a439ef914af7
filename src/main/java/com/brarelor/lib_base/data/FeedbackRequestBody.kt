package com.brarelor.lib_base.data

/** Body of /wnl/advice/add (its fields are set by the missing feedback screen). */
class FeedbackRequestBody

package com.brarelor.lib_base.data

/** Body of /wnl/advice/add, as the feedback screen (/base/feedback) fills it: the user's words and how to reach them. */
class FeedbackRequestBody(val content: String, val contact: String?)

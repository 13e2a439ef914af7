package com.brarelor.lib_base.service

import androidx.fragment.app.FragmentManager
import com.alibaba.android.arouter.facade.template.IProvider

/** Service behind the route /widget/add_widget: offers the home-screen widgets. */
interface IWidgetService : IProvider {
    fun addWidget(fragmentManager: FragmentManager)
}

/*
 * Builds the zodiac tool's data binding from an inflated root by handing its views to the base
 * binding. Binding passes then do nothing, since there are no variables or observed fields.
 */
package com.brarelor.module_mine.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.brarelor.module_mine.R;

/**
 * Binds fragment_vip_tools_cn_zodiac (written by hand; nothing generates bindings here). The
 * layout has no binding expressions: every view is found by its id.
 */
public class FragmentVipToolsCnZodiacBindingImpl extends FragmentVipToolsCnZodiacBinding {

  public FragmentVipToolsCnZodiacBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // The 0 is the count of observed local fields. Several arguments share a view type, so their
    // order alone decides which view each base field gets.
    super(bindingComponent, root, 0, root.findViewById(R.id.rb_left), root.findViewById(R.id.rb_right),
        root.findViewById(R.id.rg_zodiac), root.findViewById(R.id.tv_zodiac_1), root.findViewById(R.id.tv_zodiac_2),
        root.findViewById(R.id.tv_zodiac_3), root.findViewById(R.id.tv_zodiac_4), root.findViewById(R.id.tv_zodiac_5),
        root.findViewById(R.id.tv_zodiac_6), root.findViewById(R.id.tv_zodiac_7), root.findViewById(R.id.divider_1),
        root.findViewById(R.id.divider_2), root.findViewById(R.id.divider_3));
    // Tags the root so DataBindingUtil.getBinding on it returns this binding.
    setRootTag(root);
  }

  @Override
  public void invalidateAll() {
  }

  @Override
  public boolean hasPendingBindings() {
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // Returning false tells callers the layout declares no variable with that id.
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
  }
}

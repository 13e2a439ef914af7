/*
 * Holds the month CalendarView found in the item_calendar layout and keeps a CalendarViewModel for
 * the row. The view model is only stored: executeBindings, invalidateAll and the change hooks are
 * empty and hasPendingBindings is always false, so no binding expression ever runs here. Anything
 * shown on the calendar has to be set through calendarView.
 */
package com.brarelor.module_calendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.brarelor.module_calendar.R;
import com.brarelor.module_calendar.ui.CalendarViewModel;
import com.haibin.calendarview.CalendarView;

/** Binding for item_calendar (written by hand): the month calendar, drawn by lib_base's CustomMonthView. */
public class ItemCalendarBinding extends ViewDataBinding {
  @NonNull
  public final CalendarView calendarView;

  @Bindable
  protected CalendarViewModel mViewModel;

  public ItemCalendarBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Zero local observable fields are declared, which is why onFieldChange never has anything to
    // react to.
    super(bindingComponent, root, 0);
    // findViewById returns null when the inflated layout has no view with this id.
    calendarView = root.findViewById(R.id.calendar_view);
    // Tags the root so the data-binding library can find this binding again from the view.
    setRootTag(root);
  }

  public void setViewModel(@Nullable CalendarViewModel viewModel) {
    this.mViewModel = viewModel;
  }

  @Nullable
  public CalendarViewModel getViewModel() {
    return mViewModel;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // viewModel is the only variable accepted; returning false for any other id tells the caller
    // it was not handled.
    if (generated.BR.viewModel == variableId) {
      setViewModel((CalendarViewModel) variable);
      return true;
    }
    return false;
  }

  @Override
  public void invalidateAll() {
  }

  @Override
  public boolean hasPendingBindings() {
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
  }

  @NonNull
  public static ItemCalendarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation is left to the data-binding library with its default component, and the binding
    // instance comes back from it typed as this class.
    return ViewDataBinding.<ItemCalendarBinding>inflateInternal(inflater, R.layout.item_calendar, parent, attachToParent, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }
}

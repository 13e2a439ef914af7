/*
 * Looks up the first calendar screen's header, ad, list and back-to-top views once and wires a
 * single behaviour: a tap on dateText sends a date-picker event to whatever view model is stored
 * at tap time. The view model arrives through setViewModel, or setVariable with BR.viewModel, and
 * is only stored. With no binding expressions, the inherited rebinding hooks do nothing.
 */
package com.brarelor.module_calendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.brarelor.module_calendar.R;
import com.brarelor.module_calendar.ui.CalendarViewModel;
import com.brarelor.module_calendar.weight.nestrecyclerview.NoTouchRecyclerView;

import generated.BR;
import uievents.UiEvent;

/**
 * Binding for calendar_fragment (written by hand): the top bar with the date (a tap asks the view
 * model for the date picker), the header ads, the row list and the "back to top" group.
 */
public class CalendarFragmentBinding extends ViewDataBinding {
  @NonNull public final View header;
  @NonNull public final TextView dateText;
  @NonNull public final ImageView ivToday;
  @NonNull public final ImageView smallAd;
  @NonNull public final ImageView rightAd;
  @NonNull public final View floatAd;
  @NonNull public final ImageView imgFloat;
  @NonNull public final View floatClose;
  /**
   * Declared as the module's NoTouchRecyclerView, so the layout's recycler_view must be that class
   * or the assignment throws ClassCastException.
   */
  @NonNull public final NoTouchRecyclerView recyclerView;
  /**
   * A ConstraintLayout Group: setting its visibility applies to all views it references in the
   * layout.
   */
  @NonNull public final Group groupBack;
  @NonNull public final View backToTop;
  @NonNull public final View groupBackButton;

  @Bindable
  protected CalendarViewModel mViewModel;

  public CalendarFragmentBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Zero local fields, so nothing is observed and onFieldChange never runs.
    super(bindingComponent, root, 0);
    header = root.findViewById(R.id.header);
    dateText = root.findViewById(R.id.date_text);
    ivToday = root.findViewById(R.id.iv_today);
    smallAd = root.findViewById(R.id.small_ad);
    rightAd = root.findViewById(R.id.right_ad);
    floatAd = root.findViewById(R.id.float_ad);
    imgFloat = root.findViewById(R.id.img_float);
    floatClose = root.findViewById(R.id.float_close);
    recyclerView = root.findViewById(R.id.recycler_view);
    groupBack = root.findViewById(R.id.group_back);
    backToTop = root.findViewById(R.id.back_to_top);
    groupBackButton = root.findViewById(R.id.group_back_button);
    // mViewModel is read at tap time, so the view model may be set after construction; while it is
    // null a tap is a no-op.
    dateText.setOnClickListener(v -> {
      CalendarViewModel viewModel = mViewModel;
      if (viewModel != null) {
        viewModel.sendEvent(UiEvent.ShowDatePicker.INSTANCE);
      }
    });
    setRootTag(root);
  }

  public void setViewModel(@Nullable CalendarViewModel viewModel) {
    // Stores only; no rebind is needed because only the tap listener reads it.
    this.mViewModel = viewModel;
  }

  @Nullable
  public CalendarViewModel getViewModel() {
    return mViewModel;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // Any other id returns false; a value that is not a CalendarViewModel under BR.viewModel
    // throws ClassCastException.
    if (BR.viewModel == variableId) {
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
  public static CalendarFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    return ViewDataBinding.<CalendarFragmentBinding>inflateInternal(inflater, R.layout.calendar_fragment, parent, attachToParent, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }
}

/*
 * Holds the views of one personality question row and writes their texts straight from a
 * QuestionData when setData is called, instead of through the binding's dirty-flag pass. The
 * constructor looks each view up by id under the root. inflate asks
 * ViewDataBinding.inflateInternal for the binding of item_personality_test with the default
 * component. Because setData writes the views at once, the rebind hooks have nothing to do:
 * nothing is pending, no variable is accepted and no field is observed.
 */
package com.brarelor.module_mine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.brarelor.module_mine.R;
import com.brarelor.module_mine.data.QuestionData;

/**
 * Binds item_personality_test (written by hand; nothing generates bindings here): the question
 * and its two answers, each answer a Group of its background and label.
 */
public class ItemPersonalityTestBinding extends ViewDataBinding {
  @NonNull
  public final TextView tvQuestion;
  @NonNull
  public final View viewA;
  @NonNull
  public final TextView labelA;
  @NonNull
  public final Group groupA;
  @NonNull
  public final View viewB;
  @NonNull
  public final TextView labelB;
  @NonNull
  public final Group groupB;

  @Nullable
  protected QuestionData mData;

  public ItemPersonalityTestBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Zero local fields are tracked, so no observable ever reaches onFieldChange.
    super(bindingComponent, root, 0);
    this.tvQuestion = root.findViewById(R.id.tv_question);
    this.viewA = root.findViewById(R.id.view_a);
    this.labelA = root.findViewById(R.id.label_a);
    this.groupA = root.findViewById(R.id.group_a);
    this.viewB = root.findViewById(R.id.view_b);
    this.labelB = root.findViewById(R.id.label_b);
    this.groupB = root.findViewById(R.id.group_b);
    // Tags the root with this binding, so a later lookup of the binding for this view returns this
    // object.
    setRootTag(root);
  }

  @Nullable
  public QuestionData getData() {
    return mData;
  }

  /**
   * All three texts change immediately; a null data clears the question and both answers, so a
   * reused row shows no stale text.
   */
  public void setData(@Nullable QuestionData data) {
    this.mData = data;
    tvQuestion.setText(data == null ? null : data.getQ());
    labelA.setText(data == null ? null : data.getA());
    labelB.setText(data == null ? null : data.getB());
  }

  @Override
  public void invalidateAll() {
  }

  /**
   * False because setData leaves no deferred work behind.
   */
  @Override
  public boolean hasPendingBindings() {
    return false;
  }

  /**
   * Returns false for every id: data reaches this row only through setData, never by variable id.
   */
  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  /**
   * Empty because setData has already written the views, so executePendingBindings changes nothing
   * here.
   */
  @Override
  protected void executeBindings() {
  }

  @NonNull
  public static ItemPersonalityTestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.<ItemPersonalityTestBinding>inflateInternal(inflater,
        R.layout.item_personality_test, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
}

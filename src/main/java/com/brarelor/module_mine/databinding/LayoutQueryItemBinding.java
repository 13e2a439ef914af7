/*
 * Holds the title and content texts of one query section whose root is a LinearLayout. inflate
 * builds the view unattached, attaches it only when asked and hands it to bind. bind casts the
 * root and finds both texts by id, so it can also wrap a view inflated elsewhere.
 */
package com.brarelor.module_mine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.brarelor.module_mine.R;

/** View binding for layout_query_item: a section title over its text. */
public final class LayoutQueryItemBinding implements ViewBinding {
  @NonNull public final LinearLayout rootView;
  @NonNull public final TextView tvTitle;
  @NonNull public final TextView tvContent;

  private LayoutQueryItemBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
    this.tvTitle = rootView.findViewById(R.id.tvQueryItem_title);
    this.tvContent = rootView.findViewById(R.id.tvQueryItem_content);
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutQueryItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_query_item, parent, false);
    // attachToParent true needs a non-null parent; false works with a null one.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutQueryItemBinding bind(@NonNull View rootView) {
    // The root must be a LinearLayout; any other view makes this cast throw ClassCastException.
    return new LayoutQueryItemBinding((LinearLayout) rootView);
  }
}

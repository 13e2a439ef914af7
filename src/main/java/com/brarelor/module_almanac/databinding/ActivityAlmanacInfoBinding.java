/*
 * Wraps the almanac info screen: a title bar with a back button and a title, above an included
 * almanac info block. The constructor resolves the direct views and binds the include through
 * ItemAlmanacInfoBinding, so the nested block's fields are reached as includeAlmanacInfo.*. Both
 * inflate overloads finish in bind.
 */
package com.brarelor.module_almanac.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.brarelor.module_almanac.R;

/** View binding for activity_almanac_info (written by hand; nothing generates bindings here). */
public final class ActivityAlmanacInfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout titleBar;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final ItemAlmanacInfoBinding includeAlmanacInfo;

  private ActivityAlmanacInfoBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
    this.titleBar = (LinearLayout) rootView.findViewById(R.id.title_bar);
    this.backButton = (ImageView) rootView.findViewById(R.id.back_button);
    this.tvTitle = (TextView) rootView.findViewById(R.id.tv_title);
    // The included view is found first and then bound on its own, so the nested lookups search
    // only inside the include. The include's root must be a LinearLayout, because
    // ItemAlmanacInfoBinding.bind casts it.
    this.includeAlmanacInfo = ItemAlmanacInfoBinding.bind(rootView.findViewById(R.id.include_almanac_info));
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAlmanacInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAlmanacInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_almanac_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAlmanacInfoBinding bind(@NonNull View rootView) {
    return new ActivityAlmanacInfoBinding((LinearLayout) rootView);
  }
}

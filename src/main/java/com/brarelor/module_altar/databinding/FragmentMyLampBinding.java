/*
 * Gives typed access to the my-lamp fragment's views inside a FrameLayout root: the list of the
 * user's lamps, an empty-state text and a frame that overlays one lamp's detail panel. inflate
 * builds the tree detached, attaches it only on request, and looks each child up by id once.
 */
package com.brarelor.module_altar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.brarelor.module_altar.R;

/** View binding for fragment_my_lamp (written by hand; nothing generates bindings here). */
public final class FragmentMyLampBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView rvMyLamp;

  /** Shown when the user has no lamp. */
  @NonNull
  public final TextView tvEmpty;

  /** The overlay that holds one lamp's detail panel. */
  @NonNull
  public final FrameLayout flDetail;

  private FragmentMyLampBinding(@NonNull FrameLayout rootView, @NonNull RecyclerView rvMyLamp,
      @NonNull TextView tvEmpty, @NonNull FrameLayout flDetail) {
    this.rootView = rootView;
    this.rvMyLamp = rvMyLamp;
    this.tvEmpty = tvEmpty;
    this.flDetail = flDetail;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMyLampBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent true the parent must be non-null, since addView is called on it.
    View root = inflater.inflate(R.layout.fragment_my_lamp, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Each cast needs the layout to give the root and the three ids these exact view types. A
    // mismatch throws ClassCastException.
    return new FragmentMyLampBinding((FrameLayout) root,
        (RecyclerView) root.findViewById(R.id.rv_my_lamp),
        (TextView) root.findViewById(R.id.tv_empty),
        (FrameLayout) root.findViewById(R.id.fl_detail));
  }
}

/*
 * Binds the views of dialog_popup and fills in its picture. bind finds the content and close
 * images under the FrameLayout root, throwing with the resource name of the first one missing.
 * setData passes the popup data's image url to ImageLoader for the ivContent found at bind time. A
 * binding therefore exists only once both images were found, so setData always has its target
 * view.
 */
package com.brarelor.wnl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.activity.ImageLoader;
import com.brarelor.module_altar.bean.response.PopupDataResp;
import com.brarelor.wnl.R;

/**
 * View references for dialog_popup: the popup's picture and its close button. setData shows the popup's image.
 */
public final class DialogPopupBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView ivContent;

  @NonNull
  public final ImageView ivClose;

  private DialogPopupBinding(@NonNull FrameLayout rootView, @NonNull ImageView ivContent, @NonNull ImageView ivClose) {
    this.rootView = rootView;
    this.ivContent = ivContent;
    this.ivClose = ivClose;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPopupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPopupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false keeps root as the popup's own view for bind. Adding it by hand with a
    // null parent throws at addView.
    View root = inflater.inflate(R.layout.dialog_popup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPopupBinding bind(@NonNull View rootView) {
    // On the first missing view, breaks out with its id.
    int id;
    // Content is looked up before close, so if both are missing the exception names iv_content.
    missingId: {
      id = R.id.iv_content;
      ImageView ivContent = ViewBindings.findChildViewById(rootView, id);
      if (ivContent == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      return new DialogPopupBinding((FrameLayout) rootView, ivContent, ivClose);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /** Shows the popup's picture (its img url) in ivContent; null data leaves it empty. */
  public void setData(@Nullable PopupDataResp data) {
    // Null data returns before touching the view, so whatever ivContent already shows stays as it
    // is.
    if (data == null) {
      return;
    }
    // Loads with ivContent's own context and passes R.mipmap.loading_error along with the url. The
    // loading itself is left to ImageLoader.
    ImageLoader.INSTANCE.loadImage(ivContent.getContext(), ivContent, data.getImg(), R.mipmap.loading_error);
  }
}

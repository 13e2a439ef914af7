/*
 * Shows a full-screen loading view with an animated GIF. Back press and outside taps are ignored,
 * so it stays until code dismisses it.
 */
package com.meltara.speech.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.meltara.speech.voicereadsdk.R;

import speech.util.ImageLoaders;

import app.dialog.BaseDialog;

public class LoadingDialog extends BaseDialog {

    public LoadingDialog(@NonNull Context context) {
        super(context, R.style.xlx_voice_dialog);
        setCancelable(false);
        setCanceledOnTouchOutside(false);

        // Inflating with a null parent drops the root's layout size attributes, so setContentView
        // gets explicit MATCH_PARENT params to fill the window.
        View contentView = LayoutInflater.from(context).inflate(R.layout.xlx_voice_dialog_loading, null);
        setContentView(contentView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        ImageView loadingImg = contentView.findViewById(R.id.xlx_voice_loading_img);
        TextView loadingTxt = contentView.findViewById(R.id.xlx_voice_loading_text);

        ImageLoaders.loadGif(context, R.drawable.xlx_voice_refresh_animation, loadingImg);
    }

}

/*
 * Lists the permissions passed on by the app-info page as one text block. Back and download taps
 * go to listeners built with this activity, and the detail bean from the data extra is kept in
 * adResult.
 */
package com.meltara.speech.voicereadsdk.ui.activity;

import android.os.Bundle;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.meltara.speech.voicereadsdk.R;
import com.meltara.speech.voicereadsdk.bean.resp.SingleAdDetailResult;

import java.util.ArrayList;

import app.listener.AppPermissionClickListener;
import app.listener.PermissionBackClickListener;
import page.BaseActivity2;

/**
 * The permissions the advertised app asks for, one a line, with its download button.
 * Extras: data, EXTRA_PERMISSIONS.
 */
public class SpeechVoiceAppPermissionActivity extends BaseActivity2 {
    public SingleAdDetailResult adResult;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.xlx_voice_activity_app_permission);
        adResult = getIntent().getParcelableExtra("data");
        ArrayList<String> permissions = getIntent().getStringArrayListExtra("EXTRA_PERMISSIONS");
        StringBuilder text = new StringBuilder();
        // With no EXTRA_PERMISSIONS, which happens for a detail without app info, the text stays
        // empty instead of failing.
        if (permissions != null) {
            for (String permission : permissions) {
                // Each entry ends with a newline, so the entries A and B become A, a line break, B
                // and a trailing line break.
                text.append(permission).append('\n');
            }
        }
        ((TextView) findViewById(R.id.xlx_voice_tv_permissions)).setText(text);
        findViewById(R.id.xlx_voice_iv_back).setOnClickListener(new PermissionBackClickListener(this));
        findViewById(R.id.xlx_voice_tv_download).setOnClickListener(new AppPermissionClickListener(this));
    }
}

/*
 * Shows the example picture, loaded by Glide, above the requirement text, and closes on a tap on
 * the picture or the cross.
 */
package app.dialog;

import android.app.Activity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.meltara.speech.voicereadsdk.R;

/**
 * Enlarged example screenshot of an upload task with the screenshot requirement under it; any
 * tap closes it.
 */
public class ScreenshotDialog extends BaseDialog {

    public ScreenshotDialog(Activity activity, String examplePic, String requirement) {
        super(activity, R.style.xlx_voice_dialog);
        setContentView(R.layout.xlx_voice_dialog_screenshot_example);
        ImageView exampleView = findViewById(R.id.xlx_voice_iv_example);
        TextView requirementView = findViewById(R.id.xlx_voice_tv_requirement);
        requirementView.setText(requirement);
        // Glide.with(activity) binds the load to the activity's lifecycle, so it stops if the
        // activity is destroyed first.
        Glide.with(activity).load(examplePic).into(exampleView);
        View.OnClickListener close = v -> dismiss();
        findViewById(R.id.xlx_voice_iv_close).setOnClickListener(close);
        exampleView.setOnClickListener(close);
    }

    @Override
    public void show() {
        // Once super.show() has put the window on screen, its width and height are set to fill the
        // parent, overriding the dialog theme's size.
        super.show();
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        getWindow().setAttributes(lp);
    }
}

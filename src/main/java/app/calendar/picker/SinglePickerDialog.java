/*
 * Builds a dialog in code with a title row, one NumberPicker wheel over the given texts and a row
 * of cancel and confirm buttons. The wheel's values are the indices 0 to size−1, with the texts
 * shown in their place, so the chosen value is also the position in the list. Title and listener
 * are set afterwards through the chaining withTitle and withListener. The listener is read only
 * when a button is tapped, so it can be set any time before that, and both buttons dismiss after
 * calling it.
 */
package app.calendar.picker;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialog;

import com.brarelor.lib_base.R;

import java.util.List;

/** A one-wheel picker over a list of texts, with a title; confirm hands back the position and text. */
public class SinglePickerDialog extends AppCompatDialog {

    public static class PickerResult {
        public final int position;
        public final String pickText;

        public PickerResult(int position, String pickText) {
            this.position = position;
            this.pickText = pickText;
        }
    }

    public abstract static class SimpleListener {
        public abstract void onConfirm(SinglePickerDialog dialog, PickerResult result);

        public void onCancel(SinglePickerDialog dialog) {
        }
    }

    private final TextView title;
    private SimpleListener listener;

    public SinglePickerDialog(Context context, List<String> items) {
        super(context);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        title = button(context, 0, "");
        root.addView(title);

        String[] texts = items.toArray(new String[0]);
        NumberPicker wheel = new NumberPicker(context);
        wheel.setId(R.id.picker_month);
        // Blocks focus for the wheel's children, so its inner input field can't take focus and the
        // value can't be typed in.
        wheel.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        wheel.setMinValue(0);
        // Example: three texts give the range 0..2. An empty list still needs a valid range, so it
        // falls back to 0..0 and shows a bare number, since no texts are set.
        wheel.setMaxValue(Math.max(0, texts.length - 1));
        if (texts.length > 0) wheel.setDisplayedValues(texts);
        root.addView(wheel);

        LinearLayout buttons = new LinearLayout(context);
        TextView cancel = button(context, R.id.picker_cancel, "取消");
        TextView confirm = button(context, R.id.picker_confirm, "确定");
        // Zero width with weight 1 on both buttons splits the row into two equal halves.
        buttons.addView(cancel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        buttons.addView(confirm, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        root.addView(buttons);
        setContentView(root);

        cancel.setOnClickListener(v -> {
            if (listener != null) listener.onCancel(this);
            dismiss();
        });
        confirm.setOnClickListener(v -> {
            // With no texts there is nothing to hand back, so confirm only closes the dialog.
            if (listener != null && texts.length > 0) {
                listener.onConfirm(this, new PickerResult(wheel.getValue(), texts[wheel.getValue()]));
            }
            dismiss();
        });
    }

    public SinglePickerDialog withTitle(String text) {
        title.setText(text);
        return this;
    }

    public SinglePickerDialog withListener(SimpleListener listener) {
        this.listener = listener;
        return this;
    }

    private static TextView button(Context context, int id, String label) {
        TextView view = new TextView(context);
        if (id != 0) view.setId(id);
        view.setText(label);
        view.setGravity(Gravity.CENTER);
        view.setTextColor(Color.DKGRAY);
        view.setPadding(0, 24, 0, 24);
        return view;
    }
}

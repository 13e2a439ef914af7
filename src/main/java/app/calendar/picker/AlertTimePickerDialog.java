/*
 * Builds its whole layout in code inside the constructor: a tab row, up to four NumberPicker
 * wheels and cancel/confirm buttons. It ends by calling fillWheels. The calendar field holds the
 * start date; fillWheels reads it into the wheels, onYearOrMonthChanged and fillDays keep the day
 * range valid as the year or month moves, and result reads the wheels back. In lunar mode the
 * month wheel holds an index into lunarMonths, not a month number, so lunarMonths must be reloaded
 * whenever the lunar year changes.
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

import java.util.Calendar;
import java.util.List;

import lunar.LunarUtils;

/**
 * Wheel picker for a date (year/month/day, optionally the hour, or month/day alone). In lunar mode
 * the wheels show lunar years, months (leap months included) and days; the result always carries
 * the solar date, with the mode it was picked in and its text as label.
 */
public class AlertTimePickerDialog extends AppCompatDialog {

    public enum PickerType { YEAR_MONTH_DAY, YEAR_MONTH_DAY_HOUR, MONTH_DAY }

    public enum CalendarType2 { SOLAR, LUNAR }

    public static class TimeResult {
        public final int year;
        /** 0-based, as in {@link Calendar}. */
        public final int month;
        public final int day;
        public final int hour;
        public final int minute;
        public final CalendarType2 type;
        public final String label;

        public TimeResult(int year, int month, int day, int hour, int minute, CalendarType2 type, String label) {
            this.year = year;
            this.month = month;
            this.day = day;
            this.hour = hour;
            this.minute = minute;
            this.type = type;
            this.label = label;
        }
    }

    public interface PickerListener {
        void onConfirm(AlertTimePickerDialog dialog, TimeResult result);

        void onCancel(AlertTimePickerDialog dialog);

        void onDismiss(AlertTimePickerDialog dialog);
    }

    /**
     * Bounds the year wheel in both modes; lunarYearNames builds one label per year, 2099 − 1901 +
     * 1 = 199 entries.
     */
    private static final int MIN_YEAR = 1901;
    private static final int MAX_YEAR = 2099;

    private final PickerType pickerType;
    private CalendarType2 calendarType;
    private final Calendar calendar = Calendar.getInstance();
    private PickerListener listener;

    private final NumberPicker yearPicker;
    private final NumberPicker monthPicker;
    private final NumberPicker dayPicker;
    private final NumberPicker hourPicker;
    private final TextView solarTab;
    private final TextView lunarTab;
    /** The lunar months of the year on the year wheel (lunar mode only). */
    private List<LunarUtils.LunarMonth> lunarMonths;

    public AlertTimePickerDialog(Context context, PickerType pickerType) {
        this(context, pickerType, CalendarType2.SOLAR, Calendar.getInstance(), false);
    }

    public AlertTimePickerDialog(Context context, PickerType pickerType, CalendarType2 calendarType,
                                 Calendar start, boolean hideTab) {
        super(context);
        this.pickerType = pickerType;
        // MONTH_DAY has no year wheel to drive a lunar lookup, so it is forced to solar whatever
        // mode is passed.
        this.calendarType = pickerType == PickerType.MONTH_DAY ? CalendarType2.SOLAR : calendarType;
        // A null start keeps the current time that the calendar field was created with.
        if (start != null) calendar.setTimeInMillis(start.getTimeInMillis());

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        // 16 dp in pixels: at density 2.0 this gives 32.
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        root.setPadding(pad, pad, pad, pad);

        LinearLayout tabs = new LinearLayout(context);
        solarTab = text(context, R.id.picker_tab_solar, "公历");
        lunarTab = text(context, R.id.picker_tab_lunar, "农历");
        tabs.addView(solarTab, weighted());
        tabs.addView(lunarTab, weighted());
        // The tabs are hidden when hideTab is set or in MONTH_DAY. In MONTH_DAY the mode is
        // already fixed to solar.
        tabs.setVisibility(hideTab || pickerType == PickerType.MONTH_DAY ? android.view.View.GONE : android.view.View.VISIBLE);
        root.addView(tabs);

        LinearLayout wheels = new LinearLayout(context);
        yearPicker = wheel(context, R.id.picker_year);
        monthPicker = wheel(context, R.id.picker_month);
        dayPicker = wheel(context, R.id.picker_day);
        hourPicker = wheel(context, R.id.picker_hour);
        // The year wheel is still built and filled in MONTH_DAY but never shown; result then takes
        // the year from the calendar instead.
        if (pickerType != PickerType.MONTH_DAY) wheels.addView(yearPicker, weighted());
        wheels.addView(monthPicker, weighted());
        wheels.addView(dayPicker, weighted());
        if (pickerType == PickerType.YEAR_MONTH_DAY_HOUR) wheels.addView(hourPicker, weighted());
        root.addView(wheels);

        LinearLayout buttons = new LinearLayout(context);
        TextView cancel = text(context, R.id.picker_cancel, "取消");
        TextView confirm = text(context, R.id.picker_confirm, "确定");
        buttons.addView(cancel, weighted());
        buttons.addView(confirm, weighted());
        root.addView(buttons);
        setContentView(root);

        // Only a year change passes true, which reloads the lunar month list; a month change only
        // refills the days.
        yearPicker.setOnValueChangedListener((p, o, n) -> onYearOrMonthChanged(true));
        monthPicker.setOnValueChangedListener((p, o, n) -> onYearOrMonthChanged(false));
        solarTab.setOnClickListener(v -> switchType(CalendarType2.SOLAR));
        lunarTab.setOnClickListener(v -> switchType(CalendarType2.LUNAR));
        cancel.setOnClickListener(v -> {
            if (listener != null) listener.onCancel(this);
            dismiss();
        });
        confirm.setOnClickListener(v -> {
            // result is read before dismiss, and the dismiss listener then also fires, so a
            // listener sees onConfirm followed by onDismiss.
            if (listener != null) listener.onConfirm(this, result());
            dismiss();
        });
        // Runs on every dismissal, including after cancel or confirm, so onDismiss always follows
        // onCancel or onConfirm.
        setOnDismissListener(d -> {
            if (listener != null) listener.onDismiss(this);
        });
        fillWheels();
    }

    public void setListener(PickerListener listener) {
        this.listener = listener;
    }

    /** Moves the wheels to the given date (and hour). */
    public void setCalendar(Calendar start) {
        // Hour and minute are taken from start too; the hour shows only in YEAR_MONTH_DAY_HOUR,
        // but result keeps it in every mode.
        calendar.setTimeInMillis(start.getTimeInMillis());
        fillWheels();
    }

    private static TextView text(Context context, int id, String label) {
        TextView view = new TextView(context);
        view.setId(id);
        view.setText(label);
        view.setGravity(Gravity.CENTER);
        view.setTextColor(Color.DKGRAY);
        // This padding is in raw pixels, unlike the dp-scaled padding of the root layout.
        view.setPadding(0, 24, 0, 24);
        return view;
    }

    private static NumberPicker wheel(Context context, int id) {
        NumberPicker picker = new NumberPicker(context);
        picker.setId(id);
        // Blocking descendant focus keeps the wheel's inner text field from taking focus, so
        // values are changed by scrolling rather than typing.
        picker.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        return picker;
    }

    private static LinearLayout.LayoutParams weighted() {
        return new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f);
    }

    private static void range(NumberPicker picker, int min, int max, String[] names, int value) {
        // Clearing the names before changing the bounds keeps an old names array from being paired
        // with a new range of a different size.
        picker.setDisplayedValues(null);
        picker.setMinValue(min);
        picker.setMaxValue(max);
        picker.setDisplayedValues(names);
        // The value is clamped into range: day 31 carried into a 30-day month lands on 30.
        picker.setValue(Math.max(min, Math.min(max, value)));
    }

    private void switchType(CalendarType2 type) {
        // Reselecting the current tab does nothing, so the wheels are not rebuilt.
        if (type == calendarType) return;
        // Keep the date shown: read it in the old mode, refill in the new one.
        TimeResult current = result();
        // Writes the solar date and hour picked in the old mode into calendar; seconds and
        // milliseconds are left as they were.
        calendar.set(current.year, current.month, current.day, current.hour, current.minute);
        calendarType = type;
        fillWheels();
    }

    /** Fills all wheels from {@link #calendar} in the current mode. */
    private void fillWheels() {
        solarTab.setSelected(calendarType == CalendarType2.SOLAR);
        lunarTab.setSelected(calendarType == CalendarType2.LUNAR);
        // Filled in every mode, though result reads the wheel only in YEAR_MONTH_DAY_HOUR.
        range(hourPicker, 0, 23, null, calendar.get(Calendar.HOUR_OF_DAY));
        if (calendarType == CalendarType2.LUNAR) {
            LunarUtils.LunarDate lunar = LunarUtils.INSTANCE.toLunar(calendar);
            range(yearPicker, MIN_YEAR, MAX_YEAR, lunarYearNames(), lunar.getYear());
            lunarMonths = LunarUtils.INSTANCE.monthsOfYear(lunar.getYear());
            int index = 0;
            for (int i = 0; i < lunarMonths.size(); i++) {
                LunarUtils.LunarMonth m = lunarMonths.get(i);
                // Both the number and the leap flag must match, so a leap month is told apart from
                // the plain month with the same number. If none matches, the index stays 0.
                if (m.getNumber() == lunar.getMonth() && m.isLeap() == lunar.isLeap()) index = i;
            }
            // The month wheel's values are indices 0 to size−1 into lunarMonths, with the month
            // names shown as labels.
            range(monthPicker, 0, lunarMonths.size() - 1, lunarMonthNames(), index);
            fillDays(lunar.getDay());
        } else {
            range(yearPicker, MIN_YEAR, MAX_YEAR, null, calendar.get(Calendar.YEAR));
            // Calendar months are 0-based, so the wheel shows 1–12; result subtracts 1 again.
            range(monthPicker, 1, 12, null, calendar.get(Calendar.MONTH) + 1);
            fillDays(calendar.get(Calendar.DAY_OF_MONTH));
        }
    }

    private void onYearOrMonthChanged(boolean yearChanged) {
        // The day is read before any refill so fillDays can clamp it into the new month's length.
        int day = dayPicker.getValue();
        if (calendarType == CalendarType2.LUNAR && yearChanged) {
            // Same month number in the new year; a leap month falls back to the plain one.
            LunarUtils.LunarMonth old = lunarMonths.get(monthPicker.getValue());
            lunarMonths = LunarUtils.INSTANCE.monthsOfYear(yearPicker.getValue());
            int index = 0;
            for (int i = 0; i < lunarMonths.size(); i++) {
                // The last plain month with a matching number wins; if none matches, the first
                // month is picked.
                if (lunarMonths.get(i).getNumber() == old.getNumber() && !lunarMonths.get(i).isLeap()) index = i;
            }
            range(monthPicker, 0, lunarMonths.size() - 1, lunarMonthNames(), index);
        }
        fillDays(day);
    }

    private void fillDays(int day) {
        if (calendarType == CalendarType2.LUNAR) {
            // The day count comes from the selected lunar month, so the wheel's length follows the
            // month.
            int days = lunarMonths.get(monthPicker.getValue()).getDays();
            String[] names = new String[days];
            for (int d = 1; d <= days; d++) names[d - 1] = LunarUtils.INSTANCE.dayName(d);
            range(dayPicker, 1, days, names, day);
        } else {
            // MONTH_DAY has no year wheel: a leap year lets 2月29日 be picked.
            int year = pickerType == PickerType.MONTH_DAY ? 2000 : yearPicker.getValue();
            range(dayPicker, 1, date.DateUtils.INSTANCE.getMonthDays(year, monthPicker.getValue()), null, day);
        }
    }

    private String[] lunarYearNames() {
        String[] names = new String[MAX_YEAR - MIN_YEAR + 1];
        for (int y = MIN_YEAR; y <= MAX_YEAR; y++) {
            // floorMod keeps the index non-negative. For 1984, 1980 mod 10 = 0 and 1980 mod 12 =
            // 0, so 1984 is labelled with the first GAN and ZHI entries.
            names[y - MIN_YEAR] = y + " " + LunarUtils.INSTANCE.getGAN()[Math.floorMod(y - 4, 10)]
                    + LunarUtils.INSTANCE.getZHI()[Math.floorMod(y - 4, 12)];
        }
        return names;
    }

    private String[] lunarMonthNames() {
        String[] names = new String[lunarMonths.size()];
        for (int i = 0; i < names.length; i++) names[i] = lunarMonths.get(i).getName();
        return names;
    }

    /** The picked date as a solar date, with the mode and the text it was picked as. */
    private TimeResult result() {
        // Without an hour wheel, the hour comes from calendar; the minute always does.
        int hour = pickerType == PickerType.YEAR_MONTH_DAY_HOUR ? hourPicker.getValue() : calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);
        if (calendarType == CalendarType2.LUNAR) {
            LunarUtils.LunarMonth month = lunarMonths.get(monthPicker.getValue());
            // The lunar year, month number, day and leap flag are turned into a solar calendar
            // date, which the result carries.
            Calendar solar = LunarUtils.INSTANCE.toSolar(yearPicker.getValue(), month.getNumber(), dayPicker.getValue(), month.isLeap());
            String label = LunarUtils.INSTANCE.getLunarDateStr(solar);
            return new TimeResult(solar.get(Calendar.YEAR), solar.get(Calendar.MONTH), solar.get(Calendar.DAY_OF_MONTH),
                    hour, minute, CalendarType2.LUNAR, label);
        }
        // MONTH_DAY has no year wheel, so the year comes from calendar.
        int year = pickerType == PickerType.MONTH_DAY ? calendar.get(Calendar.YEAR) : yearPicker.getValue();
        int month = monthPicker.getValue() - 1;
        int day = dayPicker.getValue();
        // The label shows the month 1-based again: month 2 gives 3月, as in 2024年3月5日.
        return new TimeResult(year, month, day, hour, minute, CalendarType2.SOLAR, year + "年" + (month + 1) + "月" + day + "日");
    }
}

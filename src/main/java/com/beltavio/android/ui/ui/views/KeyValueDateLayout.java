/*
 * Shows a key label next to a formatted date or time, and lets the user change it through a
 * platform date or time picker. Construction reads the key text and picker mode from XML
 * attributes, inflates the row and calls setValue(0), which creates mCalendar and the click
 * handler for that mode. Values go in and out as epoch seconds: setValue multiplies by 1000, and
 * each pick updates mCalendar, redraws the label and reports getDateValue to the
 * ValueChangedListener.
 */
package com.beltavio.android.ui.ui.views;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.DatePicker;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.beltavio.android.network.log.SLog;
import com.beltavio.android.ui.R;
import com.beltavio.android.utils.converter.TimeConverter;

import java.text.DateFormat;
import java.text.ParseException;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Displays the Date in a textview. When clicked shows up date picker to change the date.
 */
public class KeyValueDateLayout extends RelativeLayout {

    public enum PickerType {
        DATE_PICKER,
        TIME_PICKER
    }

    private TextView     mTvValue;
    /**
     * Medium date style in the device locale, used both to write the label and to parse it back in
     * getDateValue, so formatting and parsing have to use the same format.
     */
    private final DateFormat sdf = DateFormat.getDateInstance(DateFormat.MEDIUM, Locale.getDefault());
    private String     mKey;
    private DateFormat timeformatter;
    private Context       mContext;
    private PickerType    mPickerType     = PickerType.DATE_PICKER;
    private Calendar      mCalendar;
    private ValueChangedListener mListener = null;
    /**
     * Stops a second date dialog from opening while one is showing; cleared when a date is set or
     * the dialog is cancelled.
     */
    private boolean       m_pickerIsVisible;

    public KeyValueDateLayout(final Context context,
            final AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public KeyValueDateLayout(final Context context,
            final AttributeSet attrs,
            final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(final Context context, final AttributeSet attrs) {
        timeformatter = TimeConverter.getTimeFormatter(context);

        final TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.KeyValueDateLayout);

        if (ta != null) {
            try {
                mKey = ta.getString(R.styleable.KeyValueDateLayout_text_key);
                final boolean isDatePicker = ta.getBoolean(R.styleable.KeyValueDateLayout_isDatePicker, false);
                final boolean isTimePicker = ta.getBoolean(R.styleable.KeyValueDateLayout_isTimePicker, false);

                // Time mode is chosen only when isTimePicker is true and isDatePicker is false;
                // every other combination, including neither attribute, stays in date mode.
                if (!isDatePicker && isTimePicker) {
                    mPickerType = PickerType.TIME_PICKER;
                }

            } finally {
                ta.recycle();
            }

        }

        // Starting from 0 shows the not-set text instead of a real date or time.
        init(context, mKey, 0);
    }

    private void init(final Context context, final String key, final long time) {
        final LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final View view = mInflater.inflate(R.layout.layout_petdetail_keyvalue_date, this, true);

        final TextView tvKey = view.findViewById(R.id.tv_keyvalue_date_key);
        tvKey.setText(key);
        mTvValue = view.findViewById(R.id.tv_keyvalue_date_value);
        mContext = context;

        setValue(time);
    }

    /**
     * DatePicker months are zero-based like Calendar.MONTH, so they are stored unchanged; the hour
     * and minute already in mCalendar are kept.
     */
    private final DatePickerDialog.OnDateSetListener date = new DatePickerDialog.OnDateSetListener() {

        @Override
        public void onDateSet(final DatePicker datePicker,
                final int selectedYear,
                final int selectedMonth,
                final int selectedDay) {
            m_pickerIsVisible = false;
            mCalendar.set(Calendar.YEAR, selectedYear);
            mCalendar.set(Calendar.MONTH, selectedMonth);
            mCalendar.set(Calendar.DAY_OF_MONTH, selectedDay);

            updateLabel();

            if (mListener != null) {
                mListener.onValueChanged(getDateValue());
            }
        }
    };

    public Calendar getDate() {
        return mCalendar;
    }

    /**
     * Returns epoch seconds, or 0 when the label cannot be parsed, which includes the not-set
     * text. Date mode uses the parsed label, giving midnight of the shown day in the default time
     * zone and dropping mCalendar's time of day. Time mode parses only as a check and returns
     * mCalendar's full time, so 90,500 ms becomes 90 because integer division truncates.
     */
    public long getDateValue() {
        final Date d;
        try {
            d = (mPickerType == PickerType.TIME_PICKER ? timeformatter : sdf).parse(mTvValue.getText()
                                  .toString());
            return (long) ((mPickerType == PickerType.TIME_PICKER ? mCalendar.getTime() : d).getTime() / 1000);

        } catch (final ParseException e) {
            SLog.w("Date value could not be parsed.");
            return 0;
        }
    }

    public String getValue() {
        return mTvValue.getText()
                       .toString();
    }

    @Override
    public void setClickable(final boolean enable) {
        mTvValue.setClickable(enable);
    }

    /**
     * Reports the current value to the new listener at once, so the caller gets a starting value
     * (0 when nothing is set) without waiting for a pick.
     */
    public void setOnValueChangedListener(final ValueChangedListener listener) {
        mListener = listener;
        mListener.onValueChanged(getDateValue());
    }

    /**
     * mCalendar is reset to now and then overwritten from the argument unless it is 0; for
     * example, 90 seconds becomes 90,000 ms.
     */
    private void setupForTime(final long time) {
        mCalendar = Calendar.getInstance();
        if (time != 0) {
            mCalendar.setTimeInMillis(time * 1000);
            updateLabel();
        } else {

            mTvValue.setText(getContext().getString(R.string.keyvaluedate_notimeset));
        }

        mTvValue.setOnClickListener(view -> showTimePicker());

    }

    /**
     * With time 0, mCalendar stays at the current moment while the label shows the not-set text,
     * so the picker opens on today.
     */
    public void setupEditForDate(final long time) {
        mCalendar = Calendar.getInstance();
        if (time != 0) {
            mCalendar.setTimeInMillis(time * 1000);
            updateLabel();
        } else {
            mTvValue.setText(getContext().getString(R.string.keyvaluedate_nodateset));
        }
        SLog.i("time-" + mCalendar.toString());

        mTvValue.setOnClickListener(view -> showDatePicker());

    }

    private void showDatePicker() {
        if (!m_pickerIsVisible) {
            m_pickerIsVisible = true;
            final DatePickerDialog datePickerDialog = new DatePickerDialog(mContext, date, mCalendar.get(Calendar.YEAR),
                    mCalendar.get(Calendar.MONTH),
                    mCalendar.get(Calendar.DAY_OF_MONTH));
            // The maximum is the moment the dialog opens, so no future day can be picked.
            datePickerDialog.getDatePicker()
                .setMaxDate(System.currentTimeMillis());
            datePickerDialog.setOnCancelListener(dialog -> {
                SLog.i("cancelelld");
                m_pickerIsVisible = false;
            });

            datePickerDialog.show();

        }

    }

    /**
     * Opens on mCalendar's hour and minute in 24-hour mode; a pick changes only those two fields
     * and leaves the date part of mCalendar as it was.
     */
    private void showTimePicker() {
        final int hour = mCalendar.get(Calendar.HOUR_OF_DAY);
        final int minute = mCalendar.get(Calendar.MINUTE);

        final TimePickerDialog mTimePicker = new TimePickerDialog(mContext,
                (timePicker, selectedHour, selectedMinute) -> {

                    mCalendar.set(Calendar.HOUR_OF_DAY, selectedHour);
                    mCalendar.set(Calendar.MINUTE, selectedMinute);
                    updateLabel();

                    if (mListener != null) {
                        mListener.onValueChanged(getDateValue());
                    }

                }, hour, minute, true);//Yes 24 hour time
        mTimePicker.setTitle("Select Time");
        mTimePicker.show();

    }

    /**
     * Each call replaces mCalendar and the click listener, so it can reset the view to a new value
     * given in epoch seconds.
     */
    public void setValue(final long time) {
        switch (mPickerType) {

            case DATE_PICKER:
                setupEditForDate(time);
                break;
            case TIME_PICKER:
                setupForTime(time);
                break;
            default:
                break;

        }
    }

    /**
     * The null check covers calls made before inflation has bound mTvValue.
     */
    private void updateLabel() {
        if (mTvValue != null) {
            switch (mPickerType) {

                case DATE_PICKER:
                    mTvValue.setText(sdf.format(mCalendar.getTime()));
                    break;
                case TIME_PICKER:
                    mTvValue.setText(timeformatter.format(mCalendar.getTime()));
                    break;
                default:
                    break;

            }

        }
    }

    public interface ValueChangedListener {
        void onValueChanged(long value);
    }
}

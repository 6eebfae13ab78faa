/*
 * A compound view that inflates a number label and a unit label into itself. The unit can come
 * from an XML string attribute at construction, and later setValue or setUnit calls replace either
 * text.
 */
package com.beltavio.android.walk.feature.walklist.ui.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.StringRes;

import com.beltavio.android.walk.R;

public class NumberWithUnitBigView extends RelativeLayout {

	private TextView mTvNumber;

	private TextView mTvUnit;

	@StringRes
	private int mUnit;

	public NumberWithUnitBigView(Context context) {
		super(context);
		// Every constructor inflates the child text views; the setters
		// need them.
		init(null, 0);
		initView(context);
	}

	/**
	 * This must run before initView, which reads mUnit to decide whether to set the unit text.
	 */
	private void init(AttributeSet attrs, int defStyle) {
		// Load attributes
		final TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.NumberWithUnitBigView, defStyle, 0);
		// Index 0 is the first attribute of the NumberWithUnitBigView styleable. The default 0
		// means no unit was given, so initView leaves the unit text alone. recycle() hands the
		// TypedArray back to the system.
		this.mUnit = a.getResourceId(0, 0);
		a.recycle();
	}

	private void initView(Context context) {
		LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View root = layoutInflater.inflate(R.layout.view_numberwithunitbig, this, true);
		this.mTvNumber = root.findViewById(R.id.tv_numberwithunitbigview_number);
		this.mTvUnit = root.findViewById(R.id.tv_numberwithunitbigview_unit);

		if (this.mUnit != 0) {
			this.mTvUnit.setText(this.mUnit);
		}
	}

	public void setUnit(String unit) {
		this.mTvUnit.setText(unit);
	}

	public void setValue(double value) {
		// Concatenation uses Java's double formatting, so 3.0 shows as "3.0" and 1.25 as "1.25".
		this.mTvNumber.setText(value + "");
	}

	public void setValue(int value) {
		// An int shows without a decimal point, for example 7 as "7".
		this.mTvNumber.setText(value + "");
	}

	public NumberWithUnitBigView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(attrs, 0);
		initView(context);
	}

	public void setValue(String value) {
		this.mTvNumber.setText(value);
	}

	public NumberWithUnitBigView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(attrs, defStyle);
		initView(context);
	}
}

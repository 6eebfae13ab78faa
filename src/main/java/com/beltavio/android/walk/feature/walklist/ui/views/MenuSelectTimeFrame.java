/*
 * A popup list of time-frame choices anchored under a given view, where each row shows one string
 * resource id. addItem appends choices to the adapter, which keeps the ids and a single
 * highlighted position. Tapping a row records that row as highlighted, passes its id to the
 * SelectTime callback and closes the popup. setHighlight selects a row by id instead of by
 * position.
 */
package com.beltavio.android.walk.feature.walklist.ui.views;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ListPopupWindow;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.StringRes;
import androidx.core.content.ContextCompat;

import com.beltavio.android.walk.R;

import java.util.ArrayList;
import java.util.List;

public class MenuSelectTimeFrame extends ListPopupWindow {

	SelectTimeAdapter mSelectTimeAdapter;

	public MenuSelectTimeFrame(Context context, View anchor, SelectTime selectTime) {
		super(context);
		this.mSelectTimeAdapter = new SelectTimeAdapter(selectTime, this);
		this.setAdapter(mSelectTimeAdapter);
		this.setAnchorView(anchor);
		// The width comes from a dimension resource rather than from the content.
		this.setWidth(context.getResources().getDimensionPixelSize(R.dimen.menu_mywalks_timeframe_width));
	}

	public void addItem(@StringRes int timeId) {
		this.mSelectTimeAdapter.addItem(timeId);
		// The notify call redraws the list if the popup is already showing.
		this.mSelectTimeAdapter.notifyDataSetChanged();
	}

	public void setHighlight(@StringRes int timeId) {
		// There is no notify here, so the highlight shows only when rows are next bound, for
		// example on the next show().
		this.mSelectTimeAdapter.setHighlight(timeId);
	}

	@Override
	public void show() {
		super.show();
	}

	public interface SelectTime {

		void onTimeClicked(@StringRes int timeId);
	}

	private static class SelectTimeAdapter extends BaseAdapter {

		private final SelectTime mCallback;

		private final MenuSelectTimeFrame mMenuSelectTimeFrame;

		/**
		 * Starts at 0, so the first item appears highlighted until setHighlight or a click changes
		 * it.
		 */
		private int highlightPosition;

		List<Integer> mTimeIds = new ArrayList<>();

		public SelectTimeAdapter(SelectTime selectTime, MenuSelectTimeFrame menuSelectTimeFrame) {
			this.mCallback = selectTime;
			this.mMenuSelectTimeFrame = menuSelectTimeFrame;
		}

		public void addItem(@StringRes int timeId) {
			this.mTimeIds.add(timeId);
		}

		@Override
		public int getCount() {
			return this.mTimeIds.size();
		}

		@Override
		public Object getItem(int i) {
			return this.mTimeIds.get(i);
		}

		@Override
		public long getItemId(int i) {
			// The row's position serves as its id.
			return i;
		}

		@Override
		public View getView(final int i, View view, ViewGroup viewGroup) {
			ViewHolder viewHolder = null;
			// New rows store their ViewHolder as the view's tag, and recycled rows fetch it back
			// instead of calling findViewById again.
			if (view == null) {
				LayoutInflater layoutInflater = LayoutInflater.from(viewGroup.getContext());
				view = layoutInflater.inflate(R.layout.menu_timeframe_item, viewGroup, false);
				viewHolder = new ViewHolder(view);
				view.setTag(viewHolder);
			}
			else
				viewHolder = (ViewHolder) view.getTag();

			final @StringRes int stringId = this.mTimeIds.get(i);

			viewHolder.setHighlight(i == this.highlightPosition);
			viewHolder.text.setText(stringId);
			// The listener captures this binding's position and id, and each rebind replaces it.
			// The position is saved before the callback runs, so the choice stays highlighted the
			// next time the popup is shown.
			viewHolder.main.setOnClickListener(view1 -> {
				this.highlightPosition = i;
				this.mCallback.onTimeClicked(stringId);
				this.mMenuSelectTimeFrame.dismiss();
			});
			return view;
		}

		public void setHighlight(@StringRes int timeId) {

			int count = this.mTimeIds.size();
			for (int i = 0; i < count; i++) {
				// The Integer from the list is unboxed, so this compares values. The first match
				// wins, and an unknown id leaves the previous highlight in place.
				if (this.mTimeIds.get(i) == timeId) {
					this.highlightPosition = i;
					break;
				}
			}
		}
	}

	public static class ViewHolder {

		private FrameLayout main;

		private TextView text;

		@ColorInt
		int mHighlightColor;

		@ColorInt
		int mNoHighlightColor;

		public ViewHolder(View itemView) {
			this.main = itemView.findViewById(R.id.menu_timeframe_item_fl_main);
			this.text = itemView.findViewById(R.id.menu_timeframe_item_tv_text);

			// Both colors are resolved once per holder, so setHighlight only has to swap between
			// them.
			this.mHighlightColor = ContextCompat.getColor(itemView.getContext(), R.color.color_primary);
			this.mNoHighlightColor = ContextCompat.getColor(itemView.getContext(), R.color.color_primary_text_black);
		}

		void setHighlight(boolean highlight) {
			if (highlight)
				this.text.setTextColor(this.mHighlightColor);
			else
				this.text.setTextColor(this.mNoHighlightColor);
		}
	}
}

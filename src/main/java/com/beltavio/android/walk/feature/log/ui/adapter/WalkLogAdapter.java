/*
 * Lists walk log files in a RecyclerView, one row per file, with the file's last-modified date and
 * time and a background tinted by how recent the file is. onCreateViewHolder inflates a row, and
 * its ViewHolder records the row's original background so onBindViewHolder can restore it for
 * files older than the current month. Tapping a row starts WalkLogViewerActivity with the file's
 * absolute path under the "log_path" extra. A long press asks for confirmation, then deletes the
 * file and removes it from the list the adapter was given.
 */
package com.beltavio.android.walk.feature.log.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.beltavio.android.utils.image.ColorGenerator;
import com.beltavio.android.utils.time.DateUtils;
import com.beltavio.android.walk.R;
import com.beltavio.android.walk.feature.log.ui.activities.WalkLogViewerActivity;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class WalkLogAdapter extends RecyclerView.Adapter<WalkLogAdapter.ViewHolder> {

  /**
   * Both formatters are static and use a fixed English locale, so month names do not follow the
   * device language.
   */
  private static final SimpleDateFormat FORMAT_DATE = new SimpleDateFormat("MMMM dd, yyyy", Locale.ENGLISH);
  private static final SimpleDateFormat FORMAT_TIME = new SimpleDateFormat("HH:mm:ss", Locale.ENGLISH);

  private final ColorGenerator mColorGenerator = ColorGenerator.MATERIAL;

  /**
   * This is the same list object the caller passed in, so a row deleted here is also removed from
   * the caller's list.
   */
  private final List<File> mLogFiles;

  private final Context mContext;

  public WalkLogAdapter(Context context, List<File> files) {
    mLogFiles = files;
    mContext = context;
  }

  @Override
  public int getItemCount() {
    return mLogFiles.size();
  }

  @Override
  public void onBindViewHolder(ViewHolder holder, int position) {
    File file = mLogFiles.get(position);
    Date date = new Date(file.lastModified());

    long now = System.currentTimeMillis();
    long date1 = file.lastModified();
    // The checks run from narrowest to widest, so a file modified today gets the TODAY tint even
    // though it also falls in the current week and month. Each tier passes its own key to the
    // color generator.
    if (DateUtils.isCurrentDay(now, date1)) {
      holder.mMain.setBackgroundColor(mColorGenerator.getColor("TODAY"));
    } else if (DateUtils.isCurrentWeek(now, date1)) {
      holder.mMain.setBackgroundColor(mColorGenerator.getColor("WEEK"));
    } else if (DateUtils.isCurrentMonth(now, date1)) {
      holder.mMain.setBackgroundColor(mColorGenerator.getColor("MONTH"));
    } else {
      // Rows are recycled, so a holder that last showed a recent file still carries its tint. This
      // branch puts back a fresh drawable built from the background the row had when it was
      // inflated, or clears the background if the layout had none.
      holder.mMain.setBackground(holder.mDefaultBackground != null
          ? holder.mDefaultBackground.newDrawable(holder.mMain.getResources()) : null);
    }

    holder.mDate.setText(FORMAT_DATE.format(date));
    holder.mTime.setText(FORMAT_TIME.format(date));

    // The listener captures this row's file, so each rebind replaces it with a listener for the
    // file now shown.
    holder.mMain.setOnClickListener(view -> {
      Intent intent = new Intent(mContext, WalkLogViewerActivity.class);
      intent.putExtra("log_path", file.getAbsolutePath());
      mContext.startActivity(intent);
    });

    // Returning true consumes the long press, so the tap listener does not also open the viewer.
    holder.mMain.setOnLongClickListener(view -> {
      new AlertDialog.Builder(mContext)
        .setMessage("Delete Log?")
        .setPositiveButton(android.R.string.ok, (dialog, which) -> {
          // The file is deleted, then the list entry at the position captured when this row was
          // bound is removed, and notifyDataSetChanged redraws every row.
          file.delete();
          mLogFiles.remove(position);
          notifyDataSetChanged();
        })
        .setNegativeButton(android.R.string.cancel, (dialog, which) -> {})
        .show();
      return true;
    });
  }

  @Override
  public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_walklog, parent, false);
    return new ViewHolder(v);
  }


  public static class ViewHolder extends RecyclerView.ViewHolder {

    TextView mDate;

    RelativeLayout mMain;

    TextView mTime;

    /**
     * This is captured once, in the constructor, before any tint is applied, so it holds the
     * layout's own background. Keeping the ConstantState lets each bind build a new drawable from
     * it.
     */
    Drawable.ConstantState mDefaultBackground;


    public ViewHolder(View itemView) {
      super(itemView);
      mMain = itemView.findViewById(R.id.view_walklog_rl_main);
      Drawable background = mMain.getBackground();
      mDefaultBackground = background != null ? background.getConstantState() : null;
      mDate = itemView.findViewById(R.id.view_walklog_tv_date);
      mTime = itemView.findViewById(R.id.view_walklog_tv_time);
    }
  }
}

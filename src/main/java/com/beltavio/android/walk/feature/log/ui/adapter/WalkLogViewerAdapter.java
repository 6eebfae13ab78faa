/*
 * Backs the view of one walk log: it holds the log's events and shows those matching a text
 * filter, one row each with identifier, formatted message, type, millisecond time and a background
 * color keyed by the event type. The constructor copies every event into the filtered list. filter
 * replaces that list and redraws, and getItemCount and onBindViewHolder read only the filtered
 * list.
 */
package com.beltavio.android.walk.feature.log.ui.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.annimon.stream.Collectors;
import com.annimon.stream.Stream;
import com.beltavio.android.utils.image.ColorGenerator;
import com.beltavio.android.walk.R;
import com.beltavio.android.walk.feature.log.data.events.BaseLogEvent;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

public class WalkLogViewerAdapter extends RecyclerView.Adapter<WalkLogViewerAdapter.ViewHolder> {

  /**
   * Times show milliseconds, for example 14:03:07.215, so events within the same second can still
   * be told apart.
   */
  private static final SimpleDateFormat TIME_FORMAT = new SimpleDateFormat("HH:mm:ss.SSS", Locale.ENGLISH);

  /**
   * This starts as a copy of all entries. filter later replaces it either with the full entry list
   * itself or with a new list of matches.
   */
  private List<BaseLogEvent> mFilteredEntries = new LinkedList<>();
  private final ColorGenerator mColorGenerator = ColorGenerator.MATERIAL;
  private final List<BaseLogEvent> mLogEntries;

  public WalkLogViewerAdapter(List<BaseLogEvent> logEntries) {
    mLogEntries = logEntries;
    mFilteredEntries.addAll(mLogEntries);
  }

  /**
   * A null or empty query shows every entry again. Otherwise the query is lowercased, and an entry
   * is kept when its lowercased type or identifier contains it; for example, the query "LOC"
   * matches a type "Location". Messages and timestamps are not searched. The method returns true
   * in both cases.
   */
  public boolean filter(String query) {
    if (TextUtils.isEmpty(query)) {
      mFilteredEntries = mLogEntries;
      notifyDataSetChanged();
      return true;
    }

    query = query.toLowerCase();

    // The lambda needs an effectively final copy because query was reassigned above.
    String finalQuery = query;
    mFilteredEntries = Stream.of(mLogEntries)
      .filter(l -> l.getType().toLowerCase().contains(finalQuery) || l.getIdentifier().toLowerCase().contains(finalQuery))
      .collect(Collectors.toList());

    notifyDataSetChanged();
    return true;
  }

  @Override
  public int getItemCount() {
    return mFilteredEntries.size();
  }

  @Override
  public void onBindViewHolder(ViewHolder holder, int position) {
    holder.mIdentifier.setText(mFilteredEntries.get(position).getIdentifier());
    // key=value lists get one pair per line, other messages are wrapped every 30 characters
    if (mFilteredEntries.get(position).getMessage().contains("=") && mFilteredEntries.get(position).getMessage().contains(",")) {
      holder.mMessage.setText(mFilteredEntries.get(position).getMessage().replaceAll(", ", ",\n"));
    } else {
      // Each run of 30 characters without a line break gets a newline after it, so a 65-character
      // message shows as lines of 30, 30 and 5 characters.
      holder.mMessage.setText(mFilteredEntries.get(position).getMessage().replaceAll("(.{30})", "$1\n"));
    }
    holder.mType.setText(mFilteredEntries.get(position).getType());
    holder.mTime.setText(TIME_FORMAT.format(new Date(mFilteredEntries.get(position).getTimestamp())));
    // The row color is chosen from the type string alone, with no other input.
    holder.mMain.setBackgroundColor(mColorGenerator.getColor(mFilteredEntries.get(position).getType()));
  }

  @Override
  public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_logentry, parent, false);
    return new ViewHolder(v);
  }

  public static class ViewHolder extends RecyclerView.ViewHolder {

    TextView mIdentifier;
    RelativeLayout mMain;
    TextView mMessage;
    TextView mTime;
    TextView mType;

    public ViewHolder(View itemView) {
      super(itemView);

      mType = itemView.findViewById(R.id.view_logentry_tv_type);
      mIdentifier = itemView.findViewById(R.id.view_logentry_tv_identifier);
      mTime = itemView.findViewById(R.id.view_logentry_tv_time);
      mMessage = itemView.findViewById(R.id.view_logentry_tv_message);
      mMain = itemView.findViewById(R.id.view_logentry_rl_main);
    }
  }
}

// Stand-in for MaterialChipsInput's ChipsInput (not served): a plain row of chip labels (a tap
// removes one) followed by a text field whose changes go to the listeners.
package com.pchmn.materialchips;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pchmn.materialchips.model.ChipInterface;

import java.util.ArrayList;
import java.util.List;

public class ChipsInput extends LinearLayout {

    public interface ChipsListener {
        void onChipAdded(ChipInterface chip, int newSize);

        void onChipRemoved(ChipInterface chip, int newSize);

        void onTextChanged(CharSequence text);
    }

    private final List<ChipsListener> listeners = new ArrayList<>();
    private final List<ChipInterface> chips = new ArrayList<>();
    private final LinearLayout chipRow;
    private boolean showChipDetailed = true;

    public ChipsInput(Context context) {
        this(context, null);
    }

    public ChipsInput(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        chipRow = new LinearLayout(context);
        addView(chipRow);
        EditText editText = new EditText(context);
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                for (ChipsListener listener : new ArrayList<>(listeners)) listener.onTextChanged(s);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        addView(editText);
    }

    public void addChipsListener(ChipsListener listener) {
        listeners.add(listener);
    }

    /** Chip details (shown on tap in the real view) are not shown here. */
    public void setShowChipDetailed(boolean showChipDetailed) {
        this.showChipDetailed = showChipDetailed;
    }

    public void addChip(ChipInterface chip) {
        chips.add(chip);
        TextView label = new TextView(getContext());
        // Only the label is shown: the chip's avatar uri and drawable are never read here, while
        // the library's chip view shows an avatar.
        label.setText(chip.getLabel());
        label.setPadding(16, 8, 16, 8);
        label.setOnClickListener(v -> removeChip(chip));
        chipRow.addView(label);
        for (ChipsListener listener : new ArrayList<>(listeners)) listener.onChipAdded(chip, chips.size());
    }

    public void removeChipById(Object id) {
        for (ChipInterface chip : new ArrayList<>(chips)) {
            if (chip.getId() != null && chip.getId().equals(id)) removeChip(chip);
        }
    }

    private void removeChip(ChipInterface chip) {
        int index = chips.indexOf(chip);
        if (index < 0) return;
        chips.remove(index);
        chipRow.removeViewAt(index);
        for (ChipsListener listener : new ArrayList<>(listeners)) listener.onChipRemoved(chip, chips.size());
    }
}

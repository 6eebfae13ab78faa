// Stand-in for xtooltip's Tooltip (not served): a plain text popup beside its anchor, closed by
// a touch (as its ClosePolicy says) or after its show duration.
package it.sephiroth.android.library.xtooltip;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

public class Tooltip {
    public enum Gravity { LEFT, RIGHT, TOP, BOTTOM, CENTER }

    private final Builder builder;
    private PopupWindow popup;

    private Tooltip(Builder builder) {
        this.builder = builder;
    }

    /**
     * fitToScreen is ignored, so the popup is not moved to stay inside the screen the way the
     * library's tooltip is.
     */
    public void show(View parent, Gravity gravity, boolean fitToScreen) {
        TextView textView = new TextView(builder.context);
        textView.setText(builder.text);
        textView.setBackgroundColor(0xff424242);
        textView.setTextColor(0xffffffff);
        textView.setPadding(24, 16, 24, 16);
        if (builder.maxWidth > 0) textView.setMaxWidth(builder.maxWidth);
        textView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        popup = new PopupWindow(textView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popup.setOutsideTouchable(builder.closePolicy.anywhere);
        popup.setTouchInterceptor((v, event) -> {
            if (builder.closePolicy.anywhere) dismiss();
            return builder.closePolicy.consume;
        });
        View anchor = builder.anchor != null ? builder.anchor : parent;
        int w = textView.getMeasuredWidth();
        int h = textView.getMeasuredHeight();
        int x = builder.offsetX;
        int y = builder.offsetY - anchor.getHeight();
        switch (gravity) {
            case LEFT: x -= w; y += (anchor.getHeight() - h) / 2; break;
            case RIGHT: x += anchor.getWidth(); y += (anchor.getHeight() - h) / 2; break;
            case TOP: y -= h; break;
            case BOTTOM: y += anchor.getHeight(); break;
            default: y += (anchor.getHeight() - h) / 2; break;
        }
        popup.showAsDropDown(anchor, x, y);
        if (builder.showDuration > 0) textView.postDelayed(this::dismiss, builder.showDuration);
    }

    private void dismiss() {
        if (popup != null && popup.isShowing()) popup.dismiss();
    }

    public static class Builder {
        final Context context;
        View anchor;
        int offsetX;
        int offsetY;
        CharSequence text;
        long showDuration;
        int maxWidth;
        ClosePolicy closePolicy = ClosePolicy.TOUCH_ANYWHERE_NO_CONSUME;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder anchor(View view, int xoff, int yoff, boolean follow) {
            // The follow flag is ignored: the popup stays where show placed it even if the anchor
            // later moves, unlike the library, which can track the anchor.
            anchor = view;
            offsetX = xoff;
            offsetY = yoff;
            return this;
        }

        public Builder text(CharSequence text) {
            this.text = text;
            return this;
        }

        /** The stand-in draws no arrow. */
        public Builder arrow(boolean value) {
            return this;
        }

        public Builder showDuration(long millis) {
            showDuration = millis;
            return this;
        }

        public Builder closePolicy(ClosePolicy policy) {
            closePolicy = policy;
            return this;
        }

        /** The stand-in keeps its plain look. */
        public Builder styleId(int styleId) {
            return this;
        }

        public Builder maxWidth(int width) {
            maxWidth = width;
            return this;
        }

        /** The stand-in shows no overlay. */
        public Builder overlay(boolean value) {
            return this;
        }

        public Tooltip create() {
            return new Tooltip(this);
        }
    }
}

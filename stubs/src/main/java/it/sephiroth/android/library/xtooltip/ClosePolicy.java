// Stand-in for xtooltip's ClosePolicy (not served): which touches close a tooltip.
package it.sephiroth.android.library.xtooltip;

public final class ClosePolicy {
    public static final ClosePolicy TOUCH_ANYWHERE_NO_CONSUME = new ClosePolicy(true, false);

    final boolean anywhere;
    final boolean consume;

    public ClosePolicy(boolean anywhere, boolean consume) {
        this.anywhere = anywhere;
        this.consume = consume;
    }
}

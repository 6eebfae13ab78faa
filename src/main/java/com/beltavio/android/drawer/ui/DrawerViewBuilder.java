/*
 * Turns drawer model objects (menu items, an add item, an about item, dialogs, dividers, the
 * header and custom views) into Android views styled from one shared DrawerOptions. Each build
 * method inflates a layout, wraps it in the model's view-holder, and applies padding, colors, text
 * size and icon size from the options. It then wires the caller's listeners and gives the holder
 * back to the model through setItemView or setHeaderView, so later calls such as highlightMenuItem
 * can reach it. buildDialog also reads and writes per-dialog SharedPrefHelper state to decide
 * whether the dialog row shows.
 */
package com.beltavio.android.drawer.ui;

import android.app.Activity;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.beltavio.android.drawer.R;
import com.beltavio.android.drawer.config.DrawerOptions;
import com.beltavio.android.drawer.elements.DrawerImage;
import com.beltavio.android.drawer.ui.components.DrawerAboutMenuItem;
import com.beltavio.android.drawer.ui.components.DrawerAddItem;
import com.beltavio.android.drawer.ui.components.DrawerDivider;
import com.beltavio.android.drawer.ui.components.DrawerHeader;
import com.beltavio.android.drawer.ui.components.DrawerMenuDialog;
import com.beltavio.android.drawer.ui.components.DrawerMenuItem;
import com.beltavio.android.drawer.ui.components.DrawerMenuView;
import com.beltavio.android.drawer.ui.components.base.BaseItem;
import com.beltavio.android.drawer.ui.components.base.BaseItemView;
import com.beltavio.android.drawer.ui.components.features.Highlightable;
import com.beltavio.android.drawer.utils.SharedPrefHelper;

public class DrawerViewBuilder {

    /**
     * Used to inflate layouts, resolve color and dimension resources, read display metrics and
     * open SharedPrefHelper.
     */
    private final Activity mContext;

    /**
     * Not final, because setDrawerOptions can replace it; every build call reads the current
     * value.
     */
    private DrawerOptions mDrawerOptions;

    public DrawerViewBuilder(final Activity context,
                             final DrawerOptions drawerOptions) {
        mContext = context;
        mDrawerOptions = drawerOptions;
    }

    /**
     * Styling shared by every BaseItem row: full width, wrap height, equal top and bottom padding
     * from the options, item background, text, text size and text color. It replaces
     * relativeLayout's layout params, so callers must change them only after this runs. It ends by
     * storing the holder in the item.
     */
    private void buildBaseItem(BaseItemView view,
                               BaseItem item) {
        view.relativeLayout.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        view.relativeLayout.setPadding(0, getDimension(mDrawerOptions.getPadding()), 0, getDimension(mDrawerOptions.getPadding()));
        view.relativeLayout.setBackgroundColor(getColor(mDrawerOptions.getBackgroundItem()));
        item.getText().injectText(view.textView);
        mDrawerOptions.getTextSize().injectTextView(view.textView);
        view.textView.setTextColor(getColor(mDrawerOptions.getItemColor()));
        item.setItemView(view);
    }

    /**
     * Takes a color resource ID, not a color value, which is why option getters are passed through
     * here.
     */
    private int getColor(int colorId) {
        return mContext.getResources().getColor(colorId);
    }

    /**
     * The cast truncates the pixel size, so a dimension of 12.75px becomes 12.
     */
    private int getDimension(int dimensionId) {
        return (int) mContext.getResources().getDimension(dimensionId);
    }

    public View buildAboutMenuItem(DrawerAboutMenuItem item, View.OnClickListener listener) {
        // Inflated with a null parent, so buildBaseItem sets the root's layout params itself.
        View v = LayoutInflater.from(mContext).inflate(item.getLayoutId(), null);
        final DrawerAboutMenuItem.MenuItemView view = new DrawerAboutMenuItem.MenuItemView(v);
        buildBaseItem(view, item);
        // Icon size comes from the options via getPoints, the 16 left margin is in raw pixels, and
        // the icon is centered vertically.
        final RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(mDrawerOptions.getIconWidth().getPoints(mContext),
                mDrawerOptions.getIconHeight().getPoints(mContext));
        lp.setMargins(16, 0, 0, 0);
        lp.addRule(RelativeLayout.CENTER_VERTICAL);
        item.getIcon().injectImage(view.iconView);
        view.iconView.setLayoutParams(lp);
        new SharedPrefHelper(mContext);
        view.relativeLayout.setOnClickListener(listener);
        return v;
    }


    public View buildAddMenuItem(DrawerAddItem item, View.OnClickListener clickListener, View.OnLongClickListener longClickListener) {
        // The circle image is square, sized from the item's circle dimension, aligned right with a
        // 10 pixel right margin.
        View v = LayoutInflater.from(mContext).inflate(R.layout.item_drawer_plus, null);

        final DrawerAddItem.MenuItemAddView view = new DrawerAddItem.MenuItemAddView(v);
        buildBaseItem(view, item);

        view.imageView.setColor(getColor(item.getCircleColor()));
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(getDimension(item.getCircleSize()), getDimension(item.getCircleSize()));
        lp.setMargins(0, 0, 10, 0);
        lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        view.imageView.setLayoutParams(lp);
        // The click listener goes on both the row and the circle, so a tap on either fires it;
        // long-click is wired on the row only.
        view.relativeLayout.setOnClickListener(clickListener);
        view.relativeLayout.setOnLongClickListener(longClickListener);
        view.imageView.setOnClickListener(clickListener);
        return v;
    }

    public View buildDialog(DrawerMenuDialog dialog) {
        final SharedPrefHelper prefHelper = new SharedPrefHelper(mContext);
        // Stored state for this dialog ID is set up before any flag or count is read. When
        // remindAfterDays is positive, showAgain is switched back on each time the dialog is
        // built, which overrides an earlier OK on a rate dialog.
        prefHelper.initDialog(dialog.getDialogId());
        if (dialog.getRemindAfterDays() > 0) {
            prefHelper.setShowAgain(true, dialog.getDialogId());
        }
        View v = LayoutInflater.from(mContext).inflate(R.layout.item_drawer_dialog, null);
        DrawerMenuDialog.DrawerDialogView view = new DrawerMenuDialog.DrawerDialogView(v);
        if (dialog.isWithDivider()) {
            view.divider.setVisibility(View.VISIBLE);
            final ViewGroup.LayoutParams p = view.divider.getLayoutParams();
            // Converts the divider thickness from dp to pixels; for example, 1dp at density 2.0
            // gives 2px.
            p.height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, mDrawerOptions.getDivider().getDividerThickness(), mContext.getResources().getDisplayMetrics()); //very small line
            p.width = ViewGroup.LayoutParams.MATCH_PARENT;
            view.divider.setLayoutParams(p);
            view.divider.setBackgroundColor(getColor(mDrawerOptions.getDivider().getDividerColor()));
        }
        view.relativeLayout.setVisibility(View.VISIBLE);
        // The row height comes from a fixed dimension resource instead of wrap content.
        view.relativeLayout.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                mContext.getResources().getDimensionPixelSize(R.dimen.dimen_drawer_menu_dialog_heigth)));
        view.relativeLayout.setPadding(0, getDimension(mDrawerOptions.getPadding()), 0, getDimension(mDrawerOptions.getPadding()));
        view.relativeLayout.setBackgroundColor(getColor(mDrawerOptions.getBackgroundItem()));

        final DrawerMenuDialog.ShowCondition condition = dialog.getCondition();
        // The row stays visible only when all three hold: the showAgain flag is set, the stored
        // open count is at least condition.appOpenCount, and the predicate returns true. With
        // appOpenCount 3 and a count of 2 the row is hidden. Because of short-circuiting, the
        // predicate runs only when the first two checks pass. This is decided once, at build time.
        if (prefHelper.showAgain(dialog.getDialogId())
                && prefHelper.getAppOpenedCount(dialog.getDialogId()) >= condition.appOpenCount
                && condition.predicate.invoke()) {
            // Both branches show the row; a rate dialog also hides its feedback view while the row
            // is up.
            if (dialog.isRateDialog()) {
                view.relativeLayout.setVisibility(View.VISIBLE);
                if (dialog.getFeedbackDialogView() != null) {
                    dialog.getFeedbackDialogView().setVisibility(View.GONE);
                }
            } else {
                view.relativeLayout.setVisibility(View.VISIBLE);
            }
        } else {
            view.relativeLayout.setVisibility(View.GONE);
            if (dialog.getFeedbackDialogView() != null) {
                dialog.getFeedbackDialogView().setVisibility(View.GONE);
            }
        }
        view.titleTv.setText(dialog.getMessage());
        // Button texts are replaced only when the model sets them; otherwise the layout's own text
        // stays.
        if (dialog.hasNegativeButtonText()) {
            view.cancelBtn.setText(dialog.getNegativeButtonText());
        }
        if (dialog.hasPositiveButtonText()) {
            view.okBtn.setText(dialog.getPositiveButtonText());
        }
        // Cancel reports 200 to the callback. A rate dialog removes its inflated view through
        // deleteView and reveals the feedback view. Any other dialog resets its stored open count,
        // so the count condition has to be met again. The row is hidden in every case.
        view.cancelBtn.setOnClickListener(v1 -> {
            dialog.getDialogCallback().dialogButtonClicked(200);
            if (dialog.isRateDialog()) {
                dialog.deleteView(v);
                if (dialog.getFeedbackDialogView() != null) {
                    dialog.getFeedbackDialogView().setVisibility(View.VISIBLE);
                }
            } else {
                prefHelper.resetAppOpenedCount(dialog.getDialogId());
            }
            view.relativeLayout.setVisibility(View.GONE);
        });

        // OK reports 100 to the callback. A rate dialog clears showAgain, so later builds hide it
        // unless remindAfterDays turns the flag back on. Any other dialog hides the feedback view
        // instead.
        view.okBtn.setOnClickListener(v12 -> {
            dialog.getDialogCallback().dialogButtonClicked(100);
            if (dialog.isRateDialog()) {
                prefHelper.setShowAgain(false, dialog.getDialogId());
                view.relativeLayout.setVisibility(View.GONE);
            } else {
                if (dialog.getFeedbackDialogView() != null) {
                    dialog.getFeedbackDialogView().setVisibility(View.GONE);
                }
                view.relativeLayout.setVisibility(View.GONE);
            }
        });
        dialog.setItemView(view);
        return v;
    }

    /**
     * Built in code with LinearLayout params, so it expects a LinearLayout parent; the thickness
     * is converted from dp as in buildDialog.
     */
    public View buildDivider(final DrawerDivider menuDivider) {
        final View divider = new View(mContext);
        int dividerThickness = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, menuDivider.getDividerThickness(), mContext.getResources().getDisplayMetrics()); //very small line
        divider.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                dividerThickness));
        divider.setBackgroundColor(mContext.getResources().getColor(menuDivider.getDividerColor()));
        return divider;
    }

    /**
     * Fills an existing header view rather than inflating one, and makes it visible first.
     */
    public void buildHeader(View view, DrawerHeader header) {
        view.setVisibility(View.VISIBLE);
        final DrawerHeader.HeaderView headerView = new DrawerHeader.HeaderView(view);
        // The placeholder is used only when the photo is EMPTY and a placeholder exists; otherwise
        // the photo is injected even if it is empty.
        if (header.getProfilePhoto().getCurrentType() == DrawerImage.Type.EMPTY && header.getProfilePlaceholder() != null) {
            header.getProfilePlaceholder().injectCircleImage(headerView.profilePhoto, null, 0);
        } else {
            header.getProfilePhoto().injectCircleImage(headerView.profilePhoto, null, 0);
        }

        // Show pro/premium sign if required
        if (header.isPremium()) {
            headerView.mPremiumStar.setVisibility(View.VISIBLE);
        } else {
            headerView.mPremiumStar.setVisibility(View.GONE);
        }

        // The placeholder rule is the same as for the photo. Blur applies only when the
        // placeholder branch is not taken.
        if (header.getImage().getCurrentType() == DrawerImage.Type.EMPTY && header.getImagePlaceholder() != null) {
            header.getImagePlaceholder().injectImage(headerView.image);
        } else if (header.isBlurred()) {
            header.getImage().injectImage(headerView.image, header.getBlurRadius());
        } else {
            header.getImage().injectImage(headerView.image);
        }
        // The text color is a resource ID resolved through getColor.
        headerView.textView.setTextColor(getColor(header.getTextColor()));
        header.getText().injectText(headerView.textView);
        header.getMail().injectText(headerView.mailView);
        header.setHeaderView(headerView);
    }

    public View buildMenuItem(DrawerMenuItem item, View.OnClickListener listener, View.OnClickListener batteryInfoClickListener, View.OnLongClickListener longClickListener, View.OnClickListener trackerClickListener) {
        View v = LayoutInflater.from(mContext).inflate(item.getLayoutId(), null);
        final DrawerMenuItem.MenuItemView view = new DrawerMenuItem.MenuItemView(v);
        buildBaseItem(view, item);
        final RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(mDrawerOptions.getIconWidth().getPoints(mContext),
                mDrawerOptions.getIconHeight().getPoints(mContext));
        lp.setMargins(16, 0, 0, 0);
        lp.addRule(RelativeLayout.CENTER_VERTICAL);
        // With a null icon type a warning is logged and no icon is injected. DEFAULT uses
        // iconView, and the two circle types use iconCircleView with the item's overlay resource.
        if (item.getIconType() != null) {
            switch (item.getIconType()) {
                case DEFAULT:
                    item.getIcon().injectImage(view.iconView);
                    view.iconView.setLayoutParams(lp);
                    break;
                case CIRCLE:
                    item.getIcon().injectCircleImage(view.iconCircleView, mContext, item.overlayResourceId);
                    view.iconCircleView.setLayoutParams(lp);
                    break;
                case CIRCLE_BORDER:
                    item.getIcon().injectBorderCircleImage(view.iconCircleView, mContext, item.overlayResourceId);
                    view.iconCircleView.setLayoutParams(lp);
                    break;
            }
        } else {
            Log.w("DrawerMenuItem", "Icon type is not valid");
        }
        item.getImage().injectImage(view.imageView);
        view.relativeLayout.setOnClickListener(listener);
        view.relativeLayout.setOnLongClickListener(longClickListener);
        // The battery layout and the info view share one listener.
        view.mBatteryLayout.setOnClickListener(batteryInfoClickListener);
        view.infoViewLayout.setOnClickListener(batteryInfoClickListener);
        // A percentage of -1 marks an item without battery data and hides the battery layout; any
        // other value fills it and shows the uncertain state.
        if (item.mBatteryPercentage != -1) {
            view.mBatteryLayout.setFillPercentage(item.mBatteryPercentage);
            view.mBatteryLayout.isBatteryUncertain(item.mIsBatteryUncertain);
            view.mBatteryLayout.setVisibility(View.VISIBLE);
        } else {
            view.mBatteryLayout.setVisibility(View.GONE);
        }

        // The tracker layout is hidden on every item built here.
        view.mTrackerLayout.setVisibility(View.GONE);
        // The bottom divider is only turned on here; when the flag is false it keeps the layout's
        // own visibility.
        if (item.mShowBottomDivider) {
            view.mDivider.setVisibility(View.VISIBLE);
        }
        return v;
    }

    public View buildView(DrawerMenuView menuView) {
        // Inflates the model's container layout and adds the model's own view into it.
        View v = LayoutInflater.from(mContext).inflate(menuView.getLayoutId(), null);
        final DrawerMenuView.View injectedView = new DrawerMenuView.View(v);
        injectedView.addView(menuView.getInjectedView());
        return v;
    }

    public DrawerOptions getDrawerOptions() {
        return mDrawerOptions;
    }

    /**
     * Both branches pick a color resource ID that getColor resolves. Unhighlighting uses the
     * platform's transparent color, so the row background underneath shows through.
     */
    public void highlightMenuItem(Highlightable menuItem, boolean highlight) {
        int color;
        if (highlight) {
            color = mDrawerOptions.getHighlightColor();
        } else {
            color = android.R.color.transparent;
        }
        menuItem.getHighlightView().setBackgroundColor(getColor(color));
    }

    /**
     * Only views built and highlights applied after this call use the new options; views that
     * already exist keep their styling.
     */
    public void setDrawerOptions(DrawerOptions drawerOptions) {
        mDrawerOptions = drawerOptions;
    }
}

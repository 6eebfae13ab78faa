/*
 * Describes a dialog embedded as a drawer row: a message, a callback, a numeric id, a show
 * condition and a divider flag, using the item_drawer_dialog layout and the DIALOG type. Three
 * constructors choose the kind. The first takes button texts and a remind delay. The second
 * carries a custom feedback view and marks a rate dialog. The third uses a condition with an open
 * count of 0 and a predicate returning true. The root layout arrives later through setRootView,
 * after which deleteView can remove children from it.
 */
package com.beltavio.android.drawer.ui.components;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.beltavio.android.drawer.R;
import com.beltavio.android.drawer.ui.components.base.BaseItem;
import com.beltavio.android.drawer.ui.components.base.BaseItemView;
import com.beltavio.android.drawer.utils.DrawerMenuDialogCallback;

import kotlin.jvm.functions.Function0;

public class DrawerMenuDialog extends BaseItem<DrawerMenuDialog.DrawerDialogView>
{
    /**
     * Button texts are set only by the first constructor; the others leave them null, which the
     * has-text checks report as false.
     */
    private String mNegativeButtonText;
    private String mPositiveButtonText;
    private final String mMessage;
    private final boolean mIsRateDialog;
    private View mFeedbackDialogView;
    private final ShowCondition mShowCondition;
    private final int mDialogId;
    private final DrawerMenuDialogCallback mDialogCallback;
    private final boolean mWithDivider;
    /**
     * Only the first constructor sets this; otherwise it stays 0.
     */
    private int mRemindAfterDays;
    /**
     * Null until setRootView; deleteView ignores calls made before then.
     */
    private LinearLayout mRootView;

    public DrawerMenuDialog(String message, DrawerMenuDialogCallback dialogCallback, String positiveText, String negativeText, ShowCondition showCondition, int dialogId, int remindAfterDays, boolean withDivider)
    {
        mMessage = message;
        mDialogCallback = dialogCallback;
        mIsRateDialog = false;
        mPositiveButtonText = positiveText;
        mNegativeButtonText = negativeText;
        mDialogId = dialogId;
        mRemindAfterDays = remindAfterDays;
        mShowCondition = showCondition;
        mWithDivider = withDivider;
    }

    public DrawerMenuDialog(String message, DrawerMenuDialogCallback dialogCallback, View myView, ShowCondition showCondition, int dialogId, boolean withDivider)
    {
        mMessage = message;
        mDialogCallback = dialogCallback;
        // Only this constructor marks a rate dialog, and it leaves button texts and remind days
        // unset.
        mIsRateDialog = true;
        mFeedbackDialogView = myView;
        mDialogId = dialogId;
        mShowCondition = showCondition;
        mWithDivider = withDivider;
    }

    public DrawerMenuDialog(String message, DrawerMenuDialogCallback dialogCallback, int dialogId, boolean withDivider)
    {
        mMessage = message;
        mDialogCallback = dialogCallback;
        mIsRateDialog = false;
        mDialogId = dialogId;
        // A count of 0 paired with the default predicate that always returns true.
        mShowCondition = new ShowCondition(0);
        mWithDivider = withDivider;
    }

    public void deleteView(View view)
    {
        // Without a root view the call does nothing instead of failing.
        if (mRootView != null)
            mRootView.removeView(view);
    }

    public ShowCondition getCondition()
    {
        return mShowCondition;
    }

    public DrawerMenuDialogCallback getDialogCallback()
    {
        return mDialogCallback;
    }

    public int getDialogId()
    {
        return mDialogId;
    }

    public View getFeedbackDialogView()
    {
        return mFeedbackDialogView;
    }

    @Override
    public int getLayoutId()
    {
        return R.layout.item_drawer_dialog;
    }

    public String getMessage()
    {
        return mMessage;
    }

    public String getNegativeButtonText()
    {
        return mNegativeButtonText;
    }

    public String getPositiveButtonText()
    {
        return mPositiveButtonText;
    }

    public int getRemindAfterDays()
    {
        return mRemindAfterDays;
    }

    @Override
    public Type getType()
    {
        return Type.DIALOG;
    }

    public boolean hasNegativeButtonText()
    {
        // TextUtils.isEmpty is true for both null and an empty string, so either means there is no
        // button text.
        return !TextUtils.isEmpty(mNegativeButtonText);
    }

    public boolean hasPositiveButtonText()
    {
        return !TextUtils.isEmpty(mPositiveButtonText);
    }

    public boolean isRateDialog()
    {
        return mIsRateDialog;
    }

    public boolean isWithDivider()
    {
        return mWithDivider;
    }

    public void setRootView(LinearLayout rootView)
    {
        mRootView = rootView;
    }

    public static class ShowCondition
    {
        /**
         * Both fields are public and mutable, and getCondition hands out this same object, so a
         * condition can be changed after the dialog is built.
         */
        public int appOpenCount;
        /**
         * A Kotlin Function0, read by calling invoke, which returns the Boolean.
         */
        public Function0<Boolean> predicate;

        public ShowCondition(int appOpenCount)
        {
            // Defaults the predicate to one that always returns true, leaving only the open count
            // to decide.
            this(appOpenCount, () -> true);
        }

        public ShowCondition(int appOpenCount, Function0<Boolean> predicate)
        {
            this.appOpenCount = appOpenCount;
            this.predicate = predicate;
        }
    }

    public static class DrawerDialogView extends BaseItemView
    {
        @BindView(R.id.btn_item_drawer_dialog_ok)
        public Button okBtn;
        @BindView(R.id.btn_item_drawer_dialog_cancel)
        public Button cancelBtn;
        @BindView(R.id.tv_item_drawer_dialog_title)
        public TextView titleTv;
        @BindView(R.id.view_item_drawer_dialog_divider)
        public View divider;

        public DrawerDialogView(View view)
        {
            super(view);
            // Fills the annotated fields after the base view constructor has run.
            ButterKnife.bind(this, view);
        }
    }
}

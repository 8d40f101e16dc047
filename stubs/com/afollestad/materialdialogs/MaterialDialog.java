// Stand-in for com.afollestad.materialdialogs.MaterialDialog (the library is not served by Maven Central): only the members this app calls.
package com.afollestad.materialdialogs;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

/**
 * A platform AlertDialog, so it shows up wherever alert dialogs are tracked. Its buttons run the
 * builder's callbacks and then close the dialog.
 */
public class MaterialDialog extends AlertDialog {

    public interface SingleButtonCallback {
        void onClick(MaterialDialog dialog, DialogAction which);
    }

    private final Builder builder;

    private MaterialDialog(Builder builder) {
        super(builder.context);
        this.builder = builder;
        if (builder.title != null) {
            setTitle(colored(builder.title, builder.titleColor));
        }
        if (builder.content != null) {
            setMessage(colored(builder.content, builder.contentColor));
        }
        if (builder.iconRes != 0) {
            setIcon(builder.iconRes);
        }
        // Here content and a custom view can both be set, and both show, whereas the library's
        // Builder throws when customView is called after content has been set.
        if (builder.customView != null) {
            setView(builder.customView);
        }
        if (builder.positiveText != null) {
            setButton(BUTTON_POSITIVE, builder.positiveText,
                    (dialog, which) -> runCallback(builder.onPositive, DialogAction.POSITIVE));
        }
        if (builder.negativeText != null) {
            setButton(BUTTON_NEGATIVE, builder.negativeText,
                    (dialog, which) -> runCallback(builder.onNegative, DialogAction.NEGATIVE));
        }
    }

    public View getCustomView() {
        return builder.customView;
    }

    @Override
    public void show() {
        super.show();
        if (builder.backgroundColor != 0) {
            getWindow().setBackgroundDrawable(new ColorDrawable(builder.backgroundColor));
        }
        colorButton(getButton(BUTTON_POSITIVE), builder.positiveColor);
        colorButton(getButton(BUTTON_NEGATIVE), builder.negativeColor);
    }

    private void runCallback(SingleButtonCallback callback, DialogAction which) {
        if (callback != null) {
            callback.onClick(this, which);
        }
    }

    private static void colorButton(TextView button, int color) {
        if (button != null && color != 0) {
            button.setTextColor(color);
        }
    }

    private static CharSequence colored(CharSequence text, int color) {
        if (color == 0) {
            return text;
        }
        final SpannableString spannable = new SpannableString(text);
        spannable.setSpan(new ForegroundColorSpan(color), 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannable;
    }

    public static class Builder {

        private final Context context;

        private CharSequence title;

        private CharSequence content;

        private CharSequence positiveText;

        private CharSequence negativeText;

        private int titleColor;

        private int contentColor;

        private int positiveColor;

        private int negativeColor;

        private int backgroundColor;

        private int iconRes;

        private View customView;

        private SingleButtonCallback onPositive;

        private SingleButtonCallback onNegative;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder title(int titleRes) {
            title = context.getText(titleRes);
            return this;
        }

        public Builder titleColor(int color) {
            titleColor = color;
            return this;
        }

        public Builder content(CharSequence content) {
            this.content = content;
            return this;
        }

        public Builder contentColor(int color) {
            contentColor = color;
            return this;
        }

        public Builder positiveText(int positiveRes) {
            positiveText = context.getText(positiveRes);
            return this;
        }

        public Builder negativeText(int negativeRes) {
            negativeText = context.getText(negativeRes);
            return this;
        }

        public Builder positiveColor(int color) {
            positiveColor = color;
            return this;
        }

        public Builder negativeColor(int color) {
            negativeColor = color;
            return this;
        }

        public Builder backgroundColor(int color) {
            backgroundColor = color;
            return this;
        }

        public Builder iconRes(int iconRes) {
            this.iconRes = iconRes;
            return this;
        }

        /** The platform buttons always close the dialog, which is what this app asks for. */
        public Builder autoDismiss(boolean dismiss) {
            return this;
        }

        /** The layout is inflated at once, so getCustomView works before the dialog is shown. */
        public Builder customView(int layoutRes, boolean wrapInScrollView) {
            // wrapInScrollView is ignored here, unlike the library, which puts the custom view
            // inside a ScrollView when it is true.
            customView = LayoutInflater.from(context).inflate(layoutRes, null);
            return this;
        }

        public Builder onPositive(SingleButtonCallback callback) {
            onPositive = callback;
            return this;
        }

        public Builder onNegative(SingleButtonCallback callback) {
            onNegative = callback;
            return this;
        }

        public MaterialDialog build() {
            return new MaterialDialog(this);
        }
    }
}

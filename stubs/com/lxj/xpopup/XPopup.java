// Stand-in for XPopup (com.lxj.xpopup), which is not served: only the members our code calls.
package com.lxj.xpopup;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lxj.xpopup.core.BasePopupView;

public class XPopup {

    public static class Builder {
        private final Context context;

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * Returns the popup unchanged; XPopup's own asCustom also passes the builder's settings to
         * it.
         */
        public BasePopupView asCustom(BasePopupView popupView) {
            return popupView;
        }

        /**
         * A popup holding a spinning ProgressBar above the message.
         */
        public BasePopupView asLoading(String msg) {
            // A plain BasePopupView, where XPopup returns a LoadingPopupView.
            BasePopupView popupView = new BasePopupView(context);
            LinearLayout box = new LinearLayout(context);
            box.setOrientation(LinearLayout.VERTICAL);
            box.setGravity(Gravity.CENTER);
            box.setBackgroundColor(0xCC000000);
            int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
            box.setPadding(padding, padding, padding, padding);
            box.addView(new ProgressBar(context));
            TextView message = new TextView(context);
            message.setTextColor(Color.WHITE);
            message.setText(msg);
            box.addView(message);
            popupView.addView(box, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
            return popupView;
        }
    }
}

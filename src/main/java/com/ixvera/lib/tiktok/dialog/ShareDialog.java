/*
 * Shows a bottom sheet, using XPopup's BottomPopupView, with a close icon and two share options
 * from dialog_share. The close icon only dismisses the sheet. Each option first calls the
 * listener's shareWx, with true for tv_weChat and false for tv_pyq, and then dismisses. A null
 * listener is allowed, and then the options only dismiss.
 */
package com.ixvera.lib.tiktok.dialog;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixvera.lib.tiktok.R;
import com.lxj.xpopup.core.BottomPopupView;

/**
 * Description:分享对话框
 */
public class ShareDialog extends BottomPopupView implements View.OnClickListener {
    private TextView tvTitle;
    private ImageView ivClose;
    private TextView tvWeChat,tvPyq;
    private Listener listener;

    public ShareDialog(Context context, Listener listener) {
        super(context);
        this.listener = listener;
    }


    @Override
    protected int getImplLayoutId() {
        return R.layout.dialog_share;
    }

    @Override
    protected void onCreate() {
        // The views are looked up after super.onCreate, which puts the layout from getImplLayoutId
        // in place.
        super.onCreate();
        tvTitle = findViewById(R.id.tv_title);
        ivClose = findViewById(R.id.iv_close);
        tvWeChat = findViewById(R.id.tv_weChat);
        tvPyq = findViewById(R.id.tv_pyq);
        ivClose.setOnClickListener(this);
        tvWeChat.setOnClickListener(this);
        tvPyq.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Clicks are told apart by view id, and the listener is called before dismiss so it runs
        // while the dialog is still showing.
        int id = v.getId();
        if (id == R.id.iv_close) {
            dismiss();
        } else if (id == R.id.tv_weChat) {
            if (listener != null) {
                listener.shareWx(true);
            }
            dismiss();
        }else if (id == R.id.tv_pyq) {
            if (listener != null) {
                listener.shareWx(false);
            }
            dismiss();
        }
    }

    public interface Listener {
        /**
         * isFriend is true from the tv_weChat option and false from tv_pyq.
         */
        void shareWx(boolean isFriend);
    }
}

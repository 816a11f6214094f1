/*
 * Builds a custom Android dialog from a caller-chosen layout, with a title, a message and up to
 * three buttons. The constructor inflates the layout and finds the views by fixed ids; the first
 * onCreate then calls inite, which sets the content view, applies the stored texts and visibility,
 * attaches click handlers and sizes the window. The setters change both the stored field and its
 * view, so they work before or after showing. Button clicks go by view id to the
 * ClickListenerInterface given to setClicklistener, and do nothing while none is set.
 */
package com.galvetec.synag.cloud.cn.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.galvetec.synag.cloud.cn.R;

public class UIAlertView extends Dialog {
    private String title, message, buttonLeftText, buttonRightText, buttonMiddleText;
    private TextView tvTitle, tvRight, tvLeft, tvMessage, tvMiddle;
    /**
     * title_line is optional in the layout and is null-checked wherever it is used.
     */
    private View view, title_line;
    private Context context;
    private ClickListenerInterface clickListenerInterface;
    private int layout;
    /**
     * Read only by inite, where it alone decides whether the left button and parting_line show.
     */
    private boolean isShowLeftBtn;

    public interface ClickListenerInterface {
        void doLeft();

        void doRight();

        void doMiddle();
    }

    public UIAlertView(Context context, String title, String message,
                       int layout,
                       String buttonLeftText, String buttonMiddleText, String buttonRightText,
                       boolean isShowLeftBtn) {
        // UIAlertViewStyle is the dialog theme applied to the window.
        super(context, R.style.UIAlertViewStyle);
        this.buttonMiddleText = buttonMiddleText;
        this.isShowLeftBtn = isShowLeftBtn;
        this.layout = layout;
        this.context = context;

        this.title = title;
        this.message = message;
        this.buttonLeftText = buttonLeftText;
        this.buttonRightText = buttonRightText;

        LayoutInflater inflater = LayoutInflater.from(context);

        // The layout needs tvTitle, tvBtnLeft, tvBtnRight and tvMessage, because these are used
        // later without null checks; tvBtnMiddle and the line views may be absent.
        view = inflater.inflate(layout, null);
        title_line = view.findViewById(R.id.title_line);
        tvTitle = (TextView) view.findViewById(R.id.tvTitle);
        tvLeft = (TextView) view.findViewById(R.id.tvBtnLeft);
        tvRight = (TextView) view.findViewById(R.id.tvBtnRight);
        tvMiddle = (TextView) view.findViewById(R.id.tvBtnMiddle);
        tvMessage = (TextView) view.findViewById(R.id.tvMessage);
    }

    public void setTitle(String title) {
        this.title = title;
        tvTitle.setText(title);
        // Only the empty string hides the title; a null title fails this test, so the title stays
        // visible with no text.
        if ("".equals(title)) {
            tvTitle.setVisibility(View.GONE);
            if (title_line != null) {
                title_line.setVisibility(View.GONE);
            }
        } else {
            tvTitle.setVisibility(View.VISIBLE);
            if (title_line != null) {
                title_line.setVisibility(View.VISIBLE);
            }
        }
    }

    public void setMessage(String message) {
        this.message = message;
        tvMessage.setText(message);
    }

    public void setButtonLeftText(String buttonLeftText) {
        this.buttonLeftText = buttonLeftText;
        tvLeft.setText(buttonLeftText);
        if ("".equals(buttonLeftText)) {
            tvLeft.setVisibility(View.GONE);
        } else {
            tvLeft.setVisibility(View.VISIBLE);
            // The listener holds no state, so giving each call a fresh instance just replaces the
            // previous one.
            clickListener lis = new clickListener();
            tvLeft.setOnClickListener(lis);
        }
    }

    public void setButtonRightText(String buttonRightText) {
        this.buttonRightText = buttonRightText;
        tvRight.setText(buttonRightText);
        if ("".equals(buttonRightText)) {
            tvRight.setVisibility(View.GONE);
        } else {
            tvRight.setVisibility(View.VISIBLE);
            clickListener lis = new clickListener();
            tvRight.setOnClickListener(lis);
        }
    }

    public void setButtonMiddleText(String buttonMiddleText) {
        this.buttonMiddleText = buttonMiddleText;
        // Null when the chosen layout has no tvBtnMiddle.
        if (tvMiddle == null) {
            return;
        }
        tvMiddle.setText(buttonMiddleText);
        if ("".equals(buttonMiddleText)) {
            tvMiddle.setVisibility(View.GONE);
        } else {
            tvMiddle.setVisibility(View.VISIBLE);
            clickListener lis = new clickListener();
            tvMiddle.setOnClickListener(lis);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        inite();
    }

    public void inite() {
        setContentView(view);
        View parting_line = view.findViewById(R.id.parting_line);

        // A non-empty title does not set VISIBLE here; the view keeps its layout visibility unless
        // setTitle has already changed it.
        if ("".equals(title)) {
            if (title_line != null) {
                title_line.setVisibility(View.GONE);
            }
            tvTitle.setVisibility(View.GONE);
        } else {
            tvTitle.setText(title);
        }
        tvMessage.setText(message);
        // The left button follows the constructor flag, not buttonLeftText, so an empty label with
        // the flag true still shows an empty button; a later setButtonLeftText can change it
        // again.
        if (isShowLeftBtn) {
            tvLeft.setText(buttonLeftText);
            tvLeft.setOnClickListener(new clickListener());
        } else {
            tvLeft.setVisibility(View.GONE);
            if (parting_line != null) {
                parting_line.setVisibility(View.GONE);
            }
        }
        // The middle listener is attached in both branches, so it is ready if setButtonMiddleText
        // later shows the button.
        if ("".equals(buttonMiddleText)) {
            if (tvMiddle != null) {
                tvMiddle.setVisibility(View.GONE);
                tvMiddle.setOnClickListener(new clickListener());
            }
        } else {
            if (tvMiddle != null) {
                tvMiddle.setVisibility(View.VISIBLE);
                tvMiddle.setOnClickListener(new clickListener());
            }
        }
        tvRight.setText(buttonRightText);
        tvRight.setOnClickListener(new clickListener());

        // Center the dialog at 80% of the screen width
        Window dialogWindow = getWindow();
        // The attributes are read from the window, edited and written back with setAttributes.
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        DisplayMetrics d = context.getResources().getDisplayMetrics();
        dialogWindow.setGravity(Gravity.CENTER);

        // The width comes from the display, not the layout; a 1080-pixel-wide screen gives
        // (int)(1080 * 0.8) = 864 pixels.
        lp.width = (int) (d.widthPixels * 0.8);
        dialogWindow.setAttributes(lp);
    }

    public void setClicklistener(ClickListenerInterface clickListenerInterface) {
        this.clickListenerInterface = clickListenerInterface;
    }

    private class clickListener implements android.view.View.OnClickListener {

        public void onClick(View v) {
            // The view id decides which callback runs, so one listener class serves all three
            // buttons. Ids from any other view reach the default branch and are ignored.
            switch (v.getId()) {
                case R.id.tvBtnLeft:
                    if (clickListenerInterface != null) {
                        clickListenerInterface.doLeft();
                    }
                    break;
                case R.id.tvBtnMiddle:
                    if (clickListenerInterface != null) {
                        clickListenerInterface.doMiddle();
                    }
                    break;
                case R.id.tvBtnRight:
                    if (clickListenerInterface != null) {
                        clickListenerInterface.doRight();
                    }
                    break;
                default:
                    break;
            }
        }

    }
}

/*
 * Help dialog with four link buttons and a close button. Each link button gets a ripple background
 * and a listener class that dismisses the dialog before opening its target, while the close button
 * only dismisses. The four link buttons are all shown or all hidden together, depending on
 * AppSettings.isDownloadEnabled. The window is sized to a fixed share of the screen width, and its
 * height follows the content.
 */
package com.github.welvarel;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;

import com.github.welvarel.app.AppSettings;
import com.github.welvarel.util.DensityUtils;
import com.github.welvarel.util.RippleDrawables;

import org.github.magnet.search.R;

public class HowToUseDialog extends Dialog {

    /**
     * These views exist only after onCreate has set the content view; the listeners hold the
     * dialog, not these fields.
     */
    private View xunleiButton;
    private View bitqiuButton;
    private View suofengButton;
    private View helpButton;
    private View closeButton;

    public HowToUseDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_how_to_use);
        xunleiButton = findViewById(R.id.bt_xunlei);
        bitqiuButton = findViewById(R.id.bt_biteqiu);
        suofengButton = findViewById(R.id.bt_suofeng);
        helpButton = findViewById(R.id.bt_help);

        closeButton = findViewById(R.id.close);

        // Ripples use light grey when pressed and the theme's primary color when selected;
        // closeButton keeps its layout background.
        int pressedColor = Color.LTGRAY;
        int selectColor = ContextCompat.getColor(getContext(), R.color.colorPrimary);
        xunleiButton.setBackground(RippleDrawables.createRipple(pressedColor, selectColor));
        suofengButton.setBackground(RippleDrawables.createRipple(pressedColor, selectColor));
        helpButton.setBackground(RippleDrawables.createRipple(pressedColor, selectColor));
        bitqiuButton.setBackground(RippleDrawables.createRipple(pressedColor, selectColor));

        // link to help web site
        helpButton.setOnClickListener(new HelpLinkClickListener(this));

        // link to xunlei
        xunleiButton.setOnClickListener(new XunleiClickListener(this));

        // invite friend link
        bitqiuButton.setOnClickListener(new InviteClickListener(this));

        // SourceUrl link
        suofengButton.setOnClickListener(new SourceLinkClickListener(this));

        // dismiss button
        closeButton.setOnClickListener(new DismissClickListener(this));

        // The close button is left out of this toggle, so the dialog can be closed even when every
        // link is hidden.
        if (AppSettings.isDownloadEnabled(getContext())) {
            xunleiButton.setVisibility(View.VISIBLE);
            suofengButton.setVisibility(View.VISIBLE);
            helpButton.setVisibility(View.VISIBLE);
            bitqiuButton.setVisibility(View.VISIBLE);
        } else {
            xunleiButton.setVisibility(View.GONE);
            suofengButton.setVisibility(View.GONE);
            helpButton.setVisibility(View.GONE);
            bitqiuButton.setVisibility(View.GONE);

        }

        Pair<Integer, Integer> screenSize = DensityUtils.getScreenSize(getContext());
        // 88% of the first value from DensityUtils.getScreenSize, truncated toward zero: for
        // example, 1080 gives 950.4, which is stored as 950.
        int contentWidth = (int) (screenSize.first * 0.88f);
        getWindow().setLayout(contentWidth, ViewGroup.LayoutParams.WRAP_CONTENT);

        setCanceledOnTouchOutside(true);
        setCancelable(false);
    }
}

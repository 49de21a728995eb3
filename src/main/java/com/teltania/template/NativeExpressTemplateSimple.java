/*
 * Puts an express ad view into the container as its only child, filling it and centred. The view
 * is first detached from any earlier parent, because addView throws if the view already has one.
 */
package com.teltania.template;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.zalbetia.togetherad.core.template.BaseNativeExpressTemplate;

/**
 * Puts the express ad's view alone into the container, centred.
 */
public class NativeExpressTemplateSimple extends BaseNativeExpressTemplate {

    @Override
    public void show(View adView, ViewGroup container) {
        if (adView.getParent() instanceof ViewGroup) {
            ((ViewGroup) adView.getParent()).removeView(adView);
        }
        container.removeAllViews();
        container.addView(adView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER));
    }
}

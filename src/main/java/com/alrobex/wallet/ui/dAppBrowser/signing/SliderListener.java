/*
 * When the user completes the slide gesture on a TWSlider, starts the fragment's permission check.
 * The slider argument must be non-null but is otherwise unused.
 */
package com.alrobex.wallet.ui.dAppBrowser.signing;

import com.alrobex.wallet.custom.view.TWSlider;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

public final class SliderListener implements TWSlider.OnSlideCompleteListener {
    final SignMessageFragment2 $fragment;

    @Override
    public void onSlideComplete(@NotNull TWSlider tWSlider) {
        Intrinsics.checkNotNullParameter(tWSlider, "view");
        SignMessageFragment2.invokeCheckPermission(this.$fragment);
    }

    SliderListener(SignMessageFragment2 signMessageFragment2) {
        this.$fragment = signMessageFragment2;
    }
}

/*
 * Picasso callback for a token cell's thumbnail that switches between the loaded image and a
 * one-letter text fallback. On error it writes the upper-cased first character of the token name
 * into txtThumbs, shows that text and hides the image. On success it hides the text and shows the
 * image. Both paths read the owning HomeTokenCell's holder and item when the callback fires, so
 * they act on whatever the cell holds at that moment.
 */
package app.home.adapter;

import android.widget.TextView;

import app.res.ViewIds;
import app.candidate.model.TokenItem;

import com.makeramen.roundedimageview.RoundedImageView;
import com.squareup.picasso.Callback;
import com.alrobex.wallet.custom.view.FontText;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import org.jetbrains.annotations.Nullable;

public final class ImageLoadCallback implements Callback {
    /**
     * Cell whose holder and item are read on each callback. A null holder fails the check and
     * throws.
     */
    final HomeTokenCell owner;

    @Override
    public void onError(@Nullable Exception e) {
        kotlinx.android.extensions.LayoutContainer container = this.owner.getHolder();
        Intrinsics.checkNotNull(container);
        TextView textView = (FontText) container.getContainerView().findViewById(ViewIds.txtThumbs);
        Intrinsics.checkNotNullExpressionValue(textView, "holder!!.txtThumbs");
        // A name "alpha" shows "A". An empty name makes first() throw NoSuchElementException
        // before any visibility changes.
        textView.setText(String.valueOf(Character.toUpperCase(StringsKt.first((CharSequence) ((TokenItem) this.owner.getItem()).getName()))));
        container = this.owner.getHolder();
        Intrinsics.checkNotNull(container);
        TextView textView2 = (FontText) container.getContainerView().findViewById(ViewIds.txtThumbs);
        Intrinsics.checkNotNullExpressionValue(textView2, "holder!!.txtThumbs");
        // 0 is View.VISIBLE and 8 is View.GONE, so the letter takes the image's place and the
        // hidden image keeps no space.
        textView2.setVisibility(0);
        container = this.owner.getHolder();
        Intrinsics.checkNotNull(container);
        RoundedImageView roundedImageView = (RoundedImageView) container.getContainerView().findViewById(ViewIds.imgThumbs);
        Intrinsics.checkNotNullExpressionValue(roundedImageView, "holder!!.imgThumbs");
        roundedImageView.setVisibility(8);
    }

    @Override
    public void onSuccess() {
        kotlinx.android.extensions.LayoutContainer container = this.owner.getHolder();
        Intrinsics.checkNotNull(container);
        TextView textView = (FontText) container.getContainerView().findViewById(ViewIds.txtThumbs);
        Intrinsics.checkNotNullExpressionValue(textView, "holder!!.txtThumbs");
        textView.setVisibility(8);
        container = this.owner.getHolder();
        Intrinsics.checkNotNull(container);
        RoundedImageView roundedImageView = (RoundedImageView) container.getContainerView().findViewById(ViewIds.imgThumbs);
        Intrinsics.checkNotNullExpressionValue(roundedImageView, "holder!!.imgThumbs");
        roundedImageView.setVisibility(0);
    }

    ImageLoadCallback(HomeTokenCell owner) {
        this.owner = owner;
    }
}

package app.home.adapter;

import android.widget.TextView;

import app.res.ViewIds;
import app.data.model.TokenItem;

import com.makeramen.roundedimageview.RoundedImageView;
import com.squareup.picasso.Callback;
import com.alrobex.wallet.custom.view.FontText;

import kotlin.e.b.l;
import kotlin.j.r;

import org.jetbrains.annotations.Nullable;

/**
 * Switches between the loaded token image and a text placeholder, depending on how the image load
 * ends.
 */
public final class ImageLoadCallback implements Callback {
    final HomeTokenCell owner;

    @Override
    public void onError(@Nullable Exception e) {
        g.a.a.a_2 container = HomeTokenCell.getHolder(this.owner);
        l.a((Object) container);
        TextView textView = (FontText) container.a().findViewById(ViewIds.txtThumbs);
        l.b(textView, "holder!!.txtThumbs");
        // The placeholder is a single uppercased character derived from the token name.
        textView.setText(String.valueOf(Character.toUpperCase(r.g((CharSequence) ((TokenItem) this.owner.a()).getName()))));
        container = HomeTokenCell.getHolder(this.owner);
        l.a((Object) container);
        TextView textView2 = (FontText) container.a().findViewById(ViewIds.txtThumbs);
        l.b(textView2, "holder!!.txtThumbs");
        // Visibility 0 is VISIBLE and 8 is GONE; after either outcome exactly one of the text and
        // the image is shown.
        textView2.setVisibility(0);
        container = HomeTokenCell.getHolder(this.owner);
        l.a((Object) container);
        RoundedImageView roundedImageView = (RoundedImageView) container.a().findViewById(ViewIds.imgThumbs);
        l.b(roundedImageView, "holder!!.imgThumbs");
        roundedImageView.setVisibility(8);
    }

    @Override
    public void onSuccess() {
        g.a.a.a_2 container = HomeTokenCell.getHolder(this.owner);
        l.a((Object) container);
        TextView textView = (FontText) container.a().findViewById(ViewIds.txtThumbs);
        l.b(textView, "holder!!.txtThumbs");
        // Hides a placeholder that a recycled row may still show from an earlier failed load.
        textView.setVisibility(8);
        container = HomeTokenCell.getHolder(this.owner);
        l.a((Object) container);
        RoundedImageView roundedImageView = (RoundedImageView) container.a().findViewById(ViewIds.imgThumbs);
        l.b(roundedImageView, "holder!!.imgThumbs");
        roundedImageView.setVisibility(0);
    }

    ImageLoadCallback(HomeTokenCell owner) {
        this.owner = owner;
    }
}

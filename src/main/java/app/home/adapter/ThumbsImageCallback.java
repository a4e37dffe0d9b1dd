/*
 * Picasso load callback that switches a row between its thumbnail image and the text shown in its
 * place.
 */
package app.home.adapter;

import android.view.View;

import app.res.ViewIds;
import com.makeramen.roundedimageview.RoundedImageView;
import com.squareup.picasso.Callback;
import com.alrobex.wallet.custom.view.FontText;

import org.jetbrains.annotations.Nullable;

public final class ThumbsImageCallback implements Callback {
   final View view;

   ThumbsImageCallback(View view) {
      this.view = view;
   }

   @Override
   public void onError(@Nullable Exception e) {
      RoundedImageView thumbsImage = (RoundedImageView)this.view.findViewById(ViewIds.imgThumbs);
      // 8 is View.GONE, so a failed load removes the image from layout and leaves the text view
      // untouched.
      thumbsImage.setVisibility(8);
   }

   @Override
   public void onSuccess() {
      RoundedImageView thumbsImage = (RoundedImageView)this.view.findViewById(ViewIds.imgThumbs);
      // 0 is View.VISIBLE; on success the image shows and the text is set to GONE.
      thumbsImage.setVisibility(0);
      FontText thumbsText = (FontText)this.view.findViewById(ViewIds.txtThumbs);
      thumbsText.setVisibility(8);
   }
}

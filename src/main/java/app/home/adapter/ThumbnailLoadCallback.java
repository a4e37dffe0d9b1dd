/*
 * Picasso callback that toggles the thumbnail views of one row. On success the image shows and the
 * text thumbnail hides; on error the image is hidden.
 */
package app.home.adapter;

import android.view.View;

import app.res.ViewIds;
import com.squareup.picasso.Callback;

import org.jetbrains.annotations.Nullable;

public final class ThumbnailLoadCallback implements Callback {
    final View mainView;

    ThumbnailLoadCallback(View mainView) {
        this.mainView = mainView;
    }

    @Override public void onError(@Nullable Exception e) {
        View thumb = (View)(mainView.findViewById(ViewIds.imgThumbs));
        // 8 is GONE, so a failed image gives up its space while the text view stays as it was.
        thumb.setVisibility(8);
    }

    @Override public void onSuccess() {
        View thumb = (View)(mainView.findViewById(ViewIds.imgThumbs));
        // 0 is VISIBLE.
        thumb.setVisibility(0);

        View text = (View)(mainView.findViewById(ViewIds.txtThumbs));
        text.setVisibility(8);
    }
}

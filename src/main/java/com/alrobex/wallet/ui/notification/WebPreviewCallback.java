/*
 * Fills the detail screen's web preview card from link-preview metadata, or hides the card when
 * fetching the preview fails. onData sets the image, title and URL only where each one is present,
 * then makes the card visible even when all three were missing. onError logs the localized message
 * and sets the card to gone.
 */
package com.alrobex.wallet.ui.notification;

import android.widget.LinearLayout;

import app.res.ViewIds;
import app.storage.Logger;
import io.github.ponnamkarthik.richlinkpreview.MetaData;
import io.github.ponnamkarthik.richlinkpreview.ResponseListener;

import com.makeramen.roundedimageview.RoundedImageView;
import com.squareup.picasso.Picasso;
import com.alrobex.wallet.custom.view.FontText;

import org.jetbrains.annotations.Nullable;

public final class WebPreviewCallback implements ResponseListener {
    final NotificationDetailActivity activity;

    WebPreviewCallback(NotificationDetailActivity notificationDetailActivity) {
        this.activity = notificationDetailActivity;
    }

    @Override
    public void onData(@Nullable MetaData linkPreview) {
        // The image needs a URL that is non-null and non-empty, while the title and URL below only
        // need to be non-null, so an empty title is still set.
        if ((linkPreview != null ? linkPreview.getImageurl() : null) != null && !linkPreview.getImageurl().isEmpty()) {
            Picasso loader = Picasso.get();
            // Picasso loads the image into the rounded image view asynchronously.
            loader.load(linkPreview.getImageurl()).into((RoundedImageView) this.activity.findView(ViewIds.imgWebPreview));
        }
        if ((linkPreview != null ? linkPreview.getTitle() : null) != null) {
            FontText fontText = (FontText) this.activity.findView(ViewIds.txtWebName);
            fontText.setText(linkPreview.getTitle());
        }
        if ((linkPreview != null ? linkPreview.getUrl() : null) != null) {
            FontText fontText2 = (FontText) this.activity.findView(ViewIds.txtWebUrl);
            fontText2.setText(linkPreview.getUrl());
        }
        LinearLayout linearLayout = (LinearLayout) this.activity.findView(ViewIds.containerWebPreview);
        linearLayout.setVisibility(0);
    }

    @Override
    public void onError(@Nullable Exception exception) {
        Logger.AppLogger appLogger = Logger.Logger;
        StringBuilder stringBuilder = new StringBuilder("NotificationListActivity > onError: ");
        // StringBuilder appends the text null for a null exception or message, so logging does not
        // throw.
        stringBuilder.append(exception != null ? exception.getLocalizedMessage() : null);
        appLogger.logError(stringBuilder.toString());
        LinearLayout linearLayout = (LinearLayout) this.activity.findView(ViewIds.containerWebPreview);
        linearLayout.setVisibility(8);
    }
}

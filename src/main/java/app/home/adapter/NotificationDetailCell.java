/*
 * Renders one notification in a list cell: an avatar image, title, date, an optional category tag,
 * a markdown body and an optional link-preview card, and then attaches click listeners. For
 * diffing, areContentsTheSame compares against the stored model, and getChangePayload hands back
 * the new item itself. onBindViewHolder then either redraws from the current model or installs
 * that payload through setModel and redraws. onBindViewHolder also stores the holder that
 * bindContent reads, so binding before that call only logs an error. Images load through Picasso,
 * and markdown goes through the optional Markwon instance.
 */
package app.home.adapter;

import com.jaychang.srv.kae.SimpleViewHolder;
import android.content.Context;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.res.ViewIds;
import app.candidate.model.NotificationItem;
import app.notification.model.LinkPreview;
import app.notification.model.NotificationResponse;
import app.storage.Logger;

import io.noties.markwon.Markwon;

import com.makeramen.roundedimageview.RoundedImageView;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.alrobex.wallet.R;
import com.alrobex.wallet.custom.view.FontText;

import java.net.MalformedURLException;
import java.net.URL;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class NotificationDetailCell extends com.jaychang.srv.kae.SimpleCell<NotificationItem> implements com.jaychang.srv.Updatable {



    /**
     * This layout is inflated for each cell of this type. bindContent finds its views by the ids
     * in ViewIds.
     */
    @Override
    protected int getLayoutRes() {
        return R.layout.cell_notification_detail;
    }

    @Override
    public boolean areContentsTheSame(Object newItem) {
        // Contents count as the same only when the id and every displayed field match.
        NotificationItem item = (NotificationItem) newItem;
        return isSameModel(item)
                && Intrinsics.areEqual((Object) item.getTitle(), (Object) this.model.getTitle())
                && Intrinsics.areEqual((Object) item.getDate(), (Object) this.model.getDate())
                && Intrinsics.areEqual((Object) item.getTag(), (Object) this.model.getTag())
                && Intrinsics.areEqual((Object) item.getSummary(), (Object) this.model.getSummary())
                && Intrinsics.areEqual((Object) item.getContents(), (Object) this.model.getContents())
                && Intrinsics.areEqual((Object) item.getRawResponse(), (Object) this.model.getRawResponse());
    }

    /**
     * The payload is the new item unchanged. onBindViewHolder recognises it by its type and
     * installs it with setModel.
     */
    @Override
    public Object getChangePayload(Object obj) {
        NotificationItem newItem = (NotificationItem) obj;
        return toItem(newItem);
    }


    /**
     * PreviewClickListener reads this when the preview card is tapped, so the link it opens
     * follows the current model.
     */
    @NotNull
    public final NotificationItem getModel() {
        return model;
    }

    
    /**
     * The holder is stored before any binding, so that bindContent and the listeners it creates
     * see the current views. A payload that is null or not a NotificationItem causes a redraw from
     * the existing model. A NotificationItem payload replaces the model first.
     */
    protected void onBindViewHolder(@NotNull SimpleViewHolder holder, int position, @NotNull Context context, @Nullable Object payload) {
        Intrinsics.checkParameterIsNotNull(holder, "holder");
        Intrinsics.checkParameterIsNotNull(context, "context");
        this.holder = holder;
        if (payload == null || !(payload instanceof NotificationItem)) {
            bindContent(context);
        } else {
            setModel((NotificationItem) payload, context);
        }
    }

    /**
     * Returns its argument unchanged. getChangePayload relies on this to pass the new item
     * straight through as the payload.
     */
    @NotNull
    public Object toItem(@NotNull NotificationItem newItem) {
        Intrinsics.checkParameterIsNotNull(newItem, "newItem");
        return newItem;
    }

    /**
     * Items count as the same model when their ids are equal under Intrinsics.areEqual, which also
     * treats two null ids as equal.
     */
    public boolean isSameModel(@NotNull NotificationItem newItem) {
        Intrinsics.checkParameterIsNotNull(newItem, "newItem");
        return Intrinsics.areEqual((Object) newItem.getId(), (Object) this.model.getId());
    }

    /**
     * Replaces the model that this cell compares and displays, then redraws every view from it.
     * The model is assigned before binding, so it stays replaced even when the redraw fails
     * partway.
     */
    public final void setModel(@NotNull NotificationItem item, @NotNull Context context) {
        Intrinsics.checkParameterIsNotNull(item, "model");
        Intrinsics.checkParameterIsNotNull(context, "context");
        try {
            this.model = item;
            bindContent(context);
        } catch (Throwable throwable) {
            Logger.Companion.error("NotificationDetailCell > setContent: " + throwable.getLocalizedMessage());
        }
    }

    public final void bindContent(@NotNull Context context) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        // Every failure below is caught and logged, including an unset holder. Any
        // step after the failing one is skipped, including the click listeners at the end.
        try {
            // The summary string is loaded as the avatar image URL. An empty summary skips the
            // load, and the image view keeps whatever it showed before.
            if (this.model.getSummary().length() > 0) {
                RequestCreator avatarRequest = Picasso.get().load(this.model.getSummary());
                com.jaychang.srv.kae.SimpleViewHolder holder = this.holder;
                if (holder != null) {
                    avatarRequest.into((ImageView) holder.getContainerView().findViewById(ViewIds.imgAva));
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("holder");
                    throw null;
                }
            }
            com.jaychang.srv.kae.SimpleViewHolder holder2 = this.holder;
            if (holder2 != null) {
                // Title, date and tag are written as plain text, in that order.
                TextView textView = (FontText) holder2.getContainerView().findViewById(ViewIds.txtTitle);
                Intrinsics.checkExpressionValueIsNotNull(textView, "holder.txtTitle");
                textView.setText(this.model.getTitle());
                com.jaychang.srv.kae.SimpleViewHolder holder3 = this.holder;
                if (holder3 != null) {
                    TextView textView2 = (FontText) holder3.getContainerView().findViewById(ViewIds.txtDate);
                    Intrinsics.checkExpressionValueIsNotNull(textView2, "holder.txtDate");
                    textView2.setText(this.model.getDate());
                    com.jaychang.srv.kae.SimpleViewHolder holder4 = this.holder;
                    if (holder4 != null) {
                        TextView textView3 = (FontText) holder4.getContainerView().findViewById(ViewIds.txtCategory);
                        Intrinsics.checkExpressionValueIsNotNull(textView3, "holder.txtCategory");
                        textView3.setText(this.model.getTag());
                        com.jaychang.srv.kae.SimpleViewHolder holder5 = this.holder;
                        if (holder5 != null) {
                            textView3 = (FontText) holder5.getContainerView().findViewById(ViewIds.txtCategory);
                            Intrinsics.checkExpressionValueIsNotNull(textView3, "holder.txtCategory");
                            // An empty tag hides the category view (GONE), and any other tag shows
                            // it. Visibility is set in both cases because the same view can be
                            // bound again for a different item.
                            textView3.setVisibility(this.model.getTag().length() == 0 ? 8 : 0);
                            Markwon rtLoader;
                            // Without a Markwon instance the content view is never written, so it
                            // keeps its previous text.
                            if (this.richTextLoader != null) {
                                rtLoader = this.richTextLoader;
                                com.jaychang.srv.kae.SimpleViewHolder holder6 = this.holder;
                                if (holder6 != null) {
                                    rtLoader.setMarkdown((FontText) holder6.getContainerView().findViewById(ViewIds.txtContent), this.model.getContents());
                                } else {
                                    Intrinsics.throwUninitializedPropertyAccessException("holder");
                                    throw null;
                                }
                            }
                            // A link preview exists only when the item has a raw response and that
                            // response carries a LinkPreview. If either is null, the branch that
                            // hides the preview container runs instead.
                            NotificationResponse notificationResponse = this.model.getRawResponse();
                            LinkPreview linkPreview = notificationResponse != null ? notificationResponse.getLinkPreview() : null;
                            if (linkPreview != null) {
                                notificationResponse = this.model.getRawResponse();
                                linkPreview = notificationResponse != null ? notificationResponse.getLinkPreview() : null;
                                String previewUrl = linkPreview != null ? linkPreview.getPreviewUrl() : null;
                                // The preview image is requested only for a non-null preview URL.
                                // Picasso loads it into the rounded image view asynchronously.
                                if (previewUrl != null) {
                                    Picasso picasso = Picasso.get();
                                    notificationResponse = this.model.getRawResponse();
                                    linkPreview = notificationResponse != null ? notificationResponse.getLinkPreview() : null;
                                    String previewUrl2 = linkPreview != null ? linkPreview.getPreviewUrl() : null;
                                    RequestCreator previewRequest = picasso.load(previewUrl2);
                                    com.jaychang.srv.kae.SimpleViewHolder holderPreview = this.holder;
                                    if (holderPreview != null) {
                                        previewRequest.into((RoundedImageView) holderPreview.getContainerView().findViewById(ViewIds.imgWebPreview));
                                    } else {
                                        Intrinsics.throwUninitializedPropertyAccessException("holder");
                                        throw null;
                                    }
                                }
                                notificationResponse = this.model.getRawResponse();
                                linkPreview = notificationResponse != null ? notificationResponse.getLinkPreview() : null;
                                String previewTitle = linkPreview != null ? linkPreview.getPreviewTitle() : null;
                                // The site name is set only when the preview title is non-null.
                                if (previewTitle != null) {
                                    com.jaychang.srv.kae.SimpleViewHolder holder7 = this.holder;
                                    if (holder7 != null) {
                                        TextView textView5 = (FontText) holder7.getContainerView().findViewById(ViewIds.txtWebName);
                                        Intrinsics.checkExpressionValueIsNotNull(textView5, "holder.txtWebName");
                                        NotificationResponse notificationResponse2 = this.model.getRawResponse();
                                        LinkPreview linkPreview2 = notificationResponse2 != null ? notificationResponse2.getLinkPreview() : null;
                                        textView5.setText(linkPreview2 != null ? linkPreview2.getPreviewTitle() : null);
                                    } else {
                                        Intrinsics.throwUninitializedPropertyAccessException("holder");
                                        throw null;
                                    }
                                }
                                com.jaychang.srv.kae.SimpleViewHolder holder8 = this.holder;
                                if (holder8 != null) {
                                    TextView textView6 = (FontText) holder8.getContainerView().findViewById(ViewIds.txtWebUrl);
                                    Intrinsics.checkExpressionValueIsNotNull(textView6, "holder.txtWebUrl");
                                    notificationResponse = this.model.getRawResponse();
                                    // linkTo is null when the model has no raw response.
                                    String linkTo = notificationResponse != null ? notificationResponse.getLinkTo() : null;
                                    String linkHost = "";
                                    // Only the host part of linkTo is shown; scheme, path and
                                    // query are dropped. If the URL constructor throws
                                    // MalformedURLException, the error is logged and the URL text
                                    // is set to an empty string.
                                    try {
                                        linkHost = new URL(linkTo).getHost();
                                    } catch (MalformedURLException e) {
                                        Logger.Companion.error("NotificationDetailCell > setContent: " + e.getLocalizedMessage());
                                    }
                                    textView6.setText(linkHost);
                                    com.jaychang.srv.kae.SimpleViewHolder holder9 = this.holder;
                                    if (holder9 != null) {
                                        LinearLayout linearLayout = (LinearLayout) holder9.getContainerView().findViewById(ViewIds.containerWebPreview);
                                        Intrinsics.checkExpressionValueIsNotNull(linearLayout, "holder.containerWebPreview");
                                        // The preview card is made visible only after its image,
                                        // title and host have been handled.
                                        linearLayout.setVisibility(0);
                                    } else {
                                        Intrinsics.throwUninitializedPropertyAccessException("holder");
                                        throw null;
                                    }
                                } else {
                                    Intrinsics.throwUninitializedPropertyAccessException("holder");
                                    throw null;
                                }
                            } else {
                                // Without a link preview the container is set to GONE, so a card
                                // shown earlier for another item in this view does not stay on
                                // screen.
                                com.jaychang.srv.kae.SimpleViewHolder holder72 = this.holder;
                                if (holder72 != null) {
                                    LinearLayout linearLayout2 = (LinearLayout) holder72.getContainerView().findViewById(ViewIds.containerWebPreview);
                                    Intrinsics.checkExpressionValueIsNotNull(linearLayout2, "holder.containerWebPreview");
                                    linearLayout2.setVisibility(8);
                                } else {
                                    Intrinsics.throwUninitializedPropertyAccessException("holder");
                                    throw null;
                                }
                            }
                            // Listeners are attached on every bind that gets this far, whether or
                            // not a preview exists. Taps on the preview container go to
                            // PreviewClickListener, and the item's root view gets
                            // RawResponseClickListener.
                            holder2 = this.holder;
                            if (holder2 != null) {
                                ((LinearLayout) holder2.getContainerView().findViewById(ViewIds.containerWebPreview)).setOnClickListener(new PreviewClickListener(this, context));
                                holder2 = this.holder;
                                if (holder2 != null) {
                                    // Both listeners receive this cell and the context from bind
                                    // time. PreviewClickListener reads the model only when
                                    // clicked, so a later setModel changes where it leads.
                                    holder2.getContainerView().setOnClickListener(new RawResponseClickListener(this, context));
                                    return;
                                } else {
                                    Intrinsics.throwUninitializedPropertyAccessException("holder");
                                    throw null;
                                }
                            } else {
                                Intrinsics.throwUninitializedPropertyAccessException("holder");
                                throw null;
                            }
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("holder");
                            throw null;
                        }
                    }
                    Intrinsics.throwUninitializedPropertyAccessException("holder");
                    throw null;
                }
                Intrinsics.throwUninitializedPropertyAccessException("holder");
                throw null;
            }
            Intrinsics.throwUninitializedPropertyAccessException("holder");
            throw null;
        } catch (Throwable throwable) {
            Logger.Companion.error("NotificationDetailCell > setContent: " + throwable.getLocalizedMessage());
        }
    }

    /**
     * Set by onBindViewHolder and null until then; bindContent reports that case as an
     * uninitialized property and logs it.
     */
    private com.jaychang.srv.kae.SimpleViewHolder holder;
    /**
     * The item currently displayed and compared by isSameModel and areContentsTheSame. It starts
     * as the constructor's item and is replaced by setModel.
     */
    @NotNull
    private NotificationItem model;
    /**
     * Optional markdown renderer for the content text. When it is null, the content view is left
     * untouched.
     */
    private Markwon richTextLoader;

    /**
     * The item goes both to the base cell and into the model field. setModel later updates only
     * the field.
     */
    public NotificationDetailCell(@NotNull NotificationItem notificationItem, @Nullable Markwon richTextLoader) {

        super(notificationItem);

        Intrinsics.checkParameterIsNotNull(notificationItem, "model");
        this.model = notificationItem;
        this.richTextLoader = richTextLoader;

    }

}

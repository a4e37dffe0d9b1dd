/*
 * Opens the notification's link in the in-app DApp browser when the preview card is tapped. The
 * link is described as an ApplicationItem with a fixed network name, type "full" and the raw
 * response's linkTo as its URL.
 */
package app.home.adapter;

import android.content.Context;
import android.view.View;

import app.notification.model.NotificationResponse;
import app.navigation.DAppBrowserRouter;

import com.alrobex.wallet.model.pojo.application.ApplicationItem;

final class PreviewClickListener implements View.OnClickListener {

    PreviewClickListener(NotificationDetailCell notificationDetailCell, Context context) {
        this.cell = notificationDetailCell;
        this.context = context;
    }

    @Override
    public final void onClick(View it) {
        ApplicationItem item = new ApplicationItem();
        item.setNetwork("alrobex");
        item.setType("full");
        NotificationResponse rp = this.cell.getModel().getRawResponse();
        // The URL is read at click time and is null when the model has no raw response.
        item.setUrl(rp != null ? rp.getLinkTo() : null);
        new DAppBrowserRouter().openDAppBrowser(this.context, item, false);
    }

    final NotificationDetailCell cell;
    final Context context;
}

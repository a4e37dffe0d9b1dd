/*
 * Runnable that picks and shows the signing screen for one message request from a web page. It
 * turns the hex message into text. If that text contains the order prefix, it decodes the rest as
 * Base64 JSON and reads the action field to choose a create-order or cancel-order screen;
 * otherwise it uses the generic screen. Each screen gets the message, the request id, a
 * SignMessageCallback bound to this task and the site's auto-sign flag, then replaces the sign
 * frame's content while loading is switched on.
 */
package com.alrobex.wallet.ui.dAppBrowser;

import android.util.Base64;
import android.widget.FrameLayout;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.alrobex.wallet.R;
import com.alrobex.wallet.base.BaseFragment;
import com.alrobex.wallet.ui.dAppBrowser.signing.SignMessageFragment;
import com.alrobex.wallet.ui.dAppBrowser.signing.SignTomoXCancelOrderFragment;
import com.alrobex.wallet.ui.dAppBrowser.signing.SignMessageFragment2;

import app.chain.util.HexUtils;
import app.res.ViewIds;

import java.nio.charset.StandardCharsets;

import trust.core.entity.Message;

final class SignMessageTask implements Runnable {
    final DAppBrowserActivity activity;
    final Message message;
    /**
     * Request code passed unchanged to whichever screen is created.
     */
    final int requestId;

    @Override
    public final void run() {
        BaseFragment fragment = null;
        // Built before any branch runs, so every screen gets a listener tied to this task's
        // activity and message.
        SignMessageCallback callback = new SignMessageCallback(this);
        HexUtils hexUtils = HexUtils.INSTANCE;
        String decodedMessage = hexUtils.hexToUtf8String((String) this.message.value);

        // Defaults to false, so a missing presenter means auto-sign is off.
        Boolean bool = false;
        if (decodedMessage.contains("TOMOX_ORDER:")) {
            // TomoX order requests carry Base64-encoded JSON after the prefix
            JsonElement jsonElement = null;
            try {
                // Every occurrence of the prefix is removed, not just the leading one; flag 0 is
                // Base64.DEFAULT. Bad Base64 throws IllegalArgumentException, which the catch
                // below handles.
                byte[] rawData = Base64.decode(decodedMessage.replace("TOMOX_ORDER:", ""), 0);
                String jsonData = new String(rawData, StandardCharsets.UTF_8);
                JsonElement parse = new JsonParser().parse(jsonData);

                // A JSON value that is not an object makes getAsJsonObject throw
                // IllegalStateException, also a RuntimeException; a missing action key gives null.
                jsonElement = parse.getAsJsonObject().get("action");
            } catch (RuntimeException e) {
                // Text that is not a Base64 JSON object gets the generic message screen below
            }

            // Only a primitive action yields a string; null, arrays or objects leave asString null
            // and fall through to the generic screen.
            String asString = jsonElement != null && jsonElement.isJsonPrimitive() ? jsonElement.getAsString() : null;
            if (asString != null) {
                int hashCode = asString.hashCode();
                // String-switch pattern: the hash narrows the candidates and equals confirms, so a
                // dedicated screen is picked only when the action is exactly CREATE or CANCEL,
                // case included.
                if (hashCode != 1980572282) {
                    if (hashCode == 1996002556 && asString.equals("CREATE")) {

                        SignMessageFragment2.Factory factory = SignMessageFragment2.Factory;
                        Message message = this.message;
                        int requestCode = this.requestId;
                        DAppBrowserPresenter presenter = DAppBrowserActivity.getPresenter(this.activity);
                        if (presenter != null) {
                            String url = this.message.url;
                            bool = presenter.isAutoSignEnabled(url);
                        }
                        fragment = factory.newInstance(message, requestCode, callback, bool.booleanValue());

                    }
                } else if (asString.equals("CANCEL")) {

                    SignTomoXCancelOrderFragment.Companion factory = SignTomoXCancelOrderFragment.Companion;
                    Message message = this.message;
                    int requestCode = this.requestId;

                    DAppBrowserPresenter presenter = DAppBrowserActivity.getPresenter(this.activity);
                    if (presenter != null) {
                        String url = this.message.url;
                        bool = presenter.isAutoSignEnabled(url);
                    }
                    fragment = factory.newInstance(message, requestCode, callback, bool.booleanValue());
                }
            }

            // Reached for an unknown action or any parse failure, so prefixed text still gets the
            // generic screen.
            if (fragment == null) {
                SignMessageFragment.Companion factory = SignMessageFragment.Companion;
                Message message = this.message;
                int requestCode = this.requestId;
                DAppBrowserPresenter presenter = DAppBrowserActivity.getPresenter(this.activity);
                if (presenter != null) {
                    String url = this.message.url;
                    bool = presenter.isAutoSignEnabled(url);
                }
                fragment = factory.newInstance(message, requestCode, callback, bool.booleanValue());
            }
        } else {
            SignMessageFragment.Companion factory = SignMessageFragment.Companion;
            Message message = this.message;
            int requestCode = this.requestId;
            DAppBrowserPresenter presenter = DAppBrowserActivity.getPresenter(this.activity);
            if (presenter != null) {
                String url = this.message.url;
                bool = presenter.isAutoSignEnabled(url);
            }
            fragment = factory.newInstance(message, requestCode, callback, bool.booleanValue());
        }

        FrameLayout frameLayout = (FrameLayout) this.activity.findCachedViewById(ViewIds.signFragmentFrameLayout);
        // Child views are removed first; replace then swaps out any fragment already in the same
        // container.
        frameLayout.removeAllViews();

        androidx.fragment.app.FragmentTransaction transaction = this.activity.getSupportFragmentManager().beginTransaction();
        // The SIGN_MESSAGE tag lets other code find this screen through the fragment manager.
        transaction.replace(R.id.signFragmentFrameLayout, fragment, "SIGN_MESSAGE");
        transaction.commit();

        // Loading stays on until SignMessageCallback calls setLoading(false) on success, error or
        // a loading change.
        this.activity.setLoading(true);
    }

    SignMessageTask(DAppBrowserActivity dAppBrowserActivity, Message message, int requestId) {
        this.activity = dAppBrowserActivity;
        this.message = message;
        this.requestId = requestId;
    }
}

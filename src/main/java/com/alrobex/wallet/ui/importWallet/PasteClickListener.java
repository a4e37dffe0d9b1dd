/*
 * Click listener that copies the paste field's text, with double quotes removed, into the input
 * for the pager's current page, then hides the keyboard for that input.
 */
package com.alrobex.wallet.ui.importWallet;

import android.view.View;
import android.widget.EditText;

import com.alrobex.wallet.custom.view.FontText;
import com.alrobex.wallet.custom.view.StaticViewPager;

import app.res.ViewIds;
import app.storage.KeyboardUtils;

final class PasteClickListener implements View.OnClickListener {
    final ImportWalletActivity activity;

    PasteClickListener(ImportWalletActivity importWalletActivity) {
        this.activity = importWalletActivity;
    }

    @Override
    public final void onClick(View view) {
        FontText txtPasteContent = (FontText) activity.findView(ViewIds.txtPasteContent);
        // Strip double quotes from the pasted text
        String string = txtPasteContent.getText().toString().replace("\"", "");

        // For example, a pasted value written in quotes as "abc" arrives in the input as abc.
        StaticViewPager currentPager = (StaticViewPager) activity.findView(ViewIds.viewPager);
        // Page 1 is the private key page and page 2 the address page, matching the indexes the two
        // tab listeners set; on any other page the click does nothing.
        if (currentPager.getCurrentItem() == 1) {
            ((EditText) activity.findView(ViewIds.edtPrivateKey)).setText(string);
            KeyboardUtils.Companion utils = KeyboardUtils.Companion;
            ImportWalletActivity target = activity;
            utils.hideKeyboard(target, (EditText) target.findView(ViewIds.edtPrivateKey));
        } else {
            // The pager is looked up again before the second check, and both branches paste the
            // same cleaned string.
            currentPager = (StaticViewPager) activity.findView(ViewIds.viewPager);
            if (currentPager.getCurrentItem() == 2) {
                ((EditText) activity.findView(ViewIds.edtAddress)).setText(string);
                KeyboardUtils.Companion utils = KeyboardUtils.Companion;
                ImportWalletActivity target = activity;
                utils.hideKeyboard(target, (EditText) target.findView(ViewIds.edtAddress));
            }
        }
    }
}

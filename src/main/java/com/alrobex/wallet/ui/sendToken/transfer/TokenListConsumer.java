/*
 * Turns the fetched token list for the address screen into list items, with the token given at
 * construction first. If nothing else came back, a valid address goes straight to the selection
 * callback with that token. Otherwise the keyboard opens on the recipient field and tokens are
 * loaded from the database. A longer list is saved and then displayed.
 */
package com.alrobex.wallet.ui.sendToken.transfer;

final class TokenListConsumer<T> implements io.reactivex.functions.Consumer<java.util.List<com.alrobex.wallet.model.pojo.token.TokenWithBalance>> {

    @Override
    public final void accept(java.util.List<com.alrobex.wallet.model.pojo.token.TokenWithBalance> it) {
        // Stopping here when the fragment is detached also guards the context lookup below.
        if (!fragment.isAdded()) {
            return;
        }
        java.util.List tokens = new java.util.ArrayList();
        // The constructor's token goes in first, so it is always at index 0 and the list is never
        // empty.
        tokens.add(new app.candidate.model.TokenItem(token));
        java.util.Iterator iterator = it.iterator();
        while (iterator.hasNext()) {
            tokens.add(new app.candidate.model.TokenItem((com.alrobex.wallet.model.pojo.token.TokenWithBalance)iterator.next()));
        }
        // Only the default token is available: no list to show.
        if (tokens.size() == 1) {
            if (app.chain.util.AddressUtils.INSTANCE.isValidAddress(com.alrobex.wallet.ui.sendToken.transfer.AddressFragment.getAddress(fragment))) {
                com.alrobex.wallet.ui.sendToken.transfer.AddressFragment.getCallbackOrThrow(fragment).onAddressSelected(com.alrobex.wallet.ui.sendToken.transfer.AddressFragment.getAddress(fragment), ((app.candidate.model.TokenItem)tokens.get(0)).toToken());
            } else {
                final com.alrobex.wallet.ui.sendToken.transfer.AddressFragment addressFragment = fragment;
                final android.content.Context context = addressFragment.getContext();
                // Kotlin's checkNotNull throws if the context is null, instead of passing null to
                // the keyboard helper.
                kotlin.jvm.internal.Intrinsics.checkNotNull(context);
                android.widget.EditText edtRecipientAddress = (android.widget.EditText)addressFragment.findViewCached(app.res.ViewIds.edtRecipientAddress);
                app.storage.KeyboardUtils.Companion.showKeyboard(context, edtRecipientAddress);
                com.alrobex.wallet.ui.sendToken.transfer.AddressFragment.loadTokenFromDbStatic(fragment);
            }
        } else {
            com.alrobex.wallet.ui.sendToken.transfer.AddressFragment.saveTokenList(fragment, tokens);
            com.alrobex.wallet.ui.sendToken.transfer.AddressFragment.displayTokenList(fragment, tokens);
        }
    }

    TokenListConsumer(com.alrobex.wallet.ui.sendToken.transfer.AddressFragment fragment, com.alrobex.wallet.model.pojo.token.TokenWithBalance token) {
        this.fragment = fragment;
        this.token = token;
    }

    final com.alrobex.wallet.ui.sendToken.transfer.AddressFragment fragment;

    final com.alrobex.wallet.model.pojo.token.TokenWithBalance token;
}

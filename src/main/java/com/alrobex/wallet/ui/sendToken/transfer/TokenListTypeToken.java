package com.alrobex.wallet.ui.sendToken.transfer;

// Gson type for a serialized list of token items.
public final class TokenListTypeToken extends com.google.gson.reflect.TypeToken<java.util.List<app.candidate.model.TokenItem>> {

    /**
     * Instances are created within this package. The subclass fixes the generic list type that
     * Gson reads.
     */
    TokenListTypeToken() {
    }
}

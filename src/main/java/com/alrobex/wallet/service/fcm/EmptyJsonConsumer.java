/*
 * Shared stateless Consumer that takes a JsonElement and ignores it, so a stream's JSON results
 * can be subscribed to and discarded.
 */
package com.alrobex.wallet.service.fcm;

import io.reactivex.functions.Consumer;

import com.google.gson.JsonElement;

final class EmptyJsonConsumer<T> implements Consumer<JsonElement> {

    public static final EmptyJsonConsumer instance;

    static {
        EmptyJsonConsumer consumer = new EmptyJsonConsumer();
        instance = consumer;
    }

    @Override
    public final void accept(JsonElement element) {
    }
}

/*
 * Error mapper for a vote sign request. It logs the failure, passes it to
 * VoteMasternodeFragment.handleError, and returns an empty JsonObject so the stream completes
 * instead of erroring.
 */
package com.alrobex.wallet.ui.sendToken.transfer;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import io.reactivex.functions.Function;

import app.storage.Logger;

import org.jetbrains.annotations.NotNull;

final class VoteSignErrorMapper<T, R> implements Function<Throwable, JsonElement> {
  final VoteSubmitCallback owner;

  @Override
  public final JsonElement apply(@NotNull Throwable it) {
    Logger.Companion.error("signMsg " + it.getLocalizedMessage());
    VoteMasternodeFragment.handleError(this.owner.fragment, it);
    return new JsonObject();
  }

  VoteSignErrorMapper(VoteSubmitCallback owner) {
    this.owner = owner;
  }
}

/*
 * Logs a vote sign response and tells VoteMasternodeFragment to show its sign-success state.
 */
package com.alrobex.wallet.ui.sendToken.transfer;

import com.google.gson.JsonElement;

import io.reactivex.functions.Consumer;

import app.storage.Logger;

final class VoteSignSuccessConsumer<T> implements Consumer<JsonElement> {
  final VoteSubmitCallback owner;

  @Override
  public final void accept(JsonElement element) {
    Logger.Companion.debug("signMsg " + element);
    VoteMasternodeFragment.showSignSuccess(this.owner.fragment);
  }

  VoteSignSuccessConsumer(VoteSubmitCallback owner) {
    this.owner = owner;
  }
}

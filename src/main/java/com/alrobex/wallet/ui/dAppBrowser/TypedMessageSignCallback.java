package com.alrobex.wallet.ui.dAppBrowser;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.json.JSONArray;
import org.json.JSONObject;

import app.res.ViewIds;
import app.token.WalletService;
import com.alrobex.wallet.base.repository.CrudRepository;

import trust.core.entity.Message;
import trust.core.entity.TypedData;
import trust.web3.Web3View;

/**
 * Signs the page's eth_signTypedData entries once the key is delivered: they become the EIP-712
 * JSON that signTransfer reads (the rows of types[primaryType], their values under "message"), and
 * the page gets the signature or the error.
 */
public final class TypedMessageSignCallback implements CrudRepository.Callback<StringBuilder> {
   final DAppBrowserActivity activity;
   final Message<TypedData[]> message;

   TypedMessageSignCallback(DAppBrowserActivity activity, Message<TypedData[]> message) {
      this.activity = activity;
      this.message = message;
   }

   @Override
   public void onSuccess(@Nullable StringBuilder data) {
      Web3View web3View = (Web3View)this.activity.findView(ViewIds.web3View);
      try {
         JSONArray rows = new JSONArray();
         JSONObject values = new JSONObject();
         for(TypedData item : this.message.value) {
            rows.put(new JSONObject().put("name", item.name).put("type", item.type));
            values.put(item.name, item.value);
         }
         JSONObject json = new JSONObject().put("primaryType", "Message")
                 .put("types", new JSONObject().put("Message", rows)).put("message", values);
         WalletService walletService = DAppTransactionPresenter.getWalletService((DAppTransactionPresenter)DAppBrowserActivity.getPresenter(this.activity));
         web3View.onSignTypedMessageSuccessful(this.message, walletService.signTransfer(String.valueOf(data), json.toString()).getThird());
      } catch(Exception error) {
         web3View.onSignError(this.message, error.getLocalizedMessage());
      }
      // Clear the key once signing is done
      if(data != null) {
         data.setLength(0);
      }
   }

   @Override
   public void onError2(@NotNull Exception exception) {
      ((Web3View)this.activity.findView(ViewIds.web3View)).onSignError(this.message, exception.getLocalizedMessage());
   }
}

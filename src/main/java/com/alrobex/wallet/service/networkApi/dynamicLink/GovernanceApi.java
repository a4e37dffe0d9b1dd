/*
 * Client for posting signed governance requests to a caller-given URL through a Retrofit endpoint
 * created once in the constructor. Every method checks its arguments for null, builds a JSON body
 * from them, hands submitURL and the body to the endpoint, and returns the resulting Observable.
 * subscribeOn(Schedulers.io()) moves the request work off the caller's thread, and
 * observeOn(AndroidSchedulers.mainThread()) delivers results and errors on the Android main
 * thread, so subscribers can touch views. sendSignedMessage uses sendMessage and yields a String;
 * all other methods use sendMessageReturnJson and yield a JsonElement.
 */
package com.alrobex.wallet.service.networkApi.dynamicLink;

import app.environment.NetworkConfig;
import app.network.ApiClient;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

import retrofit2.Retrofit;

public final class GovernanceApi {
    /**
     * Assigned only in the constructor; every request goes through this one proxy, built on the
     * wallet API URL read at construction.
     */
    private APIEndPoint endPoint;

    /**
     * Posts signer, message and signature with no action key and returns the response as a String.
     * For example, signer "0xA", message "hi" and signature "0xS" give the body
     * {"signer":"0xA","message":"hi","signature":"0xS"}.
     */
    @NotNull
    public final Observable<String> sendSignedMessage(@NotNull String submitURL, @NotNull String signer, @NotNull String message, @NotNull String signature) {
        // A null argument throws here, before any body is built or any request is made.
        Intrinsics.checkParameterIsNotNull(submitURL, "submitURL");
        Intrinsics.checkParameterIsNotNull(signer, "signer");
        Intrinsics.checkParameterIsNotNull(message, "message");
        Intrinsics.checkParameterIsNotNull(signature, "signature");
        JsonObject params = new JsonObject();
        params.addProperty("signer", signer);
        params.addProperty("message", message);
        params.addProperty("signature", signature);
        Observable<String> observable = this.endPoint.sendMessage(submitURL, params).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io());
        // Throws if the chain produced null, instead of letting null reach the @NotNull return.
        Intrinsics.checkExpressionValueIsNotNull(observable, "api.sendMessage(submitUR…scribeOn(Schedulers.io())");
        return observable;
    }

    /**
     * Sends action "vote" with signer, candidate, amount and rawTx. The amount stays a string, so
     * "10" is sent as the JSON string "10", not as a number.
     */
    @NotNull
    public final Observable<JsonElement> vote(@NotNull String submitURL, @NotNull String signer, @NotNull String candidate, @NotNull String amount, @NotNull String rawTx) {
        Intrinsics.checkParameterIsNotNull(submitURL, "submitURL");
        Intrinsics.checkParameterIsNotNull(signer, "signer");
        Intrinsics.checkParameterIsNotNull(candidate, "candidate");
        Intrinsics.checkParameterIsNotNull(amount, "amount");
        Intrinsics.checkParameterIsNotNull(rawTx, "rawTx");
        JsonObject params = new JsonObject();
        params.addProperty("action", "vote");
        params.addProperty("signer", signer);
        params.addProperty("candidate", candidate);
        params.addProperty("amount", amount);
        params.addProperty("rawTx", rawTx);
        Observable<JsonElement> observable = this.endPoint.sendMessageReturnJson(submitURL, params).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io());
        Intrinsics.checkExpressionValueIsNotNull(observable, "api.sendMessageReturnJso…scribeOn(Schedulers.io())");
        return observable;
    }

    /**
     * Same body shape as vote, but with action "unvote"; the action value is the only field that
     * tells the two requests apart.
     */
    @NotNull
    public final Observable<JsonElement> unvote(@NotNull String submitURL, @NotNull String signer, @NotNull String candidate, @NotNull String amount, @NotNull String rawTx) {
        Intrinsics.checkParameterIsNotNull(submitURL, "submitURL");
        Intrinsics.checkParameterIsNotNull(signer, "signer");
        Intrinsics.checkParameterIsNotNull(candidate, "candidate");
        Intrinsics.checkParameterIsNotNull(amount, "amount");
        Intrinsics.checkParameterIsNotNull(rawTx, "rawTx");
        JsonObject params = new JsonObject();
        params.addProperty("action", "unvote");
        params.addProperty("signer", signer);
        params.addProperty("candidate", candidate);
        params.addProperty("amount", amount);
        params.addProperty("rawTx", rawTx);
        Observable<JsonElement> observable = this.endPoint.sendMessageReturnJson(submitURL, params).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io());
        Intrinsics.checkExpressionValueIsNotNull(observable, "api.sendMessageReturnJso…scribeOn(Schedulers.io())");
        return observable;
    }

    /**
     * Sends action "propose" and puts coinbaseAddress under the key "candidate", the same key vote
     * uses, so the body has no "coinbaseAddress" field.
     */
    @NotNull
    public final Observable<JsonElement> propose(@NotNull String submitURL, @NotNull String signer, @NotNull String coinbaseAddress, @NotNull String amount, @NotNull String rawTx) {
        Intrinsics.checkParameterIsNotNull(submitURL, "submitURL");
        Intrinsics.checkParameterIsNotNull(signer, "signer");
        Intrinsics.checkParameterIsNotNull(coinbaseAddress, "coinbaseAddress");
        Intrinsics.checkParameterIsNotNull(amount, "amount");
        Intrinsics.checkParameterIsNotNull(rawTx, "rawTx");
        JsonObject params = new JsonObject();
        params.addProperty("action", "propose");
        params.addProperty("signer", signer);
        params.addProperty("candidate", coinbaseAddress);
        params.addProperty("amount", amount);
        params.addProperty("rawTx", rawTx);
        Observable<JsonElement> observable = this.endPoint.sendMessageReturnJson(submitURL, params).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io());
        Intrinsics.checkExpressionValueIsNotNull(observable, "api.sendMessageReturnJso…scribeOn(Schedulers.io())");
        return observable;
    }

    /**
     * Sends action "resign" with signer, coinbaseAddress under "candidate", and rawTx; unlike
     * propose, it carries no amount key.
     */
    @NotNull
    public final Observable<JsonElement> resign(@NotNull String submitURL, @NotNull String signer, @NotNull String coinbaseAddress, @NotNull String rawTx) {
        Intrinsics.checkParameterIsNotNull(submitURL, "submitURL");
        Intrinsics.checkParameterIsNotNull(signer, "signer");
        Intrinsics.checkParameterIsNotNull(coinbaseAddress, "coinbaseAddress");
        Intrinsics.checkParameterIsNotNull(rawTx, "rawTx");
        JsonObject params = new JsonObject();
        params.addProperty("action", "resign");
        params.addProperty("signer", signer);
        params.addProperty("candidate", coinbaseAddress);
        params.addProperty("rawTx", rawTx);
        Observable<JsonElement> observable = this.endPoint.sendMessageReturnJson(submitURL, params).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io());
        Intrinsics.checkExpressionValueIsNotNull(observable, "api.sendMessageReturnJso…scribeOn(Schedulers.io())");
        return observable;
    }

    /**
     * Sends action "withdraw" with signer, amount and rawTx; this body has no candidate key.
     */
    @NotNull
    public final Observable<JsonElement> withdraw(@NotNull String submitURL, @NotNull String signer, @NotNull String amount, @NotNull String rawTx) {
        Intrinsics.checkParameterIsNotNull(submitURL, "submitURL");
        Intrinsics.checkParameterIsNotNull(signer, "signer");
        Intrinsics.checkParameterIsNotNull(amount, "amount");
        Intrinsics.checkParameterIsNotNull(rawTx, "rawTx");
        JsonObject params = new JsonObject();
        params.addProperty("action", "withdraw");
        params.addProperty("signer", signer);
        params.addProperty("amount", amount);
        params.addProperty("rawTx", rawTx);
        Observable<JsonElement> observable = this.endPoint.sendMessageReturnJson(submitURL, params).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io());
        Intrinsics.checkExpressionValueIsNotNull(observable, "api.sendMessageReturnJso…scribeOn(Schedulers.io())");
        return observable;
    }

    /**
     * Sends only signer and rawTx, with no action key, so the body is just
     * {"signer":...,"rawTx":...}.
     */
    @NotNull
    public final Observable<JsonElement> submitTransaction(@NotNull String submitURL, @NotNull String signer, @NotNull String rawTx) {
        Intrinsics.checkParameterIsNotNull(submitURL, "submitURL");
        Intrinsics.checkParameterIsNotNull(signer, "signer");
        Intrinsics.checkParameterIsNotNull(rawTx, "rawTx");
        JsonObject params = new JsonObject();
        params.addProperty("signer", signer);
        params.addProperty("rawTx", rawTx);
        Observable<JsonElement> observable = this.endPoint.sendMessageReturnJson(submitURL, params).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io());
        Intrinsics.checkExpressionValueIsNotNull(observable, "api.sendMessageReturnJso…scribeOn(Schedulers.io())");
        return observable;
    }

    /**
     * The wallet API URL is read from NetworkConfig once, here, so a later change to that setting
     * does not reach an existing instance.
     */
    public GovernanceApi() {
        Retrofit retrofit = ApiClient.INSTANCE.createRetrofit(NetworkConfig.Companion.getWalletApiUrl());
        Object createdEndPoint = retrofit.create(APIEndPoint.class);
        // Throws if Retrofit returned null; the cast below relies on create having produced an
        // APIEndPoint proxy.
        Intrinsics.checkExpressionValueIsNotNull(createdEndPoint, "retrofit.create(APIEndPoint::class.java)");
        this.endPoint = (APIEndPoint)createdEndPoint;
    }
}

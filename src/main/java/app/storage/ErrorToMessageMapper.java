/*
 * RxJava function, used through its single INSTANCE, that replaces any Throwable with a new
 * default DeepLinkInfo. The error itself is dropped, so downstream code receives a value instead
 * of an error signal.
 */
package app.storage;

import com.alrobex.wallet.model.pojo.message.DeepLinkInfo;

import org.jetbrains.annotations.NotNull;

final class ErrorToMessageMapper<T, R> implements io.reactivex.functions.Function<Throwable, DeepLinkInfo> {
    @NotNull
    @Override
    public final DeepLinkInfo apply(@NotNull Throwable it) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(it, "it");
        // Each call returns a new object; nothing from the throwable is copied into it.
        return new DeepLinkInfo();
    }

    static {
        // Creates the shared instance when the class loads; the field it fills is declared below.
        ErrorToMessageMapper errortomessagemapper = new ErrorToMessageMapper();
        INSTANCE = errortomessagemapper;
    }

    public static final ErrorToMessageMapper INSTANCE;
}

package app.storage;

import com.alrobex.wallet.model.pojo.message.DeepLinkInfo;

import org.jetbrains.annotations.NotNull;

final class ErrorToMessageMapper<T, R> implements c.c.c.o<Throwable, DeepLinkInfo> {
    @NotNull
    @Override
    public final DeepLinkInfo apply(@NotNull Throwable it) {
        kotlin.e.b.l.c(it, "it");
        return new DeepLinkInfo();
    }

    static {
        ErrorToMessageMapper errortomessagemapper = new ErrorToMessageMapper();
        INSTANCE = errortomessagemapper;
    }

    /**
     * Holds no state, so one shared instance serves all callers.
     */
    public static final ErrorToMessageMapper INSTANCE;
}

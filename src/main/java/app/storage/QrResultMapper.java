/*
 * RxJava function, used through its single INSTANCE, that turns a DeepLinkInfo into a Triple of
 * code, message and parameter map. It logs both the input and the result.
 */
package app.storage;

import com.alrobex.wallet.model.pojo.message.DeepLinkInfo;

import java.util.HashMap;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

final class QrResultMapper<T, R>
        implements io.reactivex.functions.Function<DeepLinkInfo, kotlin.Triple<? extends Integer, ? extends String, ? extends Map<String, ? extends String>>> {
    @NotNull
    @Override
    public final kotlin.Triple<Integer, String, Map<String, String>> apply(@NotNull DeepLinkInfo it) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(it, "it");
        kotlin.Triple data;
        Logger.INSTANCE.log("QRReaderUtil > analyzeQR: " + it);
        if (it.getError()) {
            // Error case: code -1, the info's message, and an empty mutable map, so callers can
            // tell failure from the code alone.
            data = new kotlin.Triple<>(-1, it.getMsg(), new HashMap<>());
        } else {
            // Success case: the whole Triple comes from QrCodeParser parsing the deeplink string.
            data = QrCodeParser.Companion.parse(it.getDeeplink());
        }
        Logger.INSTANCE.log("QRReaderUtil > analyzeQR: data2: " + data);
        return data;
    }

    static {
        // Creates the shared instance when the class loads.
        QrResultMapper qrresultmapper = new QrResultMapper();
        INSTANCE = qrresultmapper;
    }

    public static final QrResultMapper INSTANCE;
}

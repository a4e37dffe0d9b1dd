package app.storage;

import com.alrobex.wallet.model.pojo.message.DeepLinkInfo;

import java.util.HashMap;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

final class QrResultMapper<T, R>
        implements c.c.c.o<DeepLinkInfo, kotlin.t<? extends Integer, ? extends String, ? extends Map<String, ? extends String>>> {
    @NotNull
    @Override
    public final kotlin.t<Integer, String, Map<String, String>> apply(@NotNull DeepLinkInfo it) {
        kotlin.e.b.l.c(it, "it");
        kotlin.t data;
        Logger.INSTANCE.log("QRReaderUtil > analyzeQR: " + it);
        if (it.getError()) {
            data = new kotlin.t<>(-1, it.getMsg(), new HashMap<>());
        } else {
            data = QrCodeParser.Companion.parse(it.getDeeplink());
        }
        Logger.INSTANCE.log("QRReaderUtil > analyzeQR: data2: " + data);
        return data;
    }

    static {
        QrResultMapper qrresultmapper = new QrResultMapper();
        INSTANCE = qrresultmapper;
    }

    public static final QrResultMapper INSTANCE;
}

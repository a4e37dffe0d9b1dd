package app.chain.model;

import java.io.ByteArrayOutputStream;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.web3j.crypto.Hash;
import org.web3j.utils.Numeric;

/**
 * Hashes a list of typed values for signing: keccak256 of two keccak256 hashes, the first over
 * the packed "type name" strings, the second over the values packed as Solidity packs them.
 */
public final class TypedDataEncoder {

    private TypedDataEncoder() {
    }

    @NotNull
    public static byte[] encode(@NotNull List<? extends TypedData> items) {
        ByteArrayOutputStream schema = new ByteArrayOutputStream();
        ByteArrayOutputStream values = new ByteArrayOutputStream();
        for (TypedData item : items) {
            byte[] field = (item.type + " " + item.name).getBytes(StandardCharsets.UTF_8);
            byte[] value = pack(item.type, item.value);
            schema.write(field, 0, field.length);
            values.write(value, 0, value.length);
        }
        byte[] both = new byte[64];
        System.arraycopy(Hash.sha3(schema.toByteArray()), 0, both, 0, 32);
        System.arraycopy(Hash.sha3(values.toByteArray()), 0, both, 32, 32);
        return Hash.sha3(both);
    }

    // Numbers may come as numbers (also as 5.0 from a parsed JSON object), decimal text or 0x-prefixed hex; bytes as 0x-prefixed hex.
    private static byte[] pack(String type, Object value) {
        String text = String.valueOf(value);
        if (type.equals("string")) {
            return text.getBytes(StandardCharsets.UTF_8);
        }
        if (type.equals("bool")) {
            return new byte[]{(byte) (Boolean.parseBoolean(text) ? 1 : 0)};
        }
        if (type.equals("address")) {
            return Numeric.toBytesPadded(Numeric.toBigInt(text), 20);
        }
        if (type.equals("bytes")) {
            return Numeric.containsHexPrefix(text) ? Numeric.hexStringToByteArray(text) : text.getBytes(StandardCharsets.UTF_8);
        }
        if (type.startsWith("bytes")) {
            return Arrays.copyOf(Numeric.hexStringToByteArray(text), Integer.parseInt(type.substring(5)));
        }
        if (type.startsWith("uint") || type.startsWith("int")) {
            String size = type.substring(type.indexOf("int") + 3);
            int bits = size.isEmpty() ? 256 : Integer.parseInt(size);
            BigInteger number = Numeric.containsHexPrefix(text) ? Numeric.toBigInt(text) : new BigDecimal(text).toBigInteger();
            if (number.signum() < 0) {
                number = number.add(BigInteger.ONE.shiftLeft(bits));
            }
            return Numeric.toBytesPadded(number, bits / 8);
        }
        throw new IllegalArgumentException("Unsupported type: " + type);
    }
}

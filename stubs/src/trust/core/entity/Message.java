// Stand-in for trust.core.entity.Message (TrustWallet web3 provider library, not served by any registry).
package trust.core.entity;

/** A signing request from the page: its payload, the page URL, and the page's callback id. */
public class Message<T> {
    public final T value;
    public final String url;
    public final long leafPosition;

    public Message(T value, String url, long leafPosition) {
        this.value = value;
        this.url = url;
        this.leafPosition = leafPosition;
    }

    @Override
    public String toString() {
        return "Message{value=" + value + ", url=" + url + ", leafPosition=" + leafPosition + "}";
    }
}

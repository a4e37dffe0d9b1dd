// Stand-in for io.github.ponnamkarthik:richlinkpreview (RichPreview), which no registry serves:
// downloads the page, reads its Open Graph / title / icon tags and reports them on the main thread.
package io.github.ponnamkarthik.richlinkpreview;

import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RichPreview {
    private final ResponseListener responseListener;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public RichPreview(ResponseListener responseListener) {
        this.responseListener = responseListener;
    }

    public void getPreview(final String url) {
        new Thread(() -> {
            try {
                String html = download(url);
                MetaData metaData = parse(html, url);
                mainHandler.post(() -> responseListener.onData(metaData));
            } catch (Exception e) {
                mainHandler.post(() -> responseListener.onError(e));
            }
        }).start();
    }

    private static String download(String url) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(30000);
        connection.setReadTimeout(30000);
        connection.setInstanceFollowRedirects(true);
        try (InputStream in = connection.getInputStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            // The body is always decoded as UTF-8, whatever charset the server or page declares;
            // the library fetches pages with Jsoup, which follows the declared charset.
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        } finally {
            connection.disconnect();
        }
    }

    static MetaData parse(String html, String url) throws Exception {
        MetaData metaData = new MetaData();
        metaData.setTitle(first(meta(html, "og:title"), tag(html, "title")));
        metaData.setDescription(first(meta(html, "og:description"), meta(html, "description")));
        metaData.setSitename(meta(html, "og:site_name"));
        metaData.setUrl(first(meta(html, "og:url"), url));
        String image = first(meta(html, "og:image"), link(html, "icon"));
        metaData.setImageurl(image.isEmpty() ? "" : new URL(new URL(url), image).toString());
        return metaData;
    }

    private static String first(String a, String b) {
        return a != null && !a.isEmpty() ? a : (b == null ? "" : b);
    }

    private static String meta(String html, String name) {
        Matcher tags = Pattern.compile("<meta\\s[^>]*>", Pattern.CASE_INSENSITIVE).matcher(html);
        while (tags.find()) {
            String tag = tags.group();
            String key = attribute(tag, "property");
            if (key.isEmpty()) {
                key = attribute(tag, "name");
            }
            if (key.equalsIgnoreCase(name)) {
                return attribute(tag, "content");
            }
        }
        return "";
    }

    private static String link(String html, String rel) {
        Matcher tags = Pattern.compile("<link\\s[^>]*>", Pattern.CASE_INSENSITIVE).matcher(html);
        while (tags.find()) {
            String tag = tags.group();
            if (attribute(tag, "rel").toLowerCase().contains(rel)) {
                return attribute(tag, "href");
            }
        }
        return "";
    }

    private static String tag(String html, String name) {
        Matcher m = Pattern.compile("<" + name + "[^>]*>(.*?)</" + name + ">", Pattern.CASE_INSENSITIVE | Pattern.DOTALL).matcher(html);
        return m.find() ? m.group(1).trim() : "";
    }

    private static String attribute(String tag, String name) {
        // Only quoted values match, and entities such as &amp; are left undecoded, so an unquoted
        // content or href reads as empty; Jsoup, which the library parses with, accepts unquoted
        // values and decodes entities.
        Matcher m = Pattern.compile(name + "\\s*=\\s*([\"'])(.*?)\\1", Pattern.CASE_INSENSITIVE | Pattern.DOTALL).matcher(tag);
        return m.find() ? m.group(2) : "";
    }
}

// Stand-in for com.thefinestartist.finestwebview.FinestWebView (1.2.7, not served by any registry):
// the app only builds FinestWebView.Builder(activity).show(url); this stand-in opens the url with
// an ACTION_VIEW intent from that activity.
package com.thefinestartist.finestwebview;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

public class FinestWebView {
    public static class Builder {
        private final Activity activity;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        public void show(String url) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            activity.startActivity(intent);
        }
    }
}

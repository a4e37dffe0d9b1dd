package app.home.adapter;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.res.ViewIds;
import app.data.model.CandidateSortOption;
import app.storage.TouchListener;

import com.alrobex.wallet.R;
import com.alrobex.wallet.custom.view.FontText;

import kotlin.e.b.l;
import kotlin.j.r;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Header cell holding the current sort option; tapping the sort button calls the callback given at
 * construction.
 */
public final class CandidateListHeaderItem extends com.jaychang.srv.c.a_2<CandidateSortOption> implements com.jaychang.srv.t {
    @NotNull
    private TouchListener.ButtonClickListener callback;
    private com.jaychang.srv.c.b_2 viewHolder;

    public CandidateListHeaderItem(@NotNull CandidateSortOption item, @NotNull TouchListener.ButtonClickListener callback) {
        super(item);
        l.c(item, "item");
        l.c(callback, "callback");
        this.callback = callback;
    }

    /**
     * Bridge from the untyped override; an argument that is not a CandidateSortOption throws
     * ClassCastException.
     */
    @Override
    public boolean a(Object o) {
        return a((CandidateSortOption) o);
    }

    @Override
    public Object b(Object o) {
        CandidateSortOption newItem = (CandidateSortOption) o;
        b(newItem);
        return newItem;
    }

    protected void a(@NotNull com.jaychang.srv.c.b_2 holder, int position, @NotNull Context context, @Nullable Object payloads) {
        l.c(holder, "holder");
        l.c(context, "context");
        this.viewHolder = holder;
        // A non-null payload that is not a CandidateSortOption leaves the label unchanged; only
        // the sort handler below is rebound.
        if (payloads != null) {
            // A sort option passed as payload replaces the current item.
            if (payloads instanceof CandidateSortOption) {
                c(payloads);
                g.a.a.a_2 container = this.viewHolder;
                l.a((Object) container);
                TextView textView = (FontText) container.a().findViewById(ViewIds.txtType);
                l.b(textView, "viewHolder!!.txtType");
                String string = context.getString(((CandidateSortOption) a()).getText());
                l.b(string, "context.getString(item.text)");
                textView.setText(r.f(string));
            }
        } else {
            // A null payload means a full bind: the label comes from the current item's text
            // resource.
            g.a.a.a_2 container2 = this.viewHolder;
            l.a((Object) container2);
            TextView textView2 = (FontText) container2.a().findViewById(ViewIds.txtType);
            l.b(textView2, "viewHolder!!.txtType");
            String string2 = context.getString(((CandidateSortOption) a()).getText());
            l.b(string2, "context.getString(item.text)");
            textView2.setText(r.f(string2));
        }
        // Rebound on every bind, whatever the payload, so a recycled holder always calls this
        // cell's callback.
        g.a.a.a_2 container3 = this.viewHolder;
        l.a((Object) container3);
        ((LinearLayout) container3.a().findViewById(ViewIds.btnSort)).setOnTouchListener(new TouchListener(this.callback));
    }

    public boolean a(@NotNull CandidateSortOption newItem) {
        l.c(newItem, "newItem");
        return false;
    }

    @NotNull
    public Object b(@NotNull CandidateSortOption newItem) {
        l.c(newItem, "newItem");
        return newItem;
    }

    @Override
    protected int c() {
        return R.layout.item_candidate_list_header;
    }
}

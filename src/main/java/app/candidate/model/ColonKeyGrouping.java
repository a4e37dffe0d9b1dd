/*
 * Groups a sequence of strings for Kotlin's grouping operations. It hands out the source's
 * iterator and derives each element's key from its text before a colon.
 */
package app.candidate.model;

import java.util.Iterator;

import kotlin.collections.Grouping;
import kotlin.text.StringsKt;

import org.jetbrains.annotations.NotNull;

public final class ColonKeyGrouping implements Grouping {
    final Iterable source;

    public ColonKeyGrouping(Iterable source) {
        this.source = source;
    }

    @Override
    @NotNull
    public Iterator<String> sourceIterator() {
        return this.source.iterator();
    }

    // The key is the part of the entry before the first ':'
    @Override
    public Object keyOf(Object element) {
        // An element with no ':' keeps its whole text as its key. An element that is not a
        // CharSequence fails the cast.
        return StringsKt.split((CharSequence) element, new String[]{":"}, false, 0).get(0);
    }
}

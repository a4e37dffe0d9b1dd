/*
 * Gson type token capturing List<SavedItem>, so lists of saved items can be parsed.
 */
package app.saved.model;

import com.google.gson.reflect.TypeToken;

import java.util.List;

public final class SavedItemListTypeToken extends TypeToken<List<SavedItem>> {
    SavedItemListTypeToken() {}
}

/*
 * One manager per process, made by the synchronized getInstance; getTypeface is synchronized on it
 * so the cache is read and filled under one lock.
 */
package app.storage

import android.graphics.Typeface
import app.base.AppContext

/**
 * Keeps one Typeface per asset font file (assets/font/<name>), loaded on first use.
 */
class TypefaceManager private constructor() {

    private val cache = HashMap<String, Typeface?>()

    @Synchronized
    fun getTypeface(fontPath: String): Typeface? {
        // getOrPut treats a stored null as absent, so a font that failed to load is tried again on
        // each call.
        return cache.getOrPut(fontPath) {
            try {
                Typeface.createFromAsset(AppContext.getContext().assets, "font/$fontPath")
            } catch (e: Exception) {
                null
            }
        }
    }

    companion object {
        private var instance: TypefaceManager? = null

        @JvmStatic
        @Synchronized
        fun getInstance(): TypefaceManager? {
            if (instance == null) {
                instance = TypefaceManager()
            }
            return instance
        }
    }
}

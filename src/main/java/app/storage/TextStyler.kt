/*
 * Builds SpannableStringBuilder text in which every occurrence of given substrings is bold and,
 * optionally, coloured, plus two small string helpers. Each styling method copies the content,
 * asks findIndexes for all start offsets of each substring, and sets spans from each offset over
 * that substring's length.
 */
package app.storage

import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import java.text.Normalizer
import java.util.regex.Pattern

class TextStyler {
    companion object {

        fun applyBoldTexts(
            content: String,
            vararg boldTexts: String
        ): SpannableStringBuilder {
            val builder = SpannableStringBuilder()
            builder.append(content)
            // Each bold text is handled on its own; one absent from content adds no span, and
            // spans from different texts may overlap and stack.
            boldTexts.forEach {
                findIndexes(content, it).forEach { start ->
                    builder.setSpan(
                        android.text.style.StyleSpan(Typeface.BOLD),
                        start,
                        start + it.length,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                }
            }
            return builder
        }

        fun applyBoldText(
            content: String,
            color: Int,
            boldText: String
        ): SpannableStringBuilder {
            val builder = SpannableStringBuilder()
            builder.append(content)
            findIndexes(content, boldText).forEach { start ->
                builder.setSpan(
                    android.text.style.StyleSpan(Typeface.BOLD),
                    start,
                    start + boldText.length,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                // A color of -1 means no colour span; any other int is applied as the foreground
                // colour.
                if (color != -1) {
                    builder.setSpan(
                        ForegroundColorSpan(color),
                        start,
                        start + boldText.length,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    );
                }
            }
            return builder
        }

        fun applyBoldTextsColor(
            content: String,
            boldTexts: List<String>,
            color: Int
        ): SpannableStringBuilder {
            val builder = SpannableStringBuilder()
            builder.append(content)
            boldTexts.forEach {
                findIndexes(content, it).forEach { start ->
                    builder.setSpan(
                        android.text.style.StyleSpan(Typeface.BOLD),
                        start,
                        start + it.length,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                    if (color != -1) {
                        builder.setSpan(
                            ForegroundColorSpan(color),
                            start,
                            start + it.length,
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                        );
                    }
                }
            }
            return builder
        }

        /**
         * The lookahead matches with zero width, so the search advances one character at a time
         * and finds overlapping occurrences: "aa" in "aaa" yields 0 and 1. Pattern.quote makes
         * characters such as "." or "$" match literally.
         */
        private fun findIndexes(content: String, partial: String): List<Int> {
            // the searched text is matched literally
            val regex = "(?=(" + Pattern.quote(partial) + "))"
            val pattern = Pattern.compile(regex)
            val matchers = pattern.matcher(content)
            val indexes = mutableListOf<Int>()
            while (matchers.find()) {
                indexes.add(matchers.start())
            }
            // Joins the indexes with commas only for the debug log below.
            var log = ""
            indexes.forEach {
                log += "$it,"
            }
            Logger.d("MEOXXX: indexesOf: $content - $partial - $log")
            return indexes
        }


        /**
         * The app language (en, vi, fr, zh, tr) as the REST API takes it: the lowercase code.
         */
        fun getLanguageCode(language: String): String {
            return language.toLowerCase()
        }

        /**
         * NFD splits accented letters into a base letter plus combining marks, and the regex
         * deletes the marks, so "Tiếng Việt" becomes "Tieng Viet". Letters with no decomposition,
         * such as "đ", stay unchanged.
         */
        fun removeAccents(s1: String): String {
            var s = s1
            s = Normalizer.normalize(s, Normalizer.Form.NFD)
            s = s.replace("[\\p{InCombiningDiacriticalMarks}]".toRegex(), "")
            return s
        }
    }
}

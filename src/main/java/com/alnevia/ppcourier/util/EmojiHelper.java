/*
 * Replaces emoji names in text with image spans. init must run before getInstance, which returns
 * null until then. The constructor loads the name array, and parseEmoji pairs names[i] with
 * EMOJI_IDS[i] by position. replaceEmoji and parse just call parseEmoji.
 */
package com.alnevia.ppcourier.util;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;

import com.alnevia.ppcourier.R;

/**
 * Shows emoji names in text (the entries of R.array.emoji_icon_name_space_array) as their images.
 * The n-th name goes with the n-th image, in the order of the chat's three emoji pages.
 */
public class EmojiHelper {

    private static EmojiHelper instance;

    /**
     * Must stay in the same order as the name array, because the two are matched by index only.
     */
    private static final int[] EMOJI_IDS = {
            R.drawable.em01, R.drawable.em02, R.drawable.em03, R.drawable.em04, R.drawable.em05,
            R.drawable.em06, R.drawable.em07, R.drawable.em08, R.drawable.em09, R.drawable.em10,
            R.drawable.em11, R.drawable.em12, R.drawable.em13, R.drawable.em14, R.drawable.em15,
            R.drawable.em16, R.drawable.em17, R.drawable.em18, R.drawable.em19, R.drawable.em20,
            R.drawable.em21, R.drawable.em22, R.drawable.em23, R.drawable.em24, R.drawable.em25,
            R.drawable.em26, R.drawable.em27, R.drawable.em28, R.drawable.em29, R.drawable.em30,
            R.drawable.em31, R.drawable.em32, R.drawable.em33, R.drawable.em34, R.drawable.em35,
            R.drawable.em36, R.drawable.em37, R.drawable.em38, R.drawable.em39, R.drawable.em40,
            R.drawable.em41, R.drawable.em42, R.drawable.em43, R.drawable.em44, R.drawable.em45,
            R.drawable.em46, R.drawable.em47, R.drawable.em48, R.drawable.em49, R.drawable.em50,
            R.drawable.em51, R.drawable.em52, R.drawable.em53, R.drawable.em54, R.drawable.em55,
            R.drawable.em61, R.drawable.em64, R.drawable.em78, R.drawable.em82, R.drawable.em84
    };

    private final Context context;
    private final String[] names;

    private EmojiHelper(Context context) {
        this.context = context;
        this.names = context.getResources().getStringArray(R.array.emoji_icon_name_space_array);
    }

    public static void init(Context context) {
        if (instance == null) {
            // Keeps the application context, so the static instance does not hold on to an
            // activity. Later calls with another context are ignored.
            instance = new EmojiHelper(context.getApplicationContext());
        }
    }

    public static EmojiHelper getInstance() {
        return instance;
    }

    /**
     * Every emoji name in text becomes an image span over that name; the text itself is kept.
     */
    public CharSequence parseEmoji(String text) {
        SpannableString result = new SpannableString(text);
        // Bounded by both lengths: if names has two more entries than EMOJI_IDS, those two names
        // are never replaced.
        for (int i = 0; i < names.length && i < EMOJI_IDS.length; i++) {
            // Each search resumes after the previous match, so matches of one name do not overlap.
            // For a name "[a]" in "[a][a]", the spans go on 0–3 and 3–6.
            for (int at = text.indexOf(names[i]); at >= 0; at = text.indexOf(names[i], at + names[i].length())) {
                // The span covers the name's characters, so the string still holds the name while
                // the image is drawn in its place. SPAN_EXCLUSIVE_EXCLUSIVE keeps text typed at
                // either edge out of the span.
                result.setSpan(new ImageSpan(context, EMOJI_IDS[i]), at, at + names[i].length(),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return result;
    }

    public CharSequence replaceEmoji(String text) {
        return parseEmoji(text);
    }

    public CharSequence parse(String text) {
        return parseEmoji(text);
    }
}

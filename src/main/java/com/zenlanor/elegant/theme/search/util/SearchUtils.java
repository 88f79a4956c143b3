/*
 * Storage for the theme search screen. Hot words from the server string are split, saved to
 * files/hot_words and recorded in hwd_record, so an error path can reload them with loadWords.
 * randomIndexes and then pickWords choose a random subset of at most SHOWN_WORDS to show. History
 * is stored as word-to-time longs and is rewritten in full by saveHistory. downloadPrompts fetches
 * the prompt CSV into the cache and announces its path by local broadcast.
 */
package com.zenlanor.elegant.theme.search.util;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v4.content.LocalBroadcastManager;

import com.zenlanor.cma.ServiceHosts;
import com.zenlanor.elegant.AppActionHelper;
import com.zenlanor.elegant.download.DownloadListener;
import com.zenlanor.elegant.download.DownloadManager;

import java.io.File;
import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Storage of the theme search: the hot words (a file named in prefs "hwd_record" with the time
 * it was written), the search history (prefs "search_history", word to time) and the prompt
 * list, a CSV file whose path is sent by local broadcast once it is downloaded.
 */
public final class SearchUtils {

    /** Hot words shown at a time; a refresh shows another random choice. */
    private static final int SHOWN_WORDS = 12;

    /**
     * Passed through ServiceHosts.resolve before the download is queued.
     */
    private static final String PROMPTS_URL =
            "http://api.themes.example/client/themesearch/prompts.do";

    /**
     * The same charset is used for writing and reading, so the words round-trip.
     */
    private static final Charset UTF8 = Charset.forName("UTF-8");

    private SearchUtils() {
    }

    /** The words of the server's comma-separated hot-word string, blanks dropped. */
    public static String[] splitWords(String value) {
        ArrayList<String> words = new ArrayList<String>();
        // A null value gives an empty array; for example, " a, ,b " gives [a, b].
        for (String word : value == null ? new String[0] : value.split(",")) {
            if (word.trim().length() > 0) {
                words.add(word.trim());
            }
        }
        return words.toArray(new String[words.size()]);
    }

    /** Writes the words one per line and records the file and the time in "hwd_record". */
    public static void saveHotWords(Context ctx, String[] words) {
        // A fixed file name, so each save overwrites the previous words.
        File file = new File(ctx.getFilesDir(), "hot_words");
        try {
            Files.write(file.toPath(), Arrays.asList(words), UTF8);
        } catch (IOException e) {
            // On a write failure, hwd_record is left as it was.
            return;
        }
        // The time is recorded with the path; commit writes both before returning.
        ctx.getSharedPreferences("hwd_record", Context.MODE_PRIVATE).edit()
                .putString("hwd_file_name", file.getPath())
                .putLong("hwd_file_time", System.currentTimeMillis()).commit();
    }

    /** The words saved by saveHotWords; empty when the file cannot be read. */
    public static ArrayList<String> loadWords(File file) {
        try {
            // Reads back one word per line as written; a missing file gives an empty list.
            return new ArrayList<String>(Files.readAllLines(file.toPath(), UTF8));
        } catch (IOException e) {
            return new ArrayList<String>();
        }
    }

    /** Up to SHOWN_WORDS distinct indexes below size, in random order. */
    public static ArrayList<Integer> randomIndexes(int size) {
        ArrayList<Integer> indexes = new ArrayList<Integer>();
        for (int i = 0; i < size; i++) {
            indexes.add(i);
        }
        // The whole index list is shuffled and its head taken: size 30 gives 12 distinct indexes,
        // 5 gives all five shuffled, and 0 gives an empty list. size must not be negative.
        Collections.shuffle(indexes);
        // Copied so the result does not depend on the backing list.
        return new ArrayList<Integer>(indexes.subList(0, Math.min(size, SHOWN_WORDS)));
    }

    /**
     * Every index must be below words.size(); the order of the indexes is kept.
     */
    public static ArrayList<String> pickWords(List<String> words, List<Integer> indexes) {
        ArrayList<String> picked = new ArrayList<String>();
        for (int index : indexes) {
            picked.add(words.get(index));
        }
        return picked;
    }

    /** Replaces the stored history with the given words and times. */
    public static void saveHistory(Context ctx, HashMap<String, Long> history) {
        // Clearing in the same editor removes every word missing from the map; an empty map
        // empties the history.
        SharedPreferences.Editor editor = ctx.getSharedPreferences("search_history",
                Context.MODE_PRIVATE).edit().clear();
        for (Map.Entry<String, Long> entry : history.entrySet()) {
            editor.putLong(entry.getKey(), entry.getValue());
        }
        editor.commit();
    }

    /**
     * Downloads the prompt list into the cache and then broadcasts its path locally
     * ("cyou.elegant.search.download.callback", extra csv_file_path).
     */
    public static void downloadPrompts(Context ctx) {
        // The listener keeps the application context rather than the caller's.
        final Context app = ctx.getApplicationContext();
        String dir = new File(AppActionHelper.getCacheDir(app), "search").getPath();
        // Creates the target folder before the download is queued.
        new File(dir).mkdirs();
        DownloadManager.enqueue(app, ServiceHosts.resolve(PROMPTS_URL), dir,
                new DownloadListener() {
                    @Override
                    public void onComplete(Object file, String key) {
                        Intent intent = new Intent("cyou.elegant.search.download.callback");
                        // The completed object is cast to File, so the download must deliver a
                        // File.
                        intent.putExtra("csv_file_path", ((File) file).getPath());
                        // A local broadcast reaches only receivers registered in this process.
                        LocalBroadcastManager.getInstance(app).sendBroadcast(intent);
                    }
                });
    }
}

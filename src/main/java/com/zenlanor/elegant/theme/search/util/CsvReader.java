/*
 * Splits a text file in the given charset into rows of trimmed fields, one line per row, so a
 * quoted field cannot span lines. The constructor reads one non-blank line ahead, so hasNext only
 * checks for null, and readRow parses the held line before it fetches the next one. The owner has
 * to call close.
 */
package com.zenlanor.elegant.theme.search.util;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.Charset;
import java.util.ArrayList;

/**
 * Reads a comma-separated file row by row. A field may be quoted ("a, b"), a doubled quote
 * inside a quoted field stands for one quote; blank lines are skipped.
 */
public final class CsvReader {

    private final BufferedReader reader;

    private String nextLine;

    public CsvReader(String path, Charset charset) throws IOException {
        reader = new BufferedReader(new InputStreamReader(new FileInputStream(path), charset));
        advance();
    }

    /**
     * Whitespace-only lines are skipped too, so nextLine is null only at the end of the file.
     */
    private void advance() throws IOException {
        do {
            nextLine = reader.readLine();
        } while (nextLine != null && nextLine.trim().length() == 0);
    }

    public boolean hasNext() {
        return nextLine != null;
    }

    /** The fields of the next row. */
    public String[] readRow() throws IOException {
        // Precondition: hasNext() is true, or line is null here.
        String line = nextLine;
        advance();
        ArrayList<String> fields = new ArrayList<String>();
        StringBuilder field = new StringBuilder();
        boolean quoted = false;
        for (int i = 0; i < line.length(); i++) {
            char c = line.charAt(i);
            // A doubled quote inside quotes adds one quote and skips its twin; for example, "say
            // ""hi""",x gives say "hi" and x.
            if (quoted && c == '"' && i + 1 < line.length() && line.charAt(i + 1) == '"') {
                field.append('"');
                i++;
            } else if (c == '"') {
                quoted = !quoted;
            } else if (c == ',' && !quoted) {
                // Trimming drops the spaces around commas, and also leading or trailing spaces
                // inside quotes.
                fields.add(field.toString().trim());
                field.setLength(0);
            } else {
                field.append(c);
            }
        }
        // The last field is always added, so a,b, gives three fields, the last one empty.
        fields.add(field.toString().trim());
        return fields.toArray(new String[fields.size()]);
    }

    public void close() {
        try {
            reader.close();
        } catch (IOException e) {
            // nothing left to release
        }
    }
}

/*
 * Turns the editor action into a web search: when the edit box has text, it picks a search URL
 * prefix from the default locale, appends the encoded query and opens the result with an
 * ACTION_VIEW intent started from the launcher. The prefix is written to the view's searchUrl
 * field, which keeps its value between actions. The listener reacts the same way to any action id
 * or key event and always reports the action as handled.
 */
package com.zenlanor.cma.search;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.widget.TextView;

import java.util.Locale;

/**
 * Holds only a back-reference to the view it serves; the locale is read again on every action.
 */
final class SearchEditorActionListener implements TextView.OnEditorActionListener {
    final IosSearchView searchView;

    SearchEditorActionListener(IosSearchView searchView) {
        this.searchView = searchView;
    }

    @Override
    public final boolean onEditorAction(TextView view, int i, KeyEvent event) {
        // Empty text skips the search, but the method still returns true, so the keyboard action
        // is consumed either way.
        if (!TextUtils.isEmpty(view.getText().toString())) {
            String query = view.getText().toString();
            // Country and language come from Locale.getDefault() on each action, so a locale
            // change applies to the next search without rebuilding the listener.
            String country = Locale.getDefault().getCountry();
            String language = Locale.getDefault().getLanguage();
            // The branches are separate ifs compared case-insensitively, so "us" and "US" behave
            // alike and, where several branches match, the last assignment wins.
            if (!TextUtils.isEmpty(country)) {
                if (country.equalsIgnoreCase("AR")) {
                    searchView.searchUrl = "https://ar.search.yahoo.com/yhs/search?hspart=PARTNER_ID&hsimp=yhs-PARTNER_ID&p=";
                }
                if (country.equalsIgnoreCase("AU")) {
                    searchView.searchUrl = "https://au.search.yahoo.com/yhs/search?hspart=PARTNER_ID&hsimp=yhs-PARTNER_ID&p=";
                }

                if (country.equalsIgnoreCase("AT")) {
                    searchView.searchUrl = "https://at.search.yahoo.com/yhs/search?hspart=PARTNER_ID&hsimp=yhs-PARTNER_ID&p=";
                }
                if (country.equalsIgnoreCase("BR")) {
                    searchView.searchUrl = "https://br.search.yahoo.com/yhs/search?hspart=PARTNER_ID&hsimp=yhs-PARTNER_ID&p=";
                }
                // Canada splits on language: "en" gets one regional host, and any other language,
                // for example "fr", gets the second host.
                if (country.equalsIgnoreCase("CA")) {
                    if (language.equalsIgnoreCase("en")) {
                        searchView.searchUrl = "https://ca.search.yahoo.com/yhs/search?hspart=PARTNER_ID&hsimp=yhs-PARTNER_ID&p=";
                    } else {
                        searchView.searchUrl = "https://qc.search.yahoo.com/yhs/search?hspart=PARTNER_ID&hsimp=yhs-PARTNER_ID&p=";
                    }
                }

                if (country.equalsIgnoreCase("AT")) {
                    searchView.searchUrl = "https://at.search.yahoo.com/yhs/search?hspart=PARTNER_ID&hsimp=yhs-PARTNER_ID&p=";
                }
                if (country.equalsIgnoreCase("CL")) {
                    searchView.searchUrl = "https://cl.search.yahoo.com/yhs/search?hspart=PARTNER_ID&hsimp=yhs-PARTNER_ID&p=";
                }
                if (country.equalsIgnoreCase("CO")) {
                    searchView.searchUrl = "https://co.search.yahoo.com/yhs/search?hspart=PARTNER_ID&hsimp=yhs-PARTNER_ID&p=";
                }

                if (country.equalsIgnoreCase("DE")) {
                    searchView.searchUrl = "https://de.search.yahoo.com/yhs/search?hspart=PARTNER_ID&hsimp=yhs-PARTNER_ID&p=";
                }
                if (country.equalsIgnoreCase("DK")) {
                    searchView.searchUrl = "https://dk.search.yahoo.com/yhs/search?hspart=PARTNER_ID&hsimp=yhs-PARTNER_ID&p=";
                }

                if (country.equalsIgnoreCase("FI")) {
                    searchView.searchUrl = "https://fi.search.yahoo.com/yhs/search?hspart=PARTNER_ID&hsimp=yhs-PARTNER_ID&p=";
                }
                if (country.equalsIgnoreCase("FR")) {
                    searchView.searchUrl = "https://fr.search.yahoo.com/yhs/search?hspart=PARTNER_ID&hsimp=yhs-PARTNER_ID&p=";
                }

                if (country.equalsIgnoreCase("HK")) {
                    searchView.searchUrl = "https://hk.search.yahoo.com/yhs/search?hspart=PARTNER_ID&hsimp=yhs-PARTNER_ID&p=";
                }
                if (country.equalsIgnoreCase("ID")) {
                    searchView.searchUrl = "https://id.search.yahoo.com/yhs/search?hspart=PARTNER_ID&hsimp=yhs-PARTNER_ID&p=";
                }
                if (country.equalsIgnoreCase("IN")) {
                    searchView.searchUrl = "https://in.search.yahoo.com/yhs/search?hspart=PARTNER_ID&hsimp=yhs-PARTNER_ID&p=";
                }
                if (country.equalsIgnoreCase("IT")) {
                    searchView.searchUrl = "https://it.search.yahoo.com/yhs/search?hspart=PARTNER_ID&hsimp=yhs-PARTNER_ID&p=";
                }

                if (country.equalsIgnoreCase("MX")) {
                    searchView.searchUrl = "https://mx.search.yahoo.com/yhs/search?hspart=PARTNER_ID&hsimp=yhs-PARTNER_ID&p=";
                }
                // Malaysia's host uses a longer subdomain rather than the two-letter country code
                // used by most branches.
                if (country.equalsIgnoreCase("MY")) {
                    searchView.searchUrl = "https://malaysia.search.yahoo.com/yhs/search?hspart=PARTNER_ID&hsimp=yhs-PARTNER_ID&p=";
                }

                if (country.equalsIgnoreCase("NL")) {
                    searchView.searchUrl = "https://nl.search.yahoo.com/yhs/search?hspart=PARTNER_ID&hsimp=yhs-PARTNER_ID&p=";
                }
                if (country.equalsIgnoreCase("NO")) {
                    searchView.searchUrl = "https://no.search.yahoo.com/yhs/search?hspart=PARTNER_ID&hsimp=yhs-PARTNER_ID&p=";
                }

                if (country.equalsIgnoreCase("PE")) {
                    searchView.searchUrl = "https://pe.search.yahoo.com/yhs/search?hspart=PARTNER_ID&hsimp=yhs-PARTNER_ID&p=";
                }
                if (country.equalsIgnoreCase("PH")) {
                    searchView.searchUrl = "https://ph.search.yahoo.com/yhs/search?hspart=PARTNER_ID&hsimp=yhs-PARTNER_ID&p=";
                }

                if (country.equalsIgnoreCase("SE")) {
                    searchView.searchUrl = "https://se.search.yahoo.com/yhs/search?hspart=PARTNER_ID&hsimp=yhs-PARTNER_ID&p=";
                }
                if (country.equalsIgnoreCase("SG")) {
                    searchView.searchUrl = "https://sg.search.yahoo.com/yhs/search?hspart=PARTNER_ID&hsimp=yhs-PARTNER_ID&p=";
                }

                if (country.equalsIgnoreCase("TH")) {
                    searchView.searchUrl = "https://th.search.yahoo.com/yhs/search?hspart=PARTNER_ID&hsimp=yhs-PARTNER_ID&p=";
                }
                if (country.equalsIgnoreCase("TW")) {
                    searchView.searchUrl = "https://tw.search.yahoo.com/yhs/search?hspart=PARTNER_ID&hsimp=yhs-PARTNER_ID&p=";
                }
                // The code GB maps to a host whose subdomain differs from the code, so these
                // prefixes can't be built from the country code alone.
                if (country.equalsIgnoreCase("GB")) {
                    searchView.searchUrl = "https://uk.search.yahoo.com/yhs/search?hspart=PARTNER_ID&hsimp=yhs-PARTNER_ID&p=";
                }
                // For the US, "en" uses the default host and any other language, for example "es",
                // gets a separate host.
                if (country.equalsIgnoreCase("US")) {
                    if (language.equalsIgnoreCase("en")) {
                        searchView.searchUrl = "https://search.yahoo.com/yhs/search?hspart=PARTNER_ID&hsimp=yhs-PARTNER_ID&p=";
                    } else {
                        searchView.searchUrl = "https://espanol.search.yahoo.com/yhs/search?hspart=PARTNER_ID&hsimp=yhs-PARTNER_ID&p=";
                    }
                }

                if (country.equalsIgnoreCase("VE")) {
                    searchView.searchUrl = "https://ve.search.yahoo.com/yhs/search?hspart=PARTNER_ID&hsimp=yhs-PARTNER_ID&p=";
                }
                if (country.equalsIgnoreCase("VN")) {
                    searchView.searchUrl = "https://vn.search.yahoo.com/yhs/search?hspart=PARTNER_ID&hsimp=yhs-PARTNER_ID&p=";
                }
            }
            // The default prefix covers an empty country, an unlisted country, or a case above
            // that set nothing, but only when no earlier action already stored a prefix.
            if (TextUtils.isEmpty(searchView.searchUrl)) {
                searchView.searchUrl = "https://search.yahoo.com/yhs/search?hspart=PARTNER_ID&hsimp=yhs-PARTNER_ID&p=";
            }
            // Uri.encode escapes spaces and reserved characters, so "cat food" is appended as
            // "cat%20food" after the trailing p= parameter.
            String fullUrl = searchView.searchUrl + Uri.encode(query);
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            // The new-task flag makes the viewing activity start in its own task rather than in
            // the launcher's.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setData(Uri.parse(fullUrl));
            searchView.launcher.startActivity(intent);
        }
        return true;
    }
}

/*
 * Picks the web search URL template for the device's default locale. The country code is matched
 * against CountryCode, and a few countries also check the language: the US switches only for
 * Spanish, Switzerland chooses among German, French and Italian hosts, and Canada chooses between
 * English and French. Other languages keep the generic template. A country missing from
 * CountryCode, or an empty one, makes valueOf throw; that is caught and logged, so the generic
 * template is still returned. The result keeps its {searchQuery} placeholder, which
 * SearchUrlHelper.buildSearchUrl can fill.
 */
package com.zenlanor.cma.browser;

import android.text.TextUtils;
import android.util.Log;

import java.util.Locale;

public final class SearchEngineProvider {
    public static String getSearchEngineUrl() {
        // Fallback for locales whose country is not in CountryCode and for the language mismatches
        // below.
        String searchEngineUrl = "https://search.yahoo.com/yhs/search?hspart=YOUR_PARTNER_ID&hsimp=YOUR_SEARCH_ID&p={searchQuery}&type=YOUR_TYPE_ID";
        // Locale.getCountry() gives an uppercase two-letter code such as "FR", or an empty string
        // when the locale has no country.
        String country = Locale.getDefault().getCountry();
        try {
            // valueOf is case-sensitive and throws IllegalArgumentException for names it does not
            // know, e.g. "ES" from es_ES, which lands in the catch block.
            switch (CountryCode.valueOf(country)) {
                case US:
                    // A Spanish US locale (es_US) gets the Spanish-language host; en_US keeps the
                    // default.
                    if (TextUtils.equals("es", Locale.getDefault().getLanguage())) {
                        searchEngineUrl = "https://espanol.search.yahoo.com/yhs/search?hspart=YOUR_PARTNER_ID&hsimp=YOUR_SEARCH_ID&p={searchQuery}&type=YOUR_TYPE_ID";
                    }
                    break;
                case MX:
                    searchEngineUrl = "https://mx.search.yahoo.com/yhs/search?hspart=YOUR_PARTNER_ID&hsimp=YOUR_SEARCH_ID&p={searchQuery}&type=YOUR_TYPE_ID";
                    break;
                case BR:
                    searchEngineUrl = "https://br.search.yahoo.com/yhs/search?hspart=YOUR_PARTNER_ID&hsimp=YOUR_SEARCH_ID&p={searchQuery}&type=YOUR_TYPE_ID";
                    break;
                case SE:
                    searchEngineUrl = "https://se.search.yahoo.com/yhs/search?hspart=YOUR_PARTNER_ID&hsimp=YOUR_SEARCH_ID&p={searchQuery}&type=YOUR_TYPE_ID";
                    break;
                case NO:
                    searchEngineUrl = "https://no.search.yahoo.com/yhs/search?hspart=YOUR_PARTNER_ID&hsimp=YOUR_SEARCH_ID&p={searchQuery}&type=YOUR_TYPE_ID";
                    break;
                case CO:
                    searchEngineUrl = "https://co.search.yahoo.com/yhs/search?hspart=YOUR_PARTNER_ID&hsimp=YOUR_SEARCH_ID&p={searchQuery}&type=YOUR_TYPE_ID";
                    break;
                case CH:
                    // de_CH, fr_CH and it_CH each map to their own host; any other language, such
                    // as rm_CH, falls to the break below and keeps the default.
                    if (TextUtils.equals("de", Locale.getDefault().getLanguage())) {
                        searchEngineUrl = "https://ch.search.yahoo.com/yhs/search?hspart=YOUR_PARTNER_ID&hsimp=YOUR_SEARCH_ID&p={searchQuery}&type=YOUR_TYPE_ID";
                        break;
                    } else if (TextUtils.equals("fr", Locale.getDefault().getLanguage())) {
                        searchEngineUrl = "https://chfr.search.yahoo.com/yhs/search?hspart=YOUR_PARTNER_ID&hsimp=YOUR_SEARCH_ID&p={searchQuery}&type=YOUR_TYPE_ID";
                        break;
                    } else if (TextUtils.equals("it", Locale.getDefault().getLanguage())) {
                        searchEngineUrl = "https://chit.search.yahoo.com/yhs/search?hspart=YOUR_PARTNER_ID&hsimp=YOUR_SEARCH_ID&p={searchQuery}&type=YOUR_TYPE_ID";
                        break;
                    }
                    break;
                case ID:
                    searchEngineUrl = "https://id.search.yahoo.com/yhs/search?hspart=YOUR_PARTNER_ID&hsimp=YOUR_SEARCH_ID&p={searchQuery}&type=YOUR_TYPE_ID";
                    break;
                // The British host is named uk even though the locale code is GB.
                case GB:
                    searchEngineUrl = "https://uk.search.yahoo.com/yhs/search?hspart=YOUR_PARTNER_ID&hsimp=YOUR_SEARCH_ID&p={searchQuery}&type=YOUR_TYPE_ID";
                    break;
                case NL:
                    searchEngineUrl = "https://nl.search.yahoo.com/yhs/search?hspart=YOUR_PARTNER_ID&hsimp=YOUR_SEARCH_ID&p={searchQuery}&type=YOUR_TYPE_ID";
                    break;
                case TW:
                    searchEngineUrl = "https://tw.search.yahoo.com/yhs/search?hspart=YOUR_PARTNER_ID&hsimp=YOUR_SEARCH_ID&p={searchQuery}&type=YOUR_TYPE_ID";
                    break;
                case IN:
                    searchEngineUrl = "https://in.search.yahoo.com/yhs/search?hspart=YOUR_PARTNER_ID&hsimp=YOUR_SEARCH_ID&p={searchQuery}&type=YOUR_TYPE_ID";
                    break;
                case AR:
                    searchEngineUrl = "https://ar.search.yahoo.com/yhs/search?hspart=YOUR_PARTNER_ID&hsimp=YOUR_SEARCH_ID&p={searchQuery}&type=YOUR_TYPE_ID";
                    break;
                case PH:
                    searchEngineUrl = "https://ph.search.yahoo.com/yhs/search?hspart=YOUR_PARTNER_ID&hsimp=YOUR_SEARCH_ID&p={searchQuery}&type=YOUR_TYPE_ID";
                    break;
                case HK:
                    searchEngineUrl = "https://hk.search.yahoo.com/yhs/search?hspart=YOUR_PARTNER_ID&hsimp=YOUR_SEARCH_ID&p={searchQuery}&type=YOUR_TYPE_ID";
                    break;
                case FI:
                    searchEngineUrl = "https://fi.search.yahoo.com/yhs/search?hspart=YOUR_PARTNER_ID&hsimp=YOUR_SEARCH_ID&p={searchQuery}&type=YOUR_TYPE_ID";
                    break;
                case IT:
                    searchEngineUrl = "https://it.search.yahoo.com/yhs/search?hspart=YOUR_PARTNER_ID&hsimp=YOUR_SEARCH_ID&p={searchQuery}&type=YOUR_TYPE_ID";
                    break;
                case DE:
                    searchEngineUrl = "https://de.search.yahoo.com/yhs/search?hspart=YOUR_PARTNER_ID&hsimp=YOUR_SEARCH_ID&p={searchQuery}&type=YOUR_TYPE_ID";
                    break;
                case AT:
                    // Austria is the only case with a different hsimp value.
                    searchEngineUrl = "https://at.search.yahoo.com/yhs/search?hspart=YOUR_PARTNER_ID&hsimp=YOUR_SEARCH_ID_ALT&p={searchQuery}&type=YOUR_TYPE_ID";
                    break;
                case MY:
                    // Malaysia's host uses the full word rather than the two-letter code.
                    searchEngineUrl = "https://malaysia.search.yahoo.com/yhs/search?hspart=YOUR_PARTNER_ID&hsimp=YOUR_SEARCH_ID&p={searchQuery}&type=YOUR_TYPE_ID";
                    break;
                case CL:
                    searchEngineUrl = "https://cl.search.yahoo.com/yhs/search?hspart=YOUR_PARTNER_ID&hsimp=YOUR_SEARCH_ID&p={searchQuery}&type=YOUR_TYPE_ID";
                    break;
                case TH:
                    searchEngineUrl = "https://th.search.yahoo.com/yhs/search?hspart=YOUR_PARTNER_ID&hsimp=YOUR_SEARCH_ID&p={searchQuery}&type=YOUR_TYPE_ID";
                    break;
                case VE:
                    searchEngineUrl = "https://ve.search.yahoo.com/yhs/search?hspart=YOUR_PARTNER_ID&hsimp=YOUR_SEARCH_ID&p={searchQuery}&type=YOUR_TYPE_ID";
                    break;
                case CA:
                    // en_CA maps to the ca host and fr_CA to qc; any other Canadian language keeps
                    // the default.
                    if (TextUtils.equals("en", Locale.getDefault().getLanguage())) {
                        searchEngineUrl = "https://ca.search.yahoo.com/yhs/search?hspart=YOUR_PARTNER_ID&hsimp=YOUR_SEARCH_ID&p={searchQuery}&type=YOUR_TYPE_ID";
                        break;
                    } else if (TextUtils.equals("fr", Locale.getDefault().getLanguage())) {
                        searchEngineUrl = "https://qc.search.yahoo.com/yhs/search?hspart=YOUR_PARTNER_ID&hsimp=YOUR_SEARCH_ID&p={searchQuery}&type=YOUR_TYPE_ID";
                        break;
                    }
                    break;
                case VN:
                    searchEngineUrl = "https://vn.search.yahoo.com/yhs/search?hspart=YOUR_PARTNER_ID&hsimp=YOUR_SEARCH_ID&p={searchQuery}&type=YOUR_TYPE_ID";
                    break;
                case SG:
                    searchEngineUrl = "https://sg.search.yahoo.com/yhs/search?hspart=YOUR_PARTNER_ID&hsimp=YOUR_SEARCH_ID&p={searchQuery}&type=YOUR_TYPE_ID";
                    break;
                case PE:
                    searchEngineUrl = "https://pe.search.yahoo.com/yhs/search?hspart=YOUR_PARTNER_ID&hsimp=YOUR_SEARCH_ID&p={searchQuery}&type=YOUR_TYPE_ID";
                    break;
                case FR:
                    searchEngineUrl = "https://fr.search.yahoo.com/yhs/search?hspart=YOUR_PARTNER_ID&hsimp=YOUR_SEARCH_ID&p={searchQuery}&type=YOUR_TYPE_ID";
                    break;
                case DK:
                    searchEngineUrl = "https://dk.search.yahoo.com/yhs/search?hspart=YOUR_PARTNER_ID&hsimp=YOUR_SEARCH_ID&p={searchQuery}&type=YOUR_TYPE_ID";
                    break;
                // Every CountryCode constant has its own case, so this branch is reached only if
                // constants are added to the enum without a matching case.
                default:
                    break;
            }
        } catch (Exception e) {
            country = String.format("current country is %s", country);
            Log.d("SearchEngineType", country);
        }
        // Never null: the variable starts with a template and is only ever reassigned to other
        // templates.
        return searchEngineUrl;
    }
}

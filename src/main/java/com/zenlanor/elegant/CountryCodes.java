/*
 * Two fixed lists of two-letter country codes, held as public arrays for lookups; the private
 * constructor keeps the class from being instantiated.
 */
package com.zenlanor.elegant;

/**
 * Country codes the theme server knows as regions of their own, and the Arabic-speaking codes it
 * serves as the region "SA".
 */
public final class CountryCodes {

    private CountryCodes() {
    }

    public static final String[] countryCodes = {
            "US", "GB", "IN", "ID", "BR", "RU", "TR", "MX", "ES", "FR", "DE", "IT", "JP", "KR",
            "TH", "VN", "PH", "MY", "SA", "EG", "CN", "TW", "HK"
    };

    /**
     * None of these codes is in countryCodes, while "SA" is.
     */
    public static final String[] specialCodes = {
            "AE", "KW", "QA", "BH", "OM", "YE", "JO", "LB", "SY", "IQ", "PS", "DZ", "MA", "TN",
            "LY", "SD"
    };
}

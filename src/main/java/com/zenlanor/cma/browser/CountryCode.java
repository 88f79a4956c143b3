/*
 * Region codes that SearchEngineProvider matches against the default locale's country to choose a
 * regional search URL.
 */
package com.zenlanor.cma.browser;

public enum CountryCode {
    AR,
    AT,
    BR,
    CA,
    CH,
    CL,
    CO,
    DE,
    DK,
    US,
    FI,
    FR,
    HK,
    ID,
    IN,
    IT,
    MX,
    MY,
    NL,
    NO,
    PE,
    PH,
    SE,
    SG,
    TH,
    TW,
    GB,
    VE,
    VN
}

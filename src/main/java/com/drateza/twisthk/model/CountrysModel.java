package com.drateza.twisthk.model;

/**
 * One entry of assets/country.json.
 */
public class CountrysModel {
    public String name;
    public String dialCode;
}

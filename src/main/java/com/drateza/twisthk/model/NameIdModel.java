package com.drateza.twisthk.model;

/**
 * One choice of a select box: id is reported back, name is shown.
 */
public class NameIdModel {
    public int id;
    public String name;

    public NameIdModel(int id, String name) {
        this.id = id;
        this.name = name;
    }
}

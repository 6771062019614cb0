/*
 * Holds a partner's street name, house number and place, and joins them into one printable address
 * line.
 */
package domen;

import java.io.Serializable;

/**
 * Street address of a partner: street name, house number and the place.
 */
public class Adresa implements Serializable {
    private String nazivUlice;
    private String broj;
    private Mesto mesto;

    public Adresa(String nazivUlice, String broj, Mesto mesto) {
        this.nazivUlice = nazivUlice;
        this.broj = broj;
        this.mesto = mesto;
    }

    public String getNazivUlice() {
        return nazivUlice;
    }

    public String getBroj() {
        return broj;
    }

    public Mesto getMesto() {
        return mesto;
    }

    /**
     * Joins street and number, then a comma, then the place's ptt and name, e.g. "Kralja Petra 12,
     * 90001 Beograd"; a null mesto throws NullPointerException here.
     */
    public String vratiKompletnuAdresu() {
        return nazivUlice + " " + broj + ", " + mesto.getPtt() + " " + mesto.getNaziv();
    }
}

/*
 * Product value with code, name, price and stock quantity, all set only in the constructor and
 * never changed after, since there are no setters; the tests expect code 2 to read back as
 * "Mleko", 149.99 and 50.
 */
package domen;

import java.io.Serializable;

/**
 * Product from TProizvod: code, name, price and the quantity in stock.
 */
public class Proizvod implements Serializable {
    private long sifra;
    private String naziv;
    private double cena;
    private long kolicina;

    public Proizvod(long sifra, String naziv, double cena, long kolicina) {
        this.sifra = sifra;
        this.naziv = naziv;
        this.cena = cena;
        this.kolicina = kolicina;
    }

    public long getSifra() {
        return sifra;
    }

    public String getNaziv() {
        return naziv;
    }

    public double getCena() {
        return cena;
    }

    public long getKolicina() {
        return kolicina;
    }
}

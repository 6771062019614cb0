package domen;

import java.io.Serializable;

/**
 * One item of a delivery note: its ordinal, the product, the quantity and the unit price.
 */
public class StavkaOtpremnice implements Serializable {
    private int rb;
    private Proizvod proizvod;
    private long kolicina;
    /**
     * Unit price kept on the item itself, apart from the product's own price.
     */
    private double cena;

    public StavkaOtpremnice(int rb, Proizvod proizvod, long kolicina, double cena) {
        this.rb = rb;
        this.proizvod = proizvod;
        this.kolicina = kolicina;
        this.cena = cena;
    }

    public int getRb() {
        return rb;
    }

    public Proizvod getProizvod() {
        return proizvod;
    }

    public long getKolicina() {
        return kolicina;
    }

    public double getCena() {
        return cena;
    }

    /**
     * Quantity times unit price as a double, e.g. 2 x 149.99 = 299.98.
     */
    public double getIznosStavke() {
        return kolicina * cena;
    }
}

/*
 * Adds a natural person's identity data (jmbg, first and last name, birth year) to a business
 * partner. The constructor sets only these four fields, so the tests set the partner ID and
 * address afterwards through setPartnerID and setAdresa.
 */
package domen;

import java.io.Serializable;

/**
 * Natural-person partner; its row in FizickoLice shares the PartnerID of its PoslovniPartner row.
 */
public class FizickoLice extends PoslovniPartner implements Serializable {
    private String jmbg;
    private String ime;
    private String prezime;
    private int godRodj;

    public FizickoLice(String jmbg, String ime, String prezime, int godRodj) {
        this.jmbg = jmbg;
        this.ime = ime;
        this.prezime = prezime;
        this.godRodj = godRodj;
    }

    public String getJmbg() {
        return jmbg;
    }

    public String getIme() {
        return ime;
    }

    public String getPrezime() {
        return prezime;
    }

    public int getGodRodj() {
        return godRodj;
    }
}

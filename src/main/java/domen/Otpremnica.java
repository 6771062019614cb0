package domen;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Delivery note: a number, a partner, a creation date and its item list.
 */
public class Otpremnica implements Serializable {
    
    long brojOtpremnice;
    PoslovniPartner pp;
    Date datumKreiranja;
    List<StavkaOtpremnice> listaStavki;

    public long getBrojOtpremnice() {
        return brojOtpremnice;
    }

    public void setBrojOtpremnice(long brojOtpremnice) {
        this.brojOtpremnice = brojOtpremnice;
    }

    public PoslovniPartner getPp() {
        return pp;
    }

    public void setPp(PoslovniPartner pp) {
        this.pp = pp;
    }

    public Date getDatumKreiranja() {
        return datumKreiranja;
    }

    public void setDatumKreiranja(Date datumKreiranja) {
        this.datumKreiranja = datumKreiranja;
    }

    public List<StavkaOtpremnice> getListaStavki() {
        return listaStavki;
    }

    public void setListaStavki(List<StavkaOtpremnice> listaStavki) {
        this.listaStavki = listaStavki;
    }

    /**
     * Starts with an empty list, so sacuvajOtpremnicu's isEmpty check works instead of throwing
     * NullPointerException.
     */
    public Otpremnica() {
        listaStavki = new ArrayList<>();
    }

    /**
     * The given list is stored as the same reference and not copied; a null list makes
     * sacuvajOtpremnicu throw.
     */
    public Otpremnica(long brojOtpremnice, PoslovniPartner pp, Date datumKreiranja, List<StavkaOtpremnice> listaStavki) {
        this.brojOtpremnice = brojOtpremnice;
        this.pp = pp;
        this.datumKreiranja = datumKreiranja;
        this.listaStavki = listaStavki;
    }

    
}

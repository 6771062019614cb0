/*
 * Base business partner holding an ID and an address. DbKomunikacija.vratiPartnere fills these in
 * after choosing the FizickoLice or PravnoLice subtype.
 */
package domen;

import java.io.Serializable;

public class PoslovniPartner implements Serializable{
    private int partnerID;
    protected Adresa adresa;

    public PoslovniPartner() {
    }

    public void setAdresa(Adresa a) {
        this.adresa = a;
    }

    /**
     * Throws NullPointerException when no address is set, unlike toString.
     */
    public String vratiKompletnuAdresuPartnera() {
        return getAdresa().vratiKompletnuAdresu();
    }

    /**
     * Empty while no address is set.
     */
    @Override
    public String toString() {
        return getAdresa() == null ? "" : getAdresa().vratiKompletnuAdresu();
    }

    public int getPartnerID() {
        return partnerID;
    }

    public void setPartnerID(int partnerID) {
        this.partnerID = partnerID;
    }

    public Adresa getAdresa() {
        return adresa;
    }
    
    
}

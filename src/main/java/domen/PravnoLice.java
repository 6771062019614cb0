/*
 * Legal-entity partner that adds name, zr and matBroj to the inherited ID and address.
 * vratiPoslovnogPartnera creates it with none of these three set when no FizickoLice row matches.
 */
package domen;

import java.io.Serializable;

public class PravnoLice extends PoslovniPartner implements Serializable{
    
    private String nazivPoslovnogPartnera;
    private String zr;
    private String matBroj;

    public String getNazivPoslovnogPartnera() {
        return nazivPoslovnogPartnera;
    }

    public void setNazivPoslovnogPartnera(String nazivPoslovnogPartnera) {
        this.nazivPoslovnogPartnera = nazivPoslovnogPartnera;
    }

    public String getZr() {
        return zr;
    }

    public void setZr(String zr) {
        this.zr = zr;
    }

    public String getMatBroj() {
        return matBroj;
    }

    public void setMatBroj(String matBroj) {
        this.matBroj = matBroj;
    }

    @Override
    public String toString() {
       // Replaces the base class's address text, so a PravnoLice with no name set prints PL: null.
       return "PL: "+nazivPoslovnogPartnera;
    }

    
}

/*
 * Holds a place's postal code and name, and lets the generic DbKomunikacija methods save and list
 * it through OpstiDomnskiObjekat. It names the table Mesto, renders its values as SQL literal
 * text, and turns a result set back into Mesto objects.
 */
package domen;

import java.io.Serializable;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.List;

public class Mesto implements Serializable, OpstiDomnskiObjekat{
    private long ptt;
    private String naziv;

    public Mesto(long pttBroj, String naziv) {
        this.ptt = pttBroj;
        this.naziv = naziv;
    }

    /**
     * A place built this way has code 0 and an empty name, and vratiPartnere uses it and then sets
     * only ptt.
     */
    public Mesto() {
        this.ptt = 0;
        this.naziv = "";
    }

    public long getPtt() {
        return ptt;
    }

    public String getNaziv() {
        return naziv;
    }

    /**
     * Shows only the name, so a place built by vratiPartnere displays as empty.
     */
    @Override
    public String toString() {
        return getNaziv();
    }

    public void setPtt(long ptt) {
        this.ptt = ptt;
    }

    public void setNaziv(String naziv) {
        this.naziv = naziv;
    }

    @Override
    public String vratiImeTabele(){
        return "Mesto";
    }
    
    /**
     * String.valueOf turns a null name into the quoted text null, so 5 with no name gives
     * 5,'null'.
     */
    @Override
    public String vratiVrednostiZaInsert() {
        // apostrof u nazivu se udvostrucuje da bi SQL literal ostao ispravan
        return ptt + "," + "'" + String.valueOf(naziv).replace("'", "''") +"'";
    }

    /**
     * An SQL error is printed and rethrown, so a failure partway through returns no partial list.
     */
    @Override
    public List<OpstiDomnskiObjekat> vratiListuIzResultSeta(ResultSet rs) {
        List<OpstiDomnskiObjekat> lm = new ArrayList<>();
            try {
                while (rs.next()) {
                    // Reads the code by the label ptt, whereas DbKomunikacija.vratiMesta reads it
                    // by position 1.
                    long ptt = rs.getLong("ptt");
                    String naziv = rs.getString("Naziv");
                    Mesto m = new Mesto(ptt, naziv);
                    lm.add(m);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
                throw new RuntimeException("Greska pri ucitavanju mesta!", ex);
            }
        
        return lm; 
    }

       
    
}

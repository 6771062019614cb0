/*
 * Lets DbKomunikacija save and list any entity through its table name, insert values and row
 * mapping.
 */
package domen;

import java.sql.ResultSet;
import java.util.List;

public interface OpstiDomnskiObjekat {
  
    public String vratiImeTabele();
    public String vratiVrednostiZaInsert();
    public List<OpstiDomnskiObjekat> vratiListuIzResultSeta(ResultSet rs);
    
}

/*
 * Keeps one shared database gateway that reads its connection settings from a properties file,
 * opens a JDBC connection with auto-commit off, and runs the inserts and selects for places,
 * partners, products and delivery notes. Callers get the instance from vratiObjekat, then call
 * ucitajDriver and uspostaviKonekciju before any query. Each unit of work must end with
 * commitTransakcije or rollbackTransakcije, because nothing here commits on its own. Generic
 * saving and listing go through OpstiDomnskiObjekat, which supplies the table name, the insert
 * values and the row mapping. The other methods write their own SQL for a fixed table, and every
 * method shares the single connection field.
 */
package db;

import domen.Adresa;
import domen.FizickoLice;
import domen.Mesto;
import domen.OpstiDomnskiObjekat;
import domen.Otpremnica;
import domen.PoslovniPartner;
import domen.PravnoLice;
import domen.Proizvod;
import domen.StavkaOtpremnice;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.Date;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import konstante.Konstante;

public class DbKomunikacija {

    /**
     * Single shared instance, created on the first vratiObjekat call and reused after that.
     */
    private static DbKomunikacija objekat;
    /**
     * Set only by uspostaviKonekciju, and every query method uses it, so calling one before a
     * connection is made throws NullPointerException.
     */
    private Connection konekcija;
    /**
     * These settings are read once in the constructor, and a key missing from the file leaves its
     * field null.
     */
    String db_url;
    String db_user_name;
    String db_user_password;
    String db_driver_name;

    /**
     * Loads config_db.properties from Konstante.TEKUCI_DIREKTORIJUM. The try-with-resources closes
     * the stream even if load fails, and a missing file reaches the caller of vratiObjekat as
     * FileNotFoundException.
     */
    private DbKomunikacija() throws FileNotFoundException, IOException {
        Properties prop = new Properties();
        try (FileInputStream ulaz = new FileInputStream(Konstante.TEKUCI_DIREKTORIJUM + File.separator + "config_db.properties")) {
            prop.load(ulaz);
        }
        db_url = prop.getProperty("db_url");
        db_user_name = prop.getProperty("db_user_name");
        db_user_password = prop.getProperty("db_user_password");
        db_driver_name = prop.getProperty("db_driver_name");

    }

    /**
     * Returns the same instance on every call after the first. If construction throws, objekat
     * stays null and the next call reads the file again.
     */
    public static DbKomunikacija vratiObjekat() throws FileNotFoundException, IOException {
        if (objekat == null) {
            objekat = new DbKomunikacija();
        }
        return objekat;
    }

    /**
     * Loads the class named by db_driver_name, and a name not on the classpath throws
     * ClassNotFoundException.
     */
    public void ucitajDriver() throws ClassNotFoundException {
        Class.forName(db_driver_name);
    }

    public void uspostaviKonekciju() throws SQLException {
        konekcija = DriverManager.getConnection(db_url, db_user_name, db_user_password);
        // With auto-commit off, inserts stay pending until commitTransakcije, so the two inserts
        // of sacuvajFizickoLice, or the header and items of sacuvajOtpremnicu, are committed or
        // rolled back together.
        konekcija.setAutoCommit(false);
    }

    public void zatvoriKonekciju() throws SQLException {
        konekcija.close();
    }

    /**
     * The SQLException is replaced by a plain Exception that carries only a message, and the
     * original cause is not kept.
     */
    public void commitTransakcije() throws Exception {
        try {
            konekcija.commit();
        } catch (SQLException ex) {
            throw new Exception("Greska pri potvrdi transakcije!");
        }
    }

    public void rollbackTransakcije() throws Exception {
        try {
            konekcija.rollback();
        } catch (SQLException ex) {
            throw new Exception("Greska pri ponistenju transakcije!");
        }
    }

    /**
     * Builds the INSERT from the object's table name and its vratiVrednostiZaInsert text. For
     * example, Mesto with ptt 11000 and name Beograd gives INSERT INTO Mesto VALUES
     * (11000,'Beograd'). The values go into the statement text unchanged, so the object itself
     * must quote them.
     */
    public void sacuvaj(OpstiDomnskiObjekat odo) throws Exception {
        String sql = "INSERT INTO " + odo.vratiImeTabele() + " VALUES "
                + "(" + odo.vratiVrednostiZaInsert() + ")";
        System.out.println(sql);
        Statement sqlNaredba = konekcija.createStatement();
        try {
            sqlNaredba.executeUpdate(sql);
        } finally {
            // finally closes the statement even when executeUpdate throws.
            sqlNaredba.close();
        }
    }
    
    /**
     * The domain object reads the rows itself; the statement is closed once it has built the list.
     */
    public List<OpstiDomnskiObjekat> vratiSveObjekte(OpstiDomnskiObjekat odo) throws Exception {
        String sql = "SELECT * FROM "+odo.vratiImeTabele();
        Statement sqlNaredba = konekcija.createStatement();
        ResultSet rs = sqlNaredba.executeQuery(sql);
        // Mesto's mapping wraps SQL errors in RuntimeException, which passes straight through this
        // method to the caller.
        List<OpstiDomnskiObjekat> lista = odo.vratiListuIzResultSeta(rs);
        sqlNaredba.close();
        return lista;
    }

    /**
     * Binds ptt as BigDecimal to column 1 and the name to column 2, so quotes in the name need no
     * escaping here, unlike the generic sacuvaj path. An SQLException is printed and replaced by a
     * message-only Exception.
     */
    public void sacuvajMesto(Mesto mesto) throws Exception {
        try {
            String sql = "INSERT INTO MESTO VALUES (?,?)";
            PreparedStatement sqlNaredba = konekcija.prepareStatement(sql);
            try {
                sqlNaredba.setBigDecimal(1, new BigDecimal(mesto.getPtt()));
                sqlNaredba.setString(2, mesto.getNaziv());
                sqlNaredba.executeUpdate();
            } finally {
                sqlNaredba.close();
            }
        } catch (SQLException ex) {
            ex.printStackTrace();
            throw new Exception("Greska pri cuvanju mesta!");
        }
    }

    /**
     * Reads ptt by position 1 and the name by the label Naziv, so the table's first column must
     * hold the postal code.
     */
    public List<Mesto> vratiMesta() throws Exception {
        List<Mesto> lm = new ArrayList<>();
        try {
            String sql = "SELECT * FROM Mesto";
            Statement sqlNaredba = konekcija.createStatement();
            ResultSet mesta = sqlNaredba.executeQuery(sql);
            while (mesta.next()) {
                long ptt = mesta.getLong(1);
                String naziv = mesta.getString("Naziv");
                Mesto m = new Mesto(ptt, naziv);
                lm.add(m);
            }
            sqlNaredba.close();
            return lm;
        } catch (SQLException ex) {
            ex.printStackTrace();
            throw new Exception("Greska pri ucitavanju mesta!");
        }
    }

    /**
     * Writes the shared PoslovniPartner row first and then the FizickoLice row with the same
     * PartnerID, so one natural person spans both tables. With auto-commit off, a failing second
     * insert leaves the first pending until the caller rolls back.
     */
    public void sacuvajFizickoLice(FizickoLice f) throws Exception {
        try {
            String sql = "INSERT INTO PoslovniPartner VALUES (?,?,?,?)";
            PreparedStatement sqlNaredba = konekcija.prepareStatement(sql);
            try {
                sqlNaredba.setInt(1, f.getPartnerID());
                // The address and its Mesto must be set. A null address throws
                // NullPointerException, which is not an SQLException, so it passes through without
                // the message wrapping.
                sqlNaredba.setString(2, f.getAdresa().getNazivUlice());
                sqlNaredba.setString(3, f.getAdresa().getBroj());
                sqlNaredba.setBigDecimal(4, new BigDecimal(f.getAdresa().getMesto().getPtt()));
                sqlNaredba.executeUpdate();
            } finally {
                sqlNaredba.close();
            }

            sql = "INSERT INTO FizickoLice VALUES (?,?,?,?,?)";
            sqlNaredba = konekcija.prepareStatement(sql);
            try {
                sqlNaredba.setInt(1, f.getPartnerID());
                sqlNaredba.setString(2, f.getJmbg());
                sqlNaredba.setString(3, f.getIme());
                sqlNaredba.setString(4, f.getPrezime());
                sqlNaredba.setInt(5, f.getGodRodj());
                sqlNaredba.executeUpdate();
            } finally {
                sqlNaredba.close();
            }

        } catch (SQLException ex) {
            ex.printStackTrace();
            throw new Exception("Greska pri cuvanju fizickog lica!");
        }
    }

    /**
     * For each PoslovniPartner row, builds an address whose Mesto holds only the postal code, with
     * its name left empty. It then asks vratiPoslovnogPartnera for the subtype and sets the
     * address and ID on the result.
     */
    public List<PoslovniPartner> vratiPartnere() throws SQLException {
        List<PoslovniPartner> lp = new ArrayList<>();
        String upit = "SELECT * FROM PoslovniPartner";
        Statement s = konekcija.createStatement();
        ResultSet tabela = s.executeQuery(upit);
        while (tabela.next()) {
            int partnerID = tabela.getInt("PartnerID");
            String nazivUlice = tabela.getString("NazivUlice");
            String brojUlice = tabela.getString("BrojUlice");
            long ptt = tabela.getLong("Ptt");
            Mesto m = new Mesto();
            m.setPtt(ptt);
            Adresa a = new Adresa(nazivUlice, brojUlice, m);

            // Runs one extra query per row on the same connection while this result set is still
            // open.
            PoslovniPartner pp = vratiPoslovnogPartnera(partnerID);
            pp.setAdresa(a);
            pp.setPartnerID(partnerID);

            lp.add(pp);
        }
        s.close();
        return lp;
    }

    /**
     * Returns a FizickoLice when a FizickoLice row with this PartnerID exists. Otherwise it
     * returns a PravnoLice with no name, zr or matBroj filled in. The ID is a long, so the text
     * joined into the query is always a number.
     */
    private PoslovniPartner vratiPoslovnogPartnera(long partnerID) throws SQLException {
        PoslovniPartner pp = null;
        String upit = "SELECT * FROM FizickoLice WHERE PartnerID=" + partnerID;
        Statement s = konekcija.createStatement();
        ResultSet tabela = s.executeQuery(upit);
        if (tabela.next()) {
            String jmbg = tabela.getString("JMBG");
            String ime = tabela.getString("Ime");
            String prezime = tabela.getString("Prezime");
            int godRodj = tabela.getInt("GodRodj");
            pp = new FizickoLice(jmbg, ime, prezime, godRodj);
        } else {
            //napravi pravno lice
            pp = new PravnoLice();
        }
        s.close();
        return pp;
    }

    /**
     * Maps each TProizvod row to a Proizvod, reading the price as double and the stock quantity as
     * long.
     */
    public List<Proizvod> vratiSveProizvode() throws SQLException {
        String sql = "SELECT * FROM TProizvod";
        Statement s = konekcija.createStatement();
        ResultSet rs = s.executeQuery(sql);
        List<Proizvod> listaP = new ArrayList<>();
        while (rs.next()) {
            long sifra = rs.getLong("Sifra");
            String naziv = rs.getString("Naziv");
            double cena = rs.getDouble("Cena");
            long kolicina = rs.getLong("KolicinaNaStanju");

            Proizvod p = new Proizvod(sifra, naziv, cena, kolicina);
            listaP.add(p);
        }
        s.close();
        return listaP;
    }

    /**
     * Refuses a delivery note with no items. The header is inserted before the items.
     */
    public void sacuvajOtpremnicu(Otpremnica o) throws Exception {
        if (o.getListaStavki().isEmpty()) {
            throw new Exception("Otpremnica nema stavke!");
        }
        String sql = "INSERT INTO TOtpremnica VALUES(?,?,?)";
        PreparedStatement ps = konekcija.prepareStatement(sql);
        // Header columns are note number, partner ID and creation date. The partner and date must
        // be set, or a NullPointerException is thrown here.
        ps.setBigDecimal(1, new BigDecimal(o.getBrojOtpremnice()));
        ps.setBigDecimal(2, new BigDecimal(o.getPp().getPartnerID()));
        ps.setDate(3, new Date(o.getDatumKreiranja().getTime()));
        ps.executeUpdate();
        ps.close();
        
        List<StavkaOtpremnice> lista = o.getListaStavki();

        String sqlstavka = "INSERT INTO TStavkaOtpremnice VALUES (?,?,?,?,?,?)";
        // One prepared statement is reused for every item, and its parameters are set again on
        // each pass. Each item gets the note's number as its first column, so it links back to the
        // header inserted above.
        PreparedStatement prepStat = konekcija.prepareStatement(sqlstavka);
        for (StavkaOtpremnice so : lista) {
            prepStat.setBigDecimal(1, new BigDecimal(o.getBrojOtpremnice()));
            prepStat.setInt(2, so.getRb());
            prepStat.setBigDecimal(3, new BigDecimal(so.getProizvod().getSifra()));
            // Integer.parseInt on the string form of getKolicina means the value must print as a
            // whole number in int range. For example, 7 passes, while 7.5 or 3000000000 throws
            // NumberFormatException.
            prepStat.setInt(4, Integer.parseInt(so.getKolicina() + ""));
            prepStat.setDouble(5, so.getCena());
            prepStat.setBigDecimal(6, BigDecimal.valueOf(so.getIznosStavke()));

            prepStat.executeUpdate();
        }
        // Only the inserts run here, and the caller commits or rolls back the header and items
        // together.
        prepStat.close();
    }
}

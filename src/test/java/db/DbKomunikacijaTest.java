/*
 * Tests DbKomunikacija against a live database. Setup loads the driver and connects on the
 * instance from vratiObjekat, and teardown rolls back and closes, so a test must leave that
 * connection usable. One helper saves place 90001 and a natural person. Another swaps the private
 * connection for a proxy that records each Statement it creates. The tests cover places, the split
 * of partners into natural and legal persons, product reads, a delivery note with items, and
 * rejecting a note with none.
 */
package db;

import static org.junit.jupiter.api.Assertions.*;

import domen.Adresa;
import domen.FizickoLice;
import domen.Mesto;
import domen.OpstiDomnskiObjekat;
import domen.Otpremnica;
import domen.PoslovniPartner;
import domen.PravnoLice;
import domen.Proizvod;
import domen.StavkaOtpremnice;
import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * Each test works in one transaction on the real database and rolls it back, so it can run again.
 */
class DbKomunikacijaTest {
    private DbKomunikacija db;

    @BeforeEach
    void otvori() throws Exception {
        db = DbKomunikacija.vratiObjekat();
        db.ucitajDriver();
        db.uspostaviKonekciju();
    }

    @AfterEach
    void ponisti() throws Exception {
        // Rollback must run before close, while the connection is still open; it undoes the
        // fixed-number inserts, so the next run can insert ptt 90001 and partner 90001 again.
        db.rollbackTransakcije();
        db.zatvoriKonekciju();
    }

    /**
     * Stores the place first, because the partner's address refers to it by ptt 90001; calling
     * this twice in one test inserts ptt 90001 a second time.
     */
    private FizickoLice sacuvajFizickoLice(int id) throws Exception {
        Mesto mesto = new Mesto(90001, "Beograd");
        db.sacuvajMesto(mesto);
        FizickoLice fl = new FizickoLice("0101990710001", "Petar", "Petrovic", 1990);
        fl.setPartnerID(id);
        fl.setAdresa(new Adresa("Kralja Petra", "12", mesto));
        db.sacuvajFizickoLice(fl);
        return fl;
    }

    /** Wraps the open connection, so that the statements it hands out can be checked afterwards. */
    private List<Statement> pratiNaredbe() throws Exception {
        // Depends on the exact private field name konekcija; renaming that field makes
        // getDeclaredField throw NoSuchFieldException here.
        Field polje = DbKomunikacija.class.getDeclaredField("konekcija");
        polje.setAccessible(true);
        Connection konekcija = (Connection) polje.get(db);
        List<Statement> naredbe = new ArrayList<>();
        // Forwards each Connection call to the real connection and keeps every returned Statement,
        // including prepared ones; only calls made after this swap are recorded, and teardown goes
        // through the proxy too.
        polje.set(db, Proxy.newProxyInstance(Connection.class.getClassLoader(), new Class<?>[] {Connection.class},
                (proxy, metod, argumenti) -> {
                    Object rezultat = metod.invoke(konekcija, argumenti);
                    if (rezultat instanceof Statement) {
                        naredbe.add((Statement) rezultat);
                    }
                    return rezultat;
                }));
        return naredbe;
    }

    @Test
    void cuvaIVracaMesta() throws Exception {
        db.sacuvajMesto(new Mesto(90001, "Beograd"));
        // Goes through the generic sacuvaj with single quotes in the name, so the readback checks
        // that the quotes survive the insert.
        db.sacuvaj(new Mesto(90002, "Stari 'Grad'"));

        Map<Long, String> mesta = new HashMap<>();
        for (Mesto m : db.vratiMesta()) {
            mesta.put(m.getPtt(), m.getNaziv());
        }
        Map<Long, String> opste = new HashMap<>();
        // The empty Mesto serves only as a template for the generic read; each returned element is
        // cast back to Mesto.
        for (OpstiDomnskiObjekat o : db.vratiSveObjekte(new Mesto())) {
            opste.put(((Mesto) o).getPtt(), ((Mesto) o).getNaziv());
        }
        // Both reads must give the same names; keying by ptt lets other rows already in the table
        // be ignored.
        for (Map<Long, String> m : List.of(mesta, opste)) {
            assertEquals("Beograd", m.get(90001L));
            assertEquals("Stari 'Grad'", m.get(90002L));
        }
    }

    @Test
    void vracaFizickoIPravnoLice() throws Exception {
        sacuvajFizickoLice(90001);
        // a partner with no FizickoLice row, through the generic insert
        db.sacuvaj(new OpstiDomnskiObjekat() {
            public String vratiImeTabele() {
                return "PoslovniPartner";
            }

            public String vratiVrednostiZaInsert() {
                // Values for partner ID 90002, street, number and place ptt 90001, which the
                // helper above has just stored in this transaction.
                return "90002, 'Njegoseva', '5', 90001";
            }

            public List<OpstiDomnskiObjekat> vratiListuIzResultSeta(ResultSet rs) {
                return null;
            }
        });

        // Recording starts only now, so the statements checked are exactly those vratiPartnere
        // opened, and each must be closed by the time it returns.
        List<Statement> naredbe = pratiNaredbe();
        Map<Integer, PoslovniPartner> partneri = new HashMap<>();
        for (PoslovniPartner pp : db.vratiPartnere()) {
            partneri.put(pp.getPartnerID(), pp);
        }
        // Without this, an empty list would let the closed-check loop pass while proving nothing.
        assertFalse(naredbe.isEmpty());
        for (Statement s : naredbe) {
            assertTrue(s.isClosed());
        }
        // ID 90001 has a FizickoLice row, so it must come back as FizickoLice with all four
        // personal fields.
        FizickoLice fl = assertInstanceOf(FizickoLice.class, partneri.get(90001));
        assertEquals("0101990710001 Petar Petrovic 1990",
                fl.getJmbg() + " " + fl.getIme() + " " + fl.getPrezime() + " " + fl.getGodRodj());
        // The expected text ends with the ptt and a space but no place name, so the partner's
        // place is expected back without its name.
        assertEquals("Kralja Petra 12, 90001 ", fl.vratiKompletnuAdresuPartnera());
        // ID 90002 has no FizickoLice row, so it is expected back as PravnoLice.
        PravnoLice pl = assertInstanceOf(PravnoLice.class, partneri.get(90002));
        assertEquals("Njegoseva 5, 90001 ", pl.vratiKompletnuAdresuPartnera());
    }

    @Test
    void vracaProizvode() throws Exception {
        // Relies on product 2 already being in TProizvod; orElseThrow fails the test with
        // NoSuchElementException if it is missing.
        Proizvod mleko = db.vratiSveProizvode().stream().filter(p -> p.getSifra() == 2).findFirst().orElseThrow();
        assertEquals("Mleko", mleko.getNaziv());
        assertEquals(149.99, mleko.getCena());
        assertEquals(50, mleko.getKolicina());
    }

    @Test
    void cuvaOtpremnicuSaStavkama() throws Exception {
        FizickoLice fl = sacuvajFizickoLice(90001);
        List<Proizvod> proizvodi = db.vratiSveProizvode();
        Proizvod hleb = proizvodi.stream().filter(p -> p.getSifra() == 1).findFirst().orElseThrow();
        Proizvod mleko = proizvodi.stream().filter(p -> p.getSifra() == 2).findFirst().orElseThrow();
        // Quantities and prices give 2 x 149.99 = 299.98 and 3 x 59.99 = 179.97, the amounts
        // expected back below.
        List<StavkaOtpremnice> stavke = List.of(new StavkaOtpremnice(1, mleko, 2, 149.99),
                new StavkaOtpremnice(2, hleb, 3, 59.99));
        db.sacuvajOtpremnicu(new Otpremnica(90001, fl, new Date(), stavke));

        List<String> sacuvano = new ArrayList<>();
        // Uses the generic read as a plain cursor over TStavkaOtpremnice: the callback collects
        // note 90001's rows as text and returns null, and the method's result is ignored.
        db.vratiSveObjekte(new OpstiDomnskiObjekat() {
            public String vratiImeTabele() {
                return "TStavkaOtpremnice";
            }

            public String vratiVrednostiZaInsert() {
                return null;
            }

            public List<OpstiDomnskiObjekat> vratiListuIzResultSeta(ResultSet rs) {
                try {
                    while (rs.next()) {
                        if (rs.getLong("BrojOtpremnice") == 90001) {
                            sacuvano.add(rs.getInt("Rb") + ": " + rs.getLong("Sifra") + " x" + rs.getInt("Kolicina")
                                    + " po " + rs.getDouble("Cena") + " = " + rs.getString("Iznos"));
                        }
                    }
                } catch (Exception ex) {
                    // Wraps the checked SQLException, since this callback declares no checked
                    // exceptions.
                    throw new RuntimeException(ex);
                }
                return null;
            }
        });
        // Sorting removes any dependence on row order; the ordinal prefixes 1 and 2 put the lines
        // in a fixed order.
        sacuvano.sort(null);
        assertEquals(List.of("1: 2 x2 po 149.99 = 299.98", "2: 1 x3 po 59.99 = 179.97"), sacuvano);
    }

    @Test
    void odbijaOtpremnicuBezStavki() {
        // The exact message is asserted, so any change to the wording in sacuvajOtpremnicu breaks
        // this test.
        Exception e = assertThrows(Exception.class, () -> db.sacuvajOtpremnicu(new Otpremnica()));
        assertEquals("Otpremnica nema stavke!", e.getMessage());
    }
}

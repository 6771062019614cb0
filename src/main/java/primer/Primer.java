package primer;

import db.DbKomunikacija;
import domen.Adresa;
import domen.FizickoLice;
import domen.Mesto;
import domen.Otpremnica;
import domen.PoslovniPartner;
import domen.Proizvod;
import domen.StavkaOtpremnice;
import java.util.Date;
import java.util.List;
import javax.swing.JFrame;
import javax.swing.JLabel;
import nit.Sat;
import so.OpstaSO;

/**
 * Example of how a caller uses Back end: one system operation that saves a place, a natural person
 * and a delivery note, then lists what is stored; then a window whose label shows the clock.
 */
public class Primer {

    public static void main(String[] args) throws Exception {
        // No input object is needed, so izvrsiOperaciju gets null and proveriPreduslov checks
        // nothing.
        new OpstaSO() {
            @Override
            protected void proveriPreduslov(Object objekat) {
            }

            @Override
            protected void izvrsiKonkretnuOperaciju(Object objekat) throws Exception {
                DbKomunikacija db = DbKomunikacija.vratiObjekat();
                // a new number each run, so the example can be run again on the same database
                int broj = (int) (System.currentTimeMillis() % 1_000_000_000);
                // The same number serves as postal code, partner ID and note number.
                Mesto mesto = new Mesto(broj, "Kragujevac");
                db.sacuvajMesto(mesto);
                FizickoLice fl = new FizickoLice("0101990710001", "Petar", "Petrovic", 1990);
                // The FizickoLice row shares this ID, so it must be set before saving.
                fl.setPartnerID(broj);
                fl.setAdresa(new Adresa("Kralja Petra", "12", mesto));
                db.sacuvajFizickoLice(fl);
                List<Proizvod> proizvodi = db.vratiSveProizvode();
                // Needs at least one stored product; an empty list throws
                // IndexOutOfBoundsException here.
                Proizvod p = proizvodi.get(0);
                StavkaOtpremnice stavka = new StavkaOtpremnice(1, p, 2, p.getCena());
                db.sacuvajOtpremnicu(new Otpremnica(broj, fl, new Date(), List.of(stavka)));

                System.out.println("Mesta: " + db.vratiMesta());
                for (PoslovniPartner pp : db.vratiPartnere()) {
                    System.out.println(pp.getClass().getSimpleName() + " " + pp.getPartnerID() + ": " + pp);
                }
                for (Proizvod pr : proizvodi) {
                    System.out.println(pr.getSifra() + " " + pr.getNaziv() + " " + pr.getCena() + " (" + pr.getKolicina() + ")");
                }
            }
        }.izvrsiOperaciju(null);

        JLabel labSat = new JLabel();
        JFrame prozor = new JFrame("Sat");
        prozor.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        prozor.add(labSat);
        prozor.setSize(200, 80);
        prozor.setVisible(true);
        // Starts only after the operation has finished; closing the window ends the program
        // through EXIT_ON_CLOSE.
        new Sat(labSat).start();
    }
}

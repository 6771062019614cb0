/*
 * Tests the OpstaSO template through anonymous subclasses. One subclass saves a given place and
 * can throw either from the precondition or after the insert; another collects every stored ptt in
 * an operation of its own. A successful run must leave the place stored. Either failure must reach
 * the caller as the same exception object and leave the place absent.
 */
package so;

import static org.junit.jupiter.api.Assertions.*;

import db.DbKomunikacija;
import domen.Mesto;
import java.util.ArrayList;
import java.util.List;
import org.junit.jupiter.api.Test;

class OpstaSOTest {

    /** Saves the place it is given; throws preduslov from the precondition, posle after the insert. */
    private static OpstaSO sacuvajMesto(Exception preduslov, Exception posle) {
        return new OpstaSO() {
            @Override
            protected void proveriPreduslov(Object objekat) throws Exception {
                if (preduslov != null) {
                    throw preduslov;
                }
            }

            @Override
            protected void izvrsiKonkretnuOperaciju(Object objekat) throws Exception {
                // The insert runs before posle is thrown, so the later check shows that the insert
                // was undone, not merely skipped.
                DbKomunikacija.vratiObjekat().sacuvajMesto((Mesto) objekat);
                if (posle != null) {
                    throw posle;
                }
            }
        };
    }

    private static List<Long> sacuvaniPtt() throws Exception {
        List<Long> ptt = new ArrayList<>();
        // Runs the read as a separate operation, so it sees only what the earlier operation left
        // behind.
        new OpstaSO() {
            @Override
            protected void proveriPreduslov(Object objekat) {
            }

            @Override
            protected void izvrsiKonkretnuOperaciju(Object objekat) throws Exception {
                for (Mesto m : DbKomunikacija.vratiObjekat().vratiMesta()) {
                    ptt.add(m.getPtt());
                }
            }
        }.izvrsiOperaciju(null);
        return ptt;
    }

    @Test
    void potvrdjujeUspesnuOperaciju() throws Exception {
        // Current milliseconds as ptt give a new key on each run, since a successful operation
        // keeps what it saves.
        Mesto mesto = new Mesto(System.currentTimeMillis(), "Nis");
        sacuvajMesto(null, null).izvrsiOperaciju(mesto);
        assertTrue(sacuvaniPtt().contains(mesto.getPtt()));
    }

    @Test
    void ponistavaIProsledjujeGresku() throws Exception {
        Mesto mesto = new Mesto(System.currentTimeMillis(), "Nis");
        Exception preduslov = new Exception("preduslov");
        // assertSame requires the very exception object thrown, not a wrapper around it.
        assertSame(preduslov, assertThrows(Exception.class, () -> sacuvajMesto(preduslov, null).izvrsiOperaciju(mesto)));
        Exception operacija = new Exception("operacija");
        assertSame(operacija, assertThrows(Exception.class, () -> sacuvajMesto(null, operacija).izvrsiOperaciju(mesto)));
        // Only the second case reached the insert, so the place being absent shows that insert was
        // rolled back.
        assertFalse(sacuvaniPtt().contains(mesto.getPtt()));
    }
}

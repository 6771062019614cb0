/*
 * Wraps a subclass's database work in one transaction on the shared connection: connect, check the
 * precondition, run the step, commit; on exception roll back and rethrow, and close the connection
 * in the finally block.
 */
package so;

import db.DbKomunikacija;

public abstract class OpstaSO {
    public final void izvrsiOperaciju(Object objekat) throws Exception{
        try {
            DbKomunikacija.vratiObjekat().ucitajDriver();
            DbKomunikacija.vratiObjekat().uspostaviKonekciju();
            // A precondition that throws skips the concrete step and goes straight to the rollback
            // path.
            proveriPreduslov(objekat);
            izvrsiKonkretnuOperaciju(objekat);
            DbKomunikacija.vratiObjekat().commitTransakcije();
        }
        catch(Exception e){
            DbKomunikacija.vratiObjekat().rollbackTransakcije();
            throw e;
        }
        finally{
            DbKomunikacija.vratiObjekat().zatvoriKonekciju();
        }
    }

    protected abstract void proveriPreduslov(Object objekat) throws Exception;

    protected abstract void izvrsiKonkretnuOperaciju(Object objekat) throws Exception;
}

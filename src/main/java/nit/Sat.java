package nit;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JLabel;
import javax.swing.SwingUtilities;

/**
 * Background thread that writes the current time into the label until signal is false or it is
 * interrupted; the loop refreshes every two seconds.
 */
public class Sat extends Thread{
    boolean signal;
    JLabel labSat;

    public Sat(JLabel labSat) {
        this.labSat = labSat;
    }

    @Override
    public void run() {
        signal=true;
        while(signal){
            Date datumVreme = new Date();
            SimpleDateFormat sdf= new SimpleDateFormat("HH:mm:ss");
            SwingUtilities.invokeLater(() -> labSat.setText(sdf.format(datumVreme)));
            try {
                sleep(2000);
            } catch (InterruptedException ex) {
                Logger.getLogger(Sat.class.getName()).log(Level.SEVERE, null, ex);
                signal = false;
            }
        }
    }

}

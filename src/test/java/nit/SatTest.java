/*
 * Checks that a started Sat thread writes the current time into its label as HH:mm:ss within five
 * seconds.
 */
package nit;

import static org.junit.jupiter.api.Assertions.*;

import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import javax.swing.JLabel;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

class SatTest {

    @Test
    @Timeout(5)
    void upisujeVremeULabelu() throws Exception {
        DateTimeFormatter format = DateTimeFormatter.ofPattern("HH:mm:ss");
        JLabel labSat = new JLabel();
        String pre = LocalTime.now().format(format);
        Sat sat = new Sat(labSat);
        sat.setDaemon(true);
        sat.start();
        while (labSat.getText().isEmpty()) {
            Thread.sleep(10);
        }
        String posle = LocalTime.now().format(format);
        sat.signal = false;
        // The time is read before the start and after the first write, so the label must equal one
        // of the two; a second passing in between makes them differ.
        assertTrue(labSat.getText().equals(pre) || labSat.getText().equals(posle), labSat.getText());
    }
}

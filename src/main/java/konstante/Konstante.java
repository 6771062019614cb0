package konstante;

/**
 * The directory is read once, when the class loads.
 */
public class Konstante {
    /**
     * The working directory, where DbKomunikacija reads config_db.properties.
     */
    public static final String TEKUCI_DIREKTORIJUM = System.getProperty("user.dir");
}

// Stand-in for the LayaAir engine's config.ini reader (the engine can't be had here): key=value
// lines.
package layaair.game.config;

import java.io.InputStream;
import java.util.Properties;

public class config {

    private static final config instance = new config();

    public boolean m_bCheckNetwork = false;

    private final Properties properties = new Properties();

    public static config GetInstance() {
        return instance;
    }

    public void init(InputStream in) throws java.io.IOException {
        if (in != null) {
            properties.load(in);
        }
    }

    public String getProperty(String key, String def) {
        return properties.getProperty(key, def);
    }
}

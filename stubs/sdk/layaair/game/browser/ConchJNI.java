// Stand-in for the LayaAir engine's JS bridge (the engine can't be had here): each script the
// program would run in the game's JS is printed and kept, so a test or the start runner can read it.
package layaair.game.browser;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class ConchJNI {

    /** Every script passed to RunJS, oldest first. */
    public static final List<String> scripts = new CopyOnWriteArrayList<>();

    public static void RunJS(String js) {
        scripts.add(js);
        System.out.println("[js] " + js);
    }
}

// Stand-in for the LayaAir engine core (the engine can't be had here): exit and reload are
// printed.
package layaair.game.conch;

import java.util.Map;

public class LayaConch5 {

    private final Map<String, String> options;

    public LayaConch5(Map<String, String> options) {
        this.options = options;
    }

    public void game_plugin_exitGame() {
        System.out.println("[engine] exitGame");
    }

    public void game_plugin_onUrlRefresh() {
        System.out.println("[engine] reload gameUrl=" + options.get("gameUrl"));
    }
}

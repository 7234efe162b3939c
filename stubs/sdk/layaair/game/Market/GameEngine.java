// Stand-in for the LayaAir engine (the engine can't be had here): it records the options, prints
// the game URL it would load, and returns a plain view that shows it. It runs no game.
package layaair.game.Market;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

import layaair.game.IMarket.IPlugin;
import layaair.game.IMarket.IPluginRuntimeProxy;
import layaair.game.conch.LayaConch5;

public class GameEngine implements IPlugin {

    public Object mLayaGameEngine;

    private final Context context;
    private final Map<String, String> options = new HashMap<>();
    private TextView view;

    public GameEngine(Context context) {
        this.context = context;
        this.mLayaGameEngine = new LayaConch5(options);
    }

    @Override
    public void game_plugin_set_runtime_proxy(IPluginRuntimeProxy proxy) {
    }

    @Override
    public void game_plugin_set_option(String key, String value) {
        options.put(key, value);
    }

    @Override
    public void game_plugin_init(int downloadThreads) {
        System.out.println("[engine] init gameUrl=" + options.get("gameUrl") + " threads=" + downloadThreads);
        view = new TextView(context);
        view.setText("LayaAir engine stand-in\n" + options.get("gameUrl"));
    }

    @Override
    public View game_plugin_get_view() {
        return view;
    }

    @Override
    public void game_plugin_onPause() {
        System.out.println("[engine] pause");
    }

    @Override
    public void game_plugin_onResume() {
        System.out.println("[engine] resume");
    }

    @Override
    public void game_plugin_onDestory() {
        System.out.println("[engine] destroy");
    }
}

// Stand-in for the LayaAir engine's runtime proxy type (the engine can't be had here): the
// program calls none of its members.
package layaair.game.IMarket;

public interface IPluginRuntimeProxy {
}

// Stand-in for the LayaAir engine's return path to JS (the engine can't be had here): the value
// is printed.
package layaair.game.browser;

public class ExportJavaFunction {

    public static void CallBackToJS(Class<?> cls, String method, Object value) {
        System.out.println("[js-return] " + cls.getSimpleName() + "." + method + " = " + value);
    }
}

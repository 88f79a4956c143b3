// Stand-in for the obfuscated ad SDK (pojo.jopo), which is not served here.
package pojo.jopo;

public interface AdsListener {
    void onDismissed(String type);

    void onError(String type, String error);

    void onLoaded(String type);
}

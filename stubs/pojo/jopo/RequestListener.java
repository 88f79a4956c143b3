// Stand-in for the obfuscated ad SDK (pojo.jopo), which is not served here.
package pojo.jopo;

public interface RequestListener {
    void onFinish(int objectCount, String error);
}

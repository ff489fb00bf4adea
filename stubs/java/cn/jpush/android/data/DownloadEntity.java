// Stand-in for an internal class of the JPush Android SDK, which is not served; written from the
// calls of the in-tree SDK copies (cn/jpush/android/service). Own code, called members only.
package cn.jpush.android.data;

public class DownloadEntity extends PushEntity {
    public String filePath;

    @Override
    public boolean isReady() {
        return super.isReady() && filePath != null;
    }
}

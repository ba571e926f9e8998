/*
 * Reads the app's version code and name from PackageManager once and caches them in static fields,
 * then compares them with values kept in PrefsStore to tell whether stored data needs refreshing,
 * and saves them after a refresh.
 */
package app.cache.ip.city.version.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import app.cache.ip.city.util.PrefsStore;
import app.ip.ip.city.city.ByteStringDecoder;
import app.ip.ip.city.city.StringDecoder2;

/**
 * App版本号工具类
 */
public class VersionUtil {
    /**
     * -1 means not read yet, or the last read failed, so getVersionCode tries again on the next
     * call.
     */
    public static long versionCode = -1;     //保存版本号
    public static String versionName = "";//保存版本名

    //获取App版本号
    public static long getVersionCode(Context context){
        if (versionCode==-1){
            PackageManager packageManager = context.getPackageManager();
            try {
                PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
                // From Android P the long version code is read; older releases only have the int
                // field.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    versionCode = packageInfo.getLongVersionCode();
                }else {
                    versionCode = packageInfo.versionCode;
                }
                versionName = packageInfo.versionName;
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
                versionCode = -1;
            }
        }
        return versionCode;
    }

    /**
     * 判断是否需要更新数据
     */
    public static boolean needsRefresh(Context context){
        // A refresh is needed unless both keys are stored and both the saved code and the saved
        // name equal the current ones.
        if(PrefsStore.contains(StringDecoder2.decode(new byte[]{},44))&&PrefsStore.contains(ByteStringDecoder.decode(new byte[]{},26))){
            //与已保存的版本号和版本名比较
            long current = getVersionCode(context);
            long before = PrefsStore.getLong(ByteStringDecoder.decode(new byte[]{}
                    ,25),-1);
            String abc = PrefsStore.getString(versionName,"");
            if(current==before&&versionName.equals(abc)){
                return false;
            }
        }
        return true;
    }

    /**
     * 设置更新数据
     */
    public static void saveVersion(Context context){
        // getVersionCode fills versionName on its first successful read, so the name is set before
        // it is written below.
        long versionCode=getVersionCode(context);
        PrefsStore.putLong(StringDecoder2.decode(new byte[]{}
                ,67), versionCode);
        String vName = versionName;
        PrefsStore.putString(StringDecoder2.decode(new byte[]{}
                ,124),vName);
    }

}

/*
 * The loader instantiates subclasses reflectively and keeps those whose isEnabled returns true.
 */
package app.cache.init;

import android.content.Context;

public abstract class Module {

    /**
     * 返回该模块是否需要被加载
     */
    public abstract boolean isEnabled(Context context);

}

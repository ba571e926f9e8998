// Stand-in for the game-center SDK's hot-patch hook (outside code no registry serves): a = patched, b = the patch's return value.
package com.xiaomi.gamecenter.sdk.robust;

public class PatchProxyResult {
    public boolean a;
    public Object b;
}

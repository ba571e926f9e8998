// Stand-in for the game-center SDK's hot-patch hook (outside code no registry serves): no patch is ever installed,
// so every call answers "not patched" and the caller runs its own body.
package com.xiaomi.gamecenter.sdk.robust;

public class PatchProxy {
    public static PatchProxyResult a(Object[] args, Object target, ChangeQuickRedirect redirect, boolean isStatic,
                                     int methodId, Class[] paramTypes, Class returnType) {
        return new PatchProxyResult();
    }
}

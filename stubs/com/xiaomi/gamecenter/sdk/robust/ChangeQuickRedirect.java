// Stand-in for the game-center SDK's hot-patch hook (outside code no registry serves): the redirect a patch would install.
package com.xiaomi.gamecenter.sdk.robust;

public interface ChangeQuickRedirect {
}

package StringTable.internal.ScreenState.ScreenState.AssetCache;

import java.util.HashMap;

public class GameSdkFacade {
    public GameSdkFacade(HashMap<String, String> hashMap) {
    }
}

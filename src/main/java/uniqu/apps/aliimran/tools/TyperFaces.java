package uniqu.apps.aliimran.tools;

import android.content.Context;
import android.graphics.Typeface;

import java.util.HashMap;
import java.util.Map;

/**
 * Typefaces made from the font files in assets, looked up by file name. Each file is loaded once
 * and the same Typeface is returned on later calls.
 */
public class TyperFaces {
    private static final Map<String, Typeface> cache = new HashMap<>();

    public static Typeface get(Context ctx, String assetPath) {
        synchronized (cache) {
            Typeface typeface = cache.get(assetPath);
            if (typeface == null) {
                typeface = Typeface.createFromAsset(ctx.getAssets(), assetPath);
                cache.put(assetPath, typeface);
            }
            return typeface;
        }
    }
}

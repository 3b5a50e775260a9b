package mobi.ixderia.littlegamecenter.util;

import android.text.TextUtils;
import android.view.View;

import com.airbnb.lottie.LottieAnimationView;

/**
 * Plays Lottie animations from the assets: gift animations live in lottie/gift/<animId>/
 * (data.json plus an images folder).
 */
public class GiftAnimUtil {
    private static final GiftAnimUtil sInstance = new GiftAnimUtil();

    public static GiftAnimUtil getInstance() {
        return sInstance;
    }

    /**
     * Plays the animation of a gift once.
     */
    public void loadLottieAnim(LottieAnimationView view, int animId) {
        String folder = "lottie/gift/" + animId;
        view.setRepeatCount(0);
        loadLottieAnimFromFolder(view, folder + "/images", folder + "/data.json");
    }

    /**
     * Loads an animation from the assets (imagesFolder may be "" when it has no images) and
     * plays it.
     */
    public void loadLottieAnimFromFolder(LottieAnimationView view, String imagesFolder, String jsonAsset) {
        if (!TextUtils.isEmpty(imagesFolder)) {
            view.setImageAssetsFolder(imagesFolder);
        }
        view.setAnimation(jsonAsset);
        view.setVisibility(View.VISIBLE);
        view.playAnimation();
    }
}

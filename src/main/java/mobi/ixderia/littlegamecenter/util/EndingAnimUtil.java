/*
 * Picks and plays Lottie animations for the ending screen, choosing an asset folder by the device
 * language and falling back to the plain "lottie/" folder when the localized data.json cannot be
 * read or is empty. Each loader resolves a folder/file pair, checks it with initDictionAry (which
 * reads the whole asset), checks the fallback pair too, and only then gives the pair to the
 * LottieAnimationView and plays it. Three loaders do this work in a Handler callback delayed by
 * 2200, 1000 or 1200 ms. A single shared instance is reached through getInstance, and language
 * codes come from getLanguage.
 */
package mobi.ixderia.littlegamecenter.util;

import android.content.res.AssetManager;
import android.os.Build;
import android.os.Handler;
import android.os.LocaleList;
import android.os.Message;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.RelativeLayout;

import com.airbnb.lottie.LottieAnimationView;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.Locale;

import mobi.ixderia.littlegamecenter.GameApplication;

/**
 *  结束页动画相关方法
 */
public class EndingAnimUtil {

    /**
     * Two-letter codes compared with getLanguage(); a language without a case here takes the
     * default branch and ends up with the Chinese assets.
     */
    public static final String CHINESE_LANGUAGE = "zh";
    public static final String ENGLISH_LANGUAGE = "en";
    public static final String RUSSIA_LANGUAGE = "ru";
    private String TAG = "assets "+"EndingAnimUtil:";
    /**
     * Created eagerly when the class loads; with the private constructor below this stays the only
     * instance.
     */
    private static EndingAnimUtil sEndingAnimUtil = new EndingAnimUtil();

    private EndingAnimUtil(){
    }

    public static EndingAnimUtil getInstance(){
        return sEndingAnimUtil;
    }

    /**
     * Orders of 9 or more are ignored without logging, and no lower bound is checked: order 3 on
     * an English device resolves "lottie-en/ending_rank_3/data.json", while order -1 builds
     * "ending_rank_-1" paths that fail both checks and return.
     */
    public void loadLottieRankAnim(LottieAnimationView mAvatarView, int order) {
        if(order <9){
            String animFolder,animFile;
            switch (getLanguage()){
                default://其他语言先不指定资源，下面检查失败后改用中文
                    animFolder = null;
                    animFile = null;
                    break;
                case ENGLISH_LANGUAGE:
                    animFolder = "lottie-en/ending_rank_"+order+"/images";
                    animFile = "lottie-en/ending_rank_"+order+"/data.json";
                    break;
                case RUSSIA_LANGUAGE:
                    animFolder = "lottie-ru/ending_rank_"+order+"/images";
                    animFile = "lottie-ru/ending_rank_"+order+"/data.json";
                    break;
            }
            // The default branch leaves the path null; opening it fails inside initDictionAry's
            // try, so this returns false and the Chinese path is used.
            boolean ossResExists = initDictionAry(animFile);
            if(!ossResExists){//该语言资源不存在,就用中文资源
                LogUtils.i(TAG+"asset目录下不存在资源"+", "+"设置回中文");
                animFolder = "lottie/ending_rank_"+order+"/images";
                animFile = "lottie/ending_rank_"+order+"/data.json";
            }

            // Runs on both outcomes, so a localized file that was found is read a second time; if
            // the Chinese file is also missing or empty the view is left untouched.
            ossResExists = initDictionAry(animFile);
            if(!ossResExists){//资源中都找不到
                LogUtils.i(TAG+"asset目录下不存在资源");
                return;
            }
            // Folder and data file come from the same resolved pair, so the images always belong
            // to the JSON that passed the check.
            mAvatarView.setImageAssetsFolder(animFolder);
            mAvatarView.setAnimation(animFile);
            mAvatarView.playAnimation();
        }
    }

    /**
     * 延迟2.2秒后播放多人动画.
     * @param lottieAnimationView
     * @param animId 0 为“人和字”的集合动画，2、3 为动作动画
     */
    public void loadLottieMultipleAnim(LottieAnimationView lottieAnimationView, int animId){
        // The Handler is bound to the calling thread's Looper, so this must be called on a thread
        // that has one (usually the main thread); the callback runs there after 2200 ms and keeps
        // the view referenced until then.
        new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                String animFolder,animFile;
                // Only id 0 goes through the language fallback and the existence check; ids 2 and
                // 3 always load the "lottie/" assets unchecked, and any other id, including 1,
                // plays nothing.
                switch (animId){
                    case 0://“人字”集合动画
                        switch (getLanguage()){
                            default://其他语言先不指定资源，下面检查失败后改用中文
                                animFolder = null;
                                animFile = null;
                                break;
                            case ENGLISH_LANGUAGE:
                                animFolder = "lottie-en/endinng_jifen_renew/images";
                                animFile = "lottie-en/endinng_jifen_renew/data.json";
                                break;
                            case RUSSIA_LANGUAGE:
                                animFolder = "lottie-ru/endinng_jifen_renew/images";
                                animFile = "lottie-ru/endinng_jifen_renew/data.json";
                                break;
                        }
                        boolean ossResExists = initDictionAry(animFile);
                        if(!ossResExists){//该语言资源不存在,就用中文资源
                            LogUtils.i(TAG+"asset目录下不存在资源"+", "+"设置回中文");
                            animFolder = "lottie/endinng_jifen_renew/images";
                            animFile = "lottie/endinng_jifen_renew/data.json";
                        }
                        ossResExists = initDictionAry(animFile);
                        if(!ossResExists){//资源中都找不到
                            LogUtils.i(TAG+"asset目录下不存在资源");
                            // Returning false lets Handler fall through to its own handleMessage;
                            // the value has no other effect here.
                            return false;
                        }
                        lottieAnimationView.setImageAssetsFolder(animFolder);
                        lottieAnimationView.setAnimation(animFile);
                        lottieAnimationView.playAnimation();
                        break;
                    case 2:
                    case 3:
                        animFolder = "lottie/ending_multiple_"+animId+"/images";
                        animFile = "lottie/ending_multiple_"+animId+"/data.json";
                        lottieAnimationView.setImageAssetsFolder(animFolder);
                        lottieAnimationView.setAnimation(animFile);
                        lottieAnimationView.playAnimation();
                        break;
                }
                return false;
            }
        }).sendEmptyMessageDelayed(0,2200);
    }



    /**
     * Same fallback as the rank loader but run 1000 ms later and only for ids 1 to 3; id 2 on a
     * Russian device resolves "lottie-ru/ending_ads_2/data.json", and other ids do nothing.
     */
    public void loadLottieMultipleAdsAnim(LottieAnimationView lottieAnimationView, int animId) {
        new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                String animFolder,animFile;
                switch (animId){
                    case 1://片段1
                    case 2://片段2
                    case 3://片段3
                        switch (getLanguage()){
                            default://其他语言先不指定资源，下面检查失败后改用中文
                                animFolder = null;
                                animFile = null;
                                break;
                            case ENGLISH_LANGUAGE:
                                animFolder = "lottie-en/ending_ads_"+animId+"/images";
                                animFile = "lottie-en/ending_ads_"+animId+"/data.json";
                                break;
                            case RUSSIA_LANGUAGE:
                                animFolder = "lottie-ru/ending_ads_"+animId+"/images";
                                animFile = "lottie-ru/ending_ads_"+animId+"/data.json";
                                break;
                        }
                        boolean ossResExists = initDictionAry(animFile);
                        if(!ossResExists){//该语言资源不存在,就用中文资源
                            LogUtils.i(TAG+"asset目录下不存在资源"+", "+"设置回中文");
                            animFolder = "lottie/ending_ads_"+animId+"/images";
                            animFile = "lottie/ending_ads_"+animId+"/data.json";
                        }
                        ossResExists = initDictionAry(animFile);
                        if(!ossResExists){//资源中都找不到
                            LogUtils.i(TAG+"asset目录下不存在资源");
                            return false;
                        }
                        lottieAnimationView.setImageAssetsFolder(animFolder);
                        lottieAnimationView.setAnimation(animFile);
                        lottieAnimationView.playAnimation();
                        break;
                }
                return false;
            }
        }).sendEmptyMessageDelayed(0,1000);
    }

    /**
     * 延迟1.2秒后播放广告循环动画
     * @param lottieAnimationView
     */
    public void loadLottieMultipleAdsLoopAnim(LottieAnimationView lottieAnimationView) {
        new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                String animFolder,animFile;
                // Takes no id: there is one looping ad animation per language, resolved 1200 ms
                // after the call.
                switch (getLanguage()){
                    default://其他语言先不指定资源，下面检查失败后改用中文
                        animFolder = null;
                        animFile = null;
                        break;
                    case ENGLISH_LANGUAGE:
                        animFolder = "lottie-en/ending_ads_loop/images";
                        animFile = "lottie-en/ending_ads_loop/data.json";
                        break;
                    case RUSSIA_LANGUAGE:
                        animFolder = "lottie-ru/ending_ads_loop/images";
                        animFile = "lottie-ru/ending_ads_loop/data.json";
                        break;
                }
                boolean ossResExists = initDictionAry(animFile);
                if(!ossResExists){//该语言资源不存在,就用中文资源
                    LogUtils.i(TAG+"asset目录下不存在资源"+", "+"设置回中文");
                    animFolder = "lottie/ending_ads_loop/images";
                    animFile = "lottie/ending_ads_loop/data.json";
                }
                ossResExists = initDictionAry(animFile);
                if(!ossResExists){//资源中都找不到
                    LogUtils.i(TAG+"asset目录下不存在资源");
                    return false;
                }
                lottieAnimationView.setImageAssetsFolder(animFolder);
                lottieAnimationView.setAnimation(animFile);
                lottieAnimationView.playAnimation();
                return false;
            }
        }).sendEmptyMessageDelayed(0,1200);
    }


    /**
     * 广告提示上下往复动画
     *
     * @param tvMoreGames
     */
    public void setAdsTips(RelativeLayout tvMoreGames) {
        // Arguments are fromX, toX, fromY, toY, so the view only moves vertically, from its place
        // to 20 pixels down.
        TranslateAnimation translateAnim_y = new TranslateAnimation(0, 0, 0, 20);
        translateAnim_y.setDuration(1000);
        // -1 is Animation.INFINITE; with REVERSE each 1000 ms leg runs back the other way, giving
        // an endless down-and-up bounce.
        translateAnim_y.setRepeatCount(-1);
        translateAnim_y.setRepeatMode(Animation.REVERSE);
        tvMoreGames.setAnimation(translateAnim_y);
        translateAnim_y.start();
    }

    /**
     * 判断asset目录下该资源是否存在
     */
    public boolean initDictionAry(String ossPath){
        // GameApplication.context has to be set before any loader runs, since every resource check
        // goes through here.
        AssetManager as = GameApplication.context.getAssets();
        try {

            // Reads the whole file only to test existence; any exception, including a missing
            // asset or a null path, is caught below and yields false.
            InputStreamReader is = new InputStreamReader(as.open(ossPath),"UTF-8");
            BufferedReader br = new BufferedReader(is);
            String line ;
            StringBuilder builder=new StringBuilder();
            while ((line=br.readLine())!=null){
                builder.append(line);
            }
            br.close();
            is.close();
            // readLine drops line terminators, so a file made only of newlines counts as empty and
            // is treated as missing, the same as an absent one.
            if (builder.toString().length() > 0) {//文件有内容
                return true;
            }
        } catch (Exception  e) {
            LogUtils.i(TAG+"获取asset目录下文件出错！e.getMessage:"+e.getMessage());
        }
        return false;
    }

    /**
     * 获取当前国家语言
     * @return
     */
    public String getCountryLanguage(){
        // Maps the first system locale to a three-letter code: "en" gives "GBR", "ru" gives "RUS"
        // and every other language gives "CHN"; a null locale or any exception gives "".
        try {
            Locale locale = null;
            // From Android N the user's ordered locale list is read and its first entry used;
            // older versions only have the single default locale.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                LocaleList localeList = LocaleList.getDefault();
                locale = localeList.get(0);
            } else {
                locale = Locale.getDefault();
            }
            if (locale != null) {
                LogUtils.i(TAG+"获取当前系统语言locale.getLanguage():"+locale.getLanguage());
                LogUtils.i(TAG+"获取当前系统语言locale.getCountry():"+locale.getCountry());
                // getISO3Country and getISO3Language throw MissingResourceException for locales
                // without a three-letter code, which sends the method to the catch and returns ""
                // instead of a mapped code.
                LogUtils.i(TAG+"获取当前系统语言locale.getISO3Country():"+locale.getISO3Country());
                LogUtils.i(TAG+"获取当前系统语言locale.getISO3Language():"+locale.getISO3Language());
                LogUtils.i(TAG+"获取当前系统语言:"+locale.toString());
                if ("en".equals(locale.getLanguage())) {                //返回英文
                    return "GBR";
                } else if ("ru".equals(locale.getLanguage())) {        //返回俄语
                    return "RUS";
                } else {                                            //其他统一中文
                    return "CHN";
                }
            }else{
                return "";
            }

        }catch (Exception e){
            LogUtils.i(TAG+"获取当前系统语言出错！e.getMessage:"+e.getMessage());
            return "";
        }
    }

    /**
     * 获取当前系统语言代码
     * @return
     */
    public String getLanguage(){
        // Returns the bare language part of the first system locale, so "en_US" gives "en"; the
        // result drives every language switch above.
        try {
            Locale locale = null;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                LocaleList localeList = LocaleList.getDefault();
                locale = localeList.get(0);
            } else {
                locale = Locale.getDefault();
            }
            if (locale != null) {
                LogUtils.i(TAG+"获取当前系统语言locale.getLanguage():"+locale.getLanguage());
                LogUtils.i(TAG+"获取当前系统语言locale.getCountry():"+locale.getCountry());
                LogUtils.i(TAG+"获取当前系统语言locale.getISO3Country():"+locale.getISO3Country());
                LogUtils.i(TAG+"获取当前系统语言:"+locale.toString());
                // An empty string from the null or exception paths matches no case, so callers
                // fall back to the Chinese assets.
                return locale.getLanguage();
            }else{
                return "";
            }

        }catch (Exception e){
            LogUtils.i(TAG+"获取当前系统语言出错！e.getMessage:"+e.getMessage());
            return "";
        }
    }
}

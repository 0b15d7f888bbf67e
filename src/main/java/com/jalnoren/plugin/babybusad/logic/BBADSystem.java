/*
 * Loads and serves ad data for each ad slot. startUp reads the app's identity and the user's age
 * into fields, restores cached ad data, then sends one list request per slot; slots 1–4 are sent
 * only when a switch in shared preferences allows it. Each request is a pipe-joined string,
 * wrapped in JSON and encrypted through TokenManager. Each per-slot callback decrypts the reply,
 * parses an ADBean and hands its list to the slot's Bo class. getADData later reads back what
 * those Bo classes hold, so startUp must run before requestAdList.
 */
package com.jalnoren.plugin.babybusad.logic;

import android.content.Intent;
import android.text.TextUtils;

import com.jalnoren.app.App;
import com.jalnoren.managers.BBPluginManager;
import com.jalnoren.managers.TokenManager;
import com.jalnoren.plugin.babybusad.PluginJalnorenAd;
import com.jalnoren.plugin.babybusad.R;
import com.jalnoren.plugin.babybusad.bean.ADBean;
import com.jalnoren.plugin.babybusad.bean.ADListBean;
import com.jalnoren.plugin.babybusad.dl.BBADManager;
import com.jalnoren.plugin.babybusad.logic.bo.BBADInfixBo;
import com.jalnoren.plugin.babybusad.logic.bo.BBADRestBo;
import com.jalnoren.plugin.babybusad.logic.bo.BBADShutdownBo;
import com.jalnoren.plugin.babybusad.logic.bo.BBADStartupBo;
import com.jalnoren.plugin.babybusad.logic.bo.BBADUnlockBo;
import com.jalnoren.plugin.babybusad.logic.bo.BBADWelcomeBo;
import com.jalnoren.plugin.babybusad.logic.bo.BBADWelcomeReBo;
import com.jalnoren.plugin.babybusad.logic.bo.BBADWelfareBo;
import com.jalnoren.plugin.babybusad.utils.ADKeyChainUtil;
import com.jalnoren.plugin.babybusad.widgets.BBAdVideoActivity;
import com.jalnoren.plugins.BBPlugin;
import com.jalnoren.umeng.BBUmengAnalytics;
import com.jalnoren.utils.KeyChainUtil;
import com.jalnoren.utils.LogUtil;
import com.jalnoren.utils.ReflectUtil;
import com.jalnoren.utils.SpUtil;
import com.jalnoren.utils.UIUtil;
import com.jalnoren.utils.UrlUtil;
import com.jalnoren.utils.UserUtil;
import com.jalnoren.utils.downloadutils.BBCallback;
import com.google.gson.Gson;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 功能:广告模块逻辑类
 * <p>
 */

public class BBADSystem {

    /**
     * String codes for an ad's material kind. Because they are Strings, compare them with equals
     * rather than ==.
     */
    public class Materialtype {
        public static final String SWITCH = "0";
        public static final String NATIVE = "1"; //原生图片
        public static final String HTML5 = "2"; //网页
        public static final String VIDEO = "3"; //视频
        public static final String AUDIO = "4"; //音频
    }

    /**
     * File extensions without the leading dot, for matching downloaded resource names.
     */
    public class DownloadType {
        public static final String endJpg = "jpg";
        public static final String endPng = "png";
        public static final String endZip = "zip";
    }

    /**
     * String codes for what opening an ad does: nothing, download, URL, video, audio, or raw
     * source code.
     */
    public class OpenType {
        public static final String NOTHING = "0";
        public static final String DOWNLOAD = "1";
        public static final String URL = "2";
        public static final String VIDEO = "3";
        public static final String AUDIO = "4";
        public static final String SOURCECODE = "5";
    }

    /**
     * Private so that the only instance is the one held by BBADSystemHolder and returned by get().
     */
    private BBADSystem() {}

    //单例管理
    public static synchronized BBADSystem get() {
        // The JVM creates the holder's instance once, on first access, so creation is already lazy
        // and thread-safe; the synchronized keyword only adds a lock to each call.
        return BBADSystemHolder.INSTANCE;
    }

    /**
     * Holder idiom: INSTANCE is built when this nested class is first loaded, which happens inside
     * get().
     */
    private static class BBADSystemHolder {
        private static final BBADSystem INSTANCE = new BBADSystem();
    }


    //广告列表请求地址
    private String getRequestUrlForAdListing() {
        // Unlike the v2 ad list and v3 paths below, this suffix has no leading slash, so the join
        // depends on whether UrlUtil's base URL ends with one.
        return UrlUtil.getUrl4JalnorenAd() + "api.php/v2/get_media_list";
    }

    //广告详情请求地址
    private String getRequestUrlForAdDetail() {
        return UrlUtil.getUrl4JalnorenAd() + "api.php/v2/get_media_detail";
    }

    //请求 api.php/v2/get_ad_list 地址
    private String getUrlForAdListV2() {
        // Same base as the v3 list call, but with a leading slash and the older v2 path.
        return UrlUtil.getUrl4JalnorenAd() + "/api.php/v2/get_ad_list";
    }

    //请求 api.php/v3/get_ad_list
    private String getUrl4JalnorenAdList() {
        // Every requestAdList call posts here, whatever its type; the slot is told apart only by
        // the type field inside the encrypted parameter.
        return UrlUtil.getUrl4JalnorenAd() + "/api.php/v3/get_ad_list";
    }


    //广告模块数据更新时间标识接口 (娃儿福利页面的那些按钮的数据更新相关)

    private String getUrl4WelfareUpdateTime() {
        // Ends in a slash because requestWelfareUpdateTime appends mPlatform directly, giving a
        // path ending in "/platform/2".
        return UrlUtil.getUrl4JalnorenAd() + "/api.php/v3/get_ad_activity_updatetime/platform/";
    }


    private String mAppKey;//包名
    /**
     * Fixed to 2 in startUp. It is sent as the second field of the list string and as the last
     * path segment of the welfare URL.
     */
    private int mPlatform;
    private String mChannel;//渠道号
    /**
     * Language index from UIUtil, sent as the fourth field of the list string.
     */
    private int mLanguageInt;

    /**
     * Age as returned by UserUtil, sent as the last field. A null value would be joined as the
     * text null.
     */
    private String mAge;//年龄


    //初始化网络广告
    public void startUp() throws Exception {

        // The fields are filled first because every requestAdList call below joins them into its
        // parameter string. The requests are asynchronous, so startUp returns before any reply.
        // After the switch-gated slots, slots 10, 11 and 9 and the welfare update time are
        // requested without any switch, in that order.
        mAppKey = App.get().getPackageName();
        mPlatform = 2;
        mLanguageInt = UIUtil.getLanguageInt();
        mChannel = App.get().channel;
        mAge = UserUtil.getUserAge();

        //设置广告资源地址
        PluginJalnorenAd.mResourceUrl = getResourceUrl();



        /***   初始化本地广告数据   ***/
        initADLocal();


        /***   主动广告   ***/

        //主动广告开关 0 关 1 开
        String localStartupState = SpUtil.getString("startup_state", "0");
        // Switch values are stored as strings. The default "0" keeps the slot off when the key has
        // never been written.
        if ("1".equals(localStartupState)) {
            // Asks the server for start-up slot data. The reply is applied later, on the callback.
            requestAdList(1);
        }

        //退屏广告开关 0 关 1 开
        String localShutdownState = SpUtil.getString("shutdown_state", "0");
        if ("1".equals(localShutdownState)) {
            // Shutdown slot, sent only when its switch reads exactly "1".
            requestAdList(2);
        }

        /***   插播广告   ***/

        //插播广告开关 0 关 1 开
        String localInfixState = SpUtil.getString("infix_state", "0");
        if ("1".equals(localInfixState)) {
            // Infix slot, also gated on exactly "1".
            requestAdList(3);
        }


        /***   互推广告   ***/

        //Sp中保存的是否进入互推页面开关 0 关
        String localWelcomeReState = SpUtil.getString("welcome_re_state", "0");
        // Unlike the other switches, this one enables the request for any value except "0". For
        // example, a stored "2" still sends type 4.
        if (!"0".equals(localWelcomeReState)) {
            requestAdList(4);
        }


        /***   休息   ***/

        //休息接口
        requestAdList(10);


        /***   产品定制   ***/

        //产品定制接口
        requestAdList(11);


        /***   解锁   ***/

        //解锁接口
        requestAdList(9);


        /***   娃儿福利   ***/

        //娃儿福利数据更新接口
        requestWelfareUpdateTime();
    }


    /**
     * Reads cached slot data from the Bo classes and never touches the network. Any unlisted type
     * returns "". For example, getADData(12) returns BBADWelfareBo.getData(), while getADData(5)
     * returns "".
     */
    public String getADData(int adType) {

        //adType 1:主动 2:退屏 3:插播 4:互推 9:解锁 10:休息 11:产品定制 12:娃儿福利（发放日历）

        String data = "";

        switch (adType) {
            case 1:
                data = getADDataStartup();
                break;
            case 2:
                data = getADDataShutdown();
                break;
            case 3:
                data = getADDataInfix();
                break;
            case 4:
                data = getADDataWelcomeRe();
                break;
            case 9:
                data = getADDataUnlock();
                break;
            case 10:
                data = getADDataRest();
                break;
            case 11:
                data = getADDataWelcome();
                break;
            case 12:
                data = getADDataWelfare();
                break;
        }

        return data;
    }

    private void initADLocal() {

        // The same writeSDCard flag also picks the resource URL source in getResourceUrl, so both
        // reads come from the same storage side.
        if (App.writeSDCard) {
            initPubData();
        } else {
            initPriData();
        }
    }

    /**
     * Reads a stored resource base URL: the public key chain when App.writeSDCard is true,
     * preferences otherwise. It falls back to UrlUtil's default when nothing is stored.
     */
    private String getResourceUrl() {

        String resourceUrl;
        if (App.writeSDCard) {
            resourceUrl = KeyChainUtil.get().getKeyChain("resource_url");
        } else {
            resourceUrl = SpUtil.getString("resource_url", "");
        }

        // TextUtils.isEmpty is true for both null and "", so a missing key chain entry also falls
        // back to the default.
        if (TextUtils.isEmpty(resourceUrl)) {
            resourceUrl = UrlUtil.getUrl4ResourceUrl();
        }

        return resourceUrl;
    }


    /**
     * 读取公共目录的广告数据
     */
    private void initPubData() {
        // Self ad data is loaded before general ad data. Any exception is printed and swallowed,
        // so startUp still goes on to send its network requests.
        try {
            ADKeyChainUtil.get().initSelfAdData();
            ADKeyChainUtil.get().initAdData();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 读取私有目录的广告数据
     */
    private void initPriData() {
    }


    /** 获取发送数据 */
    private String getEnData4List(String listStr) {
        //请求的参数
        String data4List = "";


        //将参数封装成JSON
        JSONObject dataJson = new JSONObject();
        try {
            // The pipe-joined string is wrapped as the single "list" value before encryption.
            dataJson.put("list", listStr);

            String aesData = dataJson.toString();

            // If building the JSON throws, data4List stays "", and the caller posts an empty
            // parameter.
            data4List = TokenManager.get().AESEnData(aesData);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return data4List;
    }


    // adType 1:主动 2:退屏 3:插播 4:互推 9:解锁 10:休息 11:产品定制
    public void requestAdList(final int type) {

        // The same v3 endpoint serves every slot type.
        String url = getUrl4JalnorenAdList();

        // Field order is appKey|platform|channel|language|type|age. For example, with package
        // com.example.app, channel web, language 1, type 4 and age 5, this gives
        // "com.example.app|2|web|1|4|5".
        String listStr = mAppKey + "|" + mPlatform + "|" + mChannel + "|" + mLanguageInt + "|" + type + "|" + mAge;
        //请求参数
        LogUtil.e("请求参数===", listStr);

        //提前参数封装处理好，方便retrofit请求的发起
        final String param = getEnData4List(listStr);

        // Sent before posting, so the event counts attempts rather than replies. Only types 1, 2,
        // 4 and 10 have an event key.
        sendUmeng4GetJson(type);

        // Types 1–4, 9, 10 and 11 each post through their own callback. Any other value, 12
        // included, posts nothing, although the attempt event above has already run.
        if (type == 1) {

            //主动广告请求列表
            postAdList4StartUp(url, param);

        } else if (type == 2) {

            //退屏广告请求列表
            postAdList4Shutdown(url, param);

        } else if (type == 3) {

            //插播广告请求列表
            postAdList4Infix(url, param);

        } else if (type == 4) {

            //互推广告请求列表
            postAdList4WelcomeRe(url, param);

        } else if (type == 11) {

            //产品定制广告请求列表
            postAdList4Welcome(url, param);

        } else if (type == 9) {

            //解锁广告请求列表
            postAdList4Unlock(url, param);

        } else if (type == 10) {

            //休息广告请求列表
            postAdList4Rest(url, param);
        }

    }


    /**
     * Called when a reply status marks the token as bad. TokenManager's in-progress flag stops
     * several failing slots from each starting a public-key request at the same time.
     */
    private void requestToken() {

        LogUtil.e("Token异常");

        //标记 isRequestToken 标记是否已经请求中 避免重复请求
        boolean isRequestToken = TokenManager.get().getIsRequestToken();

        // When a refresh is already running, this call does nothing further.
        if (!isRequestToken) {
            //重新获取TOKEN
            TokenManager.get().requestPubKey4Server();
        }

    }

    //1开屏
    private void postAdList4StartUp(String url, String param) {

        // The encrypted token and AES key are read when the call is built, so a request sent
        // before a token refresh completes carries the old values.
        BBADManager.getStringInstance().postADList(url, param, TokenManager.get().getEnToken(), TokenManager.get().getEnAesKey()).enqueue(new BBCallback<String>() {
            @Override
            public void onSuccess(Call<String> call, Response<String> response) {
                try {

                    //解密
                    String result = TokenManager.get().AESDeData(response.body());

                    LogUtil.e("开屏list response.body()" + response.body());

                    LogUtil.e("开屏list result" + result);

                    //转成对象
                    ADBean adBean = new Gson().fromJson(result, ADBean.class);

                    // Statuses 1007, 1008 and 1009 are handled as token problems. The reply's data
                    // is not used in that case.
                    if ("1007".equals(adBean.getStatus()) || "1008".equals(adBean.getStatus()) || "1009".equals(adBean.getStatus())) {
                        requestToken();

                        LogUtil.e("开屏list token异常");

                    } else if ("1".equals(adBean.getStatus())) {

                        LogUtil.e("开屏list获取");
                        // Status "1" means a usable list. onHandleData decides whether to store it
                        // or to treat the slot as closed.
                        onHandleData(1, adBean.getData());
                    }

                } catch (Exception e) {
                    // Catches a decrypt failure, a null body, a Gson parse error, or a null
                    // ADBean. Gson returns null for empty input, so getStatus would then throw
                    // here.
                    e.printStackTrace();
                    LogUtil.e("开屏list获取异常");
                }
            }

            @Override
            public void onFail(String msg) {
                LogUtil.e("onFail === " + msg);
                LogUtil.e("开屏list获取异常");
                // Of the slot callbacks, only this start-up one reports a transport failure to
                // analytics.
                sendUmeng4GetJsonFail(1);
            }
        });
    }

    //2退屏
    private void postAdList4Shutdown(String url, String param) {

        // Same decrypt, parse and status flow as start-up, with slot number 2 and no failure
        // event.
        BBADManager.getStringInstance().postADList(url, param, TokenManager.get().getEnToken(), TokenManager.get().getEnAesKey()).enqueue(new BBCallback<String>() {
            @Override
            public void onSuccess(Call<String> call, Response<String> response) {
                try {

                    //解密
                    String result = TokenManager.get().AESDeData(response.body());

                    LogUtil.e("退屏list response.body()" + response.body());
                    LogUtil.e("退屏list result" + result);

                    //转成对象
                    ADBean adBean = new Gson().fromJson(result, ADBean.class);

                    // Token statuses go to requestToken; any status other than these and "1"
                    // leaves the stored shutdown data as it is.
                    if ("1007".equals(adBean.getStatus()) || "1008".equals(adBean.getStatus()) || "1009".equals(adBean.getStatus())) {
                        //重新获取TOKEN
                        requestToken();

                    } else if ("1".equals(adBean.getStatus())) {

                        LogUtil.e("退屏list获取");
                        onHandleData(2, adBean.getData());

                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    LogUtil.e("退屏list获取异常");
                }
            }

            @Override
            public void onFail(String msg) {
                LogUtil.e(msg);

                LogUtil.e("退屏list获取异常");
            }
        });
    }

    //3插播
    private void postAdList4Infix(String url, String param) {
        // Infix slot callback, following the same status rules with slot number 3.
        BBADManager.getStringInstance().postADList(url, param, TokenManager.get().getEnToken(), TokenManager.get().getEnAesKey()).enqueue(new BBCallback<String>() {
            @Override
            public void onSuccess(Call<String> call, Response<String> response) {
                try {

                    //解密
                    String result = TokenManager.get().AESDeData(response.body());

                    LogUtil.e("插屏list response.body()" + response.body());
                    LogUtil.e("插屏list result" + result);

                    //转成对象
                    ADBean adBean = new Gson().fromJson(result, ADBean.class);


                    // A status of "0" is not handled for this slot, so stored infix data is kept.
                    if ("1007".equals(adBean.getStatus()) || "1008".equals(adBean.getStatus()) || "1009".equals(adBean.getStatus())) {
                        //重新获取TOKEN
                        requestToken();

                    } else if ("1".equals(adBean.getStatus())) {

                        onHandleData(3, adBean.getData());
                        LogUtil.e("插屏list获取");
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    LogUtil.e("插屏list获取异常");
                }
            }

            @Override
            public void onFail(String msg) {
                LogUtil.e(msg);

                LogUtil.e("插屏list获取异常");
            }
        });
    }

    //4左下角互推
    private void postAdList4WelcomeRe(String url, String param) {

        // Logs the endpoint and the already encrypted parameter, not the plain pipe string.
        LogUtil.e("左下角 u = " + url);
        LogUtil.e("左下角 d = " + param);

        BBADManager.getStringInstance().postADList(url, param, TokenManager.get().getEnToken(), TokenManager.get().getEnAesKey()).enqueue(new BBCallback<String>() {
            @Override
            public void onSuccess(Call<String> call, Response<String> response) {
                try {

                    //解密
                    String result = TokenManager.get().AESDeData(response.body());

                    LogUtil.e("左下角 response.body()" + response.body());
                    LogUtil.e("左下角 result" + result);

                    //转成对象
                    ADBean adBean = new Gson().fromJson(result, ADBean.class);

                    // Token statuses trigger a refresh; status "1" stores the list for slot 4.
                    if ("1007".equals(adBean.getStatus()) || "1008".equals(adBean.getStatus()) || "1009".equals(adBean.getStatus())) {
                        //重新获取TOKEN
                        requestToken();

                    } else if ("1".equals(adBean.getStatus())) {

                        onHandleData(4, adBean.getData());
                        LogUtil.e("左下角互推list获取");
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    LogUtil.e("左下角互推list获取异常");
                }
            }

            @Override
            public void onFail(String msg) {

                LogUtil.e("左下角互推list获取异常");
            }
        });
    }

    //9解锁
    private void postAdList4Unlock(String url, String param) {
        // Unlock slot callback. Besides the shared status rules, it treats status "0" as a
        // switch-off.
        BBADManager.getStringInstance().postADList(url, param, TokenManager.get().getEnToken(), TokenManager.get().getEnAesKey()).enqueue(new BBCallback<String>() {
            @Override
            public void onSuccess(Call<String> call, Response<String> response) {
                try {

                    //解密
                    String result = TokenManager.get().AESDeData(response.body());

                    LogUtil.e("解锁 response.body()" + response.body());
                    LogUtil.e("解锁 result" + result);

                    //转成对象
                    ADBean adBean = new Gson().fromJson(result, ADBean.class);

                    if ("1007".equals(adBean.getStatus()) || "1008".equals(adBean.getStatus()) || "1009".equals(adBean.getStatus())) {
                        //重新获取TOKEN
                        requestToken();

                    } else if ("1".equals(adBean.getStatus())) {

                        onHandleData(9, adBean.getData());
                        LogUtil.e("解锁list获取");
                    } else if ("0".equals(adBean.getStatus())) {
                        removeLocalData(9);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    LogUtil.e("解锁list获取异常");
                }
            }

            @Override
            public void onFail(String msg) {
                LogUtil.e(msg);

                LogUtil.e("解锁list获取异常");
            }
        });
    }

    //10休息
    private void postAdList4Rest(String url, String param) {
        // Rest slot callback with slot number 10.
        BBADManager.getStringInstance().postADList(url, param, TokenManager.get().getEnToken(), TokenManager.get().getEnAesKey()).enqueue(new BBCallback<String>() {
            @Override
            public void onSuccess(Call<String> call, Response<String> response) {
                try {

                    //解密
                    String result = TokenManager.get().AESDeData(response.body());

                    LogUtil.e("休息 response.body()" + response.body());
                    LogUtil.e("休息 result" + result);

                    //转成对象
                    ADBean adBean = new Gson().fromJson(result, ADBean.class);

                    // Unlike unlock and product customisation, status "0" falls through here and
                    // leaves stored rest data untouched.
                    if ("1007".equals(adBean.getStatus()) || "1008".equals(adBean.getStatus()) || "1009".equals(adBean.getStatus())) {
                        //重新获取TOKEN
                        requestToken();

                    } else if ("1".equals(adBean.getStatus())) {

                        onHandleData(10, adBean.getData());
                        LogUtil.e("休息list获取");
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    LogUtil.e("休息list获取异常");
                }
            }

            @Override
            public void onFail(String msg) {
                LogUtil.e(msg);

                LogUtil.e("休息list获取异常");

            }
        });
    }

    //产品广告11 定制
    private void postAdList4Welcome(String url, String param) {
        // Product customisation callback with slot number 11. Like unlock, it clears stored data
        // on status "0".
        BBADManager.getStringInstance().postADList(url, param, TokenManager.get().getEnToken(), TokenManager.get().getEnAesKey()).enqueue(new BBCallback<String>() {
            @Override
            public void onSuccess(Call<String> call, Response<String> response) {
                try {

                    //解密
                    String result = TokenManager.get().AESDeData(response.body());
                    LogUtil.e("广告定制 response.body()" + response.body());
                    LogUtil.e("广告定制 result" + result);

                    //转成对象
                    ADBean adBean = new Gson().fromJson(result, ADBean.class);

                    // The token check comes first, so a token status never reaches the "0" branch
                    // below.
                    if ("1007".equals(adBean.getStatus()) || "1008".equals(adBean.getStatus()) || "1009".equals(adBean.getStatus())) {
                        //重新获取TOKEN
                        requestToken();

                    } else if ("1".equals(adBean.getStatus())) {
                        //处理功能，展示广告
                        onHandleData(11, adBean.getData());
                        LogUtil.e("产品广告定制list获取");

                    } else if ("0".equals(adBean.getStatus())) {
                        //广告关闭
                        removeLocalData(11);

                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    LogUtil.e("产品广告定制list获取异常");
                }
            }

            @Override
            public void onFail(String msg) {
                LogUtil.e(msg);
                LogUtil.e("产品广告定制list获取异常");
            }
        });
    }

    //12娃儿福利数据更新接口  (娃儿福利页面（日历、拼图、星星页面）是否更新数据)
    private void requestWelfareUpdateTime() {
        // With mPlatform 2, the URL ends in "/get_ad_activity_updatetime/platform/2".
        String url = getUrl4WelfareUpdateTime() + mPlatform;

        // Uses BBADManager.get() with an ADBean callback and sends no token, key or encrypted
        // body, so the reply is read directly, without AESDeData.
        BBADManager.get().welfareUpdateTime(url).enqueue(new BBCallback<ADBean>() {
            @Override
            protected void onSuccess(Call<ADBean> call, Response<ADBean> response) {
                try {

                    ADBean adBean = response.body();

                    // If response.body() is null, this line throws, and the catch below absorbs
                    // the exception.
                    LogUtil.e("福利模块 response.body() " + response.body().getData());

                    if ("1".equals(adBean.getStatus())) {

                        LogUtil.e("福利模块list获取");
                        // Status "1" stores welfare data as slot 12. Any other status leaves
                        // stored welfare data unchanged.
                        onHandleData(12, adBean.getData());
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    LogUtil.e("福利模块list获取异常");
                }
            }

            @Override
            protected void onFail(String msg) {

            }
        });
    }


    //--------------------------------------
    //--------------------------------------
    //--------------------------------------

    //发送广告数据的监测

    private void sendUmeng4GetJson(int type) {
        // Event keys are opaque identifiers passed through to the analytics call. eventValue stays
        // "" for every type.
        try {
            String eventKey = "";
            String eventValue = "";

            switch (type) {

                case 1:
                    eventKey = "4950e0197dda4cdba1c94d89b03ea76c";
                    break;
                case 2:
                    eventKey = "91e4395532e74a0eb3a9f1877997b489";
                    break;
                case 4:
                    eventKey = "8fd27063390a48629653a6b5b8d51413";
                    break;
                case 10:
                    eventKey = "8fdb61240a864bea9200cfdc806b515d";
                    break;
            }

            // Types without a key (3, 9, 11 and any other) send no event.
            if (!TextUtils.isEmpty(eventKey)) {
                BBUmengAnalytics.get().sendEvent(eventKey, eventValue);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //发送广告数据的监测
    private void sendUmeng4GetJsonSuccess(int type) {
        // Called at the start of onHandleData, so it fires for every status-"1" reply, including
        // one whose list is empty.
        try {
            String eventKey = "";
            String eventValue = "";

            switch (type) {
                case 1:
                    eventKey = "57e20c9ca05e43b083d31fe9ba1ea892";
                    break;
                case 2:
                    eventKey = "451a3d761d764689a4e1fb6eee2ec9a6";
                    break;
                case 4:
                    eventKey = "f8d6740619ea4355a1b9f5ca60cd5706";
                    break;
                case 10:
                    eventKey = "00e329e266154f608df85f5855a08816";
                    break;
            }

            if (!TextUtils.isEmpty(eventKey)) {
                BBUmengAnalytics.get().sendEvent(eventKey, eventValue);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //发送广告数据的监测（目前没有配置失败事件）
    private void sendUmeng4GetJsonFail(@SuppressWarnings("UnusedParameters") int type) {
        // The type is accepted but not read; with eventKey left "", the send below is skipped.
        try {
            String eventKey = "";
            String eventValue = "";

            if (!TextUtils.isEmpty(eventKey)) {
                BBUmengAnalytics.get().sendEvent(eventKey, eventValue);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    // adType 1:主动 2:退屏 3:插播 4:互推 9:解锁 10:休息 11:产品定制 12:娃儿福利（发放日历）
    private void onHandleData(int adType, ADListBean adBeanData) {
        // The success event is sent before the list is checked, so a closed slot is still counted
        // as a successful fetch.
        sendUmeng4GetJsonSuccess(adType);

        try {
            String eventKey = "";
            String eventValue = "";

            // A null or empty list means the slot is switched off. For example, a status-"1" reply
            // for type 10 with list [] leads to BBADRestBo.removeLocalData rather than handleData.
            if (adBeanData.getList() == null || adBeanData.getList().size() == 0) {
                //当没有内容的时候 list为空
                //广告关闭
                handleData4AdClose(adType);

            } else {
                /** 处理数据 */
                switch (adType) {
                    case 1:
                        BBADStartupBo.handleData(adBeanData);
                        break;
                    case 2:
                        BBADShutdownBo.handleData(adBeanData);
                        break;
                    case 3:
                        BBADInfixBo.handleData(adBeanData);
                        break;
                    case 4:
                        BBADWelcomeReBo.handleData(adBeanData);
                        break;
                    case 9:
                        BBADUnlockBo.handleData(adBeanData);
                        break;
                    case 10:
                        BBADRestBo.handleData(adBeanData);
                        break;
                    case 11:
                        BBADWelcomeBo.handleData(adBeanData);
                        break;
                    case 12:
                        BBADWelfareBo.handleData(adBeanData);
                        break;
                }

                // eventKey is set to "" above and never changed in this method, so this check is
                // false.
                if (!TextUtils.isEmpty(eventKey)) {
                    BBUmengAnalytics.get().sendEvent(eventKey, eventValue);
                }

            }

        } catch (Exception e) {
            // Exceptions from a Bo's handleData or removeLocalData are printed and swallowed,
            // which leaves that slot's stored data as the Bo left it.
            e.printStackTrace();
        }
    }


    /**
     * Only types 4, 9, 10 and 11 remove anything. Types 1 and 12, and any type not listed,
     * including 2 and 3, keep their stored data.
     */
    private void handleData4AdClose(int adType) {

        switch (adType) {
            case 1:
                break;
            case 4:
                // For slot 4, this path calls removeLocalData, while removeLocalData(4) below
                // calls removeADLocalData. The two close paths call different Bo methods.
                BBADWelcomeReBo.removeLocalData();
                break;
            case 9:
                BBADUnlockBo.removeLocalData();
                break;
            case 10:
                BBADRestBo.removeLocalData();
                break;
            case 11:
                //产品定制没有内容时，移除本地
                BBADWelcomeBo.removeLocalData();
                break;
            case 12:
                break;
        }

    }

    /**
     * Reached from the status-"0" branches of the unlock and product customisation callbacks. It
     * covers the same types as handleData4AdClose.
     */
    private void removeLocalData(int adType) {

        switch (adType) {
            case 1:
                break;
            case 4:
                // Uses removeADLocalData, not the removeLocalData method used for slot 4 in
                // handleData4AdClose.
                BBADWelcomeReBo.removeADLocalData();
                break;
            case 9:
                BBADUnlockBo.removeLocalData();
                break;
            case 10:
                BBADRestBo.removeLocalData();
                break;
            case 11:
                BBADWelcomeBo.removeLocalData();
                break;
            case 12:
                break;
        }

    }

    // adType 1:主动 2:退屏 3:插播 4:互推 9:解锁 10:休息 11:产品定制 12:娃儿福利（发放日历）
    //获取数据

    private String getADDataWelcomeRe() {

        // getData is called twice, once for the log and once for the return value. The returned
        // value is the second read.
        LogUtil.e("左下角互推 获取数据 === " + BBADWelcomeReBo.getData());

        return BBADWelcomeReBo.getData();
    }

    //10休息


    private String getADDataRest() {

        // Backs getADData(10) with whatever the rest Bo currently holds.
        LogUtil.e("休息 获取数据 === " + BBADRestBo.getData());

        return BBADRestBo.getData();
    }

    //11产品定制

    private String getADDataWelcome() {

        // Backs getADData(11). Product customisation data is held by BBADWelcomeBo, not
        // BBADWelcomeReBo.
        LogUtil.e("欢迎界面定制开关 获取数据 === " + BBADWelcomeBo.getData());

        return BBADWelcomeBo.getData();
    }

    //12娃儿福利（发放日历）
    private String getADDataWelfare() {

        // Backs getADData(12), filled by the welfare update time reply.
        LogUtil.e("福利界面 获取数据 === " + BBADWelfareBo.getData());

        return BBADWelfareBo.getData();
    }

    private String getADDataUnlock() {

        // Backs getADData(9). It returns whatever BBADUnlockBo holds after the last store or
        // remove.
        LogUtil.e("解锁 获取数据 === " + BBADUnlockBo.getData());

        return BBADUnlockBo.getData();
    }

    private String getADDataShutdown() {

        // Backs getADData(2).
        LogUtil.e("退屏 获取数据 === " + BBADShutdownBo.getData());

        return BBADShutdownBo.getData();
    }

    private String getADDataStartup() {

        // Backs getADData(1).
        LogUtil.e("开屏 获取数据 === " + BBADStartupBo.getData());

        return BBADStartupBo.getData();
    }

    private String getADDataInfix() {

        // Backs getADData(3).
        LogUtil.e("插屏 获取数据 === " + BBADInfixBo.getData());

        return BBADInfixBo.getData();
    }

    /**
     * Type 1 opens the start-up web URL with an empty advertiser. Any other value uses the slot-4
     * data, preferring HTML source over a URL. If both are empty, nothing opens.
     */
    public void addAdWebView(int adtype) {

        if (adtype == 1) {
            //开屏
            //开启webview
            addWebUrl(BBADStartupBo.getWebUrl(), "");
        } else {
            // The advertiser name is read once and passed to whichever view opens.
            String vertiser = BBADWelcomeReBo.getVertiser();
            if (!TextUtils.isEmpty(BBADWelcomeReBo.getSourceCode())) {
                //HTML开启webview
                addH5(BBADWelcomeReBo.getSourceCode(), vertiser);
            } else if (!TextUtils.isEmpty(BBADWelcomeReBo.getWebUrl())) {
                //开启webview
                addWebUrl(BBADWelcomeReBo.getWebUrl(), vertiser);
            }
        }
    }

    //开启html
    private void addH5(String str, String vertiser) {

        try {
            // The webview plugin is looked up by its class name in the plugin registry. When it is
            // not registered, the method returns without opening anything.
            BBPlugin plugin = BBPluginManager.get().plugins.get("com.jalnoren.plugin.webview.PluginWebView");
            if (plugin != null) {
                // openAdWebView is invoked by reflection with the argument order url, sourceCode,
                // vertiser. Here url is "" because the content is raw HTML.
                try {
                    //url sourcecode vertiser
                    ReflectUtil.invokeMethod(plugin, "openAdWebView", new Object[]{"", str, vertiser});
                } catch (Exception e) {
                    e.printStackTrace();
                    System.err.println("[" +
                            "com.jalnoren.plugin.webview.PluginWebView]" +
                            "openAdWebView() fail!");
                }
            }

        } catch (Exception e) {

            // Reached if the registry lookup itself throws. The error is printed and the method
            // returns.
            System.err.println("[Third Login] instance class fail!");
            e.printStackTrace();
        }
    }

    private void addWebUrl(String url, String vertiser) {

        try {
            // Same registry lookup as addH5. A missing plugin silently skips the view.
            BBPlugin plugin = BBPluginManager.get().plugins.get("com.jalnoren.plugin.webview.PluginWebView");
            if (plugin != null) {
                try {
                    // Mirrors addH5's argument order, but puts the URL first and passes "" for the
                    // source code.
                    ReflectUtil.invokeMethod(plugin, "openAdWebView", new Object[]{url, "", vertiser});
                } catch (Exception e) {
                    e.printStackTrace();
                    System.err.println("[" +
                            "com.jalnoren.plugin.webview.PluginWebView]" +
                            "openAdWebView() fail!");
                }
            }

        } catch (Exception e) {

            System.err.println("[Third Login] instance class fail!");
            e.printStackTrace();
        }
    }

    public void addAdVideoView() {
        // 跳转到广告资源Activity
        //获取当前视频的路径
        String path = BBADWelcomeReBo.getVideoPath() + "/video.mp4";

        // The path is the Bo's video directory plus "/video.mp4". If getVideoPath returns null,
        // the path becomes "null/video.mp4", which will normally not exist.
        LogUtil.e("path === ", path);

        // When the file is missing, nothing opens and the method ends without logging.
        if (new File(path).exists() && !TextUtils.isEmpty(path)) {
            Intent intent = new Intent();
            intent.putExtra("path", path);

            // The advertiser is attached only when it is non-empty, so the activity can see the
            // extra as absent rather than blank.
            String vertiser = BBADWelcomeReBo.getVertiser();
            if (!TextUtils.isEmpty(vertiser)) {
                intent.putExtra("vertiser", vertiser);
            }
            // Uses App's mainActivity as both the context and the starter, so it must be set
            // before this is called.
            intent.setClass(App.get().mainActivity, BBAdVideoActivity.class);
            App.get().mainActivity.startActivity(intent);
            // The same slide_left_in animation is passed for both the entering and the exiting
            // transition.
            App.get().mainActivity.overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_in);
        }
    }


    /**
     * 統計上傳
     */
    public void getStatistics(String url) {

        // Requests the given statistics URL through the string client. The outcome is only logged
        // and does not change any stored ad state.
        BBADManager.getStringInstance().getStatistics(url).enqueue(new BBCallback<String>() {
            @Override
            protected void onSuccess(Call<String> call, Response<String> response) {
                LogUtil.e("bbadsystem", "===success");
            }

            @Override
            protected void onFail(String msg) {
                LogUtil.e("bbadsystem", "msg == " + msg);
            }
        });

    }

}

/*
 * Each handle call starts a round. It resets mList, size and currentData, then puts every entry
 * into a public or a private folder after a path check. An entry whose files already exist joins
 * mList at once; otherwise it is downloaded on a new thread and joins from the download callback.
 * Every time an entry joins, upDateLocalData checks whether mList has reached size and, if so,
 * saves the list under the key chosen for the round. Reading goes the other way: data() walks the
 * stored lists in priority order and returns the first usable entry as JSON, and webUrl reads the
 * ad it picked. Subclasses change the media check, the extra downloads and the three statistics
 * hooks.
 */
package com.jalnoren.plugin.babybusad.logic.bo;

import android.text.TextUtils;

import com.jalnoren.app.App;
import com.jalnoren.app.Const;
import com.jalnoren.plugin.babybusad.PluginJalnorenAd;
import com.jalnoren.plugin.babybusad.bean.ADDetailBean;
import com.jalnoren.plugin.babybusad.bean.ADListBean;
import com.jalnoren.plugin.babybusad.utils.ADKeyChainUtil;
import com.jalnoren.utils.ADUtil;
import com.jalnoren.utils.ApkUtil;
import com.jalnoren.utils.BBFileUtil;
import com.jalnoren.utils.LogUtil;
import com.jalnoren.utils.NetUtil;
import com.jalnoren.utils.SpUtil;
import com.jalnoren.utils.StringUtil;
import com.jalnoren.utils.downloadutils.DownloadInfo;
import com.jalnoren.utils.downloadutils.DownloadManager;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * One ad type's logic and state: images downloaded, the list saved in delivered order and the first
 * usable entry given back, under the type's own keys ("ad_N", "selfad_N", "selfad_independent_N")
 * and folder. Each Bo keeps one instance; the static methods BBADSystem calls hand on to it.
 */
public class BBADBaseBo {

    private final String TAG;
    private final String folder;//this type's folder, e.g. "startup/"
    private List<ADDetailBean> mList = null;//详情集合
    private int size = 0;//底层传递过来的集合总数
    /**
     * The three SpUtil keys of this type, fixed by adType in the constructor; keychain points at
     * one of them during a round.
     */
    private final String kc_ad;
    private final String kc_selfAd;
    private final String kc_selfAd_independent;
    /**
     * Chosen in handle and possibly switched by handleList4SelfAd; upDateLocalData saves under
     * whatever it holds when the round completes.
     */
    private String keychain;
    private ADListBean currentData;//下载以前的数据
    protected ADDetailBean currentBean;//当前使用的一条数据（只是针对广告）
    private boolean isAd;//判断是否为广告

    /**
     * Example: adType 3 gives the keys "ad_3", "selfad_3" and "selfad_independent_3"; folder is
     * appended to the public or private base path.
     */
    BBADBaseBo(String tag, String folder, int adType) {
        TAG = tag;
        this.folder = folder;
        kc_ad = "ad_" + adType;
        kc_selfAd = "selfad_" + adType;
        kc_selfAd_independent = "selfad_independent_" + adType;
    }

    /**
     * 处理下发过来的数据
     */
    void handle(ADListBean data) {
        // size is the full delivered count. Skipped entries and already installed apps lower it
        // later, and upDateLocalData waits for mList to reach it.
        size = data.getList().size();
        // Downloads add to it from their own threads.
        mList = Collections.synchronizedList(new ArrayList<ADDetailBean>());
        // Kept so that upDateLocalData can sort ready entries back into delivered order.
        currentData = data;
        if ("ad".equals(data.getMediaType())) {
            isAd = true;
            keychain = kc_ad;
            handleList4Ad(data);
        } else {
            isAd = false;
            keychain = kc_selfAd;
            // Only clears the stored ad list; the ad media folders stay on disk, unlike in
            // removeAdData.
            handleList4SelfAd(data);
            //发现当前不是广告，那么删除本地存储的广告信息
            removeADLocalData();
        }
    }

    /**
     * 删除本地广告数据
     */
    private void removeADLocalData() {
        SpUtil.remove(kc_ad);
    }

    /**
     * Called for every non-independent entry, so in a mixed list the independent key is cleared
     * again each time such an entry appears.
     */
    private void removeIndependentData() {
        SpUtil.remove(kc_selfAd_independent);
    }

    /**
     * Drops the stored "ad" list and its media.
     */
    void removeAdData() {
        // Clears the stored list, drops currentBean so that webUrl returns "", then deletes both
        // the public and the private ad folders, whichever one was used.
        removeADLocalData();
        currentBean = null;
        BBFileUtil.deleteFile(Const.SD_PATH + PluginJalnorenAd.AD_FOLDER_PUB + folder);
        BBFileUtil.deleteFile(Const.SELF_PATH + "/bbgg/" + folder);
    }

    /**
     * Drops all stored lists of this type and their media.
     */
    void removeAll() {
        // Clears the ad data, both self-ad keys and both self-ad folders. The keychain copy is
        // blanked only when external storage is writable, which is the only case in which
        // upDateLocalData writes it.
        removeAdData();
        removeIndependentData();
        SpUtil.remove(kc_selfAd);
        if (App.writeSDCard) {
            ADKeyChainUtil.get().setKeyChain4SelfAd(kc_selfAd, "");
        }
        BBFileUtil.deleteFile(Const.SD_PATH + PluginJalnorenAd.SELFAD_FOLDER_PUB + folder);
        BBFileUtil.deleteFile(Const.SELF_PATH + "/bbzmt/" + folder);
    }

    /**
     * Keeps the delivered list as it is, for getData (types without media).
     */
    void keepList(ADListBean data) {
        // Shares kc_ad with the downloaded ad list, so a later ad round overwrites it, and
        // removeAdData or a self-ad round clears it.
        SpUtil.putString(kc_ad, new Gson().toJson(data.getList()));
    }

    /**
     * "" when nothing is stored under kc_ad.
     */
    String keptList() {
        return SpUtil.getString(kc_ad, "");
    }

    /**
     * 以下为数据处理
     */
    public void handleList4Ad(ADListBean data) {
        LogUtil.e(TAG, "ad list size === " + data.getList().size());
        // An entry whose files exist is added before the loop moves on; other entries join later
        // from download threads, in any order.
        for (int i = 0; i < data.getList().size(); i++) {
            ADDetailBean bean = data.getList().get(i);
            // A null entry ends processing of the rest of the list.
            if (bean == null) {
                return;
            }
            // Set here because it is copied into the JSON that getJsonData builds.
            bean.setAdType("ad");
            LogUtil.e(TAG, "ADDetailBean image === " + bean.getImage());
            handleDetail4Ad(bean);
        }
    }

    public void handleList4SelfAd(ADListBean data) {
        for (int i = 0; i < data.getList().size(); i++) {
            ADDetailBean bean = data.getList().get(i);
            if (bean == null) {
                return;
            }
            // Any independent entry switches the save key to the independent one for the whole
            // list.
            if ("1".equals(bean.getIsIndependent())) {
                keychain = kc_selfAd_independent;
                bean.setAdType("independentad");
            } else {
                removeIndependentData();
                bean.setAdType("selfad");
            }
            if (!ApkUtil.isAppInstalled(bean.getAppKey())) {
                handleDetail4SelfAd(bean);
            } else {
                // Installed apps are not shown, so they no longer count toward the expected total.
                size = size - 1;
                // Runs here too, because lowering size can make the entries already in mList a
                // complete round.
                upDateLocalData();
            }
        }
    }

    public void handleDetail4Ad(final ADDetailBean data) {
        if (App.writeSDCard) {//外置卡
            // Which folder holds an entry depends on writeSDCard at handling time; the read side
            // later follows the stored absolute image path.
            handlerPub(data, PluginJalnorenAd.AD_FOLDER_PUB + folder);
        } else {
            handlerPri(data, "/bbgg/" + folder);
        }
    }

    public void handleDetail4SelfAd(final ADDetailBean data) {
        // Independent self-ads are always stored in the private directory, even when external
        // storage is writable.
        if (App.writeSDCard && !"1".equals(data.getIsIndependent())) {//外置卡
            handlerPub(data, PluginJalnorenAd.SELFAD_FOLDER_PUB + folder);
        } else {
            handlerPri(data, "/bbzmt/" + folder);
        }
    }

    private void handlerPub(final ADDetailBean data, String path) {
        // Example: path "/jalnoren/ad/startup/" and id "12" give floadPath
        // "/jalnoren/ad/startup/12"; fileName is whatever StringUtil.getFileName takes from the
        // remote image path.
        data.setFloadPath(path + data.getId());
        data.setFileName(StringUtil.getFileName(data.getImage()));
        if (!isInAdFolder(Const.SD_PATH + path, Const.SD_PATH + data.getFloadPath(), data.getFileName())) {
            // Keeps size in step with the entries that can still join, so the other entries can
            // still complete the round.
            skipDetail();
            return;
        }
        try {
            // The path is relative to the SD root. After the check, image holds the absolute local
            // path that getDetail later checks.
            if (BBFileUtil.checkFileInSdcardDir(data.getFloadPath() + "/" + data.getFileName())
                    && haveMedia(data, Const.SD_PATH + data.getFloadPath())) {
                data.setImage(Const.SD_PATH + data.getFloadPath() + "/" + data.getFileName());
                // mList is a synchronized list, so adds from this thread and from download threads
                // do not interleave.
                mList.add(data);
                LogUtil.e(TAG, "Pub 文件存在");
                upDateLocalData();
            } else {
                LogUtil.e(TAG, "Pub 文件不存在，下载");
                try {
                    // A failure to create the folder is only logged, and the download is still
                    // started.
                    BBFileUtil.createFileToSdcardDir(data.getFloadPath() + "/");
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // Downloads run off the calling thread. The entry joins mList only from the
                // download callback.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // Any exception while the download is set up is only printed, and the
                            // entry stays out of mList for this round.
                            handlerDownload(data, Const.SD_PATH + data.getFloadPath());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }).start();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same steps as handlerPub, relative to SELF_PATH, but without the outer catch, so a runtime
     * exception from the file checks reaches the caller.
     */
    private void handlerPri(final ADDetailBean data, String path) {
        data.setFloadPath(path + data.getId());
        data.setFileName(StringUtil.getFileName(data.getImage()));
        if (!isInAdFolder(Const.SELF_PATH + path, Const.SELF_PATH + data.getFloadPath(), data.getFileName())) {
            skipDetail();
            return;
        }
        if (BBFileUtil.checkFileInFilesDir(data.getFloadPath() + "/" + data.getFileName())
                && haveMedia(data, Const.SELF_PATH + data.getFloadPath())) {
            data.setImage(Const.SELF_PATH + data.getFloadPath() + "/" + data.getFileName());
            mList.add(data);
            LogUtil.e(TAG, "Pri 文件存在");
            upDateLocalData();
        } else {
            try {
                BBFileUtil.createFileToFilesDir(data.getFloadPath() + "/");
            } catch (IOException e) {
                e.printStackTrace();
            }
            LogUtil.e(TAG, "Pri 文件不存在，下载");
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        handlerDownload(data, Const.SELF_PATH + data.getFloadPath());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }).start();
        }
    }

    /**
     * Drops the entry from the expected count. The save check runs only when at least one entry is
     * ready, because upDateLocalData reads the first saved entry.
     */
    private void skipDetail() {
        size = size - 1;
        if (!mList.isEmpty()) {
            upDateLocalData();
        }
    }

    /**
     * Resolves canonical paths so the folder stays under base and the file stays under the folder.
     * Without this, an id or image name containing ".." could point outside the ad directory. A
     * null fileName checks only the folder. An IOException counts as outside, so the entry is
     * skipped.
     */
    private static boolean isInAdFolder(String base, String folder, String fileName) {
        try {
            // Canonical paths resolve "." and ".." and symlinks. Example: folder
            // ".../bbgg/startup/../x" resolves to ".../bbgg/x", which does not start with
            // ".../bbgg/startup/" and is rejected.
            String root = new File(base).getCanonicalPath();
            String dir = new File(folder).getCanonicalPath();
            // Appending the separator stops a sibling such as "startup2" from matching the root
            // "startup", and rejects the root itself as a folder.
            if (!dir.startsWith(root + File.separator)) {
                return false;
            }
            if (fileName == null) {
                return true;
            }
            // The file must lie strictly inside dir; an empty fileName or "." resolves to dir
            // itself and fails the prefix test.
            String file = new File(folder, fileName).getCanonicalPath();
            return file.startsWith(dir + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    private void handlerDownload(final ADDetailBean data, final String floadPath) {
        // Without WiFi nothing is downloaded, so this entry never reaches mList in this round.
        if (NetUtil.isWiFiActive()) {
            // Counted before the download starts, whether or not it later succeeds.
            sendUmeng4DownloadImage(data);
            // The remote address is mResourceUrl followed by the entry's relative image path; the
            // file is saved into the absolute floadPath.
            DownloadManager.get().singleDownload(DownloadManager.get().getDownloadInfo(PluginJalnorenAd.mResourceUrl + data.getImage(), null, null, floadPath), new DownloadManager.DownloadListener() {
                @Override
                public void doDownload(DownloadInfo info) {
                    // State 5 is success and state 4 is failure. A failed entry is never added, so
                    // the expected count is not reached.
                    if (info.state == 5 && loadMedia(data, floadPath)) {//下载成功
                        try {
                            LogUtil.e(TAG, "图片下载完成" + data.getAppName());
                            sendUmeng4DownloadSuccessImage(data);
                            // floadPath is already absolute here, so image becomes the full local
                            // file path.
                            data.setImage(floadPath + "/" + data.getFileName());
                            mList.add(data);
                            upDateLocalData();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else if (info.state == 4) {//下载失败
                        sendUmeng4DownloadFailImage(data);
                    }
                }
            });
        }
    }

    /**
     * Whether the entry's media besides its image lie in its folder (floadPath, absolute).
     */
    protected boolean haveMedia(ADDetailBean data, String floadPath) {
        // The base version has no extra media, so any folder passes; an override decides which
        // other files must exist.
        return true;
    }

    /**
     * Downloads the entry's media besides its image into its folder, after the image; true when done.
     */
    protected boolean loadMedia(ADDetailBean data, String floadPath) {
        // The base version reports success at once, so only the image download decides.
        return true;
    }

    /**
     * 每准备好一个开屏就检查一次，全部准备好后按下发顺序保存到本地
     */
    private void upDateLocalData() {
        // Saves only once every entry still counted in size is ready. Example: 3 entries
        // delivered, 1 app already installed, so size is 2 and the list is saved when the second
        // image is in place.
        if (mList.size() == size) {
            List<ADDetailBean> list = new ArrayList<>();
            // Rebuilds the list in the delivered order, because downloads finish in any order and
            // mList holds them as they complete.
            for (int i = 0; i < currentData.getList().size(); i++) {
                for (int j = 0; j < mList.size(); j++) {
                    // Delivered entries that never became ready find no match and are left out of
                    // the saved list.
                    if (mList.get(j).getId().equals(currentData.getList().get(i).getId())) {
                        list.add(mList.get(j));
                    }
                }
            }
            Gson gson = new Gson();
            String result = gson.toJson(list);
            /*
             * 判断是否为自身广告，升级自身广告存放钥匙串中
			 */
            if (!isAd && App.writeSDCard && "0".equals(list.get(0).getIsIndependent())) {
                SpUtil.remove(kc_ad);
            } else if (!isAd) {
                // The first saved entry decides the kind for the whole list.
                if ("1".equals(list.get(0).getIsIndependent())) {
                    SpUtil.remove(kc_selfAd);
                } else {
                    SpUtil.remove(kc_selfAd_independent);
                }
                SpUtil.remove(kc_ad);
            } else {
                SpUtil.remove(kc_selfAd);
                SpUtil.remove(kc_selfAd_independent);
            }
            // When this JSON is already stored, the write is skipped.
            if (haveToUpdate(result)) {//判断是否需要更新
                // Non-independent self-ads on external storage go to the keychain store.
                // Everything else goes to SpUtil under the current keychain key.
                if (!isAd && App.writeSDCard && !"1".equals(list.get(0).getIsIndependent())) {
                    ADKeyChainUtil.get().setKeyChain4SelfAd(keychain, result);
                } else {
                    // keychain is kc_ad for ads, and kc_selfAd or kc_selfAd_independent for self
                    // ads, as handleList4SelfAd last left it.
                    SpUtil.putString(keychain, result);
                }
            }
        }
    }

    private boolean haveToUpdate(String data) {
        boolean result = true;
        // Returns false when the same JSON is already stored under any of the three keys. Empty
        // data always counts as changed.
        if (!TextUtils.isEmpty(data)) {
            // The kc_ad comparison applies only to ads, but the self-ad comparisons below apply to
            // every list, ads included.
            if (isAd && data.equals(SpUtil.getString(kc_ad, ""))) {
                result = false;
            } else if (data.equals(ADKeyChainUtil.get().getKeyChain4SelfAd(kc_selfAd))
                    || data.equals(SpUtil.getString(kc_selfAd, ""))
                    || data.equals(SpUtil.getString(kc_selfAd_independent, ""))//独立投放（结果集中的isIndependent的值）
                    ) {
                result = false;
            }
        }
        return result;
    }

    /**
     * 获取映射的数据
     */
    String data() {
        // Lookup order is the stored ad list, then independent self ads, then the keychain copy of
        // self ads when external storage is writable, then self ads in SpUtil; the first list that
        // yields a usable entry wins, and "" means none did.
        String local = SpUtil.getString(kc_ad, "");
        return !TextUtils.isEmpty(local) ? getData4Ad(local) : getData4Independent();
    }

    private String getData4Ad(String data) {
        String result = getDetail(data, "ad");
        if (TextUtils.isEmpty(result)) {
            // An ad list with no usable entry falls through to the self-ad lists instead of
            // returning "".
            result = getData4Independent();
        }
        return result;
    }

    private String getData4Independent() {
        String local = SpUtil.getString(kc_selfAd_independent, "");
        if (!TextUtils.isEmpty(local)) {
            // Type "selfad" leaves currentBean unchanged, so webUrl keeps the last ad chosen even
            // when a self ad is returned.
            String independent = getDetail(local, "selfad");
            if (!TextUtils.isEmpty(independent)) {
                return independent;
            }
        }
        return getData4PubSelfAd();
    }

    private String getData4PubSelfAd() {
        // Without external storage the keychain copy is skipped, since upDateLocalData only writes
        // it when external storage is writable.
        if (!App.writeSDCard) {
            return getData4PriSelfAd();
        }
        String local = ADKeyChainUtil.get().getKeyChain4SelfAd(kc_selfAd);
        if (!TextUtils.isEmpty(local)) {
            String result = getDetail(local, "selfad");
            if (!TextUtils.isEmpty(result)) {
                return result;
            }
        }
        return getData4PriSelfAd();
    }

    private String getData4PriSelfAd() {
        String local = SpUtil.getString(kc_selfAd, "");
        if (!TextUtils.isEmpty(local)) {
            String result = getDetail(local, "selfad");
            if (!TextUtils.isEmpty(result)) {
                return result;
            }
        }
        return "";
    }

    /**
     * Picks the first entry that is inside its time window, whose image file (and other media)
     * exists, and whose app is not installed. Only the "ad" type sets currentBean, which getWebUrl
     * reads.
     */
    private String getDetail(String result, String type) {
        Gson gson = new Gson();
        // The stored entries already hold absolute local image paths from the download step.
        List<ADDetailBean> list = gson.fromJson(result, new TypeToken<List<ADDetailBean>>() {
        }.getType());
        for (ADDetailBean bean : list) {
            // The checks stop at the first failure, so the installed-app lookup runs only for
            // entries whose files exist. haveMedia gets the image file's parent, e.g. SD_PATH +
            // "/jalnoren/ad/startup/12" for an image in that folder.
            if (ADUtil.inTime(bean.getStartTime(), bean.getEndTime())
                    && BBFileUtil.checkFile(bean.getImage())
                    && haveMedia(bean, new File(bean.getImage()).getParent())
                    && !ApkUtil.isAppInstalled(bean.getAppKey())) {
                if (type.equals("ad")) {
                    currentBean = bean;
                }
                // Returns at the first match, so the delivered order that upDateLocalData kept
                // sets the priority.
                return getJsonData(bean);
            }
        }
        return "";
    }

    /**
     * Builds the JSON by hand with fixed key names. A null getter value is written as the text
     * "null" inside quotes.
     */
    private static String getJsonData(ADDetailBean bean) {
        StringBuilder data = new StringBuilder();
        data.append("{");
        data.append("\"adType\":\"").append(bean.getAdType()).append("\",");
        data.append("\"vertiserId\":\"").append(bean.getVertiserId()).append("\",");
        data.append("\"appKey\":\"").append(bean.getAppKey()).append("\",");
        data.append("\"appName\":\"").append(bean.getAppName()).append("\",");
        // Key names differ from the bean's: openUrl goes out as appLink, image as appImagePath, id
        // as adID, and exposureUrl and clickUrl as exposure_url and click_url.
        data.append("\"appLink\":\"").append(bean.getOpenUrl()).append("\",");
        data.append("\"appImagePath\":\"").append(bean.getImage()).append("\",");
        data.append("\"openType\":\"").append(bean.getOpenType()).append("\",");
        data.append("\"adID\":\"").append(bean.getId()).append("\",");
        data.append("\"exposure_url\":\"").append(bean.getExposureUrl()).append("\",");
        data.append("\"click_url\":\"").append(bean.getClickUrl()).append("\"");
        data.append("}");
        return data.toString();
    }

    /**
     * 获取当前广告的跳转地址
     */
    String webUrl() {
        // currentBean is set by getDetail for ads and cleared by removeAdData, so this gives the
        // link of the last ad that data() returned.
        return currentBean != null ? currentBean.getOpenUrl() : "";
    }

    /**
     * Umeng 统计 (only the startup ads send these)
     */
    protected void sendUmeng4DownloadFailImage(ADDetailBean data) {
    }

    /**
     * Called from handlerDownload, before the download starts; the success and failure hooks
     * follow from its callback.
     */
    protected void sendUmeng4DownloadImage(ADDetailBean data) {
    }

    protected void sendUmeng4DownloadSuccessImage(ADDetailBean data) {
    }
}

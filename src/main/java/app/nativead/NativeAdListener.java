package app.nativead;

import android.view.View;

import core.sdk.ad.AdError2;
import core.sdk.ad.AdResult;

/**
 * 原生广告事件回调接口
 */
public abstract class NativeAdListener {
    //原生广告View回调
    public abstract void onViewRender(View view);

    //原生广告关闭
    public abstract void onAdClosed();

    //原生广告出错
    public abstract void onAdError(AdError2 error);

    //原生广告被点击
    public abstract void onAdClicked(View view);

    //广告请求就绪
    public abstract void onAdReady(NativeAdPresenter presenter,AdResult result,boolean fromCache);
}

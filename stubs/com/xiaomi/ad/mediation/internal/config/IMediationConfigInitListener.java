/* Stand-in for the ad SDK (not the real SDK): the listener of its start. */
package com.xiaomi.ad.mediation.internal.config;

public interface IMediationConfigInitListener {
    void onSuccess();

    void onFailed(int errorCode);
}

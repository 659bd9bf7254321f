/* Stand-in for the ad SDK (not the real SDK): the reward of a finished video. */
package com.xiaomi.ad.mediation.rewardvideoad;

public class MMAdReward {
}

// Stand-in for the vivo ad SDK (ad network, not rebuilt): the parameters of one ad position.
package com.vivo.mobilead.unified.base;

import android.os.Handler;
import android.os.Looper;

import com.vivo.mobilead.model.BackUrlInfo;

public class AdParams {
    private final String positionId;

    private AdParams(String positionId) {
        this.positionId = positionId;
    }

    public interface Failed {
        void onAdFailed(VivoAdError error);
    }

    /** On the main thread: runs load when the position id is set, else reports the error. */
    public void load(final Runnable load, final Failed failed) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (positionId == null || positionId.isEmpty()) {
                    failed.onAdFailed(new VivoAdError(40201, "empty position id"));
                } else {
                    load.run();
                }
            }
        });
    }

    public static class Builder {
        private final String positionId;

        public Builder(String positionId) {
            this.positionId = positionId;
        }

        public Builder setBackUrlInfo(BackUrlInfo info) {
            return this;
        }

        public Builder setVideoPolicy(int policy) {
            return this;
        }

        public Builder setFloorPrice(int price) {
            return this;
        }

        public Builder setVideoPlayMute(boolean mute) {
            return this;
        }

        public AdParams build() {
            return new AdParams(positionId);
        }
    }
}

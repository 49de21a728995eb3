// Stand-in for the vivo ad SDK (ad network, not rebuilt): the parameters of one ad position.
package com.vivo.mobilead.unified.base;

import com.vivo.mobilead.model.BackUrlInfo;

public class AdParams {
    private final String positionId;

    private AdParams(String positionId) {
        this.positionId = positionId;
    }

    /** The error for an ad of these params: null when the position id is set. */
    public VivoAdError checkPosition() {
        return positionId == null || positionId.isEmpty() ? new VivoAdError(40201, "empty position id") : null;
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

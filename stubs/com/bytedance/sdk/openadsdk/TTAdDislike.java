// Stand-in for the Pangle ad SDK's TTAdDislike: holds the callback type for the "not interested"
// choice on an ad. Not the real SDK.
package com.bytedance.sdk.openadsdk;

public interface TTAdDislike {
    interface DislikeInteractionCallback {
        void onSelected(int position, String value);

        void onCancel();

        void onRefuse();
    }
}

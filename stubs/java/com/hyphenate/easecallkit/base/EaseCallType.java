// Stand-in for EaseCallKit 3.x (io.hyphenate:ease-call-kit, com.hyphenate.easecallkit.base): the kinds of call.
package com.hyphenate.easecallkit.base;

public enum EaseCallType {
    /**
     * Only video here; the kit also has voice and conference calls.
     */
    SINGLE_VIDEO_CALL
}

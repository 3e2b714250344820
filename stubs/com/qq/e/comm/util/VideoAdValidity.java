// Stand-in for the Tencent GDT ad SDK, written for this project (not the real SDK).
// What checkValidity() answers about a loaded video ad.
package com.qq.e.comm.util;

/** The state of a video ad as answered by checkValidity(). */
public enum VideoAdValidity {
    /** Loaded, not shown yet and not expired: it can be shown. */
    VALID,
    /** Nothing has been loaded (yet). */
    NOT_LOADED,
    /** Already shown; an ad shows once. */
    SHOWED,
    /** Loaded too long ago. */
    OVERDUE
}

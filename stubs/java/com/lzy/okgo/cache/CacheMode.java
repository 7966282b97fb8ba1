// Stand-in for the OkGo 3 HTTP library (com.lzy.okgo), written for this project from its callers; not the real library.
package com.lzy.okgo.cache;

/** Kept on the request only: every mode goes to the network. */
public enum CacheMode {
    DEFAULT,
    REQUEST_FAILED_READ_CACHE
}

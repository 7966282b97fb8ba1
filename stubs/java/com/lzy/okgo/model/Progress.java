// Stand-in for the OkGo 3 HTTP library (com.lzy.okgo), written for this project from its callers; not the real library.
package com.lzy.okgo.model;

/** Only passed to the progress callbacks; this stand-in reports no progress. */
public class Progress {
}

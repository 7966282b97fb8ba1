// Stand-in for the io.valuesfeng.picker image picker, written for this project from its callers; not the real library.
package io.valuesfeng.picker.engine;

/** The thumbnail loader handed to Picker.setEngine; the system picker draws its own thumbnails. */
public class GlideEngine {
}

/* Stand-in for the billing SDK's native library libmegjb.so, which can't be had here: empty, so that
 * ShanZhaiApplication's System.loadLibrary("megjb") loads a real library. */

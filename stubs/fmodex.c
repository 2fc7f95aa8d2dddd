/* Stand-in for FMOD's native library libfmodex, which can't be had here: an empty library, so that
   MainActivity's System.loadLibrary("fmodex") finds one. */

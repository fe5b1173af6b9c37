package com.kk.taurus.ijkplayer;

public final class BuildConfig {}

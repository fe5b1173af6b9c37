// Stand-in for PlayerBase's ijkplayer decoder plugin (com.kk.taurus:ijkplayer, not served; it needs
// native ijk libraries). Registered as decoder plan 1, it hands the playing on to the system
// player: the stand-in RelationAssist builds it as the decoder and drives it as a MediaPlayer.
package com.kk.taurus.ijkplayer;

import android.media.MediaPlayer;

public class IjkPlayer extends MediaPlayer {
}

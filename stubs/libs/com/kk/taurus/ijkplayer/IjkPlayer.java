// Stand-in for PlayerBase's ijkplayer decoder plugin (com.kk.taurus:ijkplayer, not served; it needs
// native ijk libraries). Only its class name is registered as a decoder plan; the stand-in player
// (RelationAssist) decodes nothing.
package com.kk.taurus.ijkplayer;

public class IjkPlayer {
}

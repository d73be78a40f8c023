package com.duowan.webapp.common.player;

/**
 * The player's state: idle until the engine has prepared a stream.
 */
enum PlayerState {
    PLAYER_IDLE, PLAYER_PREPARED
}

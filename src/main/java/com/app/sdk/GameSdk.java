package com.app.sdk;

/**
 * The game SDK that UnityBridgeActivity hands its bridge calls to.
 */
public class GameSdk {
}

package com.valnovio.mpuc.server;

/**
 * The dedicated server's start. The common setup in Mpuc does all the server needs.
 */
public class MpucServer {
}

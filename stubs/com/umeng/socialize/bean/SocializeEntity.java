package com.umeng.socialize.bean;

/**
 * Stand-in for the Umeng social SDK's share entity that listeners receive; this app reads nothing
 * from it.
 */
public final class SocializeEntity {
}

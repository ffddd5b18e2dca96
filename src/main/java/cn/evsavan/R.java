package cn.evsavan;

public final class R {}

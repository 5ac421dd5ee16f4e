// Stand-in for the shaded player's class of this name (outside code). Each static hands its values to the listener method whose parameters match them.
package com.applovin.exoplayer2.a;

import com.applovin.exoplayer2.ac;
import com.applovin.exoplayer2.an;
import com.applovin.exoplayer2.c.e;
import com.applovin.exoplayer2.c.h;
import com.applovin.exoplayer2.h.j;
import com.applovin.exoplayer2.h.m_2;
import com.applovin.exoplayer2.m.o;
import com.applovin.exoplayer2.v_2;

public final class a_2 {
    public static void f0(b.a_2 eventTime, int value, an.e first, an.e second, b listener) {
        listener.a(eventTime, first, second, value);
    }

    public static void L(b.a_2 eventTime, Exception error, b listener) {
        listener.a(eventTime, error);
    }

    public static void U(b.a_2 eventTime, Exception error, b listener) {
        listener.b(eventTime, error);
    }

    public static void c(b.a_2 eventTime, String text, b listener) {
        listener.a(eventTime, text);
    }

    public static void r(b.a_2 eventTime, b listener) {
        listener.d(eventTime);
    }

    public static void J(b.a_2 eventTime, b listener) {
        listener.e(eventTime);
    }

    public static void q(b.a_2 eventTime, b listener) {
        listener.f(eventTime);
    }

    public static void m(b.a_2 eventTime, b listener) {
        listener.g(eventTime);
    }

    public static void M(b.a_2 eventTime, j loadEventInfo, m_2 mediaLoadData, b listener) {
        listener.a(eventTime, loadEventInfo, mediaLoadData);
    }

    public static void K(b.a_2 eventTime, j loadEventInfo, m_2 mediaLoadData, b listener) {
        listener.b(eventTime, loadEventInfo, mediaLoadData);
    }

    public static void S(b.a_2 eventTime, e counters, b listener) {
        listener.a(eventTime, counters);
    }

    public static void t(b.a_2 eventTime, e counters, b listener) {
        listener.b(eventTime, counters);
    }

    public static void G(b.a_2 eventTime, v_2 format, h evaluation, b listener) {
        listener.a(eventTime, format, evaluation);
    }

    public static void A(b.a_2 eventTime, Object output, long renderTimeMs, b listener) {
        listener.a(eventTime, output, renderTimeMs);
    }

    public static void W(b.a_2 eventTime, ac parameters, b listener) {
        listener.a(eventTime, parameters);
    }

    public static void d0(b.a_2 eventTime, com.applovin.exoplayer2.g.a_2 metadata, b listener) {
        listener.a(eventTime, metadata);
    }

    public static void w(b.a_2 eventTime, o videoSize, b listener) {
        listener.a(eventTime, videoSize);
    }
}

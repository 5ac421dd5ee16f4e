/*
 * Declares a callback contract in which every method returns void and, apart from a(an, b_2),
 * takes an a_2 snapshot as its first argument followed by event data. The nested a_2 is an
 * immutable ten-field value with field-wise equals and hashCode. b_2 gathers one a_2 per flag of a
 * flag set, so several snapshots can reach an implementation together with the player through
 * a(an, b_2). Overloads named a to h differ only in their parameter types, so an implementation
 * has to match the exact signature it means to handle.
 */
package com.applovin.exoplayer2.a;

import android.util.SparseArray;

import androidx.annotation.Nullable;

import com.applovin.exoplayer2.ab;
import com.applovin.exoplayer2.ac;
import com.applovin.exoplayer2.ak;
import com.applovin.exoplayer2.am;
import com.applovin.exoplayer2.an;
import com.applovin.exoplayer2.ba;
import com.applovin.exoplayer2.c.e;
import com.applovin.exoplayer2.common.base.Objects;
import com.applovin.exoplayer2.h.ad;
import com.applovin.exoplayer2.h.j;
import com.applovin.exoplayer2.h.m_2;
import com.applovin.exoplayer2.j.h;

import java.io.IOException;

public interface b {

    /**
     * Immutable value holding two groups of timeline, window index, period id and position: one
     * group from the first constructor arguments and one from the current-state arguments. It also
     * holds two further longs. All fields are public and final, and none is validated.
     */
    final class a_2 {

        public final long ji;
        public final ba ci;
        public final int cN;
        /**
         * jj and jn may be null; equals and hashCode hand them to the Objects helpers instead of
         * calling methods on them directly.
         */
        @Nullable
        public final com.applovin.exoplayer2.h.p_2.a_2 jj;
        /**
         * jl, jm, jn and jo receive currentTimeline, currentWindowIndex, currentMediaPeriodId and
         * currentPlaybackPositionMs, mirroring ci, cN, jj and jk for the first group.
         */
        public final long jk;
        public final ba jl;
        public final int jm;
        @Nullable
        public final com.applovin.exoplayer2.h.p_2.a_2 jn;

        public final long jo;
        public final long jp;

        /**
         * Stores each argument unchanged; the ba and period-id references are kept rather than
         * copied, so equality later depends on those objects' own equals.
         */
        public a_2(long realtimeMs,
                   ba timeline,
                   int windowIndex,
                   @Nullable com.applovin.exoplayer2.h.p_2.a_2 mediaPeriodId,
                   long eventPlaybackPositionMs,
                   ba currentTimeline,
                   int currentWindowIndex,
                   @Nullable com.applovin.exoplayer2.h.p_2.a_2 currentMediaPeriodId,
                   long currentPlaybackPositionMs,
                   long totalBufferedDurationMs) {
            this.ji = realtimeMs;
            this.ci = timeline;
            this.cN = windowIndex;
            this.jj = mediaPeriodId;
            this.jk = eventPlaybackPositionMs;
            this.jl = currentTimeline;
            this.jm = currentWindowIndex;
            this.jn = currentMediaPeriodId;
            this.jo = currentPlaybackPositionMs;
            this.jp = totalBufferedDurationMs;
        }

        @Override
        public boolean equals(@Nullable Object o) {
            if (this == o) {
                return true;
            }
            // Requires an exact class match; because a_2 is final this matches instanceof, and a
            // null argument is rejected before the cast.
            if (o == null || getClass() != o.getClass()) {
                return false;
            }
            a_2 eventTime = (a_2) o;
            // All ten fields take part, with the primitives compared first so that a mismatch
            // there skips the object comparisons. The longs compare exactly, so two snapshots
            // whose ji differs by 1 are unequal.
            return ji == eventTime.ji
                    && cN == eventTime.cN
                    && jk == eventTime.jk
                    && jm == eventTime.jm
                    && jo == eventTime.jo
                    && jp == eventTime.jp
                    && Objects.equal(ci, eventTime.ci)
                    && Objects.equal(jj, eventTime.jj)
                    && Objects.equal(jl, eventTime.jl)
                    && Objects.equal(jn, eventTime.jn);
        }

        @Override
        public int hashCode() {
            // Hashes the same ten fields that equals compares, which keeps the two consistent; the
            // primitives are boxed into the varargs array on each call.
            return Objects.hashCode(
                    ji,
                    ci,
                    cN,
                    jj,
                    jk,
                    jl,
                    jm,
                    jn,
                    jo,
                    jp);
        }
    }

    /**
     * Groups a flag set gH with a SparseArray ja keyed by flag; the constructor builds ja itself
     * so that it holds exactly one snapshot per flag taken from gH.
     */
    final class b_2 {
        private final com.applovin.exoplayer2.l.m_2 gH;
        private final SparseArray<a_2> ja;

        public b_2(com.applovin.exoplayer2.l.m_2 flags, SparseArray<a_2> eventTimes) {
            this.gH = flags;
            // Capacity is flags.size() because one entry is appended per loop pass. The array is
            // new and private to this object, so later changes to eventTimes do not reach ja.
            SparseArray<a_2> copy = new SparseArray<>(flags.size());
            for (int i = 0; i < flags.size(); i++) {
                // Each key comes from flags.fn(i) and is looked up in eventTimes. Keys of
                // eventTimes that gH does not yield are not copied, and a key missing from
                // eventTimes gives null, which goes through checkNotNull before the append.
                int eventFlag = flags.fn(i);
                // SparseArray.append is cheapest when keys arrive in increasing order and
                // otherwise falls back to a sorted insert, so ja ends up ordered by key either
                // way.
                copy.append(eventFlag, com.applovin.exoplayer2.l.a_2.checkNotNull(eventTimes.get(eventFlag)));
            }
            this.ja = copy;
        }
    }

    /**
     * Deprecated members are still abstract, so every implementation has to give them a body.
     */
    @Deprecated
    void a(a_2 eventTime);

    void a(a_2 eventTime, float value);

    void a(a_2 eventTime, int value);

    void a(a_2 eventTime, int first, int second);

    @Deprecated
    void a(a_2 eventTime, int first, int second, int third, float ratio);

    void a(a_2 eventTime, int count, long value);

    void a(a_2 eventTime, int count, long first, long second);

    @Deprecated
    void a(a_2 eventTime, int trackType, e decoderCounters);

    @Deprecated
    void a(a_2 eventTime, int trackType, com.applovin.exoplayer2.v_2 format);

    @Deprecated
    void a(a_2 eventTime, int trackType, String decoderName, long initializationDurationMs);

    void a(a_2 eventTime, long value);

    void a(a_2 eventTime, long value, int count);

    void a(a_2 eventTime, @Nullable ab mediaItem, int reason);

    void a(a_2 eventTime, ac playbackParameters);

    void a(a_2 eventTime, ak tracks);

    void a(a_2 eventTime, am error);

    void a(a_2 eventTime, an.a_2 availableCommands);

    void a(a_2 eventTime, an.e first, an.e second, int value);

    void a(a_2 eventTime, e decoderCounters);

    void a(a_2 eventTime, com.applovin.exoplayer2.g.a_2 metadata);

    void a(a_2 eventTime, ad groups, h selections);

    void a(a_2 eventTime, j loadEventInfo, m_2 mediaLoadData);

    void a(a_2 eventTime, j loadEventInfo, m_2 mediaLoadData, IOException error, boolean wasCanceled);

    void a(a_2 eventTime, m_2 mediaLoadData);

    void a(a_2 eventTime, com.applovin.exoplayer2.m.o videoSize);

    @Deprecated
    void a(a_2 eventTime, com.applovin.exoplayer2.v_2 format);

    void a(a_2 eventTime, com.applovin.exoplayer2.v_2 format,
           @Nullable com.applovin.exoplayer2.c.h decoderReuseEvaluation);

    void a(a_2 eventTime, Exception exception);

    void a(a_2 eventTime, Object output, long renderTimeMs);

    void a(a_2 eventTime, String decoderName);

    @Deprecated
    void a(a_2 eventTime, String decoderName, long initializationDurationMs);

    void a(a_2 eventTime, String decoderName, long initializationDurationMs, long initializationCompletedMs);

    void a(a_2 eventTime, boolean value);

    @Deprecated
    void a(a_2 eventTime, boolean value, int state);

    /**
     * Unlike the other methods, this one receives the player instance and a b_2 instead of a
     * single snapshot, so one call can carry snapshots for several flags.
     */
    void a(an player, b_2 events);

    @Deprecated
    void b(a_2 eventTime);

    void b(a_2 eventTime, int value);

    void b(a_2 eventTime, int count, long first, long second);

    @Deprecated
    void b(a_2 eventTime, int trackType, e decoderCounters);

    void b(a_2 eventTime, e decoderCounters);

    void b(a_2 eventTime, j loadEventInfo, m_2 mediaLoadData);

    @Deprecated
    void b(a_2 eventTime, com.applovin.exoplayer2.v_2 format);

    void b(a_2 eventTime, com.applovin.exoplayer2.v_2 format,
           @Nullable com.applovin.exoplayer2.c.h decoderReuseEvaluation);

    void b(a_2 eventTime, Exception exception);

    void b(a_2 eventTime, String decoderName);

    @Deprecated
    void b(a_2 eventTime, String decoderName, long initializationDurationMs);

    void b(a_2 eventTime, String decoderName, long initializationDurationMs, long initializationCompletedMs);

    void b(a_2 eventTime, boolean value);

    void b(a_2 eventTime, boolean value, int reason);

    @Deprecated
    void c(a_2 eventTime);

    void c(a_2 eventTime, int value);

    void c(a_2 eventTime, e decoderCounters);

    void c(a_2 eventTime, j loadEventInfo, m_2 mediaLoadData);

    void c(a_2 eventTime, Exception exception);

    void c(a_2 eventTime, boolean value);

    void d(a_2 eventTime);

    @Deprecated
    void d(a_2 eventTime, int value);

    void d(a_2 eventTime, e decoderCounters);

    void d(a_2 eventTime, Exception exception);

    @Deprecated
    void d(a_2 eventTime, boolean value);

    void e(a_2 eventTime);

    void e(a_2 eventTime, int value);

    void e(a_2 eventTime, boolean value);

    void f(a_2 eventTime);

    void f(a_2 eventTime, int value);

    void g(a_2 eventTime);

    void h(a_2 eventTime);

}
